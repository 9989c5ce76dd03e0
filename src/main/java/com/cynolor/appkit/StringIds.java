/*
 * Holds two fixed int constants named for a title and a message string.
 */
package com.cynolor.appkit;

public abstract class StringIds {
    public static final int TITLE_STRING = 2132018275;
    public static final int MESSAGE_STRING = 2132018276;
}
