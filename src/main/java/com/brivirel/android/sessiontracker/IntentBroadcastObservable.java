/*
 * Turns Android broadcasts that match an IntentFilter into an RxJava Observable of Intents. Each
 * subscription builds its own instance, which registers a receiver on subscribe and unregisters it
 * on dispose. The application context is held weakly.
 */
package com.brivirel.android.sessiontracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

class IntentBroadcastObservable implements ObservableOnSubscribe<Intent>, Disposable {

    private BroadcastReceiver receiver;

    private final WeakReference<Context> contextRef;
    private final IntentFilter filter;

    private Emitter<Intent> emitter;

    /**
     * The context is swapped for its application context before being stored, so an Activity
     * passed in is not the one registered with.
     */
    private IntentBroadcastObservable(Context context, IntentFilter intentFilter) {
        contextRef = new WeakReference<>(context.getApplicationContext());
        filter = intentFilter;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The emitter is set in subscribe, before the receiver is registered, so it is in
                // place by the time a broadcast can arrive.
                emitter.onNext(intent);
            }
        };
    }

    public static Observable<Intent> create(final Context context, final IntentFilter filter) {
        // defer creates a new instance for each subscriber, so every subscription has its own
        // receiver and emitter.
        return Observable.defer(() -> Observable.create(new IntentBroadcastObservable(context, filter)));
    }

    @Override
    public void subscribe(ObservableEmitter<Intent> emitter) {
        this.emitter = emitter;

        // If the context has been collected, nothing is registered and the stream stays silent.
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().registerReceiver(receiver, filter);
        }
        // Makes disposing the subscription call dispose below, which unregisters the receiver.
        emitter.setDisposable(this);
    }

    @Override
    public void dispose() {
        if (contextRef != null && contextRef.get() != null && receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
        }

        // Clearing the receiver is what isDisposed checks, and it makes a second dispose skip
        // unregistering.
        receiver = null;
    }

    @Override
    public boolean isDisposed() {
        return receiver == null;
    }
}
