/*
 * Adapts the sweep of a BouncingRingDrawable for ObjectAnimator: the untyped get and set that the
 * animator calls cast the target to BouncingRingDrawable and forward to getSweep and setSweep.
 */
package com.cynolor.speechkit.view.drawable;

import android.util.Property;

import kotlin.jvm.internal.Intrinsics;

public final class RingSweepProperty extends Property {

    RingSweepProperty(Class type, String name) {
        super(type, name);
    }

    public Float get(BouncingRingDrawable object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return object.getSweep();
    }

    public void setSweep(BouncingRingDrawable object, float value) {
        Intrinsics.checkNotNullParameter(object, "object");
        object.setSweep(value);
    }

    @Override
    public Object get(Object object) {
        return get((BouncingRingDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        // The boxed value from ofFloat is unboxed through Number, so any numeric type is converted
        // to float.
        setSweep((BouncingRingDrawable) object, ((Number) value).floatValue());
    }
}
