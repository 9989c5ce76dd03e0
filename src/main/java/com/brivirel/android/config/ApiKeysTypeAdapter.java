/*
 * Converts ApiKeys to and from JSON by hand, with each key a string under its snake_case name.
 * read returns null for a JSON null or a non-object. Otherwise it fills a fresh instance from
 * api_key and api_secret_key and skips other keys. write emits null for a null instance and leaves
 * out each null key.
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

public final class ApiKeysTypeAdapter extends TypeAdapter<ApiKeys> {
    public static final TypeToken<ApiKeys> TYPE_TOKEN = TypeToken.get(ApiKeys.class);

    public ApiKeysTypeAdapter(Gson gson) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public ApiKeys read(JsonReader reader) throws IOException {
        // Consuming the null keeps the reader in step before null is returned.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // A non-object is skipped whole and reads as null instead of raising an error.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        ApiKeys instance = new ApiKeys();

        // Keys may arrive in any order, and a repeated key keeps its last value.
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "api_key": {
                    instance.apiKey = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "api_secret_key" :{
                    instance.apiSecretKey = TypeAdapters.STRING.read(reader);
                    break;
                }

                // Any other key is skipped together with its full value.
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
    public void write(JsonWriter writer, ApiKeys instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // When both keys are null the output is {}.
        if (instance.apiKey != null) {
            writer.name("api_key");
            TypeAdapters.STRING.write(writer, instance.apiKey);
        }

        if (instance.apiSecretKey != null) {
            writer.name("api_secret_key");
            TypeAdapters.STRING.write(writer, instance.apiSecretKey);
        }

        writer.endObject();
    }
}
