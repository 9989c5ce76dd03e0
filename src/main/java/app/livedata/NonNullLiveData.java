/*
 * MutableLiveData seeded at construction, whose getValue throws NullPointerException rather than
 * return null.
 */
package app.livedata;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

public final class NonNullLiveData<T> extends MutableLiveData<T> {

    /**
     * Calls setValue, so construct on the main thread.
     */
    public NonNullLiveData(T defaultValue) {
        setValue(defaultValue);
    }

    @Override
    public T getValue() {
        T value = super.getValue();
        Intrinsics.checkNotNull(value);
        return value;
    }

}
