/*
 * Hand-written Gson adapter for ServerConfig that reads three string keys and one boolean key from
 * a JSON object. Unlike the string fields, the flag has no null state: read leaves it false when
 * it is absent, and write always emits it. Null or non-object input reads as null, and unknown
 * keys are skipped.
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

public final class ServerConfigAdapter extends TypeAdapter<ServerConfig> {

    public static final TypeToken<ServerConfig> TYPE_TOKEN = TypeToken.get(ServerConfig.class);

    public ServerConfigAdapter(Gson gson) {}

    @Override
    public ServerConfig read(JsonReader in) throws IOException {
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // Any non-object value is consumed whole so the enclosing parse continues, and null is
        // returned.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final ServerConfig serverConfig = new ServerConfig();

        // Keys are accepted in any order, and later duplicates overwrite earlier values.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "api_secret_key":
                    serverConfig.apiSecretKey = TypeAdapters.STRING.read(in);
                    break;
                case "server_url":
                    serverConfig.serverUrl = TypeAdapters.STRING.read(in);
                    break;
                case "api_key":
                    serverConfig.apiKey = TypeAdapters.STRING.read(in);
                    break;
                case "need_update_status":
                    // Stag's primitive boolean reader gets the reader together with the field's
                    // current value, which is false on a new object.
                    serverConfig.needUpdateStatus = com.vimeo.stag.KnownTypeAdapters.PrimitiveBooleanTypeAdapter.read(in, serverConfig.needUpdateStatus);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        // Consumes the closing brace so the caller's reader resumes after this object.
        in.endObject();
        return serverConfig;
    }

    @Override
    public void write(JsonWriter out, ServerConfig serverConfig) throws IOException {
        if (serverConfig == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // String fields are written only when non-null.
        if (serverConfig.apiSecretKey != null) {
            out.name("api_secret_key");
            TypeAdapters.STRING.write(out, serverConfig.apiSecretKey);
        }
        if (serverConfig.apiKey != null) {
            out.name("api_key");
            TypeAdapters.STRING.write(out, serverConfig.apiKey);
        }
        if (serverConfig.serverUrl != null) {
            out.name("server_url");
            TypeAdapters.STRING.write(out, serverConfig.serverUrl);
        }
        // The flag is written every time, even when false; e.g. a config with no strings set
        // writes {"need_update_status":false}.
        out.name("need_update_status");
        out.value(serverConfig.needUpdateStatus);
        out.endObject();
    }
}
