/*
 * Maps a product to its path and file prefix, e.g. OEWA to "oewa" and "oewa_". Every other product
 * gets "szm", and only SZM defaults to offline.
 */
package de.daltalix.session;

/**
 * Per-product names: the prefix of the product's files and default config resource, the path of
 * its server endpoints, and whether offline mode is on by default.
 */
final class ProductIds {

    static String getPrefix(SessionType product) {
        return getPath(product) + "_";
    }

    static String getPath(SessionType product) {
        return product == SessionType.OEWA ? "oewa" : "szm";
    }

    static boolean isOfflineDefault(SessionType product) {
        return product == SessionType.SZM;
    }
}
