package de.daltalix.session;

/**
 * This enum covers all possible privacy settings.
 */
public enum  PrivacySetting {
    ACK("ack"),

    LIN("lin"),

    PIO("pio");

    /**
     * The lowercase value is what PayloadBuilder writes as privacySetting.
     */
    public final String value;

    PrivacySetting(String value) {
        this.value = value;
    }
}
