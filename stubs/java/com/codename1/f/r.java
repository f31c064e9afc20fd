// Stand-in for the Codename One toolkit: Util, which writes and reads strings and objects on data streams.
package com.codename1.f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

public class r {

    private static final int NULL = 0, STRING = 1, BOOLEAN = 2, INTEGER = 3, LONG = 4, VECTOR = 5, HASHTABLE = 6;

    public static void a(String s, DataOutputStream out) throws IOException {
        out.writeBoolean(s != null);
        if (s != null) {
            out.writeUTF(s);
        }
    }

    public static String b(DataInputStream in) throws IOException {
        return in.readBoolean() ? in.readUTF() : null;
    }

    public static void a(Object o, DataOutputStream out) throws IOException {
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            out.writeByte(STRING);
            out.writeUTF((String) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Integer) {
            out.writeByte(INTEGER);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Vector) {
            out.writeByte(VECTOR);
            out.writeInt(((Vector<?>) o).size());
            for (Object e : (Vector<?>) o) {
                a(e, out);
            }
        } else if (o instanceof Hashtable) {
            out.writeByte(HASHTABLE);
            out.writeInt(((Hashtable<?, ?>) o).size());
            for (Map.Entry<?, ?> e : ((Hashtable<?, ?>) o).entrySet()) {
                a(e.getKey(), out);
                a(e.getValue(), out);
            }
        } else {
            throw new IOException("cannot write a " + o.getClass().getName());
        }
    }

    public static Object a(DataInputStream in) throws IOException {
        int type = in.readByte();
        switch (type) {
            case NULL:
                return null;
            case STRING:
                return in.readUTF();
            case BOOLEAN:
                return in.readBoolean();
            case INTEGER:
                return in.readInt();
            case LONG:
                return in.readLong();
            case VECTOR:
                Vector<Object> v = new Vector<>();
                for (int n = in.readInt(); n > 0; n--) {
                    v.addElement(a(in));
                }
                return v;
            case HASHTABLE:
                Hashtable<Object, Object> h = new Hashtable<>();
                for (int n = in.readInt(); n > 0; n--) {
                    h.put(a(in), a(in));
                }
                return h;
            default:
                throw new IOException("unknown object type " + type);
        }
    }
}
