/*
 * Maps a user device record between a JSON object and UserDevice for Gson. Deserialization reads
 * four keys named by the UserDeviceField enum and builds a UserDevice, and serialization writes
 * the same four keys from the object's getters. Both directions take their key strings from that
 * one enum, so changing a key there changes the JSON format for reading and writing at once. The
 * registration date travels as a millisecond count: it becomes a Date on read and goes back
 * through getTime on write. The outer class holds only an empty companion instance.
 */
package com.cynolor.subscriptionkit.user;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.cynolor.foundationkit.http.JsonObjectExtensionsKt;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserDeviceParser {

    public static final UserDeviceParser.Companion Companion = new UserDeviceParser.Companion((DefaultConstructorMarker)null);

    /**
     * Converts a [UserDevice] to and from its JSON form; the registration date is stored in epoch milliseconds.
     */
    public static final class UserDeviceTypeAdapter implements JsonDeserializer<UserDevice>, JsonSerializer<UserDevice> {
        @Override
        public UserDevice deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // The fields are read in a fixed order: id, name, model, then registration date. The
            // method falls through to null as soon as the input is null, a lookup gives no element
            // or a string value is null, so it never returns a partly filled device.
            UserDevice userDevice;
            if (json != null) {
                JsonObject jsonObject = json.getAsJsonObject();
                if (jsonObject != null) {
                    JsonElement element = JsonObjectExtensionsKt.getJsonElement(jsonObject, UserDeviceField.id.getKey());
                    String id;
                    if (element != null) {
                        id = element.getAsString();
                        if (id != null) {
                            element = JsonObjectExtensionsKt.getJsonElement(jsonObject, UserDeviceField.deviceName.getKey());
                            String deviceName;
                            if (element != null) {
                                deviceName = element.getAsString();
                                if (deviceName != null) {
                                    element = JsonObjectExtensionsKt.getJsonElement(jsonObject, UserDeviceField.model.getKey());
                                    String model;
                                    if (element != null) {
                                        model = element.getAsString();
                                        if (model != null) {
                                            element = JsonObjectExtensionsKt.getJsonElement(jsonObject, UserDeviceField.registered.getKey());
                                            if (element != null) {
                                                // The value is taken as epoch milliseconds, so 1500
                                                // becomes a Date 1.5 seconds after the epoch; a
                                                // non-numeric value makes getAsLong throw rather
                                                // than return null.
                                                long registered = element.getAsLong();

                                                Date registeredDate = new Date(registered);

                                                userDevice = new UserDevice(id, deviceName, model, registeredDate);
                                                return userDevice;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            userDevice = null;
            return userDevice;
        }
        @Override
        public JsonElement serialize(UserDevice src, Type typeOfSrc, JsonSerializationContext context) {
            JsonElement jsonElement;
            // A null device is written as JSON null instead of as an empty object.
            if (src == null) {
                jsonElement = (JsonElement)JsonNull.INSTANCE;
                return jsonElement;
            }

            JsonObject json = new JsonObject();

            json.addProperty(UserDeviceField.id.getKey(), src.getId());
            json.addProperty(UserDeviceField.deviceName.getKey(), src.getDeviceName());
            json.addProperty(UserDeviceField.model.getKey(), src.getModel());
            String key = UserDeviceField.registered.getKey();
            Date registeredAt = src.getRegisteredDate();
            // A missing date still writes the key, with a JSON null value; otherwise the
            // millisecond count is stored in the same form that deserialize reads.
            json.addProperty(key, registeredAt != null ? registeredAt.getTime() : null);

            jsonElement = (JsonElement)json;

            return jsonElement;
        }

        public static enum UserDeviceField {
            /**
             * The constant names match the model's properties, while the strings are the JSON
             * keys, so the device name is stored under "name" and the date under
             * "registered_date_ms".
             */
            id("id"), deviceName("name"), model("model"), registered("registered_date_ms");

            private final String key;
            public final String getKey() {
                return this.key;
            }

            private UserDeviceField(String key) {
                this.key = key;
            }
        }

    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
