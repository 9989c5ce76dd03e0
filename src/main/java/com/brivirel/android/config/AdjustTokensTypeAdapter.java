/*
 * Converts AdjustTokens to and from JSON by hand, with each token a string under its snake_case
 * key. read returns null for a JSON null or a non-object. Otherwise it fills a fresh instance from
 * the two known keys and skips any others. write emits null for a null instance and leaves out
 * each null token.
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

public final class AdjustTokensTypeAdapter extends TypeAdapter<AdjustTokens> {
    public static final TypeToken<AdjustTokens> TYPE_TOKEN = TypeToken.get(AdjustTokens.class);

    public AdjustTokensTypeAdapter(Gson gson) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public AdjustTokens read(JsonReader reader) throws IOException {
        // Consuming the null moves the reader past it before returning.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // A non-object value is skipped whole rather than throwing, and it also yields null.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        AdjustTokens instance = new AdjustTokens();

        // Keys are matched by exact name in any order, and a duplicate key keeps the last value.
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "adjust_event_token": {
                    instance.adjustEventToken = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "adjust_app_launch_token": {
                    instance.adjustAppLaunchToken = TypeAdapters.STRING.read(reader);
                    break;
                }

                // Skipping unknown keys lets extra fields, nested or not, pass without error.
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
    public void write(JsonWriter writer, AdjustTokens instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // When both tokens are null the output is {}.
        if (instance.adjustEventToken != null) {
            writer.name("adjust_event_token");
            TypeAdapters.STRING.write(writer, instance.adjustEventToken);
        }

        if (instance.adjustAppLaunchToken != null) {
            writer.name("adjust_app_launch_token");
            TypeAdapters.STRING.write(writer, instance.adjustAppLaunchToken);
        }

        writer.endObject();
    }
}
