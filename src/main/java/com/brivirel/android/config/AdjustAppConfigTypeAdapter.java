/*
 * Converts AdjustAppConfig to and from JSON by hand. read returns null for a JSON null or any
 * non-object value. Otherwise it fills a new instance key by key, reads the token as a string and
 * the other five keys as longs, and skips unknown keys. write emits null for a null instance,
 * leaves out a null token and writes all five longs every time.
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

import com.vimeo.stag.KnownTypeAdapters.PrimitiveLongTypeAdapter;

public final class AdjustAppConfigTypeAdapter extends TypeAdapter<AdjustAppConfig> {
    public static final TypeToken<AdjustAppConfig> TYPE_TOKEN = TypeToken.get(AdjustAppConfig.class);

    public AdjustAppConfigTypeAdapter(Gson gson) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public AdjustAppConfig read(JsonReader reader) throws IOException {
        // A JSON null is consumed and yields null instead of an empty config.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // A non-object value such as an array is skipped whole, which keeps the caller's reader in
        // step, and it yields null.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        AdjustAppConfig instance = new AdjustAppConfig();

        // Keys may arrive in any order, and a repeated key overwrites the earlier value.
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "adjust_app_token": {
                    instance.adjustAppToken = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "adjust_app_secret_id": {
                    // The field's current value is passed as the second argument; on the fresh
                    // instance built above it is 0.
                    instance.adjustAppSecretId = PrimitiveLongTypeAdapter.read(reader, instance.adjustAppSecretId);
                    break;
                }

                case "adjust_app_info1": {
                    instance.adjustAppInfo1 = PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo1);
                    break;
                }

                case "adjust_app_info2": {
                    instance.adjustAppInfo2 = PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo2);
                    break;
                }

                case "adjust_app_info3": {
                    instance.adjustAppInfo3 = PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo3);
                    break;
                }

                case "adjust_app_info4": {
                    instance.adjustAppInfo4 = PrimitiveLongTypeAdapter.read(reader, instance.adjustAppInfo4);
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
    public void write(JsonWriter writer, AdjustAppConfig instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        if (instance.adjustAppToken != null) {
            writer.name("adjust_app_token");
            TypeAdapters.STRING.write(writer, instance.adjustAppToken);
        }

        // Longs have no null state, so they are written without a check. An unset value appears as
        // 0, which isComplete counts as missing, and reading that 0 back gives the same result.
        writer.name("adjust_app_secret_id");
        writer.value(instance.adjustAppSecretId);

        writer.name("adjust_app_info1");
        writer.value(instance.adjustAppInfo1);

        writer.name("adjust_app_info2");
        writer.value(instance.adjustAppInfo2);

        writer.name("adjust_app_info3");
        writer.value(instance.adjustAppInfo3);

        writer.name("adjust_app_info4");
        writer.value(instance.adjustAppInfo4);

        writer.endObject();
    }
}
