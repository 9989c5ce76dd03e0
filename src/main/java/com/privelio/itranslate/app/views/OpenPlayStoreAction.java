/*
 * Shared one-argument Kotlin function that takes an activity and starts the app-store intent that
 * GoogleIapClient builds from it. invoke casts its untyped argument to Activity, so passing
 * anything else throws ClassCastException, and a null argument fails the null check in
 * openPlayStore.
 */
package com.privelio.itranslate.app.views;

import android.app.Activity;

import com.cynolor.subscriptionkit.purchase.GoogleIapClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class OpenPlayStoreAction extends Lambda implements Function1 {
   public static final OpenPlayStoreAction instance = new OpenPlayStoreAction();

   OpenPlayStoreAction() {
      super(1);
   }

   public final void openPlayStore(Activity it) {
      Intrinsics.checkNotNullParameter(it, "it");
      it.startActivity(GoogleIapClient.Companion.createAppStoreIntent(it));
   }

   @Override
   public Object invoke(Object activity) {
      this.openPlayStore((Activity)activity);
      return Unit.INSTANCE;
   }
}
