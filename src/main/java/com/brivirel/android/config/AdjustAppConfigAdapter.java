/*
 * Reads and writes AdjustAppConfig JSON by hand. It handles one string token plus five more keys
 * whose values are read through g.h.a.f_2.a, which also receives the field's current value.
 * Reading tolerates null input, non-object input and unknown keys. Writing emits those five keys
 * for every non-null config, even when the token is left out.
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

public final class AdjustAppConfigAdapter extends TypeAdapter<AdjustAppConfig> {
    public static final TypeToken<AdjustAppConfig> TYPE_TOKEN = TypeToken.get(AdjustAppConfig.class);

    public AdjustAppConfigAdapter(Gson gson) {
    }

    @Override public AdjustAppConfig read(JsonReader in) throws IOException {
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // A non-object value is skipped whole and gives null instead of throwing.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final AdjustAppConfig adjustAppConfig = new AdjustAppConfig();

        // Key order in the input does not matter. Repeated keys overwrite earlier values, and
        // unknown keys are skipped to keep the reader aligned.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "adjust_app_token":
                    adjustAppConfig.appToken = TypeAdapters.STRING.read(in);
                    break;
                case "adjust_app_secret_id":
                    // For each of these five keys, the helper gets the reader together with the
                    // field's current value, which is the default of a new object unless the key
                    // was seen earlier.
                    adjustAppConfig.appSecretId = g.h.a.f_2.a(in, adjustAppConfig.appSecretId);
                    break;
                case "adjust_app_info1":
                    adjustAppConfig.appInfo1 = g.h.a.f_2.a(in, adjustAppConfig.appInfo1);
                    break;
                case "adjust_app_info2":
                    adjustAppConfig.appInfo2 = g.h.a.f_2.a(in, adjustAppConfig.appInfo2);
                    break;
                case "adjust_app_info3":
                    adjustAppConfig.appInfo3 = g.h.a.f_2.a(in, adjustAppConfig.appInfo3);
                    break;
                case "adjust_app_info4":
                    adjustAppConfig.appInfo4 = g.h.a.f_2.a(in, adjustAppConfig.appInfo4);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        // Consumes the closing brace so the caller's reader resumes after this object.
        in.endObject();
        return adjustAppConfig;
    }

    @Override public void write(JsonWriter out, AdjustAppConfig adjustAppConfig) throws IOException {
        if (adjustAppConfig == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Only the token is conditional; when it is null the key is left out entirely.
        if (adjustAppConfig.appToken != null) {
            out.name("adjust_app_token");
            TypeAdapters.STRING.write(out, adjustAppConfig.appToken);
        }
        // These five keys are written unconditionally, in a fixed order, through JsonWriter.value,
        // so each appears in every serialized object.
        out.name("adjust_app_secret_id");
        out.value(adjustAppConfig.appSecretId);
        out.name("adjust_app_info1");
        out.value(adjustAppConfig.appInfo1);
        out.name("adjust_app_info2");
        out.value(adjustAppConfig.appInfo2);
        out.name("adjust_app_info3");
        out.value(adjustAppConfig.appInfo3);
        out.name("adjust_app_info4");
        out.value(adjustAppConfig.appInfo4);
        out.endObject();
    }
}
