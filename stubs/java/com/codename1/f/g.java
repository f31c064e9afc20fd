// Stand-in for the Codename One toolkit: Externalizable, an object that writes itself to a stream and reads itself back.
package com.codename1.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface g {
    int a();

    void a(DataOutputStream out) throws IOException;

    String b();

    void a(int version, DataInputStream in) throws IOException;
}
