/*
 * Supplies default-value lookups by asking the subclass's availability checks first and calling
 * its strict getters only when an entry exists, so a missing entry yields the given default
 * instead of an exception.
 */
package com.daltevex.resources.properties;

public abstract class AbstractPropertiesModel implements PropertiesModel {
    public Object getValue(Class resourceClass, String qualifier, String key, Object defaultValue) {
        if (isAvailable(resourceClass, qualifier, key)) {
            return getValue(resourceClass, qualifier, key);
        } else {
            return defaultValue;
        }
    }


    public Object getValue(Class resourceClass, String key, Object defaultValue) {
        // Checks the joined name "<class name>.<key>", which is the same key the two-argument
        // getter reads.
        if (isAvailable(resourceClass.getName() + "." + key)) {
            return getValue(resourceClass, key);
        } else {
            return defaultValue;
        }
    }
}
