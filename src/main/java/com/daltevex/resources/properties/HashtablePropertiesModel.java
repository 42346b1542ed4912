/*
 * Keeps properties in a Hashtable keyed by strings of the form "<class name>.<qualifier>.<key>" or
 * "<class name>.<key>", and notifies registered listeners of changes. Lookups by class try the
 * qualified key first and then fall back to the plain one, and the strict getters throw when
 * neither holds a value. Each setter and bulk loader reports through fireEvent, which calls the
 * listeners synchronously in registration order. Events that carry a key describe one entry, while
 * events built with only the model signal that any key may have changed.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class HashtablePropertiesModel extends AbstractPropertiesModel {

	/**
	 * This is the live store that getMap hands out, until resetValues swaps in a new table.
	 */
	private Hashtable properties;
	private Vector listeners;

	public HashtablePropertiesModel() {
		properties = new Hashtable();
		listeners = new Vector();
	}

	/**
	 * Does nothing, so values set on this model stay as they are.
	 */
	public void reload() {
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
		return (Color) getValue(key);
	}

	public Object getValue(Class resourceClass, String qualifier, String key) {
		Object value = null;
		// Example: for class com.x.Foo, qualifier "small" and key "font", this reads
		// "com.x.Foo.small.font". If that entry is absent or the qualifier is null, it reads
		// "com.x.Foo.font" instead.
		if (qualifier != null && properties.get(resourceClass.getName() + "." + qualifier + "." + key) != null) {
			value = properties.get(resourceClass.getName() + "." + qualifier + "." + key);
		} else if (properties.get(resourceClass.getName() + "." + key) != null) {
			value = properties.get(resourceClass.getName() + "." + key);
		}
		if (value != null) {
			return value;
		} else {
			// A null qualifier appears as "null" in the message, even though the lookup skipped
			// the qualified key.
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
	 * A null qualifier stores under the plain key "<class name>.<key>". An event fires only for a
	 * new key or a value not equal to the stored one.
	 */
	public void setValue(Class resourceClass, String qualifier, String key, Object value) {
		String k = resourceClass.getName() + "." + (qualifier != null ? qualifier + "." : "") + key;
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
				// A null value removes the key, and the per-key event then carries a null value
				// together with the old one.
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
			// This event fires even when a null value leaves the table unchanged.
			fireEvent(new PropertiesEvent(this, key, value, null));
		}
		// A whole-model event is always sent afterwards, even when nothing changed, so listeners
		// may see two events for one call.
		fireEvent(new PropertiesEvent(this));
	}

	public void setValues(PropertiesModel propertiesModel) {
		// Copies entries over existing ones without sending per-key events, so only the single
		// whole-model event reports the change.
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
		// Replaces the table, so a map obtained earlier from getMap no longer reflects this model.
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
		// The Vector iterator is fail-fast, so a listener that adds or removes listeners while
		// handling an event makes this loop throw ConcurrentModificationException.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			PropertiesListener propertiesListener = (PropertiesListener) iterator.next();
			propertiesListener.propertiesChanged(event);
		}
	}

	public String toString() {
		return getClass().getName() + "[hashtable=" + properties + "]";
	}
}
