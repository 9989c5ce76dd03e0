/*
 * Converts RemoteConfig to and from JSON by handing each field to a child adapter built once in
 * the constructor. One child comes from Gson for PremiumConfig; the other is a map adapter for the
 * keys object, with keys and values handled by Gson's string adapter. read returns null for a JSON
 * null or any non-object value. Otherwise it passes each known key to its child adapter and skips
 * the rest. write emits null for a null instance and leaves out either field when it is null.
 */
package com.brivirel.android.config;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;

import adapters.HashMapFactory;
import adapters.MapAdapter;

public final class RemoteConfigTypeAdapter extends TypeAdapter<RemoteConfig> {

    static {
        TypeToken.get(RemoteConfig.class);
    }

    /**
     * Both child adapters are kept for the life of this adapter and reused on every read and
     * write.
     */
    private final TypeAdapter<HashMap<String, String>> keysAdapter;
    private final TypeAdapter<PremiumConfig> premiumConfigurationAdapter;

    public RemoteConfigTypeAdapter(Gson gson) {
        // Resolved through Gson by the type token that PremiumConfigTypeAdapter exposes, so the
        // nested object is handled by whatever adapter Gson returns for that type.
        premiumConfigurationAdapter = gson.getAdapter(PremiumConfigTypeAdapter.TYPE_TOKEN);
        // Keys and values both go through Gson's string adapter, and the result fills the
        // HashMap<String, String> field.
        keysAdapter = new MapAdapter<>(TypeAdapters.STRING, TypeAdapters.STRING, new HashMapFactory<>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public RemoteConfig read(JsonReader reader) throws IOException {
        // A JSON null is consumed and the config reads as null.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // A non-object value is skipped whole and also reads as null.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        RemoteConfig instance = new RemoteConfig();

        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "premium_configuration": {
                    // Whatever the child adapter returns, null included, is stored as it is.
                    instance.premiumConfiguration = premiumConfigurationAdapter.read(reader);
                    break;
                }

                case "keys": {
                    instance.keys = keysAdapter.read(reader);
                    break;
                }

                // An unknown key is skipped together with its whole value.
                default: {
                    reader.skipValue();
                    break;
                }
            }
        }

        reader.endObject();
        return instance;
    }

    @Override
    public void write(JsonWriter writer, RemoteConfig instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // When neither field is set the output is {}.
        if (instance.premiumConfiguration != null) {
            writer.name("premium_configuration");
            premiumConfigurationAdapter.write(writer, instance.premiumConfiguration);
        }

        if (instance.keys != null) {
            writer.name("keys");
            keysAdapter.write(writer, instance.keys);
        }

        writer.endObject();
    }
}
