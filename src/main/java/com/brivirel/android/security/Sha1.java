/*
 * Computes a SHA-1 digest of a string's UTF-8 bytes and returns it as lowercase hexadecimal, 40
 * characters long. optHash wraps hash and falls back to the input.
 */
package com.brivirel.android.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class Sha1 {

    private final static char[] hexArray = "0123456789ABCDEF".toCharArray();

    private static String bytesToHex(byte[] bytes) {
        char[] hexChars = new char[bytes.length * 2];
        for ( int j = 0; j < bytes.length; j++ ) {
            // The 0xFF mask turns a negative byte into 0–255; for example, byte -85 becomes 171
            // (0xAB) and gives 'A','B'.
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static String optHash(String s) {
        // If hashing throws, the caller gets the original string back. A null input therefore
        // comes back as null.
        try {
            s = hash(s);
        } catch (Exception e) {
            // on failure the input is returned unhashed
        }

        return s;
    }

    public static String hash(String string) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        byte[] bytes = string.getBytes("UTF-8");
        md.update(bytes, 0, bytes.length);
        // The lookup table holds uppercase digits, so this lowercasing step is what makes the
        // result lowercase.
        return bytesToHex(md.digest()).toLowerCase(Locale.US);
    }
}
