/*
 * Represents a language with its dialects and stores per-language user settings, namely the chosen
 * dialect and a text-to-speech speed. These go in the same shared preferences file that Dialect
 * uses. getDialect resolves the stored dialect key through getDialectWithKey, and setDialect
 * writes it.
 */
package com.privelio.itranslate.app.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class Language {
    public String key;
    public ArrayList<Dialect> dialects;
    public String text_alignment;
    public boolean transliteration;

    /**
     * Linear search returning the first dialect with the given key, or null if none matches.
     */
    public Dialect getDialectWithKey(String key) {
        Dialect temp = null;
        for (Dialect d : dialects) {
            if (d.key.equals(key)) {
                temp = d;
                break;
            }
        }
        return temp;
    }

    private String getPreferencesKey() {
        // The language key is appended with no separator, so key "en" gives "language_dialecten".
        return "language_dialect" + key;
    }

    private String getPreferencesSpeedKey() {
        return "language_speed" + key;
    }

    /**
     * Starts from the first dialect, or null if the list is empty. A stored key replaces it with
     * the matching dialect, which is null when no dialect has that key. Any exception leaves the
     * first dialect in place.
     */
    public Dialect getDialect(Context context) {
        Dialect dialect = null;
        if (dialects.size() > 0) {
            dialect = dialects.get(0);
        }
        try {
            SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
            String key = prefs.getString(getPreferencesKey(), "");
            if (key.length() > 0) {
                dialect = getDialectWithKey(key);
            } else {
                if (dialects.size() > 0) {
                    dialect = dialects.get(0);
                }
            }
        } catch (Exception e) {
            //just get the first dialect
        }
        return dialect;
    }

    public void setDialect(Context context, Dialect dialect) {
        SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(getPreferencesKey(), dialect.key);
        editor.commit();
    }

    public void setTTSSpeed(Context context, int speed) {
        SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(getPreferencesSpeedKey(), speed);
        editor.commit();
    }

    public int getTTSSpeed(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.cynolor.iTranslate", Context.MODE_PRIVATE);
        // Defaults to 50 when no speed was saved.
        int speed = prefs.getInt(getPreferencesSpeedKey(), 50);
        return speed;
    }

    /**
     * True if any dialect offers at least one voice.
     */
    public boolean ttsAvailable() {
        boolean available = false;
        for (Dialect d : dialects) {
            if (d.ttsAvailable()) {
                return true;
            }
        }
        return available;
    }
}
