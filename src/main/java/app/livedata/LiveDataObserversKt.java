/*
 * Wraps a Kotlin function in a LiveData Observer bound to an owner's lifecycle, skipping null
 * emissions.
 */
package app.livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LiveDataObserversKt {

    // Passes only non-null values on to the observer.
    public static <T> void observeNonNull(LiveData<T> liveData, LifecycleOwner owner, Function1<? super T, Unit> observer) {
        // observe ties delivery to the owner's lifecycle, so the function stops being called once
        // the owner is destroyed.
        liveData.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (value != null) observer.invoke(value);
            }
        });
    }
}
