/*
 * Bit-flag helper that checks an array of int flags against a mask.
 */
package de.daltalix.session;

final class ArrayUtils {

    /**
     * True when any of the flags shares a bit with mask, e.g. {1, 4} and 5 give true, {2} and 5
     * false.
     */
    static boolean containsAny(int[] flags, int mask) {
        for (int flag : flags) {
            if ((flag & mask) != 0) {
                return true;
            }
        }
        // Also reached for an empty array, which has no flag to match.
        return false;
    }
}
