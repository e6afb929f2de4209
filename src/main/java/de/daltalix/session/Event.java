/*
 * Base of every trackable event. Subclasses supply type and action through the package setters.
 * Callers refine comment, category and custom parameters through public setters that run the
 * values through Validator and return this for chaining. EventBuilder later sets the context and
 * copies the getter values into a QueuedEvent, so changes made after that copy don't reach the
 * queued event.
 */
package de.daltalix.session;

import android.content.Context;

import java.util.Map;

/**
 * This class provides basic advanced event properties for all events.
 */
@SuppressWarnings("unused")
public abstract class Event {

    /**
     * type and action are set only by subclass constructors through the package setters.
     * TrackingSession.logEvent reads them directly.
     */
    protected String type;
    protected String action;
    protected String comment;
    protected String category;
    /**
     * Null until setCustomParameters gets a non-null map; afterwards it holds the map that
     * Validator returned.
     */
    protected Map<String, String> customParameters;
    /**
     * Set only through setExtraParameters, so it stays null for events that never receive extra
     * parameters.
     */
    protected Map<String, String> extraParameters;

    /**
     * Null until EventBuilder.build calls setContext.
     */
    protected Context context;

    /**
     * @returns Event action
     */
    public String getAction() {
        return this.action;
    }

    /**
     * @returns Event comment
     */
    public String getComment() {
        return this.comment;
    }

    /**
     * @returns Event category
     */
    public String getCategory() {
        return this.category;
    }

    /**
     * @returns custom event parameters.
     */
    Map<String, String> getCustomParameters() {
        return this.customParameters;
    }

    /**
     * @returns extra parameters.
     */
    Map<String, String> getExtraParameters() {
        return extraParameters;
    }

    void setExtraParameters(Map<String, String> params) {
        // Stored as given, without the validation that setCustomParameters applies.
        extraParameters = params;
    }

    /**
     * Setter for the Event comment.
     * <p>A comment to describe the event in detail.</p>
     */
    public Event setComment(String comment) {
        // Stores the validated form rather than the raw argument. Comment and category use
        // different Validator modes.
        this.comment = Validator.validate(comment, "comment", Validator.ValidationMode.DEFAULT);
        return this;
    }

    /**
     * Setter for the Event category.
     * <p>Contains free text in order to create different contexts for an event.
     * The same action can be used with different categories.</p>
     */
    public Event setCategory(String category) {
        // Validated with ALPHANUMERIC_LENGTH, a stricter mode name than the DEFAULT used for
        // comments.
        this.category = Validator.validate(category, "category", Validator.ValidationMode.ALPHANUMERIC_LENGTH);
        return this;
    }

    /**
     * Custom parameter(s) of the event which are stored when logging the Event.
     * A null map leaves the current parameters unchanged.
     */
    public Event setCustomParameters(Map<String, String> parameters) {
        if (parameters != null) {
            // Each call replaces the previous map as a whole; entries are never merged across
            // calls.
            this.customParameters = Validator.validateMap(parameters, "CustomEventParameters", Validator.ValidationMode.LENGTH);
        }
        return this;
    }

    /**
     * @returns the Event type
     */
    abstract public String getType();

    /**
     * Setter for the Event type.
     * Convenience method for subclasses
     */
    void setType(String type) {
        // EventBuilder reads getType(), which each subclass implements, rather than this field.
        this.type = type;
    }

    /**
     * Setter for the Event action.
     * Convenience method for subclasses
     */
    void setAction(String action) {
        this.action = action;
    }

    void setContext(Context context) {
        // Replaced on every build, so an Event logged again carries the newest context.
        this.context = context;
    }


}
