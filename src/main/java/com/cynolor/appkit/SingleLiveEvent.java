package com.cynolor.appkit;

import android.util.Log;

import androidx.lifecycle.b0;
import androidx.lifecycle.c0;
import androidx.lifecycle.s;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A live data that hands each value set on it to its observer only once.
 *
 * <p>Note that only one observer is going to be notified of changes.
 */
public final class SingleLiveEvent<T> extends b0<T> {

    /**
     * Shared tag for the warning logged when a second observer registers.
     */
    private static final String TAG = "SingleLiveEvent";

    /**
     * Set by the n override and cleared by the first delivery, so each value set through n is
     * passed on at most once.
     */
    private final AtomicBoolean pending = new AtomicBoolean(false);
    public static final Companion Companion = new Companion();

    @Override
    public void h(s owner, final c0<? super T> observer) {

        // Registration still goes ahead when g() is true; only a warning is logged.
        if (g()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.");
        }

        // Forward a value only if it was set since the last delivery
        super.h(owner, new c0<T>() {
            @Override
            public void d(T t) {
                // With several wrapped observers, the first to run takes the value and the rest
                // find pending false and skip it.
                if (pending.compareAndSet(true, false)) {
                    observer.d(t);
                }
            }
        });
    }

    @Override
    public void n(T t) {
        // Set before super.n, so the flag is already true if the value is delivered during that
        // call.
        pending.set(true);
        super.n(t);
    }

    /**
     * Posts a null value to the observer.
     */
    public final void clear() {
        // Goes through l rather than n, so pending is not set here.
        super.l((T) null);
    }

    public static final class Companion {

        private Companion() {
        }
    }
}
