package com.codename1.b;

public interface CustomProperty {
    public Object a(CloudObject object, String name);
}
