// Stand-in for the Codename One toolkit: UIBuilder, which builds the forms of the view file and hands their events to its hooks.
package com.codename1.l.i;

import com.codename1.l.ah;
import com.codename1.l.f_2;
import com.codename1.l.h_2;
import com.codename1.l.i_2;
import com.codename1.l.q;
import com.codename1.l.u;

public class h {

    private d resources;

    protected void setResources(d resources) {
        this.resources = resources;
    }

    public i_2 findByName(String name, i_2 root) {
        if (name.equals(root.getName())) {
            return root;
        }
        if (root instanceof q) {
            for (i_2 cmp : ((q) root).getComponents()) {
                i_2 found = findByName(name, cmp);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The source command is ignored in this stub, whereas Codename One's UIBuilder uses it to set
     * up back navigation from the new form.
     */
    public q showForm(String name, h_2 source) {
        q form = new q();
        form.setName(name);
        for (String line : resources.getForm(name)) {
            String[] parts = line.split(" ", 3);
            String text = parts.length > 2 ? parts[2] : "";
            i_2 cmp;
            switch (parts[0]) {
                case "command":
                    form.addCommand(new h_2(parts[1], text, this::processCommand));
                    continue;
                case "label":
                    u label = new u();
                    label.b(text);
                    cmp = label;
                    break;
                case "text":
                    cmp = new ah();
                    break;
                case "check":
                    cmp = new f_2(text);
                    break;
                default:
                    throw new IllegalArgumentException("unknown view line: " + line);
            }
            cmp.setName(parts[1]);
            form.a((Object) null, cmp);
        }
        beforeShow(form);
        form.bJ();
        return form;
    }

    protected void beforeShow(q form) {
    }

    protected void processCommand(h_2 cmd) {
    }
}
