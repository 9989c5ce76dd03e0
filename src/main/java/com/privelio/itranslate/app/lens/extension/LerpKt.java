/*
 * Returns min + t*(max-min): 0.25 over 0..8 gives 2.0.
 */
package com.privelio.itranslate.app.lens.extension;

public abstract class LerpKt {
    public static final float lerp(float $this$lerp, int min, int max) {
        return min + ($this$lerp * (max - min));
    }
}
