package de.daltalix.session;

import java.security.MessageDigest;

final class Md5Util {

    /**
     * Return an MD5 hash of a string.
     *
     * @param text input string
     * @return hex representation of md5 hash
     */
    static String toMd5Hex(String text) {
        // A null input gives "" instead of a hash, and so does a digest failure.
        if (text == null) return "";
        // getBytes() uses the platform default charset, so non-ASCII text is hashed as that
        // charset encodes it.
        byte[] bytes = Md5Util.md5(text.getBytes());
        if (bytes == null) return "";
        try {
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < bytes.length; ++i) {
                // 0xFF & maps the signed byte to 0..255, so byte -1 prints as "ff" instead of
                // "ffffffff".
                hexString.append(String.format("%02x", 0xFF & bytes[i]));
            }
            return hexString.toString();
        } catch (Exception e) {
            Logger.error(e + " while creating hex string from md5 hash: " + e.getMessage());
            return "";
        }
    }

    /**
     * Return an MD5 hash of a byte array.
     *
     * @param bytes input bytes
     * @return byte representation of md5 hash
     */
    static byte[] md5(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(bytes);
            return digest.digest();
        } catch (Exception e) {
            Logger.error(e + " when creating md5 hash: " +e.getMessage());
            return null;
        }
    }
}
