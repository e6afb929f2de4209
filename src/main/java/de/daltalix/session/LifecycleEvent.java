/*
 * Builds the app-lifecycle events that a session logs. All of them are typed "application" and are
 * told apart by their action string.
 */
package de.daltalix.session;

/**
 * Reports the app's lifecycle: start, enter foreground and enter background. Sessions log it by
 * themselves.
 */
class LifecycleEvent extends Event {

    enum LifecycleEventType {
        Start("start"),
        EnterForeground("enterForeground"),
        EnterBackground("enterBackground");

        private final String value;

        LifecycleEventType(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }

    LifecycleEvent(LifecycleEventType type) {
        // getType returns a constant, so this stores "application" as the type. The enum's value
        // becomes the action, e.g. EnterBackground gives "enterBackground".
        setType(getType());
        setAction(type.getValue());
    }

    @Override
    public String getType() {
        return "application";
    }
}
