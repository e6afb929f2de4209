package de.daltalix.session;

/**
 * Defines the different session types
 */
public enum SessionType {

    /**
     * Defines a SZM session type
     */
    SZM("SZM"),

    /**
     * Defines an OEWA session type
     */
    OEWA("OEWA");

    /**
     * Used as the prefix in session log messages, e.g. "<SZM>".
     */
    public final String value;

    SessionType(String value) {
        this.value = value;
    }
}
