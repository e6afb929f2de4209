/*
 * Keeps two JSON files under the app's files directory: one for the waiting queue and one for a
 * batch being sent. save and load cover the queue. archiveInFlight moves a batch into the
 * in-flight file and empties the queue file. hasPending and loadStalled let a restart find a batch
 * that was never cleared, and clear ends the batch once its dispatch is done. Every read and write
 * failure is logged and swallowed, so callers always get an array back and never an exception.
 */
package de.daltalix.session;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Scanner;

import org.json.JSONArray;

/**
 * Persists the event queue and the batch in flight in the app's files directory, so queued events
 * survive the process and a batch whose dispatch never finished is sent again.
 */
final class EventArchive {
    private final File queueFile;
    private final File inFlightFile;

    EventArchive(Context context) {
        File root = new File(context.getFilesDir(), "daltalix");
        // Creates the directory once here so that the writers below have a place to write.
        if (!root.exists()) root.mkdirs();
        queueFile = new File(root, "events.dat");
        inFlightFile = new File(root, "events_inflight.dat");
    }

    void save(JSONArray events) {
        write(queueFile, events);
    }

    /**
     * @return the archived queue, empty when there is none.
     */
    JSONArray load() {
        return read(queueFile);
    }

    /**
     * The batch in flight leaves the queue's archive, which then holds the (empty) queue left
     * behind, so a reload of the queue doesn't send the batch again.
     */
    void archiveInFlight(JSONArray events) {
        write(inFlightFile, events);
        // The batch is written to the in-flight file before the queue file is emptied, so a crash
        // between the two writes leaves the batch in both files rather than in neither.
        write(queueFile, new JSONArray());
    }

    boolean hasPending() {
        // Only the file's existence counts, so an empty or corrupt in-flight file still reports a
        // pending batch.
        return inFlightFile.exists();
    }

    JSONArray loadStalled() {
        return read(inFlightFile);
    }

    /**
     * Forgets the batch in flight.
     */
    void clear() {
        // Once the file is gone, hasPending returns false and loadStalled returns an empty array.
        inFlightFile.delete();
    }

    private static void write(File file, JSONArray events) {
        try {
            // FileWriter truncates the file, so each write replaces the previous contents
            // entirely.
            FileWriter writer = new FileWriter(file);
            try {
                writer.write(events.toString());
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            // The caller isn't told that the write failed, so a failed save leaves the earlier
            // file contents in place.
            Logger.error(e + " while archiving events: " + e.getMessage());
        }
    }

    private static JSONArray read(File file) {
        if (!file.exists()) {
            return new JSONArray();
        }
        try {
            FileInputStream is = new FileInputStream(file);
            try {
                // The "\\A" delimiter makes the whole stream one token. An empty file makes next
                // throw, which the catch below turns into an empty array.
                return new JSONArray(new Scanner(is).useDelimiter("\\A").next());
            } finally {
                is.close();
            }
        } catch (Exception e) {
            Logger.error(e + " while reading archived events: " + e.getMessage());
            // A corrupt file yields an empty array but is left on disk, so it stays corrupt until
            // it is next written.
            return new JSONArray();
        }
    }
}
