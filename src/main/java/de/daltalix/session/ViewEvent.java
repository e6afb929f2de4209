package de.daltalix.session;

import java.util.Map;

/**
 * Use this Event to report changes of view states of an app: Appeared, Refreshed and Disappeared.
 */
@SuppressWarnings("unused")
public class ViewEvent extends Event {

    public enum ViewState {
        Appeared("appeared"),
        Refreshed("refreshed"),
        Disappeared("disappeared");

        private final String value;

        private ViewState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Constructor.
     *
     * @param state  View state
     * @param comment Comment of the event
     * @param view   View name, used as category
     */
    public ViewEvent(ViewState state, String view, String comment) {
        // The view becomes the category and the comment the event's comment. The event
        // action is always the view state.
        this(state, view, comment, null);
    }

    /**
     * Constructor.
     *
     * @param state  View state
     * @param comment Comment of the event
     * @param view   View name, used as category
     * @param customParameters Custom parameters
     */
    public ViewEvent(ViewState state, String view, String comment, Map<String, String> customParameters) {
        // The category and comment are checked with different Validator modes, so a view name can
        // be stored in a different form than a comment with the same text.
        setType(getType());
        setAction(state.getValue());
        setComment(comment);
        setCategory(view);
        setCustomParameters(customParameters);
    }

    @Override
    public String getType() {
        return "view";
    }
}
