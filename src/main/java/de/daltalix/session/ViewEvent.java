package de.daltalix.session;

import java.util.Map;

/**
 * Use this Event to report changes of view states of an app: Appeared, Refreshed and Disappeared.
 */
@SuppressWarnings("unused")
public class ViewEvent extends Event2 {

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
     * @param action Comment of the event
     * @param view   View name, used as category
     */
    public ViewEvent(ViewState state, String view, String action) {
        // The view becomes the category and the action argument becomes the comment. The event
        // action is always the view state.
        this(state, view, action, null);
    }

    /**
     * Constructor.
     *
     * @param state  View state
     * @param action Comment of the event
     * @param view   View name, used as category
     * @param extra  Custom parameters
     */
    public ViewEvent(ViewState state, String view, String action, Map<String, String> extra) {
        // The category and comment are checked with different Validator modes, so a view name can
        // be stored in a different form than a comment with the same text.
        setType(getType());
        setAction(state.getValue());
        setComment(action);
        setCategory(view);
        setCustomParameters(extra);
    }

    @Override
    public String getType() {
        return "view";
    }
}
