/*
 * Zero-argument function that returns the result of WelcomeFragment.sendDestination for its stored
 * fragment and recomputes it on every invoke.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import kotlin.jvm.functions.Function0;

public final class WelcomeLazyProvider implements Function0 {
    public final WelcomeFragment fragment;

    public WelcomeLazyProvider(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return WelcomeFragment.sendDestination(fragment);
    }
}
