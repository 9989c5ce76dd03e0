// Stand-in for the Unity Ads SDK's MetaData (not served): values set on it are kept on the
// device once committed, and read back from there.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class MetaData {

    private final SharedPreferences prefs;
    private final Map<String, Object> pending = new HashMap<>();

    public MetaData(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.unity3d.ads.metadata", Context.MODE_PRIVATE);
    }

    public boolean set(String key, Object value) {
        pending.put(key, value);
        return true;
    }

    public Object get(String key) {
        if (pending.containsKey(key)) {
            return pending.get(key);
        }
        if (!prefs.contains(key)) {
            return null;
        }
        Object value = prefs.getAll().get(key);
        return value;
    }

    public void commit() {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, Object> e : pending.entrySet()) {
            Object v = e.getValue();
            if (v instanceof Boolean) {
                editor.putBoolean(e.getKey(), (Boolean) v);
            } else if (v != null) {
                // Values other than Boolean are stored as text and null values are dropped, so a
                // committed number reads back from get as a String, unlike Unity's JSON-backed
                // metadata.
                editor.putString(e.getKey(), String.valueOf(v));
            }
        }
        editor.apply();
        pending.clear();
    }
}
