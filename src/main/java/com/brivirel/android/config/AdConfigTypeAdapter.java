/*
 * Converts AdConfig to and from JSON by hand, with one string field per snake_case key. read walks
 * the object key by key, fills a fresh AdConfig from the three known keys and skips the rest.
 * write mirrors it and leaves out any field that is null. A key that is absent on read stays null
 * and is left out again on write, so a round trip adds no keys.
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

public final class AdConfigTypeAdapter extends TypeAdapter<AdConfig> {
    public static final TypeToken<AdConfig> TYPE_TOKEN = TypeToken.get(AdConfig.class);

    public AdConfigTypeAdapter(Gson gson) {
    }

    @Override
    @SuppressWarnings("unchecked")
    public AdConfig read(JsonReader reader) throws IOException {
        // A JSON null is consumed so the reader moves past it, and the whole config reads as null.
        if (JsonToken.NULL == reader.peek()) {
            reader.nextNull();
            return null;
        }

        // Any other non-object value is skipped instead of failing, and it also gives null;
        // reading 42, for example, returns null with the reader placed after it.
        if (JsonToken.BEGIN_OBJECT != reader.peek()) {
            reader.skipValue();
            return null;
        }

        reader.beginObject();
        AdConfig instance = new AdConfig();

        // Keys may come in any order, and a repeated key overwrites the earlier value because each
        // case assigns directly.
        while (reader.hasNext()) {
            String fieldName = reader.nextName();
            switch (fieldName) {
                case "advertiser_settings_url": {
                    // Gson's string adapter returns null for a JSON null and the text of a number
                    // or boolean, so true becomes "true".
                    instance.advertiserSettingsUrl = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "ad_click_adjust_token": {
                    instance.adClickAdjustToken = TypeAdapters.STRING.read(reader);
                    break;
                }

                case "ad_impression_adjust_token": {
                    instance.adImpressionAdjustToken = TypeAdapters.STRING.read(reader);
                    break;
                }

                // An unknown key is skipped along with its whole value, nested objects and arrays
                // included.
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
    public void write(JsonWriter writer, AdConfig instance) throws IOException {
        if (instance == null) {
            writer.nullValue();
            return;
        }

        writer.beginObject();
        // Null fields are left out rather than written as JSON null, so a fresh AdConfig writes as
        // {}.
        if (instance.advertiserSettingsUrl != null) {
            writer.name("advertiser_settings_url");
            TypeAdapters.STRING.write(writer, instance.advertiserSettingsUrl);
        }

        if (instance.adClickAdjustToken != null) {
            writer.name("ad_click_adjust_token");
            TypeAdapters.STRING.write(writer, instance.adClickAdjustToken);
        }

        if (instance.adImpressionAdjustToken != null) {
            writer.name("ad_impression_adjust_token");
            TypeAdapters.STRING.write(writer, instance.adImpressionAdjustToken);
        }

        writer.endObject();
    }
}
