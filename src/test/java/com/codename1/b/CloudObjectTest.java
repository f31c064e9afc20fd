/*
 * Writes CloudObject's stream layout by hand (id, boolean, byte, long, int, value table), reads
 * it, writes it back and reads it again. It then checks that the two copies are equal and that
 * registered factories fill only missing properties.
 */
package com.codename1.b;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.codename1.f.r;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class CloudObjectTest {

    @Test
    void roundTripWithRegisteredFactory() throws Exception {
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put("gate", "G7");
        properties.put("open", Boolean.TRUE);
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(sent);
        // r.a writes a null id as a lone false flag, so both copies have null ids and equals
        // compares their tables.
        r.a((String) null, out);
        out.writeBoolean(true);
        out.writeByte(5);
        out.writeLong(1765900000000L);
        out.writeInt(3);
        r.a(properties, out);

        CloudObject first = read(sent);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        first.a(new DataOutputStream(written));
        CloudObject second = read(written);

        assertEquals(first, second);
        // The stored "G7" wins over this factory, since getObject asks factories only for missing
        // names.
        CloudObject.setCustomProperty("gate", (object, name) -> "factory");
        // "price" is absent, so its factory runs and reads "gate" back, giving "price of G7".
        CloudObject.setCustomProperty("price", (object, name) -> name + " of " + object.getObject("gate"));
        assertEquals("G7", second.getObject("gate"));
        assertTrue(second.getBoolean("open"));
        assertEquals("price of G7", second.getObject("price"));
    }

    private static CloudObject read(ByteArrayOutputStream bytes) throws Exception {
        CloudObject object = new CloudObject();
        // object.a() only fills the version argument, which the reader ignores.
        object.a(object.a(), new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        return object;
    }
}
