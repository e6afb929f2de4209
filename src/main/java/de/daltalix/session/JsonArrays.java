/*
 * Copies the elements of any number of arrays, in argument order, into one new array. A failure
 * inside one array is logged and skips that array's remaining elements, and copying continues with
 * the next array.
 */
package de.daltalix.session;

import org.json.JSONArray;
import org.json.JSONException;

final class JsonArrays {

    static JSONArray concatArrays(JSONArray... arrays) {
        JSONArray result = new JSONArray();
        for (JSONArray array : arrays) {
            try {
                for (int i = 0; i < array.length(); ++i) {
                    result.put(array.get(i));
                }
            } catch (JSONException e) {
                Logger.error(e + " when concatenating json arrays: " + e.getMessage());
            } catch (Exception e) {
                Logger.error(e + " when concatenating json arrays: " + e.getMessage());
            }
        }
        return result;
    }
}
