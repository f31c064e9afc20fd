// Stand-in for the Codename One toolkit: Transition; the stand-in has only the empty one.
package com.codename1.l.a;

public class d {

    public static d c() {
        return new d();
    }
}
