package com.brivirel.android.sessiontracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.reactivex.g;
import io.reactivex.k;
import io.reactivex.l;
import io.reactivex.m;

import java.lang.ref.WeakReference;

class IntentBroadcastObservable implements m, io.reactivex.disposables.b {

    private BroadcastReceiver receiver;

    private final WeakReference<Context> contextRef;
    private final IntentFilter filter;

    private g emitter;

    private IntentBroadcastObservable(Context context, IntentFilter intentFilter) {
        // Keeps the application context, weakly, rather than the context passed in.
        contextRef = new WeakReference<>(context.getApplicationContext());
        filter = intentFilter;
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // emitter is assigned in a before registerReceiver, so it is set before any
                // broadcast arrives.
                emitter.b(intent);
            }
        };
    }

    public static k create(final Context context, final IntentFilter filter) {
        return k.f(() -> k.e(new IntentBroadcastObservable(context, filter)));
    }

    @Override
    public void a(l emitter) {
        this.emitter = emitter;

        // If the context has been collected, no receiver is registered and no intents arrive.
        if (contextRef != null && contextRef.get() != null) {
            contextRef.get().registerReceiver(receiver, filter);
        }
    }

    @Override
    public void dispose() {
        // receiver is nulled after unregistering, so a second dispose does nothing.
        if (contextRef != null && contextRef.get() != null && receiver != null) {
            contextRef.get().unregisterReceiver(receiver);
        }

        receiver = null;
    }
}
