/*
 * Keeps the action given at construction, and on each no-argument invoke passes it to
 * TextTranslationViewModel.bridgeInvokeAction, returning that result.
 */
package com.privelio.itranslate.app.texttranslation;

public final class ZeroArgActionAdapter implements kotlin.jvm.functions.a {
    public final kotlin.jvm.functions.a block;

    public ZeroArgActionAdapter(kotlin.jvm.functions.a action) {
        this.block = action;
    }

    @Override
    public final Object invoke() {
        return TextTranslationViewModel.bridgeInvokeAction(this.block);
    }
}
