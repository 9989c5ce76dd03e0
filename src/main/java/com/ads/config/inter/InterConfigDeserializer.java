/*
 * Reads each known key of the object with its own getter: flags as ints compared with 1, ad unit,
 * cached ad unit and slot keys as strings, and the two times as longs. Every value goes to the
 * same Builder, and the built result is returned. Keys not listed below are ignored.
 */
package com.ads.config.inter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

/**
 * Builds InterConfigImpl from the "inter_config" object. Absent fields keep the builder defaults.
 */
class InterConfigDeserializer implements JsonDeserializer<InterConfigImpl> {
	@Override
	public InterConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		// A new builder is made for each call, so nothing from an earlier config carries into this
		// one.
		InterConfigImpl.Builder builder = new InterConfigImpl.Builder();
		JsonObject jsonObj = json.getAsJsonObject();

		// The flag is on only for 1; values such as 0, 2 or -1 all give false.
		if (jsonObj.has("enabled"))
			builder.withEnabled(jsonObj.getAsJsonPrimitive("enabled").getAsInt() == 1);

		if (jsonObj.has("phone_adunit"))
			builder.withPhoneKey(jsonObj.getAsJsonPrimitive("phone_adunit").getAsString());

		if (jsonObj.has("tablet_adunit"))
			builder.withTabletKey(jsonObj.getAsJsonPrimitive("tablet_adunit").getAsString());

		// The cached keys are separate builder fields from the plain phone and tablet keys, so
		// either pair can be set without the other.
		if (jsonObj.has("phone_adunit_cached"))
			builder.withCachedPhoneKey(jsonObj.getAsJsonPrimitive("phone_adunit_cached").getAsString());

		if (jsonObj.has("tablet_adunit_cached"))
			builder.withCachedTabletKey(jsonObj.getAsJsonPrimitive("tablet_adunit_cached").getAsString());

		// getAsLong on a value such as 3000 gives 3000. Text that is not a number throws instead
		// of falling back to the default.
		if (jsonObj.has("sessions_start_caching_delay"))
			builder.withSessionsStartCachingDelay(jsonObj.getAsJsonPrimitive("sessions_start_caching_delay").getAsLong());

		if (jsonObj.has("inter_await_time"))
			builder.withInterAwaitTime(jsonObj.getAsJsonPrimitive("inter_await_time").getAsLong());

		if (jsonObj.has("amazon_bidding"))
			builder.withAmazonBiddingEnabled(jsonObj.getAsJsonPrimitive("amazon_bidding").getAsInt() == 1);

		if (jsonObj.has("phone_amazon_slot"))
			builder.withPhoneSlot(jsonObj.getAsJsonPrimitive("phone_amazon_slot").getAsString());

		if (jsonObj.has("tablet_amazon_slot"))
			builder.withTabletSlot(jsonObj.getAsJsonPrimitive("tablet_amazon_slot").getAsString());

		return builder.build();
	}
}
