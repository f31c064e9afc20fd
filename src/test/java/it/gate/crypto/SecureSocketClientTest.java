/*
 * Checks the error results of SecureSocketClient. It expects "timeout" before any server runs, and
 * "protocol mismatch" plus "invalid" for PIN 9999 against a GateServer set to gate.protocol 2. It
 * expects "timeout" again when a bare socket on port 9405 answers only after 8.6 seconds.
 */
package it.gate.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import server.GateServer;

class SecureSocketClientTest {

    @Test
    void errorPaths() throws Exception {
        SecureSocketClient client = new SecureSocketClient();
        client.configure("brightgrid.example", 9405);
        assertEquals("timeout", client.verifyHostDomain("RSSMRA80A01H501U", "1234"));

        Properties settings = new Properties();
        settings.setProperty("gate.protocol", "2");
        GateServer server = new GateServer(settings);
        server.start();
        try {
            assertEquals("protocol mismatch", client.checkProtocol());
            assertEquals("invalid", client.verifyHostDomain("RSSMRA80A01H501U", "9999"));
        } finally {
            server.close();
        }

        // a late reply, stamped for another request, reaches the client's last read
        try (ServerSocket late = new ServerSocket(9405, 1, InetAddress.getLoopbackAddress())) {
            new Thread(() -> {
                try (Socket s = late.accept()) {
                    // Consumes the request before stalling.
                    s.getInputStream().read(new byte[8192]);
                    // The 8.6-second stall outlasts the client's wait, which the assertion below
                    // expects to end in "timeout".
                    Thread.sleep(8600);
                    s.getOutputStream().write(new XorCipher().encrypt("1:1", ""));
                } catch (Exception e) {
                }
            }).start();
            assertEquals("timeout", client.checkProtocol());
        }
    }
}
