package de.daltalix.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This abstract class provides the base class for all session types. It is responsible for managing the Application lifecycle and initialising all session types at start.
 * <p/>
 * Furthermore it provides general information about all session types used as well as methods to
 * dispatch events.
 */

public abstract class TrackingSession {

    //---PRIVATE VARIABLES------------------------------------------------------
    private static boolean firstStart = true;
    /**
     * Shared by all session types. postTask needs it started, because its handler is created in
     * start().
     */
    protected static TrackingThread trackingThread = new TrackingThread();
    static boolean debug;
    // for detecting configuration changes
    private static final int[] configChangeFlags = new int[]{
            ActivityInfo.CONFIG_NAVIGATION,
            ActivityInfo.CONFIG_ORIENTATION
    };

    protected MeasurementSession session;
    // Flag to determine whether onBackground needs to be called later or whether the change was caused by orientation change
    private static List<Activity> configChangeActivities = Collections.synchronizedList(new ArrayList<Activity>());
    private static Application application;
    /**
     * Counts started activities that have not yet stopped, leaving out starts and stops caused by
     * a watched configuration change. Going from 0 to 1 raises foreground; going from 1 to 0
     * raises background.
     */
    private static int startedActivityCount = 0;

    private static final CompositeLifecycle lifecycleListeners = new CompositeLifecycle();

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // A saved state that carries the flag marks this instance as recreated after a
                    // configuration change, so its next start is not counted.
                    if (savedInstanceState != null) {
                        int changingConfigurations = savedInstanceState.getInt("flag_configuration_changes", 0);
                        // Config changed? Remember to not broadcast session:appForeground
                        if (ArrayUtils.containsAny(configChangeFlags, changingConfigurations)) {
                            configChangeActivities.add(activity);
                        }
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    if (!configChangeActivities.contains(activity)) {
                        // On first start of activity callback start the session.
                        if (firstStart) {
                            // Cleared before sending, so the start event goes out only once per
                            // process and ahead of the first foreground call below.
                            firstStart = false;
                            // Only sessions that exist at this point get the start event. A
                            // session initialized after the first activity start gets none here.
                            for (SessionType type : getInitializedTypes()) {
                                TrackingSession session = TrackingSession.getSession(type);
                                session.session.sendStartEvent();
                            }
                        }

                        // Start a session, as user is entering foreground
                        if (startedActivityCount == 0) {
                            // The shared listeners are notified once, then each initialized
                            // session enters foreground.
                            notifyForeground();
                            for (SessionType type : getInitializedTypes()) {
                                TrackingSession session = TrackingSession.getSession(type);
                                session.session.onEnterForeground();
                            }
                        }
                        startedActivityCount++;
                    } else {
                        // The recreated instance is removed here, so a later start of the same
                        // instance counts normally. Example with one activity rotated: the old
                        // instance's stop is skipped and the count stays 1. The new instance's
                        // start is also skipped, so neither background nor foreground is raised.
                        configChangeActivities.remove(activity);
                    }
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {

                    // Stops caused by a watched configuration change are not counted, which
                    // matches the skipped start of the recreated instance.
                    if (!ArrayUtils.containsAny(configChangeFlags, activity.getChangingConfigurations())) {
                        startedActivityCount--;

                        // Pause the session, as user is entering background. Only if session has already been initialized
                        if (startedActivityCount == 0) {
                            notifyBackground();
                            for (SessionType type : getInitializedTypes()) {
                                TrackingSession session = TrackingSession.getSession(type);
                                session.session.onEnterBackground();
                            }
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    // Add flag for any configuration change so that onSaveInstanceState can handle it
                    if (ArrayUtils.containsAny(configChangeFlags, activity.getChangingConfigurations())) {
                        // Read back in onActivityCreated of the recreated instance.
                        outState.putInt("flag_configuration_changes", activity.getChangingConfigurations());
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };

    /**
     * Starts a new session.
     * Must Ensure that the context will be the ApplicationContext and not an activity context
     *
     * @param context        Caller context
     * @param offerID        Your unique identifier to identify your app.
     * @param testMode       Enable test mode.
     * @param privacySetting The privacy setting of the session.
     */
    public abstract void initializeSession(Context context, String offerID, boolean testMode, PrivacySetting privacySetting);


    /**
     * Intended for use ONLY by the session framework.
     */
    public TrackingSession() {
    }

    /**
     * Initialize the whole session framework.
     *
     * @param sessionType        To which session type does this initialise refer to?
     * @param offerID            Your unique identifier to identify your app
     * @param hybridIdentifier   Hybrid identifier of the session.
     * @param customerIdentifier Customer data to be assigned with this session.
     * @param debug              Turns Debugging on or off
     * @param testMode           Enable test mode.
     * @param privacySetting     The privacy setting of the session.
     * @throws IllegalArgumentException If no context is available on first initialization or if offerID or hybridIdentifier changes
     */
    protected synchronized void initialize(Context context, SessionType sessionType, String offerID, String hybridIdentifier, String customerIdentifier, boolean debug, boolean testMode, PrivacySetting privacySetting) {

        // The first call must supply a context that is an Application, since any other Context
        // type fails the cast. Later calls may pass null.
        if (application == null) {
            if (context == null)
                throw new IllegalArgumentException("The context must not be null when initializing IOLSession. Either Provide the ApplicationContext or call IOLSession.init(Context) first.");

            application = (Application) context;
            registerLifecycle();
        }

        Logger.setApplication(application);

        // Clean parameters
        offerID = Validator.validate(offerID, "offerIdentifier", Validator.ValidationMode.LENGTH);
        hybridIdentifier = Validator.validate(hybridIdentifier, "hybridIdentifier", Validator.ValidationMode.LENGTH);
        customerIdentifier = Validator.validate(customerIdentifier, "customerData", Validator.ValidationMode.LENGTH);

        // Don't allow re-init
        if (session == null) {

            // Initialize session
            session = new MeasurementSession(application, sessionType, offerID, hybridIdentifier, customerIdentifier, trackingThread, privacySetting);

            Logger.info(String.format("IOLSession with IOLSessionType %s initialized", sessionType));
            Logger.debug("AcmeMetrics library version: 2.0.0(435)");
            Logger.debug("AcmeMetrics build type: release");
        } else {
            // Both identifiers are compared after validation, and TextUtils.equals treats two
            // nulls as equal. Customer data and privacy setting stay as they were when this throws.
            if (!(TextUtils.equals(offerID, session.getOfferIdentifier()) && TextUtils.equals(hybridIdentifier, session.getHybridIdentifier()))) {
                throw new IllegalArgumentException("offerIdentifier or hybridIdentifier must not change");
            }

            // Update customer data and privacy setting; the identifiers must not change
            session.updateCustomerData(customerIdentifier);
			session.updatePrivacySetting(privacySetting);
        }

        // Test and debug mode are static, so the last initialized session type sets them for all
        // types.
        setTestMode(testMode);
        setDebug(debug);

        // Start the session, without re-creation
        session.start();

        // track
        notifyInit();
    }


    //---PUBLIC CLASS METHODS--------------------------------------------------
    public static List<SessionType> getActiveTypes() {
        // Lists running sessions only, always SZM before OEWA. Event dispatch uses this list.
        List<SessionType> types = new ArrayList<SessionType>();

        if (SzmSession.getInstance().session != null && SzmSession.getInstance().session.isRunning())
            types.add(SessionType.SZM);

        if (OewaSession.getInstance().session != null && OewaSession.getInstance().session.isRunning())
            types.add(SessionType.OEWA);

        return types;
    }

    /**
     * Also includes sessions that exist but are not running, so lifecycle calls reach those
     * sessions too.
     */
    private static List<SessionType> getInitializedTypes() {
        List<SessionType> types = new ArrayList<SessionType>();

        if (SzmSession.getInstance().session != null)
            types.add(SessionType.SZM);

        if (OewaSession.getInstance().session != null)
            types.add(SessionType.OEWA);

        return types;
    }

    public static TrackingSession getSession(SessionType type) {
        switch (type) {
            case SZM:
                return SzmSession.getInstance();
            case OEWA:
                return  OewaSession.getInstance();
        }
        // Reached only for a type outside the switch, which falls back to SZM.
        return SzmSession.getInstance();
    }

    /**
     * Determines if the session is or should be in debug mode.
     *
     * @return Flag whether debug mode is on
     */
    public static boolean isDebug() {
        return debug;
    }

    static public void setDebug(boolean debug) {
        TrackingSession.debug = debug;
    }

    //---PUBLIC INSTANCE METHODS------------------------------------------------

    /**
     * @return The current session type.
     */
    protected abstract SessionType getSessionType();

    /**
     * Promotes offerID of the current Session.
     *
     * @return offerID of current Session, if the session is in correct State, empty String otherwise.
     */
    public String getOfferIdentifier() {
        // Returns "" while the session is not initialized or no longer running.
        if (isInitialized()) {
            return session.getOfferIdentifier();
        } else {

            Logger.warn(String.format("<%s> Can't get offerIdentifier because IOLSession has not been initialised or has been terminated.", getSessionType().value));
            return "";
        }
    }

    /**
     * Promotes hybridIdentifier of current session.
     *
     * @return hybridIdentifier of current Session, if the session is in correct State, empty String otherwise.
     */
    String getHybridIdentifier() {
        if (isInitialized()) {
            return session.getHybridIdentifier();
        } else {

            Logger.warn(String.format("<%s> Can't get hybridIdentifier because IOLSession has not been initialised or has been terminated.", getSessionType().value));
            return "";
        }
    }

    PrivacySetting getPrivacySetting() {
        if (isInitialized()) {
            return session.getPrivacySetting();
        }
        Logger.warn(String.format("<%s> Can't get privacySetting because IOLSession has not been initialised or has been terminated", getSessionType().value));
        // Unlike the string getters, this returns null. PayloadBuilder turns null into an empty
        // string.
        return null;
    }

    /**
     * Check whether this session is correctly initialised and running
     *
     * @return tracking state of current session.
     */
    public boolean isInitialized() {
        return session != null && session.isRunning();
    }

    /**
     * Dispatches an event to all active session types
     *
     * @param event Event instance
     */
    static void dispatchEvent(Event event) {
        // Every running session receives the same Event instance.
        for (SessionType type : getActiveTypes()) {
            TrackingSession.getSession(type).logEvent(event);
        }
    }

    private synchronized String fetchCustomerData() {
        return session.getCustomerData();
    }

    /**
     * Returns the customer data, that wants to be assigned with this session.
     *
     * @return the customer data, if the session is in correct State, empty String otherwise.
     */
    public String getCustomerData() {
        if (isInitialized()) {
            return fetchCustomerData();
        } else {

            Logger.warn(String.format("<%s> Can't get customer data because IOLSession has not been initialised or has been terminated.", getSessionType().value));
            return "";
        }
    }

    //---EVENT DISPATCHING------------------------------------------------------

    /**
     * Logs a new Event to the Event queue.
     *
     * @param event Event instance
     */
    public void logEvent(Event event) {
        if (isInitialized()) {
            session.enqueue(event);
        } else {

            // The event is dropped with only a debug log and is not added to the dropped-event
            // count here.
            Logger.debug(String.format("<%s> Can't log event \"%s.%s\" because IOLSession has not been initialised or has been terminated.", getSessionType().value, event.type, event.action));
        }
    }

    //---CLASS METHODS----------------------------------------------------------
	/**
     * Set the session test mode
     */
    public static void setTestMode(boolean test) {
        LogSettings.setTestMode(test);
    }

    //---PRIVATE INSTANCE METHODS-----------------------------------------------
    private void registerLifecycle() {
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private static void notifyForeground() {
        // Listener calls run on the tracking thread, not on the thread that delivers the activity
        // callbacks.
        postTask(new ReportingTask() {
            @Override
            public void execute() {
                lifecycleListeners.onForeground(application);
            }
        });
    }

    private static void notifyBackground() {
        postTask(new ReportingTask() {
            @Override
            public void execute() {
                lifecycleListeners.onBackground(application);
            }
        });
    }

    private static void notifyInit() {
        postTask(new ReportingTask() {
            @Override
            public void execute() {
                lifecycleListeners.onInit(application);
            }
        });
    }

    //---PROTECTED CLASS METHODS------------------------------------------------

    /**
     * This method posts a Task to be executed on the tracking thread.
     *
     * @param task The task to be submitted
     */
    protected static synchronized void postTask(ReportingTask task) {
        // Requires trackingThread to be started, because its handler exists only after
        // TrackingThread.start().
        trackingThread.post(task);
    }

    /**
     * <p><code>TrackingThread</code> Provides the Handler and Thread for execution of stats logic.</p>
     */
    final static class TrackingThread extends HandlerThread {
        private Handler handler;

        TrackingThread() {
            super("TrackingThread");
        }

        @Override
        public void start() {
            // getLooper() blocks until the new thread has prepared its looper, so the handler is
            // ready when start() returns. A second start() throws IllegalThreadStateException and
            // the first handler is kept.
            try {
                super.start();
                handler = new Handler(getLooper());
            } catch (IllegalThreadStateException e) {
                Logger.error("Please report the following stacktrace to AcmeMetrics.\n");
                Logger.error(TrackingThread.this.toString()
                        + " TrackingThread has already been started. This is not intended use and should not happen.\n");
                Logger.error("AcmeMetrics library version 2.0.0(435)\n");
            } catch (Exception e) {
                if (isDebug()) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public String toString() {
            return super.toString() + "_STATE[" + getState() + "]";
        }

        synchronized void post(ReportingTask task) {
            handler.post(task);
        }

        /**
         * Finds out whether the thread was started.
         * @return <code>true</code> if the thread is running or has finished, otherwise <code>false</code>
         */
        public boolean isRunning() {
            // True for every state except NEW, so a finished thread still counts as running.
            return this.isAlive() || getState() != State.NEW;
        }
    }
}
