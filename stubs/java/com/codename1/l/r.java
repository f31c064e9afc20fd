// Stand-in for the Codename One toolkit: Graphics.
package com.codename1.l;

import java.awt.Graphics2D;

public class r {

    private final Graphics2D g;

    public r(Graphics2D g) {
        this.g = g;
    }

    public void a(s image, int x, int y) {
        g.drawImage(image.img, x, y, null);
    }
}
