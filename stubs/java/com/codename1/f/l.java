// Stand-in for the Codename One toolkit: Log.
package com.codename1.f;

public class l {

    public static void a(String text) {
        System.out.println(text);
    }
}
