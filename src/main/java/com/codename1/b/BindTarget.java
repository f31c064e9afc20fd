/*
 * Declares one callback that receives an i_2, a name and two objects.
 */
package com.codename1.b;

import com.codename1.l.i_2;

public interface BindTarget {
    public void a(i_2 cmp, String name, Object from, Object portion);
}
