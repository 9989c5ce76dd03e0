/*
 * Streams ApiKeysConfig to and from JSON with two string keys. read returns null for JSON null or
 * non-object input, ignores unknown keys and leaves absent ones null. write omits null fields, so
 * reading its output back gives the same field values.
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

public final class ApiKeysConfigAdapter extends TypeAdapter<ApiKeysConfig> {
    public static final TypeToken<ApiKeysConfig> TYPE_TOKEN = TypeToken.get(ApiKeysConfig.class);

    public ApiKeysConfigAdapter(Gson gson) {
    }

    @Override public ApiKeysConfig read(JsonReader in) throws IOException {
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // A value of the wrong type is skipped whole rather than throwing, so it yields null.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final ApiKeysConfig apiKeysConfig = new ApiKeysConfig();

        // The last occurrence wins for a repeated key. Unknown keys are skipped to keep the reader
        // aligned.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "api_key":
                    apiKeysConfig.apiKey = TypeAdapters.STRING.read(in);
                    break;
                case "api_secret_key":
                    apiKeysConfig.apiSecretKey = TypeAdapters.STRING.read(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        return apiKeysConfig;
    }

    @Override public void write(JsonWriter out, ApiKeysConfig apiKeysConfig) throws IOException {
        if (apiKeysConfig == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Because null fields are omitted, a config with neither key set writes {}.
        if (apiKeysConfig.apiKey != null) {
            out.name("api_key");
            TypeAdapters.STRING.write(out, apiKeysConfig.apiKey);
        }
        if (apiKeysConfig.apiSecretKey != null) {
            out.name("api_secret_key");
            TypeAdapters.STRING.write(out, apiKeysConfig.apiSecretKey);
        }
        out.endObject();
    }
}
