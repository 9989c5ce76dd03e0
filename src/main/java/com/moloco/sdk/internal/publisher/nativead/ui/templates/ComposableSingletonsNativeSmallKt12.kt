/*
 * Provides a Function0 singleton object whose invoke returns without any effect.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletonsNativeSmallKt12 : Function0<Unit> {
    override fun invoke() {
    }
}
