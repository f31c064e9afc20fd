// Stand-in for the Codename One toolkit: Display, the current form and the device.
package com.codename1.l;

import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class m {

    private static final m INSTANCE = new m();
    q current;

    public static m c() {
        return INSTANCE;
    }

    public q x() {
        return current;
    }

    public void b(String url) {
        System.out.println("Apri " + url);
    }

    public int a(int mm, boolean horizontal) {
        int dpi = GraphicsEnvironment.isHeadless() ? 160 : Toolkit.getDefaultToolkit().getScreenResolution();
        return Math.round(mm * dpi / 25.4f);
    }

    // one console line, read byte by byte so that nothing after it is taken; null at the end of input
    public static String readLine() {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        try {
            for (int c = System.in.read(); c != '\n'; c = System.in.read()) {
                if (c < 0) {
                    return line.size() == 0 ? null : line.toString(StandardCharsets.UTF_8);
                }
                if (c != '\r') {
                    line.write(c);
                }
            }
        } catch (IOException e) {
            return null;
        }
        return line.toString(StandardCharsets.UTF_8);
    }
}
