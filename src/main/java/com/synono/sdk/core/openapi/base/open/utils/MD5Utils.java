/*
 * Turns text into the 32-character hex MD5 that BaseController.buildSign uses as a request sign.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    private MD5Utils() {
    }

    /**
     * Lowercase hex MD5 of the text's UTF-8 bytes.
     */
    public static String getMD5Str(String text) {
        try {
            // A null text is hashed as the four characters "null".
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // & 0xff widens the signed byte to 0..255 so %02x prints two digits; a byte of -1
                // becomes ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
