/*
 * Runs one set of checks against both a HashtablePropertiesModel and a
 * ResourceBundlePropertiesModel, picked by the parameter string. The checks cover flat and
 * class-scoped lookups, qualifier fallback, defaults, colours, change events and bulk copying.
 * Each test starts from a fresh model with one listener that appends every event to a vector, so
 * assertions count and index events in firing order.
 */
package com.daltevex.resources.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Panel;
import java.util.Arrays;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * The jobs that both models share, run over each of them.
 */
@RunWith(Parameterized.class)
public class PropertiesModelTest {

	/**
	 * The name pattern labels each run with its kind string, so a failure shows which model broke.
	 */
	@Parameters(name = "{0}")
	public static Collection models() {
		return Arrays.asList(new Object[][] { { "Hashtable" }, { "ResourceBundle" } });
	}

	private static final String PANEL = Panel.class.getName();

	private final String kind;
	private PropertiesModel model;
	private Vector events;

	public PropertiesModelTest(String kind) {
		this.kind = kind;
	}

	private PropertiesModel newModel() {
		// Any kind other than "Hashtable" yields the resource-bundle model.
		return kind.equals("Hashtable") ? new HashtablePropertiesModel() : new ResourceBundlePropertiesModel();
	}

	@Before
	public void setUp() {
		model = newModel();
		events = new Vector();
		model.addPropertiesListener(new PropertiesListener() {
			public void propertiesChanged(PropertiesEvent event) {
				events.addElement(event);
			}
		});
	}

	private PropertiesEvent event(int i) {
		return (PropertiesEvent) events.elementAt(i);
	}

	/**
	 * Passes only if the lookup throws a RuntimeException whose message names the composed key;
	 * the AssertionError from fail is not a RuntimeException, so it escapes the catch.
	 */
	private void assertNotFound(Runnable lookup, String name) {
		try {
			lookup.run();
			fail("expected no value for " + name);
		} catch (RuntimeException e) {
			assertEquals("Cannot find value for " + name, e.getMessage());
		}
	}

	@Test
	public void flatKeys() {
		model.setValue("title", "Hello");
		assertEquals("Hello", model.getValue("title"));
		assertEquals("Hello", model.getValue("title", "none"));
		assertTrue(model.isAvailable("title"));
		// A flat write fires two events: a keyed one, then one with a null key that carries the
		// model.
		assertEquals(2, events.size());
		assertEquals("title", event(0).getKey());
		assertEquals("Hello", event(0).getValue());
		assertNull(event(1).getKey());
		assertSame(model, event(1).getPropertiesModel());

		model.setValue("title", "Bye");
		// Events come in pairs here, so index 2 is the keyed event of the second write.
		assertEquals("Hello", event(2).getPreviousValue());

		// Writing null removes the key: it stops being available, the plain getter gives null and
		// the default form gives the default.
		model.setValue("title", null);
		assertFalse(model.isAvailable("title"));
		assertNull(model.getValue("title"));
		assertEquals("none", model.getValue("title", "none"));
		assertEquals("Bye", event(4).getPreviousValue());
		assertNull(event(4).getValue());
	}

	@Test
	public void classScopedKeys() {
		model.setValue(Panel.class, "size", Integer.valueOf(12));
		model.setValue(Panel.class, "small", "size", Integer.valueOf(8));
		model.setValue(Panel.class, "small", "font", "Serif");
		assertEquals(Integer.valueOf(8), model.getValue(Panel.class, "small", "size"));
		// There is no "large" size, so this resolves to the unqualified Panel size, 12.
		assertEquals(Integer.valueOf(12), model.getValue(Panel.class, "large", "size"));
		assertEquals(Integer.valueOf(12), model.getValue(Panel.class, null, "size"));
		assertEquals(Integer.valueOf(12), model.getValue(Panel.class, "size"));
		// The qualified value lives under "java.awt.Panel.small.size", so the flat getter reaches
		// it too.
		assertEquals(Integer.valueOf(8), model.getValue(PANEL + ".small.size"));
		assertTrue(model.isAvailable(Panel.class, "small", "font"));
		assertTrue(model.isAvailable(Panel.class, "large", "size"));
		// Fallback only reaches keys that exist: with no unqualified font, both the "large" and
		// the null-qualifier checks are false.
		assertFalse(model.isAvailable(Panel.class, "large", "font"));
		assertFalse(model.isAvailable(Panel.class, null, "font"));

		model.setValue(Panel.class, null, "width", Integer.valueOf(30));
		assertTrue(model.isAvailable(Panel.class, null, "width"));
		assertEquals(Integer.valueOf(30), model.getValue(Panel.class, null, "width"));
		assertEquals(Integer.valueOf(30), model.getValue(Panel.class, "width"));

		// The error names the qualified key that was asked for, not the fallback key.
		assertNotFound(() -> model.getValue(Panel.class, "large", "font"), PANEL + ".large.font");
		assertNotFound(() -> model.getValue(Panel.class, "font"), PANEL + ".font");
	}

	@Test
	public void defaults() {
		model.setValue(Panel.class, "size", Integer.valueOf(12));
		model.setValue(Panel.class, "small", "font", "Serif");
		// The (Object) casts select the default-value overloads rather than the qualifier/key
		// forms.
		assertEquals("Serif", model.getValue(Panel.class, "small", "font", (Object) "Sans"));
		// Neither the small-qualified-only font nor an unqualified font matches "large", so the
		// default is returned.
		assertEquals("Sans", model.getValue(Panel.class, "large", "font", (Object) "Sans"));
		assertEquals(Integer.valueOf(12), model.getValue(Panel.class, "size", (Object) "none"));
		assertEquals("Sans", model.getValue(Panel.class, "font", (Object) "Sans"));
	}

	@Test
	public void colours() {
		model.setValue("background", Color.BLUE);
		assertEquals(Color.BLUE, model.getColor("background"));
	}

	@Test
	public void listeners() {
		model.setValue(Panel.class, "small", "size", Integer.valueOf(8));
		model.setValue(Panel.class, "small", "size", Integer.valueOf(8));
		model.setValue(Panel.class, "size", Integer.valueOf(12));
		model.setValue(Panel.class, "size", Integer.valueOf(12));
		// Class-scoped writes fire one keyed event each and nothing when the value is unchanged:
		// four writes, two events.
		assertEquals(2, events.size());
		assertEquals(PANEL + ".small.size", event(0).getKey());
		assertNull(event(0).getPreviousValue());
		assertTrue(event(0).isKeyModified(PANEL + ".small.size"));
		assertFalse(event(0).isKeyModified(PANEL + ".size"));

		model.setValue(Panel.class, "size", Integer.valueOf(14));
		assertEquals(3, events.size());
		assertEquals(Integer.valueOf(12), event(2).getPreviousValue());
		assertEquals(Integer.valueOf(14), event(2).getValue());

		model.setValue("title", "Hello");
		// A null-key event reports every key as modified.
		assertTrue(event(4).isKeyModified("anything"));
		model.setValue("title", "Hello");
		// An unchanged flat write still fires the null-key event but not the keyed one, taking the
		// count from 5 to 6.
		assertEquals(6, events.size());
		assertNull(event(5).getKey());

		Vector heard = new Vector();
		PropertiesListener listener = e -> heard.addElement(e);
		model.addPropertiesListener(listener);
		model.removePropertiesListener(listener);
		model.setValue("title", "Bye");
		// The listener was removed before the write, so it hears nothing.
		assertTrue(heard.isEmpty());
	}

	@Test
	public void bulk() {
		model.setValue("kept", "mine");
		model.setValue("shared", "mine");
		// Clearing drops the four events from the seeding writes, so the counts below start at
		// zero.
		events.clear();
		PropertiesModel other = newModel();
		other.setValue("shared", "theirs");
		other.setValue("added", "theirs");

		// setValues merges: keys absent from other survive, shared keys take other's value, and
		// one null-key event covers the whole batch.
		model.setValues(other);
		assertEquals("mine", model.getValue("kept"));
		assertEquals("theirs", model.getValue("shared"));
		assertEquals("theirs", model.getValue("added"));
		assertEquals(1, events.size());
		assertNull(event(0).getKey());

		Hashtable table = new Hashtable();
		table.put("kept", "table");
		// A Hashtable merges the same way and also fires one null-key event.
		model.setValues(table);
		assertEquals("table", model.getValue("kept"));
		assertEquals(2, events.size());
		assertNull(event(1).getKey());

		// resetValues replaces the contents, so "kept" is gone, and fires a single event.
		model.resetValues(other);
		assertFalse(model.isAvailable("kept"));
		assertEquals("theirs", model.getValue("shared"));
		assertEquals(3, events.size());
		// Later writes to either model do not show in the other, so reset copies entries rather
		// than sharing storage.
		other.setValue("later", "theirs");
		model.setValue("mine", "only");
		assertFalse(model.isAvailable("later"));
		assertFalse(other.isAvailable("mine"));

		model.getMap().put("direct", "live");
		// A direct put on the map is visible to getValue.
		assertEquals("live", model.getValue("direct"));
	}
}
