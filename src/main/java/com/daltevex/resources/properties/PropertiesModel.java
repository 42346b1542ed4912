/*
 * Declares what both models offer: presence checks and lookups by flat or class-scoped key, with
 * or without a default, and single writes. It also covers bulk merge or replacement from another
 * model or a Hashtable, the backing map, and listener registration.
 */
package com.daltevex.resources.properties;

import java.awt.Color;
import java.util.Hashtable;
import java.util.Map;

/**
 * The type a caller holds a model by: values under flat string keys or under class-scoped keys
 * "<class name>.<key>" and "<class name>.<qualifier>.<key>".
 */
public interface PropertiesModel {

	void reload();

	boolean isAvailable(String name);

	boolean isAvailable(Class resourceClass, String qualifier, String key);

	Object getValue(String name);

	Object getValue(String name, Object defaultValue);

	Color getColor(String key);

	/**
	 * In the models PropertiesModelTest exercises, a missing qualified value falls back to the
	 * unqualified class key, and a null qualifier means the unqualified key.
	 */
	Object getValue(Class resourceClass, String qualifier, String key);

	Object getValue(Class resourceClass, String key);

	Object getValue(Class resourceClass, String qualifier, String key, Object defaultValue);

	Object getValue(Class resourceClass, String key, Object defaultValue);

	void setValue(Class resourceClass, String qualifier, String key, Object value);

	void setValue(Class resourceClass, String key, Object value);

	void setValue(String key, Object value);

	void setValues(PropertiesModel propertiesModel);

	void setValues(Hashtable hashtable);

	void resetValues(PropertiesModel propertiesModel);

	/**
	 * PropertiesModelTest puts into the returned map and reads the entry back through getValue, so
	 * it expects the live map rather than a copy.
	 */
	Map getMap();

	void addPropertiesListener(PropertiesListener listener);

	void removePropertiesListener(PropertiesListener listener);
}
