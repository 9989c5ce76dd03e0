/*
 * Loads the ad optimizer's JSON config from three sources: a network URL with ETag revalidation, a
 * copy cached in default SharedPreferences, and a bundled asset. It pushes the parsed sections
 * into the optimizer's six config holders. Every source ends in applyConfig, which checks the
 * whole document, deserializes each section with the holders' own Gson deserializers, and records
 * the JSON as last active. Network, cache and asset loads all lock the loader instance, so they
 * run one at a time. lastFetchTime is set by a successful or not-modified network fetch and drives
 * isStale.
 */
package com.ads.config.optimizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

import com.ads.config.ConfigHolder;
import com.ads.config.ConfigNotModifiedException;
import com.ads.config.appopen.AppOpenConfigImpl;
import com.ads.config.banner.BannerConfigImpl;
import com.ads.config.global.GlobalConfigImpl;
import com.ads.config.inter.InterConfigImpl;
import com.ads.config.nativ.NativeConfigImpl;
import com.ads.config.rewarded.RewardedConfigImpl;
import com.ads.web.ConnectionManager;
import com.brivirel.ads.OptimizerLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.CacheControl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class incapsulates access to Optimizer config.
 * Holds a timestamp of last sync operation and the cache itself.
 */
class ConfigLoader {
    private static final String TAG = "OptimizerConfig";
    /**
     * Preference keys for three values: the last successfully fetched network JSON, its ETag, and
     * the last JSON applied from any source.
     */
    private static final String ADS_OPTIMIZER_JSON = "opti_cache";
    private static final String ADS_OPTIMIZER_ETAG = "opti_etag";
    private static final String ADS_OPTIMIZER_LAST_ACTIVE = "opti_active";
    /**
     * Minimum gap between network fetches in milliseconds: 3,600,000 ms is one hour.
     */
    private static final long OPTIMIZER_MIN_FETCH_INTERVAL = 3600000L;

    private final OptimizerConfigImpl optimizer;
    private final OptimizerConfigValidator validator;
    private final AssetManager assets;
    private final SharedPreferences prefs;
    private final Gson gson;

    // millis
    private long lastFetchTime;

    /**
     * Reads the holders' deserializable classes and deserializers, so the optimizer's holder
     * fields must already be assigned before a loader is built.
     */
    ConfigLoader(@NonNull Context context, @NonNull OptimizerConfigImpl config) {
        this.assets = context.getAssets();
        this.validator = new OptimizerConfigValidator(this.assets);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.optimizer = config;

        // Registers one type adapter per holder, so gson.fromJson with a holder's class uses that
        // holder's deserializer.
        this.gson = new GsonBuilder()
                .registerTypeAdapter(this.optimizer.globalConfigHolder.getDeserializableClass(),
                        this.optimizer.globalConfigHolder.getDeserializer())
                .registerTypeAdapter(this.optimizer.bannerConfigHolder.getDeserializableClass(),
                        this.optimizer.bannerConfigHolder.getDeserializer())
                .registerTypeAdapter(this.optimizer.nativeConfigHolder.getDeserializableClass(),
                        this.optimizer.nativeConfigHolder.getDeserializer())
                .registerTypeAdapter(this.optimizer.interConfigHolder.getDeserializableClass(),
                        this.optimizer.interConfigHolder.getDeserializer())
                .registerTypeAdapter(this.optimizer.rewardedConfigHolder.getDeserializableClass(),
                        this.optimizer.rewardedConfigHolder.getDeserializer())
                .registerTypeAdapter(this.optimizer.appOpenConfigHolder.getDeserializableClass(),
                        this.optimizer.appOpenConfigHolder.getDeserializer())
                .create();
    }

    /**
     * Loads Optimizer Config from assets directory.
     */
    private void loadFromAsset(String assetFileName) throws IOException, JSONException {
        // Shares the loader lock with the cache and network loads. A missing asset or invalid JSON
        // propagates to the caller.
        synchronized (this) {
            InputStream inputStream = this.assets.open(assetFileName);
            final String json = readStream(inputStream);
            applyConfig(json);
        }
    }

    private void applyConfig(final String json) throws JSONException {
        // Gson tree is parsed first; a top level that is not an object fails the cast with
        // ClassCastException before validation.
        JsonObject root = (JsonObject) new JsonParser().parse(json);

        // validate config
        OptimizerLog.i(TAG, "start advertiser config validation");
        // new JSONObject throws JSONException for malformed text. That, and any exception from the
        // validator, stops the method before any holder is touched.
        validator.validate(new JSONObject(json));
        OptimizerLog.i(TAG, "advertiser config is valid");

        // The global section is the document root itself and is always applied; the other five
        // sections are optional.
        ConfigHolder item = this.optimizer.globalConfigHolder;
        item.setConfig((GlobalConfigImpl) this.gson.fromJson(root, item.getDeserializableClass()));

        // A missing section key leaves that holder's current config unchanged, so a partial
        // document keeps earlier settings for the absent sections.
        if (root.has("banner_config")) {
            item = this.optimizer.bannerConfigHolder;
            item.setConfig((BannerConfigImpl) this.gson.fromJson(root.get("banner_config"), item.getDeserializableClass()));
        }
        if (root.has("native_config")) {
            item = this.optimizer.nativeConfigHolder;
            item.setConfig((NativeConfigImpl) this.gson.fromJson(root.get("native_config"), item.getDeserializableClass()));
        }
        if (root.has("inter_config")) {
            item = this.optimizer.interConfigHolder;
            item.setConfig((InterConfigImpl) this.gson.fromJson(root.get("inter_config"), item.getDeserializableClass()));
        }
        if (root.has("rewarded_config")) {
            item = this.optimizer.rewardedConfigHolder;
            item.setConfig((RewardedConfigImpl) this.gson.fromJson(root.get("rewarded_config"), item.getDeserializableClass()));
        }
        if (root.has("app_open_config")) {
            item = this.optimizer.appOpenConfigHolder;
            item.setConfig((AppOpenConfigImpl) this.gson.fromJson(root.get("app_open_config"), item.getDeserializableClass()));
        }

        // Recorded only after every present section deserialized, so logActive shows the last JSON
        // that was fully applied; apply() writes asynchronously.
        this.prefs.edit().putString(ADS_OPTIMIZER_LAST_ACTIVE, json).apply();
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, then closes it and decodes the
     * bytes as UTF-8.
     */
    private String readStream(@NonNull InputStream stream) throws IOException {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = stream.read(buffer)) != -1) {
            result.write(buffer, 0, length);
        }
        stream.close();
        return result.toString("UTF-8");
    }

    /**
     * Fetches Optimizer JASON from the network.
     */
    void fetchFromNetwork(String path) throws ConfigNotModifiedException, IOException, JSONException {
        // Shares the loader lock, so a fetch never interleaves with a cache or asset load.
        synchronized (this) {
            OkHttpClient client = ConnectionManager.getClient();
            Response response = null;
            try {
                // FORCE_NETWORK bypasses OkHttp's HTTP cache; revalidation is done instead with
                // the ETag kept in preferences.
                Request.Builder req = new Request.Builder()
                        .url(path).cacheControl(CacheControl.FORCE_NETWORK);

                String etag = this.prefs.getString(ADS_OPTIMIZER_ETAG, null);
                if (etag != null) {
                    req.addHeader("If-None-Match", etag);
                }

                // Blocking call, so it has to run off Android's main thread, as startLoading
                // arranges on the io scheduler.
                response = client.newCall(req.build()).execute();

                String newEtag = response.header("ETag");

                // Either a 304 or a response carrying the same ETag as the stored one counts as
                // unchanged. The fetch time is refreshed so isStale turns false, and the exception
                // tells the caller that nothing was applied.
                if (response.code() == 304 || etag != null && etag.equals(newEtag)) {
                    lastFetchTime = SystemClock.uptimeMillis();
                    throw new ConfigNotModifiedException();
                }

                // Body is applied before anything is stored. A body that fails parsing or
                // validation is neither cached nor marks the fetch time, so the next stale check
                // retries.
                final String jason = response.body().string();
                applyConfig(jason);

                lastFetchTime = SystemClock.uptimeMillis();
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ADS_OPTIMIZER_JSON, jason);
                // If the response had no ETag, newEtag is null; putString with null removes the
                // key, so the next request is unconditional.
                editor.putString(ADS_OPTIMIZER_ETAG, newEtag);
                editor.apply();
            } finally {
                // Closes the response on every path, including the not-modified throw.
                if (response != null) response.close();
            }
        }
    }

    /**
     * Prefers the cached network JSON. Any Exception or Error while applying it, such as a JSON
     * error or a validator failure, falls back to the bundled asset. A failure of the asset load
     * itself propagates.
     */
    void loadCachedOrAsset(String assetFileName) throws IOException, JSONException {
        synchronized (this) {
            if (this.prefs.contains(ADS_OPTIMIZER_JSON)) {
                try {
                    applyConfig(this.prefs.getString(ADS_OPTIMIZER_JSON, null));
                } catch (Error | Exception err) {
                    // loading from cache failed: use embedded config
                    loadFromAsset(assetFileName);
                }
            } else {
                // use embedded config
                loadFromAsset(assetFileName);
            }
        }
    }

    void logActive() {
        // Logs the JSON last applied from any source, or the placeholder text if none has been
        // recorded.
        OptimizerLog.i(TAG, "Current active config:\n%s", this.prefs.getString(ADS_OPTIMIZER_LAST_ACTIVE, "[NOT EXISTS]"));
    }

    void logCached() {
        OptimizerLog.i(TAG, "Current cached config:\n%s", this.prefs.getString(ADS_OPTIMIZER_JSON, "[NOT EXISTS]"));
    }

    /**
     * @return true if there was no sync yet or it was more than an hour since the last one
     */
    boolean isStale() {
        // lastFetchTime 0 means this loader has not fetched yet, and uptimeMillis does not advance
        // in deep sleep. Example: after a fetch at uptime 1,000,000 ms, the config is still fresh
        // at 4,600,000, where the gap is exactly 3,600,000, and is stale at 4,600,001.
        return lastFetchTime == 0L ||
                OPTIMIZER_MIN_FETCH_INTERVAL < SystemClock.uptimeMillis() - lastFetchTime;
    }
}
