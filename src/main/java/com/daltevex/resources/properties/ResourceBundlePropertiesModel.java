/*
 * Holds properties in a Hashtable that is filled from a ResourceBundle or from parallel key and
 * value arrays, and can then be read and changed like an in-memory model. Class-based lookups join
 * the class name, an optional qualifier and a key with dots, trying the qualified key first and
 * falling back to the plain one. Setters and bulk loads notify listeners through fireEvent.
 * Per-key events carry the key and both values, while model-wide events carry only the model.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;

public class ResourceBundlePropertiesModel extends AbstractPropertiesModel {

	/**
	 * Shared with callers of getMap until resetValues replaces it with a fresh copy.
	 */
	private Hashtable properties;
	private Vector listeners;


	public ResourceBundlePropertiesModel() {
		properties = new Hashtable();
		listeners = new Vector();
	}

	public ResourceBundlePropertiesModel(ResourceBundle resourceBundle) {
		// getKeys also enumerates keys inherited from parent bundles, so their values are copied
		// too, and later edits to this model do not touch the bundle.
		Enumeration keys = resourceBundle.getKeys();
		this.properties = new Hashtable();
		while (keys.hasMoreElements()) {
			String key = (String) keys.nextElement();
			properties.put(key, resourceBundle.getObject(key));
		}
		listeners = new Vector();
	}

	public ResourceBundlePropertiesModel(String[] keys, Object[] values) {
		this.properties = new Hashtable();
		// Pairs entries by index and drops the extras of the longer array, so three keys and two
		// values give two entries. A null key or value makes Hashtable.put throw
		// NullPointerException.
		int count = Math.min(keys.length, values.length);
		for (int i = 0; i < count; i++) {
			properties.put(keys[i], values[i]);
		}
		listeners = new Vector();
	}


	public void reload() {
		// The bundle is not kept after construction, so there is nothing to re-read.
		throw new UnsupportedOperationException();
	}

	public boolean isAvailable(String name) {
		if (properties.get(name) != null) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isAvailable(Class resourceClass, String qualifier, String key) {
		if (	(qualifier != null && properties.get(resourceClass.getName() + "." + qualifier + "." + key) != null)
				|| (properties.get(resourceClass.getName() + "." + key) != null)) {
			return true;
		} else {
			return false;
		}
	}

	public Object getValue(String name) {
		return properties.get(name);
	}

	public Object getValue(String name, Object defaultValue) {
		if (properties.containsKey(name)) {
			Object value = properties.get(name);
			if (value != null) {
				return value;
			} else {
				throw new RuntimeException("Cannot find value for " + name);
			}
		} else {
			return defaultValue;
		}
	}

	public Color getColor(String key) {
		// Returns null when the key is absent, and throws ClassCastException when the stored value
		// is not a Color.
		return (Color) getValue(key);
	}

	public Object getValue(Class resourceClass, String qualifier, String key) {
		Object value = null;
		// Example: for class com.x.Bar, qualifier "dark" and key "bg", this tries
		// "com.x.Bar.dark.bg" first and then "com.x.Bar.bg".
		if (qualifier != null && properties.get(resourceClass.getName() + "." + qualifier + "." + key) != null) {
			value = properties.get(resourceClass.getName() + "." + qualifier + "." + key);
		} else if (properties.get(resourceClass.getName() + "." + key) != null) {
			value = properties.get(resourceClass.getName() + "." + key);
		}
		if (value != null) {
			return value;
		} else {
			throw new RuntimeException("Cannot find value for " + resourceClass.getName() + "." + qualifier + "." + key);
		}
	}

	public Object getValue(Class resourceClass, String key) {
		Object value = properties.get(resourceClass.getName() + "." + key);
		if (value != null) {
			return value;
		} else {
			throw new RuntimeException("Cannot find value for " + resourceClass.getName() + "." + key);
		}
	}

	/**
	 * A null qualifier stores under the plain key "<class>.<key>". Events fire only for new keys
	 * or unequal values.
	 */
	public void setValue(Class resourceClass, String qualifier, String key, Object value) {
		String k = resourceClass.getName() + "." + (qualifier != null ? qualifier + "." : "") + key;
		if (properties.containsKey(k)) {
			Object oldValue = properties.get(k);
			// value.equals is called here, so value must not be null when the key already exists.
			if (!value.equals(oldValue)) {
				properties.put(k, value);
				fireEvent(new PropertiesEvent(this, k, value, oldValue));
			}
		} else {
			properties.put(k, value);
			fireEvent(new PropertiesEvent(this, k, value, null));
		}
	}

	public void setValue(Class resourceClass, String key, Object value) {
		String k = resourceClass.getName() + "." + key;
		if (properties.containsKey(k)) {
			Object oldValue = properties.get(k);
			if (!value.equals(oldValue)) {
				properties.put(k, value);
				fireEvent(new PropertiesEvent(this, k, value, oldValue));
			}
		} else {
			properties.put(k, value);
			fireEvent(new PropertiesEvent(this, k, value, null));
		}
	}

	public void setValue(String key, Object value) {
		if (properties.containsKey(key)) {
			Object oldValue = properties.get(key);
			if (value == null || oldValue == null || !value.equals(oldValue)) {
				// A null value deletes the entry instead of storing it, because Hashtable does not
				// accept null values.
				if (value == null) {
					properties.remove(key);
				} else {
					properties.put(key, value);
				}
				fireEvent(new PropertiesEvent(this, key, value, oldValue));
			}
		} else {
			if (value != null) {
				properties.put(key, value);
			}
			fireEvent(new PropertiesEvent(this, key, value, null));
		}
		// Sent after the per-key event on every call, even when the value was unchanged.
		fireEvent(new PropertiesEvent(this));
	}

	public void setValues(PropertiesModel propertiesModel) {
		// Entries from the other model overwrite same-named ones here, and no per-key events are
		// sent.
		properties.putAll(propertiesModel.getMap());
		fireEvent(new PropertiesEvent(this));
	}

	public void setValues(Hashtable hashtable) {
		properties.putAll(hashtable);
		fireEvent(new PropertiesEvent(this));
	}

	public void resetValues(PropertiesModel propertiesModel) {
		Hashtable hashtable = new Hashtable();
		hashtable.putAll(propertiesModel.getMap());
		// Because the source map is copied, later changes to either model stay separate.
		this.properties = hashtable;
		fireEvent(new PropertiesEvent(this));
	}

	public Map getMap() {
		return properties;
	}


	public void addPropertiesListener(PropertiesListener listener) {
		listeners.addElement(listener);
	}

	public void removePropertiesListener(PropertiesListener listener) {
		listeners.removeElement(listener);
	}

	private void fireEvent(PropertiesEvent event) {
		// Listeners run synchronously in registration order. Changing the listener list from
		// inside propertiesChanged breaks this fail-fast iteration.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PropertiesListener propertiesListener = (PropertiesListener) iterator.next();
			propertiesListener.propertiesChanged(event);
		}
	}

	public String toString() {
		return getClass().getName() + "[hashtable=" + properties + "]";
	}
}
