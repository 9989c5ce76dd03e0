/*
 * Gives where a value sits between min and max: 5 in 0..10 yields 0.5.
 */
package com.privelio.itranslate.app.lens.extension;

public abstract class InverseLerpKt {
    public static final float inverseLerp(int $this$inverseLerp, int min, int max) {
        return ((float) ($this$inverseLerp - min)) / ((float) (max - min));
    }
}
