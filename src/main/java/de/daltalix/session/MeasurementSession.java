/*
 * Queues tracking events for one product, filters them against the session configuration, batches
 * them in a JSON array and hands each batch to a background sending thread. Nearly all state
 * changes go through execute, which posts a ReportingTask to the shared dispatcher, so
 * pendingEvents, config, archive and dispatchThread are read and written by posted tasks in post
 * order. start must run first: it creates the archive, initialises the config store and posts the
 * stalled-event restore and loadConfig before any event can pass the running and config checks. A
 * dispatch detaches the queue and starts SendEventsTask, and onDispatchComplete or requeueEvents
 * clears dispatchThread so that the next send can begin.
 */
package de.daltalix.session;

import android.content.Context;

import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

class MeasurementSession {
    /**
     * Per-product receivers, started when the app enters the foreground and stopped when it enters
     * the background.
     */
    private final ReceiverGroup receivers;
    /**
     * Skips the config reload on the first foreground entry, because start has already posted
     * loadConfig.
     */
    private boolean firstStart = true;
    /**
     * Checked by processEvent and sendEvents, which drop or abort their work while it is false.
     * restartSession sets it to true.
     */
    private boolean running = false;
    private final Context context;
    /**
     * The queue that execute posts every task to. When it is null, start does nothing at all.
     */
    private final TrackingSession.TrackingThread dispatcher;

    private PrivacySetting privacySetting;
    private String customerData;
    private final String offerIdentifier;

    /**
     * Remembers a forced send that arrived while a dispatch thread was active, so that
     * onDispatchComplete can replay it afterwards.
     */
    private boolean forceDispatchPending = false;

    /**
     * Non-null while a batch is being sent. sendEvents refuses to start a second batch until
     * onDispatchComplete or requeueEvents resets it.
     */
    private Thread dispatchThread = null;
    private final String hybridIdentifier;
    private final SessionType product;
    /**
     * Null until the posted loadConfig task runs. processEvent and sendEvents dereference it
     * without a null check.
     */
    private SessionConfig config;

    /**
     * Persistent copy of the queue and of the in-flight batch. loadConfig sets it to null when
     * offline mode is off, and that turns every archive step in this class into a no-op.
     */
    private EventArchive archive;
    /**
     * Event JSON waiting to be sent. When a batch is taken, the array is replaced with a new one
     * rather than cleared.
     */
    private JSONArray pendingEvents = new JSONArray();

    /**
     * Creates a session for the given product.
     */
    public MeasurementSession(Context context, SessionType product, String offerIdentifier, String hybridIdentifier, String customerData, TrackingSession.TrackingThread dispatcher, PrivacySetting privacySetting) {
        this.product = product;
        this.context = context;
        this.offerIdentifier = offerIdentifier;
        this.hybridIdentifier = hybridIdentifier;
        this.customerData = customerData;
        this.privacySetting = privacySetting;
        this.receivers = new ReceiverGroup(this.product);
        this.dispatcher = dispatcher;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * The archive is created before restoreStalledEvents posts its task, and that restore is
     * posted before the loadConfig posted by restartSession. As a result, stalled events are
     * merged before a config with offline mode off can null the archive.
     */
    void start() {
        if (dispatcher != null) {
            if (!dispatcher.isRunning()) {
                this.dispatcher.start();
            }

            this.execute(new ReportingTask() {
                @Override
                public void execute() {
                    // Throwing inside a task means ReportingTask.run catches and logs the error.
                    // It does not propagate out of start, and start carries on.
                    if (!SessionConfig.hasDefaultConfig(context, product)) {
                        throw new RuntimeException("The AcmeMetrics default config file could not be found! Please make sure you included the AcmeMetrics Library correctly (see Integration Guide)!");
                    }
                }
            });

            archive = new EventArchive(context);
            ConfigStore.initialize(context, product);

            restoreStalledEvents();
            restartSession();
        }
    }

    public String getOfferIdentifier() {
        return offerIdentifier;
    }

    Context getContext() {
        return context;
    }

    String getHybridIdentifier() {
        return hybridIdentifier;
    }

    PrivacySetting getPrivacySetting() {
        return privacySetting;
    }

    private synchronized String getStoredCustomerData() {
        return customerData;
    }

    private synchronized void setCustomerData(String customerData) {
        this.customerData = customerData;
    }

    private synchronized void setPrivacySetting(PrivacySetting privacySetting) {
        this.privacySetting = privacySetting;
    }

    public void updateCustomerData(String customerData) {
        setCustomerData(customerData);
    }

    public void updatePrivacySetting(PrivacySetting privacySetting) {
        setPrivacySetting(privacySetting);
    }

    /**
     * @return ID of the client.
     */
    public String getCustomerData() {
        return getStoredCustomerData();
    }

    /**
     * Enqueues an event for sending.
     */
    public void enqueue(Event event) {
        enqueue(event, false);
    }

    /**
     * The event is built on the dispatcher, and processEvent then posts a second task. The event
     * is therefore filtered only after every task that was already queued ahead of it.
     */
    public void enqueue(final Event event, final boolean force) {
        this.execute(new ReportingTask() {

            @Override
            public void execute() {
                processEvent(EventBuilder.build(context, event), force);
            }
        });
    }

    public void sendStartEvent() {
        final LifecycleEvent startEvent = new LifecycleEvent(LifecycleEvent.LifecycleEventType.Start);
        enqueue(startEvent);
    }

    public void onEnterForeground() {
        // Both calls are no-ops while archive is null, which is the case before start or after a
        // config with offline mode off.
        loadCachedEvents();
        flushArchivedEvents();

        if (firstStart) {
            firstStart = false;
        } else {
            // From the second foreground entry on, the config is reloaded and posted before the
            // foreground event, so that event is filtered against the fresh config.
            if (running) {
                loadConfig();
            }
        }

        final LifecycleEvent event = new LifecycleEvent(LifecycleEvent.LifecycleEventType.EnterForeground);
        enqueue(event);

        this.startTracking();
    }

    /**
     * Stops tracking and enqueues the background event, forcing a dispatch.
     */
    public void onEnterBackground() {
        this.stopTracking();

        final LifecycleEvent exitEvent = new LifecycleEvent(LifecycleEvent.LifecycleEventType.EnterBackground);
        enqueue(exitEvent, true);

    }

    /**
     * Decides whether the event is queued, archived, counted as dropped or discarded, and then
     * asks for a send.
     */
    private void processEvent(final QueuedEvent event, final boolean force) {
        this.execute(new ReportingTask() {

            @Override
            public void execute() {
                String message;

                if (!running) {
                    message = String.format("<%s> Event \"%s.%s\" is not logged because IOLSession has been terminated.",
                            product.toString(),
                            event.getCategory(),
                            event.getAction());

                    Logger.warn(message);
                    return;
                }

                // Events that activeEvents does not list are discarded and only logged. They never
                // reach sendEvents.
                if (!config.isEventActive(event.getCategory(), event.getAction())) {
                    Logger.logDroppedEvent(product, event);
                    return;
                } else {
                    // In offline mode, events are queued whatever the connectivity, and the whole
                    // queue is archived after each event.
                    if (config.isOfflineModeActive()) {
                        pendingEvents.put(event.toJson());
                        if (archive != null) {
                            archiveEvents();
                        }

                        Logger.logEvent(product, event);
                    } else {
                        // In online mode with no connection, the event is not kept but is added to
                        // the dropped-event statistics.
                        DroppedEventStats stats = DroppedEventStats.loadStats(context);

                        // SZM archives the queue after each event and OEWA does not. A product
                        // value that matches neither case is neither queued nor counted.
                        switch (product) {
                            case SZM: {
                                if (!NetworkInfo.isConnected(context)) {
                                    stats.addDroppedEvents(1L);
                                } else {
                                    pendingEvents.put(event.toJson());
                                    Logger.logEvent(product, event);
                                }
                                if (archive != null) {
                                    archiveEvents();
                                }
                            }
                            break;
                            case OEWA: {
                                if (!NetworkInfo.isConnected(context)) {
                                    stats.addDroppedEvents(1L);
                                } else {
                                    pendingEvents.put(event.toJson());
                                    Logger.logEvent(product, event);
                                }
                            }
                            break;
                        }
                    }
                }

                if (BuildConfig.DEBUG) {
                    logCachedEvents();
                }

                // Reached both for queued events and for events counted as dropped. Without force,
                // this only sends once the batch threshold in sendEvents is met.
                sendEvents(force);
            }
        });
    }

    /**
     * running is flipped on the caller's thread straight away, while loadConfig and the forced
     * send are posted in that order, so the send runs against the loaded config.
     */
    public void restartSession() {
        if (!running) {
            Logger.warn(String.format("<%s> IOLSession has been restarted.",
                    product.value + " -> privacySetting: " + privacySetting));
            running = true;
        }

        Logger.info("Checking config onStartSession");
        loadConfig();
        sendEvents(true);
    }

    /**
     * Sends events immediately regardless of maxBulkEvents.
     */
    public void flush() {
        sendEvents(true);
    }

    private void sendEvents(boolean force) {
        sendEvents(force, true);
    }

    /**
     * Applies a chain of gates in order (terminated session, active dispatch, empty queue, batch
     * threshold, TTL truncation, connectivity) and only then detaches the queue and starts a send
     * thread.
     */
    private void sendEvents(final boolean force, final boolean retryOnFailure) {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                String message;

                if (!running) {
                    message = String.format("<%s> Sending events aborted. Reason: IOLSession has been terminated!",
                            product.value);

                    Logger.info(message);
                    return;
                }

                // Only one dispatch runs at a time. A forced request made during it is remembered
                // rather than lost, while a non-forced one is simply dropped.
                if (dispatchThread != null) {
                    message = String.format("<%s> Sending events aborted! Reason: still running another dispatch process!",
                            product.value);

                    Logger.info(message);
                    if (force) {
                        forceDispatchPending = true;
                        message = String.format("<%s> Force is true. Sending events when the current dispatch is complete.",
                                product.value);

                        Logger.info(message);
                    }
                    return;
                }

                if (pendingEvents.length() == 0) {
                    forceDispatchPending = false;
                    message = String.format("<%s> Sending events aborted! Reason: no events to send!", product.value);
                    Logger.warn(message);
                    return;
                }

                // Non-forced sends wait for a full batch. With maxBulkEvents 50, a queue of 30
                // aborts here and a queue of 50 continues. With 120 queued and no connection, 120
                // % 50 = 20 aborts; with 150 queued and no connection, this gate is passed, but
                // the connectivity check further down still stops the send.
                if (!force) {
                    if (pendingEvents.length() < config.getMaxBulkEvents()) {
                        message = String.format(Locale.getDefault(),
                                "<%s> Sending events aborted! Reason: number of collected events(%d) is less than maxBulkEvents(%d)",
                                product.value,
                                pendingEvents.length(),
                                config.getMaxBulkEvents());

                        Logger.info(message);
                        return;
                    } else if (pendingEvents.length() > config.getMaxBulkEvents()) {
                        if (!NetworkInfo.isConnected(context)) {
                            if ((pendingEvents.length() % config.getMaxBulkEvents()) != 0) {
                                message = String.format("<%s> Sending events aborted. Reason: no internet connection!", product.value);
                                Logger.info(message);
                                return;
                            }
                        }
                    }
                }

                DroppedEventStats stats = DroppedEventStats.loadStats(context);

                final long lenBeforeTruncate = pendingEvents.length();
                // Events are filtered by the cache TTL, and the number removed (length before
                // minus length after) is added to the dropped-event statistics.
                pendingEvents = EventTruncator.truncate(pendingEvents, config.getCacheTtl());

                final long diff = lenBeforeTruncate - pendingEvents.length();
                if (diff > 0) {
                    stats.addDroppedEvents(diff);
                }

                if (pendingEvents.length() == 0) {
                    forceDispatchPending = false;
                    message = String.format("<%s> Sending events aborted! Reason: no events to send!", product.value);
                    Logger.warn(message);
                    return;
                }

                // Without a connection, the queue is kept for a later attempt, but any remembered
                // forced send is cancelled.
                if (!NetworkInfo.isConnected(context)) {
                    forceDispatchPending = false;
                    message = String.format("<%s> Sending events aborted. Reason: no internet connection!", product.value);
                    Logger.info(message);
                    return;
                }

                // The batch is detached and the queue restarts empty, so events that arrive during
                // the send collect separately. The batch is recorded in the archive as in flight
                // before the thread starts.
                final JSONArray toSend = pendingEvents;
                pendingEvents = new JSONArray();

                if (archive != null) {
                    archive.archiveInFlight(toSend);
                }

                // dispatchThread is set only here and cleared only by the tasks posted from
                // onDispatchComplete and requeueEvents.
                dispatchThread = new Thread(new SendEventsTask(context, toSend, product, retryOnFailure));
                dispatchThread.start();
            }
        });
    }

    /**
     * Saves the current queue and clears the archive, then replays a forced send requested during the
     * dispatch. That send is posted, so it runs after this task has cleared dispatchThread, as
     * long as the dispatcher runs tasks one at a time.
     */
    void onDispatchComplete() {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                if (archive != null) {
                    archive.save(pendingEvents);
                    archive.clear();
                }

                if (forceDispatchPending) {
                    forceDispatchPending = false;

                    Logger.info("Sending events again, because there was a force dispatch during the last dispatch.");
                    sendEvents(true);
                }

                dispatchThread = null;
            }
        });
    }

    void requeueEvents(final JSONArray events) {
        requeueEvents(events, false);
    }

    /**
     * Merges a returned batch back into the queue, saves the queue to the archive and releases the
     * dispatch lock.
     */
    void requeueEvents(final JSONArray events, final boolean sendAfter) {
        this.execute(new ReportingTask() {

            @Override
            public void execute() {
                if (events.length() > 0) {
                    Tracer.trace("Cached: " + pendingEvents.length() + " events.");
                    Tracer.trace("Reenqueued: " + events.length() + " events.");

                    // The returned batch is passed to concatArrays first and the current queue
                    // second.
                    pendingEvents = JsonArrays.concatArrays(events, pendingEvents);

                    Tracer.trace("Merged: " + pendingEvents.length() + " events.");
                    Tracer.trace("Events: " + pendingEvents.toString());
                }

                if (archive != null) {
                    archive.save(pendingEvents);
                    if (archive.hasPending()) {
                        archive.clear();
                    }
                }

                // Clears the lock so that the send below is not refused as still running. That
                // send passes retryOnFailure false to the new SendEventsTask.
                dispatchThread = null;

                if (sendAfter) {
                    sendEvents(true, false);
                }
            }
        });
    }

    /**
     * Run once from start. It merges archived stalled events into the queue, with the archived
     * ones passed first, and then clears the archive.
     */
    private void restoreStalledEvents() {
        this.execute(new ReportingTask() {

            @Override
            public void execute() {
                Logger.debug("Checking for stalled events.");
                if (archive != null && archive.hasPending()) {
                    final JSONArray archived = archive.loadStalled();

                    Tracer.trace("Cached: " + pendingEvents.length() + " events.");
                    Logger.debug("Reenqueued " + archived.length() + " stalled events.");

                    pendingEvents = JsonArrays.concatArrays(archived, pendingEvents);

                    Tracer.trace("Merged: " + pendingEvents.length() + " events.");
                    archive.clear();
                } else {
                    Logger.debug("No stalled events found.");
                }
            }
        });
    }

    /**
     * Posted from inside the processEvent task, so it runs after that task and before the send
     * task that processEvent posts, and the saved queue includes the new event.
     */
    private void archiveEvents() {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                Tracer.dump("Archiving events: " + pendingEvents.length() +
                        "\n" +
                        pendingEvents.toString());

                archive.save(pendingEvents);
            }
        });
    }

    /**
     * The archive null check happens on the caller's thread when the task is posted. The forced
     * send is only requested in offline mode and only when the archive holds at least one event.
     */
    private void flushArchivedEvents() {
        if (archive != null) {
            this.execute(new ReportingTask() {
                @Override
                public void execute() {
                    if (config != null && config.isOfflineMode()) {
                        final JSONArray archived = archive.load();

                        if (archived != null && archived.length() > 0) {
                            flush();
                        }
                    }
                }
            });
        }
    }

    /**
     * An in-memory queue takes precedence. The archive is loaded only when the queue is empty,
     * which keeps the same events from being added twice.
     */
    private void loadCachedEvents() {
        if (archive != null) {
            this.execute(new ReportingTask() {
                @Override
                public void execute() {
                    if (config != null && config.isOfflineMode()) {
                        if (pendingEvents != null && pendingEvents.length() > 0) {
                            Logger.debug(pendingEvents.length() + " cached events still in memory");
                        } else {
                            pendingEvents = archive.load();
                            if (pendingEvents.length() > 0) {
                                Logger.debug("Unarchived " + pendingEvents.length() + " cached events");
                            }
                        }
                    }
                }
            });
        }
    }

    private void startTracking() {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                receivers.onStart(context);
            }
        });
    }

    private void stopTracking() {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                receivers.onStop(context);
            }
        });
    }

    /**
     * A config with offline mode off drops the archive reference for the rest of the session,
     * because only start assigns a new archive.
     */
    private void loadConfig() {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                config = ConfigStore.loadConfig(context, product);

                if (!config.isOfflineMode()) {
                    archive = null;
                }

                Logger.warn("Using config: " + config.toString());
            }
        });
    }

    private void logCachedEvents() {
        if (BuildConfig.DEBUG) {
            this.execute(new ReportingTask() {
                @Override
                public void execute() {

                    if (pendingEvents != null) {
                        Tracer.dump("Cached events: " + pendingEvents.length());
                    }
                }
            });
        }
    }

    /**
     * getConfigExpiry is called and logged for every reason. C2 deletes the cached file and
     * reloads through SessionConfig.load, which then falls back to the default resource. C3
     * deletes it and reloads through ConfigStore.loadConfig. Any other reason leaves config
     * unchanged.
     */
    void applyConfigAction(final ConfigUpdateReason reason) {
        this.execute(new ReportingTask() {
            @Override
            public void execute() {
                Tracer.trace("IOLSession starts processing code: " + String.valueOf(reason));

                final Date date = ConfigStore.ConfigTimeProvider.getConfigExpiry(context, product);
                Logger.info(String.valueOf(reason) + ": Resetting config expiration date to " + String.valueOf(date));

                if (reason == ConfigUpdateReason.C2) {
                    Logger.info(String.valueOf(reason) + ": Deleted current cached config: " + config.getConfigVersion());
                    Tracer.trace(String.valueOf(reason) + ": Deleted config json\n" + config.toString());

                    SessionConfig.delete(context, product);

                    config = SessionConfig.load(context, product);
                    Logger.info(String.valueOf(reason) + ": Using default config: " + config.getConfigVersion());
                    Tracer.trace(String.valueOf(reason) + ": Default config json\n" + config.toString());
                } else if (reason == ConfigUpdateReason.C3) {
                    Logger.info(String.valueOf(reason) + ": Deleted current cached config: " + config.getConfigVersion());
                    Tracer.trace(String.valueOf(reason) + ": Deleted config json\n" + config.toString());

                    SessionConfig.delete(context, product);

                    config = ConfigStore.loadConfig(context, product);
                    Logger.info(String.valueOf(reason) + ": Using config: " + config.getConfigVersion());
                    Tracer.trace(String.valueOf(reason) + ": Config json\n" + config.toString());
                }
            }
        });
    }

    /**
     * Synchronized on the session. The tasks themselves run on the dispatcher in the order they
     * were posted.
     */
    private synchronized void execute(ReportingTask command) {
        this.dispatcher.post(command);
    }
}
