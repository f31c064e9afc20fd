// Stand-in for the Codename One toolkit: Animation.
package com.codename1.l.a;

import com.codename1.l.r;

public interface a_2 {
    boolean d();

    void a(r g);
}
