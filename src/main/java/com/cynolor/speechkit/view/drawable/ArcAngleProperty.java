/*
 * Adapts the arc angle of an ArcSpinnerDrawable for ObjectAnimator: the untyped get and set that
 * the animator calls cast the target to ArcSpinnerDrawable and forward to getAngle and setAngle.
 */
package com.cynolor.speechkit.view.drawable;

import android.util.Property;

import kotlin.jvm.internal.Intrinsics;

public final class ArcAngleProperty extends Property {

    ArcAngleProperty(Class type, String name) {
        super(type, name);
    }

    public Float get(ArcSpinnerDrawable object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return object.getAngle();
    }

    public void setAngle(ArcSpinnerDrawable object, float value) {
        Intrinsics.checkNotNullParameter(object, "object");
        object.setAngle(value);
    }

    @Override
    public Object get(Object object) {
        return get((ArcSpinnerDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        // The boxed value from ofFloat is unboxed through Number, so any numeric type is converted
        // to float.
        setAngle((ArcSpinnerDrawable) object, ((Number) value).floatValue());
    }
}
