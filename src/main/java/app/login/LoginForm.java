/*
 * Runs the login screen and the actions that follow it. On show it checks the server protocol and
 * software revision, then prefills the fiscal code, PIN and remember flag from the credentials
 * saved under "EEapp0". onLogin validates the input, verifies it with the client, counts failures
 * and saves credentials before showing "frmHome". The price label and the QR handler reuse the
 * fiscalCode and pin fields saved at login, so before a successful login they send empty strings.
 */
package app.login;

import com.codename1.e.a.e;
import com.codename1.l.ah;
import com.codename1.l.f_2;
import com.codename1.l.i.d;
import com.codename1.l.l;
import com.codename1.l.m;
import com.codename1.l.q;
import com.codename1.l.u;
import it.gate.crypto.SecureSocketClient;
import ui.StateMachineBase;

import java.util.StringTokenizer;

public class LoginForm extends StateMachineBase {

    private SecureSocketClient client;
    /**
     * Counts consecutive "invalid" verifications. Any other verification result resets it to 0,
     * and at 3 onLogin stops before contacting the server.
     */
    private int failedAttempts;
    /**
     * Set true only by checkProtocol on "protocol confirmed"; onLogin repeats the check while it
     * is false.
     */
    private boolean protocolOk;
    /**
     * onShow compares the client's software version against this, so a version of 3 triggers the
     * offer while 2 does not.
     */
    private int minRevision;
    private String pin;
    private String fiscalCode;

    public LoginForm(String name) {
        super(name);
    }

    @Override
    protected void initialize(d ui) {
        client = new SecureSocketClient();
        client.configure("brightgrid.example", 9405);
        protocolOk = false;
        minRevision = 2;
        failedAttempts = 0;
        pin = "";
        fiscalCode = "";
    }

    @Override
    protected void onShow(q f) {
        // The result is ignored here; on "protocol mismatch" checkProtocol ends the process
        // itself.
        checkProtocol();
        if (client.getSoftwareVersion() > minRevision) {
            boolean resp = l.a("Brightgrid", "Una nuova versione software e' disponibile al seguente indirizzo: http://brightgrid.example/app. Proseguire?", "OK", "Non ora");
            if (resp) {
                m.c().b("http://brightgrid.example/app");
                System.exit(0);
            }
        }

        Credentials c = new Credentials("", "", false);
        ah tf;

        tf = (ah) findByName("txtCF", f);
        ah pinField = (ah) findByName("txtPin", f);
        f_2 ch = (f_2) findByName("CheckBox", f);

        // load returns false when nothing is stored or fewer than three elements come back,
        // leaving the fields empty.
        if (c.load("EEapp0")) {
            tf.b(c.getCf());
            pinField.b(c.getPin());
            ch.d(c.isRemember());
        }

    }

    private boolean checkProtocol() {
        // Statuses other than the two named ones return false without changing protocolOk, so
        // onLogin will check again.
        boolean res = true;
        String status = client.checkProtocol();
        if (status.equals("protocol confirmed")) {
            protocolOk = true;
        } else {
            res = false;
            if (status.equals("protocol mismatch")) {
                boolean resp = l.a("Brightgrid", "Per poter accedere al sistema, occorre scaricare la nuova revisione di software disponibile al seguente indirizzo: http://brightgrid.example/app. Proseguire?", "OK", "Cancel");
                if (resp) {
                    m.c().b("http://brightgrid.example/app");
                }

                // Exit happens on a mismatch whichever value the call above returns.
                System.exit(0);
            }

        }
        return res;
    }
    
    @Override
    protected void updatePriceLabel(q f)
    {
        u label;
        label = (u)findByName("LabelEuro", f);
        
        String pr = client.getAmount(fiscalCode, pin);
        // Matching by prefix sends both error results to "--"; any other reply is shown as an
        // amount, e.g. "12.50" becomes "12.50 Euro".
        if(pr.startsWith("invalid") || pr.startsWith("timeout")){
            label.b("--");
        }else{    
            label.b(pr + " Euro");
        }
    }

    @Override
    protected boolean onLogin() {
        // This path clears saved credentials but never resets failedAttempts, so every later call
        // ends here.
        if (failedAttempts >= 3) {
            Credentials c = new Credentials("", "", false);
            c.save("EEapp0");
            l.a("Brightgrid", "Superato numero massimo di tentativi", "Ok", null);
            return true;
        }

        if (!protocolOk) {
            boolean res = checkProtocol();
            // Repeats until checkProtocol returns true or the call with "Riprova"/"Annulla"
            // returns false.
            while (!res) {
                boolean ans = l.a("Brightgrid", "Nessuna connessione al server", "Riprova", "Annulla");
                if (!ans) return true;
                res = checkProtocol();
            }
        }

        q f = m.c().x();
        ah tf;

        tf = (ah) findByName("txtCF", f);
        ah pinField = (ah) findByName("txtPin", f);
        f_2 ch = (f_2) findByName("CheckBox", f);

        boolean remember;

        remember = ch.B();

        // Check credenziali

        String cf = tf.t();
        String password = pinField.t();

        // Validate format
        if (cf.trim().length() != 16) {
            l.a("Brightgrid", "Inserire il codice fiscale di 16 caratteri", "Ok", null);
            return true;
        }

        if (password.trim().length() <= 0) {
            l.a("Brightgrid", "Inserire il PIN", "Ok", null);
            return true;
        }

        String res = client.verifyHostDomain(cf, password);
        if (res.equals("invalid")) {
            failedAttempts++;
            l.a("Brightgrid " + String.valueOf(failedAttempts) + " di 3", "Codice fiscale o PIN non corrispondenti", "Ok", null);
            return true;
        } else {
            // Runs for "timeout" too, because this reset happens before the timeout check.
            failedAttempts = 0;
        }

        if (res.equals("timeout")) {
            l.a("Brightgrid", "Nessuna connessione al server", "Ok", null);
            return true;
        }

        // Remember credenziali
        if (remember) {
            Credentials c = new Credentials(cf, password, remember);
            c.save("EEapp0");
        } else {
            // Without remember, the fiscal code is still saved but the PIN is stored empty, so the
            // next onShow prefills only the code.
            Credentials c = new Credentials(cf, "", remember);
            c.save("EEapp0");
        }

        fiscalCode = cf;
        this.pin = password;

        showForm("frmHome", null);

        return true;
    }

    @Override
    protected boolean startQrScan() {

        // The three-argument callback receives the scanned text, which must be exactly four
        // ':'-separated tokens: "EEA1", "OPENBY", then two values passed to openGate, e.g.
        // "EEA1:OPENBY:x:y".
        com.codename1.e.a.a_2.a().a(new e() {

            public void a(String contents, String formatName, byte[] rawBytes) {

                StringTokenizer strtok;
                int count = 0;
                String[] ss = new String[4];

                // StringTokenizer skips empty tokens, so "EEA1::OPENBY:x:y" still yields four
                // tokens.
                strtok = new StringTokenizer(contents, ":");
                while (count < 4) {

                    if (!strtok.hasMoreTokens()) {
                        l.a("Brightgrid", "Codice QR non riconosciuto", "Ok", null);
                        return;
                    }
                    ss[count] = strtok.nextToken();
                    count++;
                }

                // A fifth token makes the code unrecognised even if the first four are valid.
                if (strtok.hasMoreTokens()) {
                    l.a("Brightgrid", "Codice QR non riconosciuto", "Ok", null);
                    return;
                }

                if (!ss[0].equals("EEA1")) {
                    l.a("Brightgrid", "Codice QR non compatibile", "Ok", null);
                    return;
                }

                if (!ss[1].equals("OPENBY")) {
                    l.a("Brightgrid", "Comando non riconosciuto", "Ok", null);
                    return;
                }

                // Replies other than the four strings checked below produce no message.
                String ress = client.openGate(fiscalCode, pin, ss[2], ss[3]);
                if (ress.equals("in progress")) {
                    l.a("Brightgrid", "Richiesta inviata, vi preghiamo di attendere. La procedura puo' richiedere fino a 30 secondi", "Ok", null);
                }

                if (ress.equals("retry")) {
                    l.a("Brightgrid", "Sistema occupato, si prega di riprovare piu' tardi", "Ok", null);
                }
                if (ress.equals("timeout")) {
                    l.a("Brightgrid", "Nessuna connessione con il server", "Ok", null);
                }
                if (ress.equals("invalid")) {
                    l.a("Brightgrid", "Problema di autenticazione", "Ok", null);
                }
            }

            // This no-argument variant and the error variant only print to standard output.
            public void a() {
                System.out.println("cancelled");
            }

            public void a(int error, String message) {
                System.out.println("err " + message);
            }
        });
        return true;
    }

}
