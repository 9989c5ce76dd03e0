/*
 * Zero-argument function that binds a fragment and one ActivityResult at construction. On each
 * invoke it passes that same pair to WelcomeFragment.onActivityResultIntent and returns the
 * result. The ActivityResult is fixed, so each new result needs a new handler.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import androidx.activity.result.ActivityResult;

import kotlin.jvm.functions.Function0;

public final class WelcomeResultHandler implements Function0 {
    public final WelcomeFragment fragment;
    public final ActivityResult result;

    public WelcomeResultHandler(WelcomeFragment welcomeFragment, ActivityResult activityResult) {
        this.fragment = welcomeFragment;
        this.result = activityResult;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return WelcomeFragment.onActivityResultIntent(fragment, result);
    }
}
