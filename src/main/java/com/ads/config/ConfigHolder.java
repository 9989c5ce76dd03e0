package com.ads.config;

import androidx.annotation.NonNull;

import com.brivirel.ads.OptimizerLog;
import com.google.gson.JsonDeserializer;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Keeps the current config of one ad format. The holder itself stays the same object while
 * loads replace its config; each replacement is announced as {@link ConfigEvent#UPDATED} to the
 * holder's observers, and a later observer still receives the last announcement.
 */
public abstract class ConfigHolder<T> implements Config {

    protected final DeviceInfo deviceInfo;
    protected volatile T config;
    private final String name;
    private final BehaviorSubject<Integer> events = BehaviorSubject.create();

    protected ConfigHolder(@NonNull String name, @NonNull DeviceInfo deviceInfo, @NonNull T defaultConfig) {
        this.name = name;
        this.deviceInfo = deviceInfo;
        this.config = defaultConfig;
        init();
    }

    protected void init() {
    }

    public abstract JsonDeserializer<T> getDeserializer();

    /**
     * The class the deserializer produces: that of the default config.
     */
    @SuppressWarnings("unchecked")
    public Class<T> getDeserializableClass() {
        return (Class<T>) config.getClass();
    }

    public void setConfig(@NonNull T config) {
        this.config = config;
        OptimizerLog.i(name, "config updated: %s", config);
        events.onNext(ConfigEvent.UPDATED);
    }

    @Override
    public Observable<Integer> asObservable() {
        return events;
    }
}
