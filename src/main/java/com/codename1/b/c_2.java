package com.codename1.b;

public interface c_2 {
    public Object a(b_2 object, String name);
}
