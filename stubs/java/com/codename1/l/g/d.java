// Stand-in for the Codename One toolkit: Style.
package com.codename1.l.g;

public class d {

    private final int[] padding = new int[4];

    // padding in pixels: 0 top, 1 left, 2 bottom, 3 right
    public int i(int side) {
        return padding[side];
    }
}
