/*
 * Cuts or strips strings according to a ValidationMode and warns whenever a value changes. Maps
 * get the same rule applied to both their keys and their values.
 */
package de.daltalix.session;

import java.util.HashMap;
import java.util.Map;

/**
 * Cleans identifiers and event texts before they are stored. null stays null.
 */
final class Validator {
    private static final int MAX_LENGTH = 255;

    enum ValidationMode {
        /** The text is kept as given. */
        DEFAULT,
        /** The text is cut to 255 characters. */
        LENGTH,
        /** Characters other than letters, digits and '_' are removed, then the text is cut. */
        ALPHANUMERIC_LENGTH
    }

    static String validate(String value, String name, ValidationMode mode) {
        if (value == null || mode == ValidationMode.DEFAULT) {
            return value;
        }
        String result = value;
        if (mode == ValidationMode.ALPHANUMERIC_LENGTH) {
            // For example, "my-event 1" becomes "myevent1". Letters outside A–Z, such as "ü", are
            // removed too.
            result = result.replaceAll("[^A-Za-z0-9_]", "");
        }
        if (result.length() > MAX_LENGTH) {
            result = result.substring(0, MAX_LENGTH);
        }
        if (!result.equals(value)) {
            Logger.warn(String.format("%s \"%s\" was changed to \"%s\".", name, value, result));
        }
        return result;
    }

    /**
     * The map must not be null. Keys that clean to the same text collapse into one: "a-b" and "ab"
     * both become "ab", and the entry iterated last is kept. The result is a HashMap, so the
     * input's order is lost.
     */
    static Map<String, String> validateMap(Map<String, String> map, String name, ValidationMode mode) {
        Map<String, String> result = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            result.put(validate(entry.getKey(), name, mode), validate(entry.getValue(), name, mode));
        }
        return result;
    }
}
