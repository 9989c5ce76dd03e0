/*
 * Loads a ConfigHolder from an app asset whose path the given provider supplies, decoding the
 * asset as UTF-8 JSON.
 */
package com.brivirel.android.config;

import com.brivirel.android.AppContext;
import com.brivirel.android.init.PlatformsInfrastructureConfigProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;


import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class ConfigHolderFactory {

    private ConfigHolder parseConfig(InputStream inputStream) throws UnsupportedEncodingException {
        // A new Gson is built on each call with StagFactory registered, so the config types go
        // through that factory's adapters; any type it returns null for falls back to Gson's
        // defaults.
        Gson gson = new GsonBuilder()
                .registerTypeAdapterFactory(new StagFactory())
                .create();
        return gson.fromJson(new InputStreamReader(inputStream, "UTF-8"), ConfigHolder.class);
    }

    public ConfigHolder getConfigHolder(PlatformsInfrastructureConfigProvider provider) throws IOException {
        // try-with-resources closes the asset stream once parsing finishes, including when parsing
        // throws.
        try (InputStream inputStream = AppContext.app.getAssets().open(provider.getConfigAssetPath())) {
            return parseConfig(inputStream);
        }
    }

}
