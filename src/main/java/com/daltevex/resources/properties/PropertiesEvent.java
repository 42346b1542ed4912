/*
 * Describes a change to a properties model: either one key with its new and previous values, or,
 * when built with only the model, a change that may touch any key.
 */
package com.daltevex.resources.properties;

public class PropertiesEvent {
    private final PropertiesModel model;

    private final String key;
    private final Object value;
    private final Object previousValue;

    public PropertiesEvent(PropertiesModel model) {
        this(model, null, null, null);
    }

    public PropertiesEvent(PropertiesModel model, String key, Object value, Object previousValue) {
        this.model = model;
        this.key = key;
        this.value = value;
        this.previousValue = previousValue;
    }

    public PropertiesModel getPropertiesModel() {
        return model;
    }

    /**
     * A null key stands for a whole-model change, so in that case every key is reported as
     * modified.
     */
    public boolean isKeyModified(String k) {
        return key == null || key.equals(k);
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public Object getPreviousValue() {
        return previousValue;
    }

}
