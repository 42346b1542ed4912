/*
 * Checks that a ResourceBundlePropertiesModel takes its initial keys from a resource bundle,
 * including its parent chain, or from parallel key and value arrays. It also checks that reload
 * keeps values on the hashtable model but throws UnsupportedOperationException on the bundle
 * model.
 */
package com.daltevex.resources.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.io.StringReader;
import java.util.ListResourceBundle;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

/**
 * Seeding a ResourceBundlePropertiesModel, and reload on both models.
 */
public class SeedingTest {

	private static class Child extends ListResourceBundle {
		Child(ResourceBundle parent) {
			// Linking a parent lets keys the child lacks, such as font, resolve through the parent
			// bundle.
			setParent(parent);
		}

		protected Object[][] getContents() {
			return new Object[][] { { "title", "child" }, { "size", Integer.valueOf(8) } };
		}
	}

	@Test
	public void seedsFromBundleWithItsParent() throws IOException {
		ResourceBundle parent = new PropertyResourceBundle(new StringReader("title=parent\nfont=Serif\n"));
		PropertiesModel model = new ResourceBundlePropertiesModel(new Child(parent));
		// The child's title shadows the parent's, and size keeps its Integer type.
		assertEquals("child", model.getValue("title"));
		assertEquals(Integer.valueOf(8), model.getValue("size"));
		assertEquals("Serif", model.getValue("font"));
		// title, size and font give three distinct keys.
		assertEquals(3, model.getMap().size());
	}

	@Test
	public void seedsFromArrays() {
		// Keys pair with values by index: the second "a" overwrites the first, and "c" has no
		// matching value so it is left out, giving two keys.
		PropertiesModel model = new ResourceBundlePropertiesModel(new String[] { "a", "b", "a", "c" },
				new Object[] { "1", "2", "3" });
		assertEquals("3", model.getValue("a"));
		assertEquals("2", model.getValue("b"));
		assertFalse(model.isAvailable("c"));
		assertEquals(2, model.getMap().size());
	}

	@Test
	public void reload() {
		PropertiesModel hashtable = new HashtablePropertiesModel();
		hashtable.setValue("a", "1");
		hashtable.reload();
		assertEquals("1", hashtable.getValue("a"));
		try {
			new ResourceBundlePropertiesModel().reload();
			throw new AssertionError("reload should throw");
		} catch (UnsupportedOperationException expected) {
		}
	}
}
