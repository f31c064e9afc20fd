// Stand-in for the Codename One toolkit: Dimension.
package com.codename1.l.c;

public class a_2 {

    public final int width;
    public final int height;

    public a_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
