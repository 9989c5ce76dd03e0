/*
 * Turns a JSON object into a NativeConfigImpl, copying only the fields present and leaving builder
 * defaults for the rest.
 */
package com.ads.config.nativ;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

class NativeConfigDeserializer implements JsonDeserializer<NativeConfigImpl> {
	@Override
	public NativeConfigImpl deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
		NativeConfigImpl.Builder builder = new NativeConfigImpl.Builder();
		// Gson throws here if the element is not a JSON object, so arrays and primitives are
		// rejected.
		JsonObject jsonObj = json.getAsJsonObject();

		// The enabled flag arrives as a number: 1 gives true, and any other value such as 0 or 2
		// gives false; when it is absent, the default true stays.
		if (jsonObj.has("enabled"))
			builder.withEnabled(jsonObj.getAsJsonPrimitive("enabled").getAsInt() == 1);

		if (jsonObj.has("phone_adunit"))
			builder.withPhoneKey(jsonObj.getAsJsonPrimitive("phone_adunit").getAsString());

		if (jsonObj.has("tablet_adunit"))
			builder.withTabletKey(jsonObj.getAsJsonPrimitive("tablet_adunit").getAsString());

		if (jsonObj.has("phone_adunit_small"))
			builder.withPhoneSmallKey(jsonObj.getAsJsonPrimitive("phone_adunit_small").getAsString());

		if (jsonObj.has("tablet_adunit_small"))
			builder.withTabletSmallKey(jsonObj.getAsJsonPrimitive("tablet_adunit_small").getAsString());

		return builder.build();
	}
}
