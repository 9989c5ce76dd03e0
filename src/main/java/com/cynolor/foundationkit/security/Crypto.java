package com.cynolor.foundationkit.security;

/**
 * Strings in, strings out. clearKeys discards whatever keys an implementation has generated so
 * far.
 */
public interface Crypto {
    /**
     * Encrypts the [value].
     *
     * @param value to be encrypted
     */
    String encrypt(String value);

    /**
     * Clears generated keys.
     */
    void clearKeys();
}
