/*
 * Turns one JSON object into a BannerConfigImpl. Each recognized key is read from the object and
 * handed to a new BannerConfigBuilder, and the built value is returned. Flags count as on only
 * when their number is exactly 1, and ad unit and slot keys are taken as text.
 */
package com.ads.config.banner;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class BannerConfigDeserializer implements JsonDeserializer<BannerConfigImpl> {

    @Override
    public BannerConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        final BannerConfigImpl.BannerConfigBuilder builder = new BannerConfigImpl.BannerConfigBuilder();

        // Keys missing from the object keep the builder defaults: enabled, bidding off, no keys.
        JsonObject result = json.getAsJsonObject();
        if (result.has("enabled")) {
            // Any value other than 1, such as 0 or 2, turns the banner off rather than being
            // rejected.
            builder.setEnabled(result.getAsJsonPrimitive("enabled").getAsInt() == 1);
        }
        if (result.has("phone_adunit")) {
            builder.setPhoneKey(result.getAsJsonPrimitive("phone_adunit").getAsString());
        }
        if (result.has("tablet_adunit")) {
            builder.setTabletKey(result.getAsJsonPrimitive("tablet_adunit").getAsString());
        }
        if (result.has("amazon_bidding")) {
            builder.setAmazonBiddingEnabled(result.getAsJsonPrimitive("amazon_bidding").getAsInt() == 1);
        }
        if (result.has("phone_amazon_slot")) {
            builder.setPhoneSlot(result.getAsJsonPrimitive("phone_amazon_slot").getAsString());
        }
        if (result.has("tablet_amazon_slot")) {
            builder.setTabletSlot(result.getAsJsonPrimitive("tablet_amazon_slot").getAsString());
        }

        return builder.build();
    }
}
