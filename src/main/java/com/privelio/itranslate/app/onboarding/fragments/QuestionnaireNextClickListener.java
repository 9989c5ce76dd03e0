/*
 * Click listener that passes the clicked view and its stored fragment to
 * QuestionnaireFragment.onDoneClickedFor on every click; it keeps no state beyond the fragment.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import android.view.View;

public final class QuestionnaireNextClickListener implements View.OnClickListener {
    public final QuestionnaireFragment fragment;

    public QuestionnaireNextClickListener(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        QuestionnaireFragment.onDoneClickedFor(fragment, view);
    }
}
