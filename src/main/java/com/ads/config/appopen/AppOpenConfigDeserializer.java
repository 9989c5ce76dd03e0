/*
 * Gson deserializer that turns a JSON object into an AppOpenConfigImpl through its builder. Each
 * known field is applied only when present. Absent fields keep the builder's defaults: enabled
 * true and both keys null.
 */
package com.ads.config.appopen;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class AppOpenConfigDeserializer implements JsonDeserializer<AppOpenConfigImpl> {

    @Override
    public AppOpenConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final AppOpenConfigImpl.AppOpenConfigBuilder builder = new AppOpenConfigImpl.AppOpenConfigBuilder();

        JsonObject result = json.getAsJsonObject();
        if (result.has("enabled")) {
            // Only the integer 1 enables the feature. For example, {"enabled":2} or {"enabled":0}
            // yields false.
            builder.setEnabled(result.getAsJsonPrimitive("enabled").getAsInt() == 1);
        }
        if (result.has("phone_adunit")) {
            builder.setPhoneKey(result.getAsJsonPrimitive("phone_adunit").getAsString());
        }
        if (result.has("tablet_adunit")) {
            builder.setTabletKey(result.getAsJsonPrimitive("tablet_adunit").getAsString());
        }

        return builder.build();
    }
}
