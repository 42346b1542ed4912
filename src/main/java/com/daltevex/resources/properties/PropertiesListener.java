package com.daltevex.resources.properties;

/**
 * Told of each change to a model it was added to with addPropertiesListener.
 */
public interface PropertiesListener {

	void propertiesChanged(PropertiesEvent event);
}
