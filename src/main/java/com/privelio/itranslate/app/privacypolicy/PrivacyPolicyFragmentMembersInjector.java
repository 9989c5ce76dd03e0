/*
 * Static setters that fill three fields of a PrivacyPolicyDialogFragment: the offline translation
 * manager, the privacy-policy repository and the theme settings. Each writes one field directly
 * with no checks, so call order is free and a later call overwrites an earlier one.
 */
package com.privelio.itranslate.app.privacypolicy;

import com.cynolor.appkit.theming.ThemeSettings;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.MembersInjector;

public abstract class PrivacyPolicyFragmentMembersInjector implements MembersInjector<PrivacyPolicyDialogFragment> {
  public static void injectOfflineRepository(PrivacyPolicyDialogFragment instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  /**
   * The repository stored here is the type PrivacyPolicyPresenterFactory builds.
   */
  public static void injectPrivacyPolicyRepository(PrivacyPolicyDialogFragment instance,
      PrivacyPolicyRepository privacyPolicyRepository) {
    instance.privacyPolicyRepository = privacyPolicyRepository;
  }

  public static void injectThemeManager(PrivacyPolicyDialogFragment instance,
      ThemeSettings themeManager) {
    instance.themeManager = themeManager;
  }
}
