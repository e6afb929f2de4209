/*
 * Keeps a running count of dropped events in a JSON object loaded from a file in the app's files
 * directory. loadStats reads the file once and wraps its object. Each addDroppedEvents call then
 * updates the count in memory and rewrites the whole file, so the stored count follows every
 * increment.
 */
package de.daltalix.session;

import android.content.Context;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Accumulates the number of dropped events and persists it in the app's files directory.
 */
final class DroppedEventStats {

    // ------------------------------------------------------------------------
    // instance fields
    // ------------------------------------------------------------------------

    private final JSONObject stats;
    /**
     * Kept from loadStats and used for every save in addDroppedEvents.
     */
    private final Context appContext;

    // ------------------------------------------------------------------------
    // constructors
    // ------------------------------------------------------------------------

    private DroppedEventStats(Context appContext, JSONObject stats) {
        this.appContext = appContext;
        this.stats = stats;
    }

    // ------------------------------------------------------------------------
    // instance methods
    // ------------------------------------------------------------------------

    long getDroppedEvents() {
        // A missing key, as in a fresh or unreadable file, reads as zero.
        return stats.optLong("overallDroppedEvents", 0);
    }

    void addDroppedEvents(long n) {
        Logger.debug("Add " + n + " dropped events");
        long value = getDroppedEvents() + n;
        try {
            // If the put fails, the old count stays in memory, and the unchanged object is still
            // written below.
            stats.put("overallDroppedEvents", value);
        } catch (JSONException e) {
            Logger.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e + " when incrementing overallDroppedEvents: " + e.getMessage());
        }
        saveStats(appContext, stats);
    }

    private static void saveStats(Context context, JSONObject stats) {
        // The daltalix directory is shared with the installation id file and is created on first
        // use.
        File root = new File(context.getFilesDir(), "daltalix");
        if (!root.exists()) root.mkdirs();

        try {
            // FileWriter without append truncates the file, so it holds only the latest serialized
            // object.
            BufferedWriter writer = new BufferedWriter(new FileWriter(new File(root, "9373037302820")));
            try {
                writer.write(stats.toString());
                writer.flush();
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            Logger.error(e + " when writing iol stats: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e + " when writing iol stats: " + e.getMessage());
        }
    }

    static DroppedEventStats loadStats(Context context) {
        JSONObject result = null;
        File root = new File(context.getFilesDir(), "daltalix");
        FileInputStream is = null;

        try {
            is = new FileInputStream(new File(root, "9373037302820"));
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file makes next() throw, which the generic catch logs.
            Scanner scanner = new Scanner(is).useDelimiter("\\A");
            String file = scanner.next();
            // Content that parses to something other than an object fails the cast and is also
            // logged.
            result = (JSONObject) new JSONTokener(file).nextValue();
        } catch (FileNotFoundException e) {
            // no stats stored yet
        } catch (JSONException e) {
            Logger.error(e + " when reading iol stats: " + e.getMessage());
        } catch (Exception e) {
            Logger.error(e + " when reading iol stats: " + e.getMessage());
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    Tracer.log(e + " while closing IOLStats inputstream");
                }
            }
        }

        // Any read failure, including a missing directory or file, falls back to an empty object,
        // so the count starts at zero.
        if (result == null) result = new JSONObject();

        return new DroppedEventStats(context, result);
    }

}
