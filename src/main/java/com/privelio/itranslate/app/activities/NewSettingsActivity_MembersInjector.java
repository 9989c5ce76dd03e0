/*
 * Copies the settings screen's dependencies into a NewSettingsActivity, one static method per
 * field: redeem helper, user store, purchase coordinator, both dialect sources and app
 * identifiers. Calls share no state and need no order, since each only overwrites its own field on
 * the given instance.
 */
package com.privelio.itranslate.app.activities;

import com.cynolor.foundationkit.AppIdentifiers;
import com.cynolor.subscriptionkit.purchase.PurchaseCoordinator;
import com.cynolor.subscriptionkit.user.UserStore;
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource;
import com.cynolor.translationkit.dialects.DialectDataSource;
import com.privelio.itranslate.app.iap.RedeemHelper;

public final class NewSettingsActivity_MembersInjector {
  public static void injectRedeemHelper(NewSettingsActivity instance,
      RedeemHelper redeemHelper) {
    // This and every other write here needs the target field visible from this package, so making
    // one private stops this class compiling; a null instance throws NullPointerException.
    instance.redeemHelper = redeemHelper;
  }

  public static void injectUserStore(NewSettingsActivity instance, UserStore userStore) {
    instance.userStore = userStore;
  }

  public static void injectPurchaseCoordinator(NewSettingsActivity instance,
      PurchaseCoordinator purchaseCoordinator) {
    instance.purchaseCoordinator = purchaseCoordinator;
  }

  public static void injectDialectDataSource(NewSettingsActivity instance,
      DialectDataSource dialectDataSource) {
    instance.dialectDataSource = dialectDataSource;
  }

  public static void injectDialectConfigurationDataSource(NewSettingsActivity instance,
      DialectConfigurationDataSource dialectConfigurationDataSource) {
    instance.dialectConfigurationDataSource = dialectConfigurationDataSource;
  }

  public static void injectAppIdentifiers(NewSettingsActivity instance,
      AppIdentifiers appIdentifiers) {
    instance.appIdentifiers = appIdentifiers;
  }
}
