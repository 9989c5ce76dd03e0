/*
 * Lazy Function0 that captures what is needed to build an Injector: an Android Context, the
 * injector config, a FlagSetter, a timeout, an OkHttpClient and a SecretMenuEntry. Nothing is
 * constructed until invoke runs.
 */
package com.dormevan.injet;

import android.content.Context;

import com.dormevan.secretmenu.SecretMenuEntry;
import com.dormevan.spidersense.FlagSetter;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

public final class InjetProvider implements Function0 {
    public final Context context;
    public final Injector.InjectorConfig config;
    public final SecretMenuEntry secretMenu;
    public final FlagSetter telemetry;
    public final int timeout;
    public final OkHttpClient httpClient;

    public InjetProvider(Context context, Injector.InjectorConfig injectorConfig, FlagSetter flagSetter, int timeout, OkHttpClient okHttpClient, SecretMenuEntry secretMenuEntry) {
        this.context = context;
        this.config = injectorConfig;
        this.telemetry = flagSetter;
        this.timeout = timeout;
        this.httpClient = okHttpClient;
        this.secretMenu = secretMenuEntry;
    }

    @Override
    public final Object invoke() {
        // Each invoke calls the factory again with the captured fields; whether that yields a new
        // Injector depends on Injector.Factory.
        return Injector.Factory.Companion.create(this.context, this.config, this.telemetry, this.timeout, this.httpClient, this.secretMenu);
    }
}
