/*
 * Supplies a value for a named property that a CloudObject lacks.
 */
package com.codename1.b;

public interface CustomProperty {
    public Object propertyValue(CloudObject object, String name);
}
