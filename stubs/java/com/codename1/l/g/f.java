// Stand-in for the Codename One toolkit: UIManager. The app ships no theme, so every constant takes its default and there is no theme image.
package com.codename1.l.g;

import com.codename1.l.s;

public class f {

    private static final f INSTANCE = new f();

    public static f a() {
        return INSTANCE;
    }

    public String b(String key, String dflt) {
        return dflt;
    }

    public s d(String key) {
        return null;
    }
}
