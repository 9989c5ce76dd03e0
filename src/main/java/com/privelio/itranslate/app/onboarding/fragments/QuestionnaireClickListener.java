/*
 * Click listener that forwards each click, together with the clicked view, to the static
 * QuestionnaireFragment.onProceedClicked for the fragment it was built with.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import android.view.View;

public final class QuestionnaireClickListener implements View.OnClickListener {
    public final QuestionnaireFragment fragment;

    public QuestionnaireClickListener(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuestionnaireFragment.onProceedClicked(fragment, view);
    }
}
