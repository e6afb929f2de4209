/*
 * Runs one upload of a batch of events: it wraps them in a payload, posts it, and reports the
 * outcome back to the product's MeasurementSession. A failed status or any exception ends in
 * requeueEvents. A success ends in onDispatchComplete, after any config action matching the
 * server's code has been applied.
 */
package de.daltalix.session;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends one batch to the measurement server on its own thread: POST of the PayloadBuilder JSON.
 * A 2xx answer completes the dispatch; a "code" of C1, C2 or C3 in its JSON body first lets the
 * config expire and hands the code to the session. Any other answer or error requeues the batch.
 */
final class SendEventsTask implements Runnable {
    private final Context context;
    private final JSONArray events;
    private final SessionType product;
    private final boolean retryOnFailure;

    SendEventsTask(Context context, JSONArray events, SessionType product, boolean retryOnFailure) {
        this.context = context;
        this.events = events;
        this.product = product;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public void run() {
        // The session is looked up before the try block so that the catch block can requeue
        // through it.
        MeasurementSession session = TrackingSession.getSession(product).session;
        HttpURLConnection connection = null;
        try {
            JSONObject payload = new PayloadBuilder(context, product)
                    .addLibrary().addApplication().addClient().addStats().addEvents(events).toJson();
            Tracer.dump("Sending payload: " + payload.toString());

            connection = (HttpURLConnection) new URL(SessionDefaults.getEventsUrl(product)).openConnection();
            // Connecting and reading are each limited to 10 seconds. A stalled server then ends in
            // the catch block and a requeue instead of blocking the thread.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            // The bytes are UTF-8 to match the charset in the Content-Type header. Closing the
            // stream ends the request body before the status is read.
            out.write(payload.toString().getBytes("UTF-8"));
            out.close();

            int status = connection.getResponseCode();
            // For example, 204 counts as success, while 304 or 500 requeues the batch without
            // reading the body.
            if (status < 200 || status >= 300) {
                Logger.warn(String.format("<%s> Sending events failed with HTTP %d", product.value, status));
                session.requeueEvents(events, retryOnFailure);
                return;
            }

            // The \A delimiter makes the whole stream a single token. An empty body, or one that
            // does not start with '{', is not parsed for a code.
            Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
            String body = scanner.hasNext() ? scanner.next() : "";
            String code = body.trim().startsWith("{") ? new JSONObject(body).optString("code") : "";
            Logger.info(String.format("<%s> Sent %d events.", product.value, events.length()));
            // Every reason whose identifier equals the code resets the config's expiry and is then
            // applied. When nothing matches, the config is left unchanged.
            for (ConfigUpdateReason reason : ConfigUpdateReason.values()) {
                if (reason.identifier.equals(code)) {
                    ConfigStore.ConfigTimeProvider.resetExpiry(context, product);
                    session.applyConfigAction(reason);
                }
            }
            session.onDispatchComplete();
        } catch (Exception e) {
            Logger.error(e + " while sending events: " + e.getMessage());
            session.requeueEvents(events, retryOnFailure);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
