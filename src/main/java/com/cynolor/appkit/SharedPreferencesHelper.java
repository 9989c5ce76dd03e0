/*
 * Singleton helper for private SharedPreferences. getPreferences opens a named file in private
 * mode; setPreference writes one value under a key, choosing the typed put method from the value's
 * runtime class. Each write opens its own editor and commits it with apply, so the in-memory value
 * updates at once and the disk write happens in the background.
 */
package com.cynolor.appkit;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SharedPreferencesHelper {
    public static final SharedPreferencesHelper INSTANCE = new SharedPreferencesHelper();

    private SharedPreferencesHelper() {
    }

    public final SharedPreferences getPreferences(Context context, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(name, "name");
        // MODE_PRIVATE limits the file to the calling app; asking twice for the same name gives
        // access to the same stored data.
        SharedPreferences sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "context.getSharedPrefere\u2026me, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    /**
     * Stores a String, Integer, Boolean, Float or Long value; other types are rejected.
     */
    public final void setPreference(SharedPreferences $this$set, String key, Object value) {
        Intrinsics.checkNotNullParameter($this$set, "$this$set");
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Checks run in the order String, Integer, Boolean, Float, Long; each branch opens a fresh
        // editor, puts one value and applies it.
        if (value instanceof String) {
            SharedPreferences.Editor editor = $this$set.edit();
            Intrinsics.checkNotNullExpressionValue(editor, "editor");
            editor.putString(key, (String) value);
            editor.apply();
        } else if (value instanceof Integer) {
            SharedPreferences.Editor editor2 = $this$set.edit();
            Intrinsics.checkNotNullExpressionValue(editor2, "editor");
            // Only boxed Integer reaches this branch; a Short, Byte or Double falls through, so
            // for example a Double of 1.5 ends in the exception below.
            editor2.putInt(key, ((Number) value).intValue());
            editor2.apply();
        } else if (value instanceof Boolean) {
            SharedPreferences.Editor editor3 = $this$set.edit();
            Intrinsics.checkNotNullExpressionValue(editor3, "editor");
            editor3.putBoolean(key, ((Boolean) value).booleanValue());
            editor3.apply();
        } else if (value instanceof Float) {
            SharedPreferences.Editor editor4 = $this$set.edit();
            Intrinsics.checkNotNullExpressionValue(editor4, "editor");
            editor4.putFloat(key, ((Number) value).floatValue());
            editor4.apply();
        } else if (value instanceof Long) {
            SharedPreferences.Editor editor5 = $this$set.edit();
            Intrinsics.checkNotNullExpressionValue(editor5, "editor");
            // A Long is stored with putLong, so it must be read back with getLong; reading it as
            // an int would fail with a class cast at read time.
            editor5.putLong(key, ((Number) value).longValue());
            editor5.apply();
        } else {
            // Thrown before any editor is opened, so an unsupported value leaves the stored
            // preferences unchanged.
            throw new UnsupportedOperationException("Not yet implemented");
        }
    }
}
