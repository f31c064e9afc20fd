// Stand-in for the Codename One toolkit: Storage, one file a name in the folder that the system property storage.dir names.
package com.codename1.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class q {

    private static final q INSTANCE = new q();

    public static q a() {
        return INSTANCE;
    }

    private File file(String name) {
        return new File(System.getProperty("storage.dir", "storage"), name);
    }

    /**
     * Write failures are only logged, with no result; the toolkit's Storage.writeObject returns
     * false for them instead.
     */
    public void a(String name, Object value) {
        File f = file(name);
        f.getParentFile().mkdirs();
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(f))) {
            r.a(value, out);
        } catch (IOException e) {
            l.a("Storage: cannot write " + f + ": " + e.getMessage());
        }
    }

    public Object f(String name) {
        File f = file(name);
        if (!f.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(f))) {
            return r.a(in);
        } catch (IOException e) {
            l.a("Storage: cannot read " + f + ": " + e.getMessage());
            return null;
        }
    }
}
