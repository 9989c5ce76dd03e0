/*
 * Converts a DeviceInfo into a flat Gson JsonObject. Each getter is mapped to a snake_case key,
 * plus a fixed os_name and the default time zone's English name. Getters run at serialization
 * time, so locale, carrier and advertising id reflect that moment.
 */
package com.brivirel.ads.hacker;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.TimeZone;

class DeviceInfoSerializer implements JsonSerializer<DeviceInfo> {

    @Override
    public JsonElement serialize(DeviceInfo deviceInfo, Type type, JsonSerializationContext context) {
        JsonObject deviceJson = new JsonObject();
        deviceJson.addProperty("os_name", "Android");
        deviceJson.addProperty("sdk_version", deviceInfo.getSdkVersion());
        deviceJson.addProperty("os_build", deviceInfo.getDeviceOSIncremental());
        deviceJson.addProperty("os_version", deviceInfo.getDeviceOSVersion());
        deviceJson.addProperty("device_make", deviceInfo.getDeviceVendor());
        deviceJson.addProperty("device_model", deviceInfo.getDeviceModel());
        deviceJson.addProperty("app_version_name", deviceInfo.getAppVersionName());
        deviceJson.addProperty("app_release_code", deviceInfo.getAppVersionCode());
        deviceJson.addProperty("app_id", deviceInfo.getAppId());
        // A null getter result is stored as JSON null. This happens to idfa before a successful
        // fetchAdvertisingId, and to the carrier fields when their lookups fail.
        deviceJson.addProperty("idfa", deviceInfo.getAdvertisingId());
        deviceJson.addProperty("language", deviceInfo.getLanguageCode());
        deviceJson.addProperty("country_code", deviceInfo.getCountryCode());
        deviceJson.addProperty("carrier_name", deviceInfo.getSimOperator());
        deviceJson.addProperty("carrier_iso", deviceInfo.getSimCountry());
        // getDisplayName(Locale) gives the long standard-time name, such as Central European
        // Standard Time, even during daylight time, rather than an id like Europe/Paris.
        deviceJson.addProperty("time_zone", TimeZone.getDefault().getDisplayName(Locale.ENGLISH));
        return deviceJson;
    }
}
