// Stand-in for the Codename One toolkit: CheckBox.
package com.codename1.l;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

public class f_2 extends i_2 {

    private final String text;
    private boolean selected;

    public f_2(String text) {
        this.text = text;
    }

    public void d(boolean selected) {
        this.selected = selected;
        if (peer != null) {
            ((JCheckBox) peer).setSelected(selected);
        }
    }

    public boolean B() {
        return peer == null ? selected : ((JCheckBox) peer).isSelected();
    }

    @Override
    JComponent createPeer() {
        return new JCheckBox(text, selected);
    }
}
