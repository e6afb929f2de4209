package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase's config value: the text of one setting, read as the type asked for, with
 * Firebase's static defaults ("", 0, false) for a missing setting.
 */
public class FirebaseRemoteConfigValue {
    private final String value;

    FirebaseRemoteConfigValue(String value) {
        this.value = value;
    }

    public String asString() {
        return value == null ? "" : value;
    }

    public long asLong() {
        return value == null ? 0L : Long.parseLong(value);
    }

    public boolean asBoolean() {
        // Only "true" counts as true here; Firebase also accepts 1, t, yes, y and on.
        return Boolean.parseBoolean(value);
    }
}
