// Stand-in for the Codename One toolkit: the code scanner's callback.
package com.codename1.e.a;

public interface e {
    void a(String contents, String formatName, byte[] rawBytes);

    void a();

    void a(int errorCode, String message);
}
