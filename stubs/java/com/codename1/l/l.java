// Stand-in for the Codename One toolkit: Dialog, a modal option pane with a screen and a console prompt without one.
package com.codename1.l;

import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

public class l extends q {

    private String dialogUiid;
    private com.codename1.l.a.d transitionIn;
    private com.codename1.l.a.d transitionOut;

    public l() {
    }

    public static boolean a(String title, String text, String ok, String cancel) {
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println(title + ": " + text);
            String line = m.readLine();
            return line != null && (line.isEmpty() || line.equals(ok));
        }
        Object[] options = cancel == null ? new Object[]{ok} : new Object[]{ok, cancel};
        return JOptionPane.showOptionDialog(null, text, title, JOptionPane.DEFAULT_OPTION,
                JOptionPane.PLAIN_MESSAGE, null, options, ok) == 0;
    }

    public void c(String uiid) {
        dialogUiid = uiid;
    }

    public void a(com.codename1.l.e.a_2 layout) {
        this.layout = layout;
    }

    public void a(com.codename1.l.a.d transition) {
        transitionIn = transition;
    }

    public void b(com.codename1.l.a.d transition) {
        transitionOut = transition;
    }

    // shows packed over the current form; modal or not, the stand-in returns at once
    public void b(String position, boolean modal) {
        show(true);
    }
}
