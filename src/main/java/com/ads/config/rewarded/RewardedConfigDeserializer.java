/*
 * Reads only enabled, phone_adunit and tablet_adunit; any other key in the object, such as an
 * Amazon slot, is ignored. Each present key is passed to a fresh Builder, and the built config is
 * returned.
 */
package com.ads.config.rewarded;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Builds RewardedConfigImpl from the "rewarded_config" object. Absent fields keep the builder
 * defaults: enabled, with no keys.
 */
class RewardedConfigDeserializer implements JsonDeserializer<RewardedConfigImpl> {

    @Override
    public RewardedConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // A new Builder is made for each call, so each result starts from the defaults.
        RewardedConfigImpl.Builder builder = new RewardedConfigImpl.Builder();
        JsonObject result = json.getAsJsonObject();
        if (result.has("enabled")) {
            // Only 1 enables rewarded; 0 or any other number disables it.
            builder.withEnabled(result.getAsJsonPrimitive("enabled").getAsInt() == 1);
        }
        if (result.has("phone_adunit")) {
            builder.withPhoneKey(result.getAsJsonPrimitive("phone_adunit").getAsString());
        }
        if (result.has("tablet_adunit")) {
            builder.withTabletKey(result.getAsJsonPrimitive("tablet_adunit").getAsString());
        }
        return builder.build();
    }
}
