/*
 * Streams AdTokensConfig to and from JSON by hand with Gson's reader and writer, matching three
 * snake_case keys to fields. read builds a new object from one JSON object. write emits only
 * non-null fields, so a round trip keeps values but never produces explicit JSON nulls.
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

public final class AdTokensConfigAdapter extends TypeAdapter<AdTokensConfig> {
    public static final TypeToken<AdTokensConfig> TYPE_TOKEN = TypeToken.get(AdTokensConfig.class);

    public AdTokensConfigAdapter(Gson gson) {
    }

    @Override public AdTokensConfig read(JsonReader in) throws IOException {
        // JSON null maps to a null config. The token is consumed so the reader stays positioned on
        // the next value.
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // Any other non-object value, such as a string or an array, is skipped whole and also
        // yields null, so a malformed section does not throw.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final AdTokensConfig adTokensConfig = new AdTokensConfig();

        // Keys may come in any order, and a repeated key overwrites the earlier value. Unknown
        // keys are skipped so the reader stays in step, and missing keys leave their field null.
        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "advertiser_settings_url":
                    adTokensConfig.advertiserSettingsUrl = TypeAdapters.STRING.read(in);
                    break;
                case "ad_click_adjust_token":
                    adTokensConfig.adClickAdjustToken = TypeAdapters.STRING.read(in);
                    break;
                case "ad_impression_adjust_token":
                    adTokensConfig.adImpressionAdjustToken = TypeAdapters.STRING.read(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }
        // Consumes the closing brace so the caller's reader resumes after this object.
        in.endObject();
        return adTokensConfig;
    }

    @Override public void write(JsonWriter out, AdTokensConfig adTokensConfig) throws IOException {
        if (adTokensConfig == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Null fields are left out rather than written as null; e.g. a config with only a click
        // token writes {"ad_click_adjust_token":"..."}.
        if (adTokensConfig.advertiserSettingsUrl != null) {
            out.name("advertiser_settings_url");
            TypeAdapters.STRING.write(out, adTokensConfig.advertiserSettingsUrl);
        }
        if (adTokensConfig.adClickAdjustToken != null) {
            out.name("ad_click_adjust_token");
            TypeAdapters.STRING.write(out, adTokensConfig.adClickAdjustToken);
        }
        if (adTokensConfig.adImpressionAdjustToken != null) {
            out.name("ad_impression_adjust_token");
            TypeAdapters.STRING.write(out, adTokensConfig.adImpressionAdjustToken);
        }
        out.endObject();
    }
}
