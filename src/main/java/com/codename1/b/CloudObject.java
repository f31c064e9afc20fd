package com.codename1.b;

import com.codename1.f.g;
import com.codename1.f.r;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;

public final class CloudObject implements g {
    private String cloudId;
    private Hashtable values = new Hashtable();
    private long d;
    private int e;
    private boolean f = true;
    private int g = 5;
    
    private static Hashtable<String, CustomProperty> customProperties = new Hashtable<String, CustomProperty>();

    /**
     * Registers the factory that provides the named property when an object lacks it.
     * 
     * @param name the name of the property
     * @param factory the factory of its value
     */
    public static void setCustomProperty(String name, CustomProperty factory) {
        customProperties.put(name, factory);
    }

    /**
     * Returns the property value identified by the given name or null if non exists.
     * If the value is missing, the factory registered for the name provides it.
     * 
     * @param name the name of the property
     * @return the property value
     */
    public Object getObject(String name) {
        Object o = values.get(name);
        if(o == null) {
            CustomProperty cl = customProperties.get(name);
            if(cl != null) {
                return cl.propertyValue(this, name);
            }
            return o;
        }
        return o;
    }

    public Boolean getBoolean(String name) {
        return (Boolean)getObject(name);
    }
    
    @Override
    public int a() {
        return 1;
    }

    @Override
    public void a(DataOutputStream out) throws IOException {
        r.a(cloudId, out);
        out.writeBoolean(f);
        out.writeByte(c());
        out.writeLong(d);
        out.writeInt(e);
        r.a(values, out);
    }

    @Override
    public String b() {
        return "CloudObject";
    }

    @Override
    public void a(int version, DataInputStream in) throws IOException {
        cloudId = r.b(in);
        f = in.readBoolean();
        g = in.readByte();
        d = in.readLong();
        e = in.readInt();
        values = (Hashtable)r.a(in);
    }

    public int c() {
        return g;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o instanceof CloudObject) {
            CloudObject other = (CloudObject)o;
            if(cloudId == null && other.cloudId == null) {
                return values.equals(other.values);
            }
            if(cloudId == null || other.cloudId == null) {
                return false;
            }
            return cloudId.equals(other.cloudId);
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        if(cloudId != null) {
            return cloudId.hashCode();
        }
        return 0;
    }
}
