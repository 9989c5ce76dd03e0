/*
 * Keeps the action given at construction, and when invoked with no argument passes it to
 * TextTranslationViewModel.bridgeInvokeSpeechProvider, returning that call's result unchanged.
 */
package com.privelio.itranslate.app.texttranslation;

public final class SecondZeroArgActionAdapter implements kotlin.jvm.functions.a {
    public final kotlin.jvm.functions.a block;

    public SecondZeroArgActionAdapter(kotlin.jvm.functions.a action) {
        this.block = action;
    }

    @Override
    public final Object invoke() {
        return TextTranslationViewModel.bridgeInvokeSpeechProvider(this.block);
    }
}
