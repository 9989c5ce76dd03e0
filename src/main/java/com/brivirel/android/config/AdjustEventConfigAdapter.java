/*
 * Converts AdjustEventConfig to and from a JSON object with two string keys by streaming tokens
 * directly. Reading returns null for JSON null or any non-object value and skips unknown keys.
 * Writing leaves out null fields, so an empty config becomes {}.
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

public final class AdjustEventConfigAdapter extends TypeAdapter<AdjustEventConfig> {
    public static final TypeToken<AdjustEventConfig> TYPE_TOKEN = TypeToken.get(AdjustEventConfig.class);

    public AdjustEventConfigAdapter(Gson gson) {
    }

    @Override public AdjustEventConfig read(JsonReader in) throws IOException {
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // Non-object input is consumed whole so the surrounding parse can continue, and the result
        // is null.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final AdjustEventConfig adjustEventConfig = new AdjustEventConfig();

        // Either key may be absent, which leaves that field null. A duplicate key keeps its last
        // value.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "adjust_event_token":
                    adjustEventConfig.adjustEventToken = TypeAdapters.STRING.read(in);
                    break;
                case "adjust_app_launch_token":
                    adjustEventConfig.adjustAppLaunchToken = TypeAdapters.STRING.read(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        // Must run after the loop to consume the closing brace; otherwise the reader stays inside
        // the object.
        in.endObject();
        return adjustEventConfig;
    }

    @Override public void write(JsonWriter out, AdjustEventConfig adjustEventConfig) throws IOException {
        if (adjustEventConfig == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Each token is written only when non-null; e.g. with only the launch token set, the
        // output is {"adjust_app_launch_token":...}.
        if (adjustEventConfig.adjustEventToken != null) {
            out.name("adjust_event_token");
            TypeAdapters.STRING.write(out, adjustEventConfig.adjustEventToken);
        }
        if (adjustEventConfig.adjustAppLaunchToken != null) {
            out.name("adjust_app_launch_token");
            TypeAdapters.STRING.write(out, adjustEventConfig.adjustAppLaunchToken);
        }
        out.endObject();
    }
}
