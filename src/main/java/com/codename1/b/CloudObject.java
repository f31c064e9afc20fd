package com.codename1.b;

import com.codename1.f.g;
import com.codename1.f.r;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class CloudObject implements g {
    private String c;
    private Hashtable b = new Hashtable();
    private long d;
    private int e;
    private boolean f = true;
    private int g = 5;
    
    private static Hashtable<String, CustomProperty> a = new Hashtable<String, CustomProperty>();

    /**
     * Registers the factory that provides the named property when an object lacks it.
     * 
     * @param name the name of the property
     * @param factory the factory of its value
     */
    public static void a(String name, CustomProperty factory) {
        a.put(name, factory);
    }

    /**
     * Returns the property value identified by the given name or null if non exists.
     * If the value is missing, the factory registered for the name provides it.
     * 
     * @param name the name of the property
     * @return the property value
     */
    public Object a(String name) {
        Object o = b.get(name);
        if(o == null) {
            CustomProperty cl = a.get(name);
            if(cl != null) {
                return cl.a(this, name);
            }
            return o;
        }
        return o;
    }

    public Boolean b(String name) {
        return (Boolean)a(name);
    }
    
    @Override
    public int a() {
        return 1;
    }

    @Override
    public void a(DataOutputStream out) throws IOException {
        r.a(c, out);
        out.writeBoolean(f);
        out.writeByte(c());
        out.writeLong(d);
        out.writeInt(e);
        r.a(b, out);
    }

    @Override
    public String b() {
        return "CloudObject";
    }

    @Override
    public void a(int version, DataInputStream in) throws IOException {
        c = r.b(in);
        f = in.readBoolean();
        g = in.readByte();
        d = in.readLong();
        e = in.readInt();
        b = (Hashtable)r.a(in);
    }

    public int c() {
        return g;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof CloudObject) {
            CloudObject d = (CloudObject)o;
            if(c == null && d.c == null) {
                return b.equals(d.b);
            }
            if(c == null || d.c == null) {
                return false;
            }
            return c.equals(d.c);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        if(c != null) {
            return c.hashCode();
        }
        return 0;
    }
}
