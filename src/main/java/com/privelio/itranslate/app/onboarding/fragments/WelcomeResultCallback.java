/*
 * Activity-result callback that casts each result to ActivityResult and passes it, with the stored
 * fragment, to WelcomeFragment.onActivityResult. A result of any other type fails the cast.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class WelcomeResultCallback implements ActivityResultCallback {
    public final WelcomeFragment fragment;

    public WelcomeResultCallback(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object result) {
        WelcomeFragment.onActivityResult(fragment, (ActivityResult) result);
    }
}
