// Stand-in for the Codename One toolkit: Component, drawn by a Swing widget when its form shows in a window.
package com.codename1.l;

import com.codename1.l.g.d;
import com.codename1.l.g.f;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Hashtable;
import javax.swing.JComponent;

public class i_2 implements com.codename1.l.a.a_2 {

    private String name;
    private String uiid;
    private final d style = new d();
    private final Hashtable<String, Object> properties = new Hashtable<>();
    q form;
    JComponent peer;

    public i_2() {
    }

    public void a_(String uiid) {
        this.uiid = uiid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    protected void b() {
    }

    protected void c() {
    }

    public boolean d() {
        return false;
    }

    protected com.codename1.l.c.a_2 e() {
        return new com.codename1.l.c.a_2(0, 0);
    }

    public void a(r g) {
    }

    public String[] f() {
        return new String[0];
    }

    public Class[] g() {
        return new Class[0];
    }

    public String a(String name, Object value) {
        return "unknown property " + name;
    }

    public q ay() {
        return form;
    }

    public d aH() {
        return style;
    }

    public f L() {
        return f.a();
    }

    public int M() {
        return peer == null ? 0 : peer.getX();
    }

    public int N() {
        return peer == null ? 0 : peer.getY();
    }

    public Object d(String key) {
        return properties.get(key);
    }

    public void b(String key, Object value) {
        properties.put(key, value);
    }

    JComponent peer() {
        if (peer == null) {
            peer = createPeer();
        }
        return peer;
    }

    // a plain component paints itself, in its form's coordinates, at its preferred size
    JComponent createPeer() {
        return new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                Graphics2D g2 = (Graphics2D) g.create();
                g2.translate(-getX(), -getY());
                i_2.this.a(new r(g2));
                g2.dispose();
            }

            @Override
            public java.awt.Dimension getPreferredSize() {
                com.codename1.l.c.a_2 size = e();
                return new java.awt.Dimension(size.width, size.height);
            }
        };
    }
}
