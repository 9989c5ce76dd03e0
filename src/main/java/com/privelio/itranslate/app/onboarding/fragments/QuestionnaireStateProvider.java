/*
 * Zero-argument function returning whatever QuestionnaireFragment.obtainViewModel gives for the
 * stored fragment. It caches nothing, so each invoke repeats that call.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import kotlin.jvm.functions.Function0;

public final class QuestionnaireStateProvider implements Function0 {
    public final QuestionnaireFragment fragment;

    public QuestionnaireStateProvider(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return QuestionnaireFragment.obtainViewModel(fragment);
    }
}
