/*
 * Window-insets listener that hands the view and its insets to QuestionnaireFragment.onApplyInsets
 * for the stored fragment. It returns the insets that method gives back unchanged, so that method
 * alone decides what the framework receives as this listener's result.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class QuestionnaireInsetsListener implements OnApplyWindowInsetsListener {
    public final QuestionnaireFragment fragment;

    public QuestionnaireInsetsListener(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return QuestionnaireFragment.onApplyInsets(fragment, view, insets);
    }
}
