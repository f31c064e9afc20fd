// Stand-in for the Codename One toolkit: Image.
package com.codename1.l;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class s {

    BufferedImage img;

    public s(BufferedImage img) {
        this.img = img;
    }

    /**
     * Keeps width and height, where the toolkit swaps them on a quarter turn.
     */
    public s a(int degrees) {
        BufferedImage rotated = new BufferedImage(j(), k(), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = rotated.createGraphics();
        g.rotate(Math.toRadians(degrees), j() / 2.0, k() / 2.0);
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return new s(rotated);
    }

    public int j() {
        return img.getWidth();
    }

    public int k() {
        return img.getHeight();
    }
}
