/*
 * The constructor loads d from resPath, stores it, runs initialize and then shows frmLogin, so
 * subclass setup in initialize happens before the first form appears. beforeShow sends frmLogin to
 * onShow and frmHome to updatePriceLabel. processCommand sends Login and ScanQR to their hooks.
 * Any other form or command name does nothing here.
 */
package ui;

import com.codename1.l.h_2;
import com.codename1.l.i.d;
import com.codename1.l.i.h;
import com.codename1.l.q;

// Opens the view file and hands its forms and commands to the hooks that the app overrides
public class StateMachineBase extends h {

    public StateMachineBase(String resPath) {
        d res = new d(resPath);
        setResources(res);
        initialize(res);
        showForm("frmLogin", null);
    }

    protected void initialize(d res) {
    }

    protected void onShow(q f) {
    }

    protected void updatePriceLabel(q f) {
    }

    protected boolean onLogin() {
        return false;
    }

    protected boolean startQrScan() {
        return false;
    }

    @Override
    protected void beforeShow(q f) {
        if ("frmLogin".equals(f.getName())) {
            onShow(f);
        } else if ("frmHome".equals(f.getName())) {
            updatePriceLabel(f);
        }
    }

    @Override
    protected void processCommand(h_2 cmd) {
        if ("Login".equals(cmd.getName())) {
            // The boolean results of onLogin and startQrScan are ignored here.
            onLogin();
        } else if ("ScanQR".equals(cmd.getName())) {
            startQrScan();
        }
    }
}
