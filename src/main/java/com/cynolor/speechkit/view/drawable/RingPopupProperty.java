/*
 * A typed Property that lets ObjectAnimator read and write the popupScale of a
 * BouncingRingDrawable through getPopupScale and setPopupScale.
 */
package com.cynolor.speechkit.view.drawable;

import android.util.Property;

import kotlin.jvm.internal.Intrinsics;

public final class RingPopupProperty extends Property<BouncingRingDrawable, Float> {

    RingPopupProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(BouncingRingDrawable object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return object.getPopupScale();
    }

    @Override
    public void set(BouncingRingDrawable object, Float value) {
        Intrinsics.checkNotNullParameter(object, "object");
        // A null value throws here before it is unboxed for setPopupScale.
        Intrinsics.checkNotNull(value);
        object.setPopupScale(value);
    }
}
