/*
 * A typed Property that lets ObjectAnimator read and write the popupScale of an ArcSpinnerDrawable
 * through getPopupScale and setPopupScale.
 */
package com.cynolor.speechkit.view.drawable;

import android.util.Property;

import kotlin.jvm.internal.Intrinsics;

public final class ArcPopupProperty extends Property<ArcSpinnerDrawable, Float> {

    ArcPopupProperty(Class type, String name) {
        super(type, name);
    }

    @Override
    public Float get(ArcSpinnerDrawable object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return object.getPopupScale();
    }

    @Override
    public void set(ArcSpinnerDrawable object, Float value) {
        Intrinsics.checkNotNullParameter(object, "object");
        // A null value throws here before it is unboxed.
        Intrinsics.checkNotNull(value);
        object.setPopupScale(value);
    }
}
