/*
 * Supplies the pro screen's CallToAction by delegating to
 * SubscriptionModule.providers.provideCallToAction with the given Context, then passing the result
 * through h.a.h_2.e.
 */
package com.privelio.itranslate.app.injection;

import android.content.Context;

import com.cynolor.subscriptionuikit.BaseProFragment;

public final class SubscriptionUiInfoFactory implements h.a.d<BaseProFragment.CallToAction> {
  @Override
  public BaseProFragment.CallToAction get() {
    return provideCallToAction(null);
  }

  public static BaseProFragment.CallToAction provideCallToAction(Context context) {
    return h.a.h_2.e(SubscriptionModule.providers.provideCallToAction(context));
  }
}
