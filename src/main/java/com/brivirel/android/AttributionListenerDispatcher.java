/*
 * attach adds listeners to a list that onAttributionChanged walks in attach order, calling each
 * listener with the same attribution.
 */
package com.brivirel.android;

import androidx.annotation.NonNull;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one listener handed to Adjust: passes each attribution change on to every attached listener.
 */
class AttributionListenerDispatcher implements OnAttributionChangedListener {
    /**
     * CopyOnWriteArrayList lets attach run during a dispatch; a loop already in progress keeps the
     * list it started with.
     */
    private final List<OnAttributionChangedListener> listeners = new CopyOnWriteArrayList<>();

    void attach(@NonNull OnAttributionChangedListener listener) {
        // Duplicates are not filtered, so a listener attached twice is called twice.
        listeners.add(listener);
    }

    @Override
    public void onAttributionChanged(AdjustAttribution attribution) {
        for (OnAttributionChangedListener listener : listeners) {
            listener.onAttributionChanged(attribution);
        }
    }
}
