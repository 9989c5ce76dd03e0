/*
 * One-argument function that casts its argument to a raw List and passes it, with the stored
 * fragment, to QuestionnaireFragment.submitItems. The cast does not check the list's element
 * types.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class QuestionnaireListHandler implements Function1 {
    public final QuestionnaireFragment fragment;

    public QuestionnaireListHandler(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object items) {
        return QuestionnaireFragment.submitItems(fragment, (List) items);
    }
}
