/*
 * One-argument function that casts its argument to Integer and passes it, with the stored
 * fragment, to QuestionnaireFragment.selectItemFor, returning that call's result. Any argument
 * other than an Integer or null fails the cast with ClassCastException.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import kotlin.jvm.functions.Function1;

public final class QuestionnaireIndexHandler implements Function1 {
    public final QuestionnaireFragment fragment;

    public QuestionnaireIndexHandler(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object index) {
        return QuestionnaireFragment.selectItemFor(fragment, (Integer) index);
    }
}
