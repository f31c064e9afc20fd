/*
 * Gives InfiniteProgress a 20-pixel image with a red bar and builds its dialog. It then checks
 * that m.c().x() returns that dialog, that d() is true only on the first and fourth calls, and
 * that two paints in a row differ.
 */
package com.codename1.c;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.codename1.l.m;
import com.codename1.l.q;
import com.codename1.l.r;
import com.codename1.l.s;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

class InfiniteProgressTest {

    @Test
    void turnsInItsDialog() {
        new q().bJ();
        BufferedImage arrow = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = arrow.createGraphics();
        g.setColor(Color.RED);
        // Red fills only the top-left 10 by 4 corner, so a rotation moves the painted pixels.
        g.fillRect(0, 0, 10, 4);
        g.dispose();
        InfiniteProgress busy = new InfiniteProgress();
        busy.a("animation", new s(arrow));

        com.codename1.l.l dialog = busy.showInDialog();

        assertSame(dialog, m.c().x());
        assertArrayEquals(new boolean[]{true, false, false, true}, new boolean[]{busy.d(), busy.d(), busy.d(), busy.d()});
        // The two paints use angles 0 and 16.
        assertFalse(Arrays.equals(paint(busy), paint(busy)));
    }

    private static int[] paint(InfiniteProgress busy) {
        BufferedImage canvas = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
        busy.a(new r(canvas.createGraphics()));
        return canvas.getRGB(0, 0, 20, 20, null, 0, 20);
    }
}
