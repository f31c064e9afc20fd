// Stand-in for the Codename One toolkit: Label.
package com.codename1.l;

import javax.swing.JComponent;
import javax.swing.JLabel;

public class u extends i_2 {

    private String text = "";

    public void b(String text) {
        this.text = text;
        if (peer != null) {
            ((JLabel) peer).setText(text);
        }
    }

    public String getText() {
        return text;
    }

    @Override
    JComponent createPeer() {
        return new JLabel(text);
    }
}
