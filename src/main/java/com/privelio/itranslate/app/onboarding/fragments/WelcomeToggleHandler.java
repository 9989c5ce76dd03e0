/*
 * One-argument function that casts its argument to Boolean and forwards it, with the stored
 * fragment, to WelcomeFragment.onTransitionChoiceWrapper, returning that call's result.
 */
package com.privelio.itranslate.app.onboarding.fragments;

import kotlin.jvm.functions.Function1;

public final class WelcomeToggleHandler implements Function1 {
    public final WelcomeFragment fragment;

    public WelcomeToggleHandler(WelcomeFragment welcomeFragment) {
        this.fragment = welcomeFragment;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        return WelcomeFragment.onTransitionChoiceWrapper(fragment, (Boolean) value);
    }
}
