/*
 * validate runs validateFields on the root object and then on each of the five section objects
 * that is present, so the same field rules hold at both levels. validateFields makes three passes
 * over one object: the listed flags, the listed times, and then every key whose name marks it as
 * text. Nothing is changed; the caller learns only whether an exception was thrown.
 */
package com.ads.config.optimizer;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks an advertiser config before any of it is applied: every section present must be an
 * object, flags must be whole numbers (1 means on), ad unit and slot fields must be text and
 * times must be non-negative numbers. The first violation is thrown as a JSONException naming the
 * field.
 */
class OptimizerConfigValidator {

    /**
     * Only these root keys are descended into; a nested object under any other root key is not
     * checked.
     */
    private static final String[] SECTIONS = {
            "banner_config", "native_config", "inter_config", "rewarded_config", "app_open_config"
    };
    /**
     * A flag passes only when it is an Integer, so true or "1" fails.
     */
    private static final String[] FLAGS = {
            "enabled", "location", "viewability", "should_show_consent", "amazon_bidding"
    };
    private static final String[] TIMES = {
            "sessions_start_caching_delay", "inter_await_time"
    };

    OptimizerConfigValidator(@NonNull AssetManager assets) {
    }

    void validate(@NonNull JSONObject root) throws JSONException {
        validateFields("root", root);
        for (String section : SECTIONS) {
            if (root.has(section)) {
                Object value = root.get(section);
                if (!(value instanceof JSONObject)) {
                    throw new JSONException(section + " is not an object");
                }
                validateFields(section, (JSONObject) value);
            }
        }
    }

    private void validateFields(String section, JSONObject object) throws JSONException {
        for (String flag : FLAGS) {
            if (object.has(flag)) {
                Object value = object.get(flag);
                if (!(value instanceof Integer)) {
                    throw new JSONException(section + "." + flag + " must be a whole number");
                }
            }
        }
        for (String time : TIMES) {
            if (object.has(time)) {
                Object value = object.get(time);
                // Any Number passes if its long value is at least 0; for example, 1500 passes and
                // -1 fails.
                if (!(value instanceof Number) || ((Number) value).longValue() < 0) {
                    throw new JSONException(section + "." + time + " must be a non-negative number");
                }
            }
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Text keys are found by name, such as phone_adunit, phone_adunit_cached and
            // tablet_amazon_slot, and a number under any of them fails.
            if (key.endsWith("_adunit") || key.contains("_adunit_") || key.endsWith("_slot")
                    || key.equals("store_url") || key.equals("amazon_bidding_app_key")) {
                if (!(object.get(key) instanceof String)) {
                    throw new JSONException(section + "." + key + " must be text");
                }
            }
        }
    }
}
