/*
 * Builds a FeedbackHelper from the user repository, license manager and user settings through
 * ApplicationModule.provideLicensedUser, and rejects a null result.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.subscriptionkit.user.UserRepository;
import com.privelio.itranslate.app.FeedbackHelper;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.license.LicenseManager;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeedbackHelperFactory {
  public static FeedbackHelper create(ApplicationModule applicationModule,
      UserRepository userRepository, LicenseManager licenseManager, UserSettings userSettings) {
    return Preconditions.checkNotNull(applicationModule.provideLicensedUser(userRepository, licenseManager, userSettings), "Cannot return null from a non-@Nullable @Provides method");
  }
}
