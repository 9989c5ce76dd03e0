/*
 * Static setters that fill five fields of a RatingDialog: app info, the offline translation
 * manager, the feedback intent builder, theme settings and user settings. The methods share no
 * state and run in any order. Each overwrites its field without a null check.
 */
package com.privelio.itranslate.app.rating;

import com.cynolor.appkit.theming.ThemeSettings;
import com.cynolor.foundationkit.AppInfoProvider;
import com.privelio.itranslate.app.FeedbackIntentBuilder;
import com.privelio.itranslate.app.UserSettings;
import com.privelio.itranslate.app.offline.OfflineTranslationManager;

import dagger.a;

public abstract class RatingDialogMembersInjector implements a {
  /**
   * The AppInfoProvider goes into the field named tracker, matching the parameter name rather than
   * the type.
   */
  public static void injectTracker(RatingDialog instance, AppInfoProvider tracker) {
    instance.tracker = tracker;
  }

  public static void injectOfflineRepository(RatingDialog instance,
      OfflineTranslationManager offlineRepository) {
    instance.offlineRepository = offlineRepository;
  }

  public static void injectSupportEmailSender(RatingDialog instance,
      FeedbackIntentBuilder supportEmailSender) {
    instance.supportEmailSender = supportEmailSender;
  }

  public static void injectThemeManager(RatingDialog instance, ThemeSettings themeManager) {
    instance.themeManager = themeManager;
  }

  public static void injectAppSettings(RatingDialog instance, UserSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
