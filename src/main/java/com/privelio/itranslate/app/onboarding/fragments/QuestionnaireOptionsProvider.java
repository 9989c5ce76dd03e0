/*
 * Zero-argument function that calls QuestionnaireFragment.onPrivacyPolicyClicked for the stored
 * fragment each time it is invoked and returns that call's result.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import kotlin.jvm.functions.Function0;

public final class QuestionnaireOptionsProvider implements Function0 {
    public final QuestionnaireFragment fragment;

    public QuestionnaireOptionsProvider(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return QuestionnaireFragment.onPrivacyPolicyClicked(fragment);
    }
}
