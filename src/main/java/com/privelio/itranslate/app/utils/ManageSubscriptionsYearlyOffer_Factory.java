package com.privelio.itranslate.app.utils;

import dagger.internal.Factory;

public final class ManageSubscriptionsYearlyOffer_Factory implements Factory<ManageSubscriptionsYearlyOffer> {
  private static final ManageSubscriptionsYearlyOffer_Factory INSTANCE = new ManageSubscriptionsYearlyOffer_Factory();

  @Override
  public ManageSubscriptionsYearlyOffer get() {
    return new ManageSubscriptionsYearlyOffer();
  }

  public static ManageSubscriptionsYearlyOffer_Factory create() {
    return INSTANCE;
  }
}
