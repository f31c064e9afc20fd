// Stand-in for the Codename One toolkit: BorderLayout, whose "Center" constraint a Swing BorderLayout shares.
package com.codename1.l.e;

public class a_2 {

    public a_2() {
    }
}
