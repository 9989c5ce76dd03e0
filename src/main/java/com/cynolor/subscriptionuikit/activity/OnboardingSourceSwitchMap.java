/*
 * Maps each OnboardingSource ordinal to a switch case number: ONBOARDING to 1 and FORTYEIGHTHOURS
 * to 2. Any other constant keeps the int array default 0 and matches no numbered case.
 */
package com.cynolor.subscriptionuikit.activity;

import com.cynolor.appkit.onboarding.OnboardingSource;

/**
 * Ordinal lookup table for switch statements over {@link OnboardingSource}.
 */
public final class OnboardingSourceSwitchMap {
  public static final int[] $SwitchMap$com$itranslate$appkit$onboarding$OnboardingSource = new int[OnboardingSource.values().length];

  static {
    $SwitchMap$com$itranslate$appkit$onboarding$OnboardingSource[OnboardingSource.ONBOARDING.ordinal()] = 1;
    $SwitchMap$com$itranslate$appkit$onboarding$OnboardingSource[OnboardingSource.FORTYEIGHTHOURS.ordinal()] = 2;
  }
}
