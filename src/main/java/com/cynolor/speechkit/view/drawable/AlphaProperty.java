/*
 * Adapts the alpha of a FadingBitmapDrawable for ObjectAnimator: the typed get and setAlphaValue
 * go through getAlphaValue and setAlphaValue, and the untyped overrides that the animator calls
 * cast the target and unbox the value.
 */
package com.cynolor.speechkit.view.drawable;

import android.util.Property;

import kotlin.jvm.internal.Intrinsics;

public final class AlphaProperty extends Property {
    AlphaProperty(Class t, String name) {
        super(t, name);
    }

    public Integer get(FadingBitmapDrawable object) {
        Intrinsics.checkNotNullParameter(object, "object");
        return object.getAlphaValue();
    }

    public void setAlphaValue(FadingBitmapDrawable object, int value) {
        Intrinsics.checkNotNullParameter(object, "object");
        object.setAlphaValue(value);
    }

    @Override
    public Object get(Object object) {
        return get((FadingBitmapDrawable) object);
    }

    @Override
    public void set(Object object, Object value) {
        // Any Number is accepted and truncated to int, so an ofInt animator's boxed Integers pass
        // through unchanged.
        setAlphaValue((FadingBitmapDrawable) object, ((Number) value).intValue());
    }
}
