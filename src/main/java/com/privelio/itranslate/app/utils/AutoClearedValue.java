package com.privelio.itranslate.app.utils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A value holder that automatically clears the reference when the Fragment is destroyed.
 */
public final class AutoClearedValue<T> implements ReadWriteProperty<Fragment, T> {
    /**
     * The value is cleared once this fragment's lifecycle reaches ON_DESTROY.
     */
    private final Fragment fragment;

    private T value;

    public AutoClearedValue(Fragment fragment) {
        this.fragment = fragment;

        // Observe the fragment. When it is destroyed, clear the reference to the value.
        this.fragment.getLifecycle().addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            public final void onDestroy() {
                value = null;
            }
        });
    }

    @Override
    public T getValue(Fragment thisRef, KProperty<?> property) {
        // This method does not throw the exception itself; when Timber.e returns, the caller still
        // receives null.
        if (value == null) {
            timber.log.Timber.e(new IllegalStateException("should never call auto-cleared-value get when it might not be available"));
        }
        return value;
    }

    @Override
    public void setValue(Fragment thisRef, KProperty<?> property, T value) {
        // A value set after destruction is kept, because the observer has already fired.
        this.value = value;
    }
}
