/*
 * Runs LoginForm against a GateServer started in the same JVM. Each test fills fields found by
 * name, presses named commands, and checks labels, printed messages and the credentials stored
 * under "EEapp0". Scanned codes are PNG files that ZXing writes into the temporary folder, passed
 * to the app as paths through System.in.
 */
package app.login;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codename1.l.ah;
import com.codename1.l.f_2;
import com.codename1.l.h_2;
import com.codename1.l.m;
import com.codename1.l.u;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.qrcode.QRCodeWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import server.GateServer;

// Through LoginForm as app.Main starts it, headless: dialogs print to System.out and read their answers from System.in
class LoginFormTest {

    private static final String CF = "RSSMRA80A01H501U";
    private static final String PIN = "1234";

    private final InputStream stdin = System.in;
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private GateServer server;
    private LoginForm app;
    @TempDir
    Path dir;

    @BeforeEach
    void setUp() {
        // Overwrites whatever an earlier test saved under "EEapp0", so each test starts from
        // blank, unremembered credentials.
        new Credentials("", "", false).save("EEapp0");
        // Autoflush is on, so printed dialog text is already in the buffer when a test asserts on
        // it.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        answers("");
    }

    @AfterEach
    void tearDown() throws Exception {
        System.setIn(stdin);
        System.setOut(stdout);
        if (server != null) {
            server.close();
        }
    }

    @Test
    void startFillsInSavedCredentials() {
        // Saved before LoginForm is built, since the assertions expect LoginForm to load these
        // credentials while starting.
        new Credentials(CF, PIN, true).save("EEapp0");
        app = new LoginForm("/theme");
        assertEquals(CF, ((ah) find("txtCF")).t());
        assertEquals(PIN, ((ah) find("txtPin")).t());
        assertTrue(((f_2) find("CheckBox")).B());
    }

    @Test
    void loginOpensHomeAndSavesWhatRememberSays() throws Exception {
        startServer();
        login(CF, PIN, true);
        assertEquals("frmHome", m.c().x().getName());
        assertSaved(CF, PIN, true);
        // A login without remember is expected to keep the CF saved but blank the PIN.
        login(CF, PIN, false);
        assertSaved(CF, "", false);
    }

    @Test
    void homeShowsBalance() throws Exception {
        startServer();
        login(CF, PIN, false);
        assertEquals("12.5 Euro", ((u) find("LabelEuro")).getText());
    }

    @Test
    void scanOpensGate() throws Exception {
        startServer();
        login(CF, PIN, false);
        // After this open, the balance read on a fresh login is expected to drop from 12.5 to
        // 10.0.
        String qr = qr("EEA1:OPENBY:G7:2500");
        // Two blank lines follow the picture path as answers for the dialogs that come after the
        // scan.
        scan(qr + "\n\n");
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Richiesta inviata, vi preghiamo di attendere"));
        scan(qr + "\n\n");
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Sistema occupato, si prega di riprovare piu' tardi"));
        login(CF, PIN, false);
        assertEquals("10.0 Euro", ((u) find("LabelEuro")).getText());
    }

    @Test
    void scanRefusals() throws Exception {
        startServer();
        login(CF, PIN, false);
        // Three fields or five are unrecognized, an EEB2 prefix is incompatible, and CLOSEBY is an
        // unknown command. Each expected message follows the "Brightgrid: " prefix.
        String[][] cases = {
            {"EEA1:OPENBY:G7", "Codice QR non riconosciuto"},
            {"EEA1:OPENBY:G7:2500:1", "Codice QR non riconosciuto"},
            {"EEB2:OPENBY:G7:2500", "Codice QR non compatibile"},
            {"EEA1:CLOSEBY:G7:2500", "Comando non riconosciuto"},
        };
        for (String[] c : cases) {
            out.reset();
            scan(qr(c[0]) + "\n\n");
            assertTrue(out.toString(StandardCharsets.UTF_8).contains("Brightgrid: " + c[1]), c[0]);
        }
        server.close();
        scan(qr("EEA1:OPENBY:G7:2500") + "\n\n");
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("Nessuna connessione con il server"));
    }

    @Test
    void homeShowsDashesWithoutServer() throws Exception {
        startServer();
        login(CF, PIN, false);
        server.close();
        // Shown again after the server has closed, so the balance request fails and the label
        // falls back to dashes.
        app.showForm("frmHome", (h_2) null);
        assertEquals("--", ((u) find("LabelEuro")).getText());
    }

    private void startServer() throws Exception {
        server = new GateServer(new Properties());
        server.start();
    }

    private static void answers(String lines) {
        System.setIn(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
    }

    private com.codename1.l.i_2 find(String name) {
        // Searches whatever form m.c().x() returns at call time, which changes after each press.
        return app.findByName(name, m.c().x());
    }

    private static void press(String command) {
        // get() throws NoSuchElementException when that form has no command of that name.
        m.c().x().getCommands().stream().filter(c -> c.getName().equals(command)).findFirst().get().press();
    }

    private void login(String cf, String pin, boolean remember) {
        // Builds a fresh LoginForm each time, so its fields start from the credentials saved by
        // the previous login.
        app = new LoginForm("/theme");
        ((ah) find("txtCF")).b(cf);
        ((ah) find("txtPin")).b(pin);
        ((f_2) find("CheckBox")).d(remember);
        press("Login");
    }

    private static void assertSaved(String cf, String pin, boolean remember) {
        Credentials saved = new Credentials("", "", false);
        assertTrue(saved.load("EEapp0"));
        assertEquals(cf, saved.getCf());
        assertEquals(pin, saved.getPin());
        assertEquals(remember, saved.isRemember());
    }

    private static void scan(String answers) {
        // Queued before pressing, because the scan reads the picture path from System.in during
        // the press.
        answers(answers);
        press("ScanQR");
    }

    private String qr(String contents) throws Exception {
        Path file = Files.createTempFile(dir, "qr", ".png");
        MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 200, 200), "PNG", file);
        return file.toString();
    }
}
