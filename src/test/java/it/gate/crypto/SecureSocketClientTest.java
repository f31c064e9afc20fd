package it.gate.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
    }
}
