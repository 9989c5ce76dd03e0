/*
 * Defers Spider Sense initialization. The constructor captures config, context and HTTP client,
 * and invoke() later passes them to SpiderSense.Companion.initialize and returns its result as an
 * Object.
 */
package com.dormevan.spidersense;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * SpiderSenseInitializer class.
 * This class is responsible of Spider Sense initialization.
 */
public final class SpiderSenseInitializer implements Function0 {
    public final SpiderSense.Config config;
    public final Context context;
    public final OkHttpClient httpClient;

    public SpiderSenseInitializer(SpiderSense.Config config, Context context, OkHttpClient httpClient) {
        this.config = config;
        this.context = context;
        this.httpClient = httpClient;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached here, so every invoke() call runs initialize again with the same
        // captured arguments.
        return SpiderSense.Companion.initialize(
                config,
                context,
                httpClient
        );
    }
}
