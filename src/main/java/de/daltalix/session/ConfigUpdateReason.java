/*
 * Names the reasons for a configuration update as a short code plus a label; toString joins them,
 * so C1 prints as "C1(TTL-Update)".
 */
package de.daltalix.session;

public enum ConfigUpdateReason {

    C1("C1", "TTL-Update"),
    C2("C2", "Default-Config-Fallback"),
    C3("C3", "Force-Config-Update");

    final String identifier;
    final String description;

    ConfigUpdateReason(String id, String desc) {
        identifier = id;
        description = desc;
    }

    @Override
    public String toString() {
        return identifier + "(" + description + ")";
    }
}
