package io.welsabex.framework.a.c;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's tracking framework: an event, a name with its parameters ("label",
 * "type", "id"), built by the builder that a(name) starts.
 */
public class c_2 {
    private final String name;
    private final Map<String, Object> parameters;

    private c_2(String name, Map<String, Object> parameters) {
        this.name = name;
        this.parameters = parameters;
    }

    /** Starts an event of the given name. */
    public static Builder a(String name) {
        return new Builder(name);
    }

    /** The event's name. */
    public String a() {
        return name;
    }

    /** The event's parameters. */
    public Map<String, Object> c() {
        return parameters;
    }

    public static class Builder {
        private final String name;
        private final Map<String, Object> parameters = new HashMap<>();

        Builder(String name) {
            this.name = name;
        }

        /** The id of the item the event is about. */
        public Builder a(String id) {
            parameters.put("id", id);
            return this;
        }

        /** The label: the item's name or the search term. */
        public Builder b(String label) {
            parameters.put("label", label);
            return this;
        }

        /** The kind of item or value the label is. */
        public Builder c(String type) {
            parameters.put("type", type);
            return this;
        }

        public c_2 a() {
            return new c_2(name, parameters);
        }
    }
}
