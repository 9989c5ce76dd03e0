/*
 * Singleton function object: invoke unpacks a Composer and an int, runs content, and returns
 * kotlin.J.a.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

final class WebPaywallLambda implements kotlin.jvm.functions.p {
   public static final WebPaywallLambda INSTANCE = new WebPaywallLambda();

   WebPaywallLambda() {
   }

   /**
    * Only the low two bits of changed decide the first branch. 2 and 6 both give 2 and may take
    * it, while 0, 1 and 3 always reach LoadingOverlay.
    */
   public final void content(Composer composer, int changed) {
      // Skip recomposition when nothing changed and the composer allows skipping
      if ((changed & 3) == 2 && composer.i()) {
         composer.K();
      } else {
         if (ComposerKt.J()) {
            ComposerKt.S(-291420607, changed, -1, "com.privelio.itranslate.app.subscriptions.activity.ComposableSingletons$WebPaywallKt.lambda-1.<anonymous> (WebPaywall.kt:55)");
         }

         WebPaywallComposables.LoadingOverlay(null, composer, 0, 1);
         if (ComposerKt.J()) {
            ComposerKt.R();
         }

      }
   }

   @Override
   public Object invoke(Object composer, Object changed) {
      // A changed value that is not a Number fails the cast, and null fails at intValue.
      this.content((Composer)composer, ((Number)changed).intValue());
      return kotlin.J.a;
   }
}
