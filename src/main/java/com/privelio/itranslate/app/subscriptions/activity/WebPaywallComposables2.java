/*
 * Holds one composable lambda, built at class load from the WebPaywallLambda singleton and the
 * same number that lambda passes to ComposerKt.S, and returns it from getLambda.
 */
package com.privelio.itranslate.app.subscriptions.activity;

import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Singleton lambdas used in the Jetpack Compose functions.
 */
public final class WebPaywallComposables2 {
   public static final WebPaywallComposables2 INSTANCE = new WebPaywallComposables2();
   public static kotlin.jvm.functions.p lambda = ComposableLambdaKt.b(-291420607, false, WebPaywallLambda.INSTANCE);

   public final kotlin.jvm.functions.p getLambda() {
      return lambda;
   }
}
