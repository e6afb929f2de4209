package de.daltalix.session;

import java.util.Map;

/**
 * Use this event to report a change in the connection state of a device.
 * <p/>
 * Reports:
 * - established connection
 * - lost connection
 * - switched network interface
 * <p/>
 * Call logEvent(Event) on your session as soon as the connection state of the
 * device changes.
 */
@SuppressWarnings("unused")
class ConnectionEvent extends Event {

    /**
     * Use one of three states to characterize the current connection state of your app.
     * The state is used as the action of the event.
     */
    public enum ConnectionState {
        /**
         * getValue() becomes the event action, e.g. Lost gives action "lost".
         */
        Established("established"),
        Lost("lost"),
        SwitchedInterface("switchedInterface");

        private final String value;

        private ConnectionState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Constructor. Accept mandatory property connection state
     */
    public ConnectionEvent(ConnectionState connectionState) {
        // Category, comment and custom parameters default to null. A null map leaves
        // customParameters unset.
        this(connectionState, null, null);
    }

    /**
     * Constructor. Accept advanced event parameters.
     * Use this constructor, if not only the connection state but also some other information
     * about the connection shall be logged.
     */
    public ConnectionEvent(ConnectionState connectionState, String category, String comment) {
        this(connectionState, category, comment, null);
    }

    /**
     * Constructor. Accept advanced event parameters, add custom parameters.
     */
    public ConnectionEvent(ConnectionState connectionState, String category, String comment, Map<String, String> customParameters) {
        // getType() only returns a constant, so calling it during construction does not depend on
        // subclass state. Comment and category pass through Validator before they are stored.
        setType(getType());
        setAction(connectionState.getValue());
        setComment(comment);
        setCategory(category);
        setCustomParameters(customParameters);
    }

    @Override
    public String getType() {
        return "internetConnection";
    }
}
