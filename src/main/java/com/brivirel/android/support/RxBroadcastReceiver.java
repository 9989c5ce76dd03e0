/*
 * Turns broadcasts matching an IntentFilter into an RxJava Observable of Intents. Each
 * subscription builds its own instance holding one receiver. subscribe stores the emitter,
 * registers the receiver on the application context, and sets this object as the emitter's
 * disposable, so disposing the subscription unregisters it. The shown code never completes or
 * errors the stream.
 */
package com.brivirel.android.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.disposables.Disposable;
import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;

import java.lang.ref.WeakReference;

/**
 * Creates an {@link Observable} for {@link BroadcastReceiver}s.
 * Subscribing registers the receiver; disposing unregisters it.
 */
public class RxBroadcastReceiver implements ObservableOnSubscribe, Disposable {

    /**
     * Held weakly so that this object does not keep the context reachable; if it has been
     * collected, registration and unregistration are skipped.
     */
    final private WeakReference contextRef;
    final private IntentFilter filter;

    private Emitter emitter;
    private BroadcastReceiver receiver;

    private RxBroadcastReceiver(Context context, IntentFilter filter) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        this.filter = filter;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // emitter is assigned in subscribe before the receiver is registered, so it is set
                // by the time a broadcast arrives.
                emitter.onNext(intent);
            }
        };
    }

    private static ObservableSource wrapReceiver(Context context,
                                                                    IntentFilter filter) {
        return Observable.create(new RxBroadcastReceiver(context, filter));
    }

    public static Observable create(final Context context,
                                                                 final IntentFilter filter) {
        // defer makes a fresh instance per subscriber; without it, one receiver and one emitter
        // would be shared by all subscribers.
        return Observable.defer(() -> wrapReceiver(context, filter));
    }

    @Override
    public boolean isDisposed() {
        return receiver == null;
    }

    @Override
    public void subscribe(ObservableEmitter e) throws Exception {
        emitter = e;
        if (contextRef != null && contextRef.get() != null) {
            ((Context) contextRef.get()).registerReceiver(receiver, filter);
        }
        e.setDisposable(this);
    }

    @Override
    public void dispose() {
        // receiver is nulled below, so a second dispose skips unregisterReceiver, which throws for
        // a receiver that is no longer registered.
        if (contextRef != null && contextRef.get() != null && receiver != null) {
            ((Context) contextRef.get()).unregisterReceiver(receiver);
        }
        receiver = null;
    }
}
