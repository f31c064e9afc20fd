// A stand-in for the gate server, which commands the gates and is not rebuilt here. It answers the requests of
// it.gate.crypto.SecureSocketClient from its settings and an accounts file, on this machine's loopback only.
// Settings (system properties): gate.port (9405), gate.domain (brightgrid.example), gate.protocol (1),
// gate.software (2), gate.busy (seconds a gate stays busy after opening, 30), gate.accounts (stubs/accounts).
package server;

import it.gate.crypto.XorCipher;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GateServer implements Runnable {

    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private final ServerSocket socket = new ServerSocket();
    private final String domain;
    private final String protocolCode;
    private final String softwareCode;
    private final long busyMillis;
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, Long> balances = new HashMap<>();
    private final Map<String, Long> busyUntil = new HashMap<>();
    private final XorCipher cipher = new XorCipher();
    private final SecureRandom random = new SecureRandom();
    private Thread thread;

    public GateServer(Properties settings) throws IOException {
        domain = settings.getProperty("gate.domain", "brightgrid.example");
        protocolCode = settings.getProperty("gate.protocol", "1");
        softwareCode = settings.getProperty("gate.software", "2");
        busyMillis = 1000 * Long.parseLong(settings.getProperty("gate.busy", "30"));
        for (String line : Files.readAllLines(Paths.get(settings.getProperty("gate.accounts", "stubs/accounts")))) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 3 && !fields[0].startsWith("#")) {
                pins.put(fields[0], fields[1]);
                balances.put(fields[0], Long.parseLong(fields[2]));
            }
        }
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(settings.getProperty("gate.port", "9405"))));
    }

    public static void main(String[] args) throws IOException {
        GateServer server = new GateServer(System.getProperties());
        System.out.println("Gate server stand-in on " + server.socket.getLocalSocketAddress());
        server.run();
    }

    public void start() {
        thread = new Thread(this, "gate server");
        thread.setDaemon(true);
        thread.start();
    }

    // returns once the server has stopped, so that no connection is accepted after it
    public void close() throws IOException, InterruptedException {
        socket.close();
        thread.join();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                serve(client.getInputStream(), client.getOutputStream());
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    // one connection: each request is one encrypted "<ts>:<text>", answered with the same key and <ts>
    private void serve(InputStream in, OutputStream out) throws IOException {
        String key = "";
        String account = null;
        byte[] buffer = new byte[8192];
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            String text = key == null ? "" : cipher.decrypt(Arrays.copyOf(buffer, n), key);
            int colon = text.indexOf(':');
            if (colon < 1) {
                // not sent with the key that this server expects: a reply that the client cannot decrypt either
                out.write(cipher.encrypt("****invalid****", code()));
                continue;
            }
            String request = text.substring(colon + 1);
            String reply;
            String nextKey = key;
            if (request.equals("GET PROTOCOL CODE")) {
                reply = protocolCode;
            } else if (request.equals("GET SW CODE")) {
                reply = softwareCode;
            } else if (request.equals("GET A0 CODE")) {
                reply = nextKey = code();
            } else if (request.startsWith("GET TOKEN FOR:")) {
                reply = code();
                account = request.substring("GET TOKEN FOR:".length());
                String pin = pins.get(account);
                nextKey = pin == null ? null : reply + pin;
            } else if (account == null) {
                reply = "no token";
            } else if (request.equals("GET HOST DOMAIN")) {
                reply = domain;
            } else if (request.equals("GET AMOUNT")) {
                reply = String.valueOf(balances.get(account));
            } else if (request.startsWith("OPEN GATE:")) {
                reply = openGate(account, request.split(":"));
            } else {
                reply = "unknown request";
            }
            out.write(cipher.encrypt(text.substring(0, colon) + ":" + reply, key));
            key = nextKey;
        }
    }

    // OPEN GATE:<gate>:<amount>, the amount in thousandths of a euro
    private String openGate(String account, String[] request) {
        if (request.length != 3 || !request[2].matches("\\d{1,15}")) {
            return "invalid amount";
        }
        long now = System.currentTimeMillis();
        long amount = Long.parseLong(request[2]);
        if (busyUntil.getOrDefault(request[1], 0L) > now) {
            return "retry";
        }
        if (balances.get(account) < amount) {
            return "insufficient";
        }
        balances.put(account, balances.get(account) - amount);
        busyUntil.put(request[1], now + busyMillis);
        return "in progress";
    }

    private String code() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        return code.toString();
    }
}
