/*
 * Maps PremiumConfig to and from JSON. The nested configuration goes to an adapter fetched from
 * Gson, and the keys map goes to keysAdapter. Both delegates are built once in the constructor and
 * reused by every read and write. Null input, non-object input and unknown keys are handled as in
 * the other config adapters.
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
import java.util.HashMap;

public final class PremiumConfigAdapter extends TypeAdapter<PremiumConfig> {

    static {
        TypeToken.get(PremiumConfig.class);
    }

    private final TypeAdapter<TranslationRequest> premiumConfigurationAdapter;
    private final TypeAdapter<HashMap<String, String>> keysAdapter;

    public PremiumConfigAdapter(Gson gson) {
        // The nested adapter is looked up from Gson once here, so later reads and writes do not
        // repeat the lookup.
        premiumConfigurationAdapter = gson.getAdapter(TranslationResponse.TYPE_TOKEN);
        keysAdapter = new g.h.a.d<>(TypeAdapters.STRING, TypeAdapters.STRING, new g.h.a.b<>());
    }

    @Override
    public PremiumConfig read(JsonReader in) throws IOException {
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // Non-object input is skipped whole and gives null.
        if (JsonToken.BEGIN_OBJECT != in.peek()) {
            in.skipValue();
            return null;
        }

        in.beginObject();
        final PremiumConfig config = new PremiumConfig();

        while (in.hasNext()) {
            String _name = in.nextName();
            switch (_name) {
                case "premium_configuration":
                    // Each delegate reads its full value, including any nested objects or entries,
                    // and leaves the reader at the next key.
                    config.premiumConfiguration = premiumConfigurationAdapter.read(in);
                    break;
                case "keys":
                    config.keys = keysAdapter.read(in);
                    break;
                default:
                    in.skipValue();
                    break;
            }
        }

        in.endObject();
        return config;
    }

    @Override
    public void write(JsonWriter out, PremiumConfig config) throws IOException {
        if (config == null) {
            out.nullValue();
            return;
        }

        out.beginObject();
        // Null members are left out, so a config with neither member set writes {}.
        if (config.premiumConfiguration != null) {
            out.name("premium_configuration");
            premiumConfigurationAdapter.write(out, config.premiumConfiguration);
        }
        if (config.keys != null) {
            out.name("keys");
            keysAdapter.write(out, config.keys);
        }
        out.endObject();
    }
}
