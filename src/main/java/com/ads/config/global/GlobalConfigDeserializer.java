/*
 * Gson deserializer that builds a GlobalConfigImpl from a JSON object. Three integer flags and two
 * string fields are each applied only when their key is present. Anything absent keeps the
 * defaults: location and viewability on, consent off, and app key and store URL null.
 */
package com.ads.config.global;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class GlobalConfigDeserializer implements JsonDeserializer<GlobalConfigImpl> {

    @Override
    public GlobalConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final GlobalConfigImpl.GlobalConfigBuilder builder = new GlobalConfigImpl.GlobalConfigBuilder();

        JsonObject result = json.getAsJsonObject();
        if (result.has("location")) {
            // Only the integer 1 counts as true for this and the two flags below. For example,
            // {"location":0} disables location and {"location":5} also yields false.
            builder.setLocationEnabled(result.getAsJsonPrimitive("location").getAsInt() == 1);
        }
        if (result.has("viewability")) {
            builder.setViewabilityEnabled(result.getAsJsonPrimitive("viewability").getAsInt() == 1);
        }
        if (result.has("should_show_consent")) {
            builder.setShouldShowConsent(result.getAsJsonPrimitive("should_show_consent").getAsInt() == 1);
        }
        if (result.has("amazon_bidding_app_key")) {
            builder.setAmazonBiddingAppKey(result.getAsJsonPrimitive("amazon_bidding_app_key").getAsString());
        }
        if (result.has("store_url")) {
            builder.setStoreUrl(result.getAsJsonPrimitive("store_url").getAsString());
        }

        return builder.build();
    }
}
