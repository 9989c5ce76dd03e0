/*
 * Holds a fixed banner height and a composable helper that reads the current Density from the
 * composer and turns a window-insets value into a whole-number height.
 */
package com.privelio.itranslate.app.legal;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.foundation.layout.WindowInsets_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public abstract class StatusBarHeightKt {
  /**
   * Computed once at class load and returned unchanged by getBannerHeight.
   */
  private static final float bannerHeight = Dp.j(150);

  public static final float getBannerHeight() {
    return bannerHeight;
  }

  public static final int statusBarHeight(Composer $composer, int $changed) {
    return computeStatusBarHeight($composer, $changed);
  }

  private static final int computeStatusBarHeight(Composer $composer, int $changed) {
    // Paired with the call just before the return; keep both, and the matching conditional blocks,
    // around any new body code.
    $composer.U(1055700723);
    if (ComposerKt.J()) {
      ComposerKt.S(1055700723, $changed, -1, "com.privelio.itranslate.app.legal.getStatusBarHeight (PrivacyBannerActivity.kt:88)");
    }
    Density density = (Density) $composer.n(CompositionLocalsKt.e());

    // The float result is cast to int, dropping the fraction, so 24.75 becomes 24.
    int height = (int) density.F(WindowInsets_androidKt.c(WindowInsets.a, $composer, 6).a(density));
    if (ComposerKt.J()) {
      ComposerKt.R();
    }

    $composer.O();
    return height;
  }
}
