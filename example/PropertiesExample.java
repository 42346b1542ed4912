/*
 * Builds a ResourceBundlePropertiesModel seeded from in-memory properties text and prints lookups
 * that show qualifier fallback and a default. It then registers a listener that prints the event
 * raised by one class-scoped write.
 */
import java.io.StringReader;
import java.util.PropertyResourceBundle;

import com.daltevex.resources.properties.PropertiesModel;
import com.daltevex.resources.properties.ResourceBundlePropertiesModel;

/**
 * Run after the build: java -cp target/classes example/PropertiesExample.java
 */
public class PropertiesExample {

	public static void main(String[] args) throws Exception {
		PropertiesModel model = new ResourceBundlePropertiesModel(new PropertyResourceBundle(new StringReader(
				"java.awt.Panel.font=Serif 12\njava.awt.Panel.small.font=Serif 9\ntitle=Example\n")));
		// The three lines of seed text give three keys.
		System.out.println("seeded: " + model.getMap().size() + " keys from a ResourceBundle");
		System.out.println("Panel small font: " + model.getValue(java.awt.Panel.class, "small", "font"));
		// No "large" qualified font is seeded, so the lookup is expected to fall back to
		// java.awt.Panel.font, giving "Serif 12".
		System.out.println("Panel large font (falls back): " + model.getValue(java.awt.Panel.class, "large", "font"));
		// Without the (Object) cast the call would bind to the qualifier/key overload, reading
		// "black" as a key; the cast selects the default-value form.
		System.out.println("Panel colour (default): " + model.getValue(java.awt.Panel.class, "colour", (Object) "black"));

		model.addPropertiesListener(event -> System.out.println("event: key=" + event.getKey() + " value="
				+ event.getValue() + " previous=" + event.getPreviousValue()));
		model.setValue(java.awt.Panel.class, "font", "Sans 12");
	}
}
