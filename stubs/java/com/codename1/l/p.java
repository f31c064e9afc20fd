// Stand-in for the Codename One toolkit: FontImage. No icon font ships, so a glyph that the font lacks stays blank.
package com.codename1.l;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public class p extends s {

    private final String text;
    private final Font font;
    private final int color;

    private p(String text, Font font, int color, int w, int h) {
        super(new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB));
        this.text = text;
        this.font = font;
        this.color = color;
        d(0);
    }

    public static p a(String text, Font font, int color, int w, int h) {
        return new p(text, font, color, w, h);
    }

    public static Font a() {
        return new Font(Font.DIALOG, Font.PLAIN, 12);
    }

    public void d(int padding) {
        BufferedImage drawn = new BufferedImage(j(), k(), BufferedImage.TYPE_INT_ARGB);
        if (font.canDisplayUpTo(text) == -1) {
            Graphics2D g = drawn.createGraphics();
            g.setFont(font.deriveFont((float) (k() - 2 * padding)));
            g.setColor(new Color(color));
            FontMetrics fm = g.getFontMetrics();
            g.drawString(text, (j() - fm.stringWidth(text)) / 2, padding + fm.getAscent());
            g.dispose();
        }
        img = drawn;
    }

    public s n() {
        return new s(img);
    }
}
