/*
 * Converts ApiConfig to and from JSON by hand. read returns null for a JSON null or any non-object
 * value. Otherwise it fills a fresh ApiConfig, reads the three string keys through Gson's string
 * adapter and need_update_status as a boolean, and skips unknown keys. write emits null for a null
 * instance, leaves out null strings and always writes the flag.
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

import com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter;

public final class ApiConfigTypeAdapter extends TypeAdapter<ApiConfig> {
    public static final TypeToken<ApiConfig> TYPE_TOKEN = TypeToken.get(ApiConfig.class);

    public ApiConfigTypeAdapter(Gson gson) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiConfig read(JsonReader reader) throws IOException {
        // The null is consumed so the reader moves on, and the config reads as null.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // Any other non-object value is skipped rather than throwing, and it also reads as null.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        ApiConfig instance = new ApiConfig();

        // Key order in the input does not matter, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "api_secret_key": {
                    instance.apiSecretKey = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "server_url": {
                    instance.serverUrl = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "api_key": {
                    instance.apiKey = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "need_update_status": {
                    // The field's current value goes in as the second argument; on a fresh
                    // instance that is false.
                    instance.needUpdateStatus = PrimitiveBooleanTypeAdapter.read(reader, instance.needUpdateStatus);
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
    public void write(JsonWriter writer, ApiConfig instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // The output key order differs from the field order, which does no harm because read
        // accepts any order.
        if (instance.apiSecretKey != null) {
            writer.name("api_secret_key");
            TypeAdapters.STRING.write(writer, instance.apiSecretKey);
        }

        if (instance.apiKey != null) {
            writer.name("api_key");
            TypeAdapters.STRING.write(writer, instance.apiKey);
        }

        if (instance.serverUrl != null) {
            writer.name("server_url");
            TypeAdapters.STRING.write(writer, instance.serverUrl);
        }

        // A boolean has no null state, so the flag is always written; a config read without the
        // key writes it back as false.
        writer.name("need_update_status");
        writer.value(instance.needUpdateStatus);

        writer.endObject();
    }
}
