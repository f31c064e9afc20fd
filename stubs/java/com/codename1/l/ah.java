// Stand-in for the Codename One toolkit: TextField.
package com.codename1.l;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class ah extends i_2 {

    private String text = "";

    public void b(String text) {
        this.text = text;
        if (peer != null) {
            ((JTextField) peer).setText(text);
        }
    }

    public String t() {
        return peer == null ? text : ((JTextField) peer).getText();
    }

    @Override
    JComponent createPeer() {
        return new JTextField(text, 16);
    }
}
