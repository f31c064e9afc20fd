/*
 * Runs short request/reply exchanges with a gate server over a socket and encrypts every message
 * with XorCipher. Each public operation opens a fresh connection with openSocket, calls talk one
 * or more times, then calls closeSocket. talk drains pending input, writes a timestamp-prefixed
 * encrypted request and polls readReply until a reply echoing that timestamp arrives. The
 * handshake sends GET A0 CODE with an empty password, uses its reply as the password for GET TOKEN
 * FOR, then uses token plus suffix as the password for the final command. All methods share the
 * connection, the streams and the statusMessage/errorDetail fields, which each low-level step
 * clears on entry, so they must be read right after the call of interest; configure must run first
 * because it creates the cipher and sets host and port.
 */
package it.gate.crypto;

import com.codename1.f.l;

import app.net.socket.client.SocketConnection;

import java.io.InputStream;
import java.io.OutputStream;

public class SecureSocketClient {

    /**
     * Set to 1 by configure and compared with the server's numeric reply in checkProtocol.
     */
    private int protocolCode;
    private String statusMessage;
    private String host;
    private int port;
    /**
     * Secondary message: talk stores "closed", "write error", "timeout" or the inner read status
     * here, and callers test it for "invalid".
     */
    private String errorDetail;
    private SocketConnection connection;
    private InputStream input;
    private OutputStream output;
    private XorCipher cipher;
    /**
     * Number of polling rounds in talk; each round sleeps 100 ms plus 900 ms more if nothing
     * arrived, so with 10 rounds an unanswered request waits about 10 seconds.
     */
    private int maxReadAttempts;

    public String getStatusMessage() {
        return statusMessage;
    }

    /**
     * Sets the connection reference to null without closing a connection that may already be open.
     */
    public void configure(String host, int port) {
        this.protocolCode = 1;
        maxReadAttempts = 10;
        this.host = host;
        this.port = port;
        statusMessage = "";
        errorDetail = "";
        connection = null;
        cipher = new XorCipher();
    }

    /**
     * Returns 0 when there is no connection or closing succeeds and -1 when close throws; the
     * reference ends up null in every case.
     */
    private int closeSocket() {
        statusMessage = "";
        errorDetail = "";

        if (connection == null) {
            errorDetail = "CLOSE: already closed";
            return 0;
        } else {
            try {
                connection.close();
                connection = null;
            } catch (Exception e) {
                statusMessage = e.getMessage();
                connection = null;
                return -1;
            }

            return 0;
        }
    }

    /**
     * A failure closing a previous connection is only noted in errorDetail and opening goes ahead;
     * returns 0 with both streams taken from the new connection, or -1 with statusMessage naming
     * host and port.
     */
    private int openSocket() {
        statusMessage = "";
        errorDetail = "";

        try {
            if (connection != null) {
                connection.close();
            }
        } catch (Exception e) {
            errorDetail = "OPEN: not able to close the socket:[" + e.getMessage() + "]";
        }
        
        try {
            connection = new SocketConnection(host, port);
            input = connection.getInputStream();
            output = connection.getOutputStream();
            return 0;
        } catch (Exception e) {
            statusMessage = "OPEN: [" + e.getMessage() + "] unable to create socket connection to host ["
                    + host + "] on port [" + String.valueOf(port) + "]";
            connection = null;

            return -1;
        }
    }

    /**
     * Discards bytes already waiting so a late reply to an earlier request is not read as the
     * answer to the next one; returns -1 with no connection, -2 without socket support and -4
     * after a read error, which also closes the connection.
     */
    private int drainInput() {
        statusMessage = "";
        errorDetail = "";

        if (connection == null) {
            statusMessage = "CLEAN: socket is closed, please open socket before reading.";
            return -1;
        }

        if (!SocketConnection.isSupported()) {
            statusMessage = "CLEAN: sockets are not supported";
            return -2;
        }

        final int bufferSize = 8192;

        try {
            byte[] buffer = new byte[bufferSize];

            // Only bytes available without blocking are consumed; data arriving after the loop
            // ends stays in the stream.
            while (input.available() > 0) {
                input.read(buffer, 0, bufferSize);
            }
            return 0;
        } catch (Exception e) {
            try {
                connection.close();
            } catch (Exception e2) {
                errorDetail = "CLEAN: error closing the socket after an error in reading:" + e.getMessage();
            }
            connection = null;

            return -4;
        }
    }

    /**
     * Non-blocking single read: returns "" when nothing is available, null with statusMessage set
     * on failure, otherwise the decrypted text of one read of up to 8192 bytes.
     */
    private String readReply(String pw) {
        int bytesRead;
        statusMessage = "";
        errorDetail = "";

        if (connection == null) {
            statusMessage = "READ: socket is closed, please open socket before reading.";
            return null;
        }

        if (!SocketConnection.isSupported()) {
            statusMessage = "sockets are not supported";
            return null;
        }

        final int bufferSize = 8192;

        try {
            byte[]        buffer = new byte[bufferSize];
            byte[]        xbuffer;

            if (input.available() > 0) {
                bytesRead = input.read(buffer, 0, bufferSize);
                // Copies exactly bytesRead bytes because decrypt takes the last array element as
                // the checksum byte.
                xbuffer = new byte[bytesRead];
                System.arraycopy(buffer,0,xbuffer,0,bytesRead);
                if (bytesRead > 0) {
                    String ret = cipher.decrypt(xbuffer, pw);
                    if (ret == null) {
                        statusMessage = "READ: cannot decode, check password len (min 8 bytes) and message len (min 1 byte)";
                        return null;
                    }
                    // XorCipher returns this marker when the checksum does not match; talk copies
                    // the resulting statusMessage "invalid" into errorDetail, which openGate and
                    // getAmount test.
                    if ("****invalid****".equals(ret)) {
                        statusMessage = "invalid";
                        return null;
                    }
                    return ret;
                } else {
                    return "";
                }
            } else {
                return "";
            }

        } catch (Exception e) {
            statusMessage = "READ: " + e.getMessage();  
            try {
                connection.close();
            } catch (Exception e2) {
                errorDetail = "READ: error closing the socket after an error in reading:" + e2.getMessage();
            }
            connection = null;
            return null;
        }
    }

    /**
     * Returns 0 on success, -1 with no connection, -2 without socket support or when encrypt
     * returns null, -5 when the write throws; unlike read failures, a write failure leaves the
     * connection open.
     */
    private int writeMessage(String m, String pw) {
        statusMessage = "";
        errorDetail = "";

        if (connection == null) {
            statusMessage = "WRITE: socket is closed, please open socket before reading.";
            return -1;
        }

        if (!SocketConnection.isSupported()) {
            statusMessage = "WRITE: sockets are not supported.";
            return -2;
        }

        byte[] xm = cipher.encrypt(m, pw);

        if (xm == null) {
            statusMessage = "WRITE: could not encrypt the text, please check lenght of password (min 8) and text (min 1).";
            return -2;
        }

        try {
            output.write(xm);
            return 0;
        } catch (Exception e) {
            statusMessage = "WRITE: unable to write [" + e.getMessage() + "]";
            return -5;
        }
    }

    /**
     * Returns openSocket's statusMessage if connecting fails, talk's errorDetail if no reply came,
     * otherwise a verdict; e.g. reply "1" with protocolCode 1 gives "protocol confirmed", reply
     * "abc" gives the not-a-number text.
     */
    public String checkProtocol() {
        if (openSocket() < 0) {
            return statusMessage;
        }

        String n = talk("GET PROTOCOL CODE", "");
        // Captured before closeSocket, which clears errorDetail.
        String returned = errorDetail;

        closeSocket();

        if (n == null) {
            closeSocket();
        } else {
            if ("".equals(n)) {
                closeSocket();
                returned = "empty?";
            } else {
                try {
                    if (Integer.parseInt(n) == protocolCode) {
                        returned = "protocol confirmed";
                        closeSocket();
                    } else {
                        returned = "protocol mismatch";
                        closeSocket();
                    }
                } catch (Exception e) {
                    returned = "invalid reply, not a number: " + e.getMessage();
                    closeSocket();
                }
            }
        }

        return returned;

    }

    /**
     * Needs an open connection; e.g. with timestamp "12345", "GET SW CODE" is sent as "12345:GET
     * SW CODE", a reply "12345:7" yields "7", while "999:7" or "12345:" is skipped and polling
     * continues.
     */
    public String talk(String m, String pw) {

        String r;
        statusMessage = "";
        errorDetail = "";
        int llen;
        int indof;

        if (connection == null) {
            statusMessage = "TALK: socket is closed";
            errorDetail = "closed";
            return null;
        } else {
            drainInput();

            // The millisecond timestamp serves as the request id that the reply must echo.
            String ss = Long.toString(System.currentTimeMillis());
            String ms = ss + ":" + m;

            if (writeMessage(ms, pw) < 0) {
                statusMessage = "TALK: unable to write:" + getStatusMessage();
                errorDetail = "write error";
                return null;
            }

            r = "";

            for (int j = 0; j < maxReadAttempts; j++) {

                try {
                    Thread.sleep(100);
                } catch (Exception etm) {
                    l.a(etm.getMessage());
                }

                // A null from readReply ends the exchange at once, with the read status moved into
                // errorDetail.
                r = readReply(pw);
                if (r == null) {
                    errorDetail = statusMessage;
                    statusMessage = "TALK: unable to read:" + getStatusMessage();
                    return null;

                }

                if ("".equals(r)) {
                    try {
                        Thread.sleep(900);
                    } catch (Exception etm) {
                        l.a(etm.getMessage());
                    }
                } else {
                    llen = r.length();
                    indof = r.indexOf(":");
                    // Requires at least one character before the first colon and one after it;
                    // e.g. "12345:" has indof 5 and llen 6, so it is rejected.
                    if ((indof < 1) || (indof >= (llen - 1))) {
                        r = "";
                        continue;
                    }

                    // the reply must echo the timestamp of the request
                    String tms = r.substring(0, indof);
                    if (!tms.equals(ss)) {
                        r = "";
                        continue;
                    }

                    if (indof >= (llen - 1)) {
                        continue;
                    }

                    r = r.substring(indof + 1);
                    break;
                }
            }

            // All rounds passed without an accepted reply.
            if ("".equals(r)) {
                errorDetail = "timeout";
                r = null;
            }
            return r;
        }
    }

    /**
     * Returns "ok" only when the domain reported by the server equals the host given to configure;
     * "timeout" when connecting or the handshake fails, "invalid" otherwise.
     */
    public String verifyHostDomain(String robot, String suffix) {
        String token;
        String tmp;

        if (openSocket() < 0) {
            return "timeout";
        }
        token = talk("GET A0 CODE", "");
        if (token == null) {
            closeSocket();
            return "timeout";
        }

        // The A0 reply becomes the password for the token request.
        token = talk("GET TOKEN FOR:" + robot, token);

        if (token == null) {
            closeSocket();
            return "timeout";
        }

        // The key is token followed by suffix, e.g. "abcd1234" + "xy" gives "abcd1234xy";
        // XorCipher accepts only 8 to 127 UTF-8 bytes.
        tmp = talk("GET HOST DOMAIN", token + suffix);
        if (tmp == null) {
            if ("invalid".equals(errorDetail)) {
                closeSocket();
                return "invalid";
            } else {
                closeSocket();
                return "invalid";
            }
        }

        if (tmp.equals(host)) {
            closeSocket();
            return "ok";
        } else {
            closeSocket();
            return "invalid";
        }
    }

    /**
     * Returns the parsed version, or -1 when connecting fails, -2 without a reply, -3 for an empty
     * reply, -4 for a non-numeric reply.
     */
    public int getSoftwareVersion() {
        int swVersion;

        if (openSocket() < 0) {
            return -1;
        }
        String tmp = talk("GET SW CODE", "");

        if (tmp == null) {
            closeSocket();
            return -2;
        } else if ("".equals(tmp)) {
            closeSocket();
            return -3;
        } else {
            try {
                swVersion = Integer.parseInt(tmp);
            } catch (Exception exx) {
                swVersion = -4;
            }
        }
        closeSocket();
        return swVersion;
    }

    /**
     * Returns "timeout" when connecting, the handshake or the final reply fails, "invalid" when
     * the final reply failed its checksum, otherwise the server's reply text as received.
     */
    public String openGate(String robotID, String robotPasswordSuffix, String gateID, String amount) {
        String returned;

        //first of all: connect to the host
        if (openSocket() < 0) return "timeout"; //statusMessage is set by openSocket.

        //now try to go through the handshake phase, a) getting A0 code.
        String fullKey = talk("GET A0 CODE", "");

        if (fullKey == null) {
            closeSocket();
            return "timeout";
        }

        fullKey = talk("GET TOKEN FOR:" + robotID, fullKey);

        if (fullKey == null) {
            closeSocket();
            return "timeout";
        }

        // Gate id and amount are joined with colons, e.g. gate "G1" and amount "500" give "OPEN
        // GATE:G1:500" before talk adds the timestamp.
        String replyString = talk("OPEN GATE:" + gateID + ":" + amount, fullKey + robotPasswordSuffix);

        if (replyString == null) {
            if ("invalid".equals(errorDetail)) {
                closeSocket();
                returned = "invalid";
            } else {
                closeSocket();
                returned = "timeout";
            }
        } else {
            if (replyString.equals("in progress")) {
                closeSocket();
                returned = "in progress";
            } else if (replyString.equals("retry")) {
                closeSocket();
                returned = "retry";
            } else {
                closeSocket();
                returned = replyString;
            }
        }

        return returned;
    }

    /**
     * Same handshake as openGate; the reply is an integer in thousandths, returned as a decimal
     * string, or "invalid number" plus the parse message when it is not an integer.
     */
    public String getAmount (String robotID, String robotPasswordSuffix) {
        String returned;

        //first of all: connect to the host
        if (openSocket() < 0) return "timeout"; //statusMessage is set by openSocket.

        //now try to go through the handshake phase, a) getting A0 code.
        String fullKey = talk("GET A0 CODE", "");

        if (fullKey == null) {
            closeSocket();
            return "timeout";
        }

        fullKey = talk("GET TOKEN FOR:" + robotID, fullKey);

        if (fullKey == null) {
            closeSocket();
            return "timeout";
        }

        String replyString = talk("GET AMOUNT", fullKey + robotPasswordSuffix);

        if (replyString == null) {
            if ("invalid".equals(errorDetail)) {
                closeSocket();
                returned = "invalid";
            } else {
                closeSocket();
                returned = "timeout";
            }
        } else {
            // Closed before parsing because no further exchange is needed.
            closeSocket();
            int balance;
            try {
                balance = Integer.parseInt(replyString);
            } catch (Exception e2) {
                return "invalid number" + e2.getMessage();
            }
            // Double division keeps the fraction, e.g. 12500 gives "12.5" and 2000 gives "2.0".
            returned = String.valueOf(((double) balance) / 1000);
        }

        return returned;

    }

}
