/*
 * Activity-result callback that casts each delivered result to ActivityResult and forwards it,
 * with the stored fragment, to QuestionnaireFragment.onActivityResultFor. Registering it for a
 * contract whose result is another type would fail the cast.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class QuestionnaireResultCallback implements ActivityResultCallback {
    public final QuestionnaireFragment fragment;

    public QuestionnaireResultCallback(QuestionnaireFragment questionnaireFragment) {
        this.fragment = questionnaireFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        QuestionnaireFragment.onActivityResultFor(fragment, (ActivityResult) result);
    }
}
