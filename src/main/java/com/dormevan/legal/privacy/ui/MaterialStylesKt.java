/*
 * Builds the banner and settings styles for the privacy screens from the theme in effect where
 * they are called. Each function takes the current Composer and the caller's changed bits, opens a
 * group, optionally reports trace events, and reads values from MaterialTheme, ButtonDefaults and
 * SwitchDefaults through that composer. It then constructs one style object and closes the group
 * before returning. Nothing is cached, so each call reflects the surrounding composition's theme.
 */
package com.dormevan.legal.privacy.ui;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SwitchDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.compose.ui.unit.Dp;

import com.dormevan.legal.privacy.ui.banner.BannerStyle;
import com.dormevan.legal.privacy.ui.settings.PrivacySettingsStyle;

public abstract class MaterialStylesKt {
    /**
     * Must run during composition with a live Composer, because every theme read goes through it.
     * The changed argument is only forwarded to the trace event.
     */
    public static final BannerStyle privacyBannerStyleMaterial(Composer composer, int changed) {
        // This key matches the one given to traceEventStart. composer.O() closes the group, so any
        // early return added between them must call composer.O() too.
        composer.U(-1094629459);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1094629459, changed, -1, "com.dormevan.legal.privacy.ui.privacyBannerStyleMaterial (MaterialStyles.kt:16)");
        }
        // stable is passed as the second argument to every MaterialTheme read below.
        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
        int stable = MaterialTheme.$stable;
        // Arguments are positional. Each trailing int followed by null is the Kotlin defaults
        // mask, and where a bit is set, the placeholder null, 0 or 0L in that slot is ignored in
        // favor of the default. The masks are tied to argument position, so inserting or
        // reordering an argument means recomputing the mask. Of the two ButtonStyles, the first
        // takes both colors from ButtonDefaults, while the second starts with Color.Companion.e().
        BannerStyle bannerStyle = new BannerStyle(null, 0, null, TextStyle.c(materialTheme.c(composer, stable).f(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, TextAlign.Companion.a(), 0, 0L, null, null, null, 0, 0, null, 16744446, null), null, null, null, TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, TextAlign.Companion.a(), 0, 0L, null, null, null, 0, 0, null, 16744446, null), TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).h0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), materialTheme.c(composer, stable).b(), null, TextStyle.c(materialTheme.c(composer, stable).b(), 0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.d(), null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16773119, null), new ButtonStyle(ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).d(), ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).e(), null, materialTheme.b(composer, stable).e(), PaddingKt.a(Dp.j((float) 16)), null, 36, null), null, new ButtonStyle(Color.Companion.e(), materialTheme.a(composer, stable).U(), null, materialTheme.b(composer, stable).e(), PaddingKt.a(Dp.j((float) 16)), null, 36, null), null, materialTheme.a(composer, stable).a(), Color.l(materialTheme.a(composer, stable).U(), 0.6f, 0.0f, 0.0f, 0.0f, 14, null), materialTheme.a(composer, stable).h0(), false, null, null, false, 7906423, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return bannerStyle;
    }

    /**
     * Follows the same group, trace and theme-read pattern as the banner builder, but produces a
     * PrivacySettingsStyle. Its three ButtonStyle arguments are built from identical inputs, so
     * the three buttons share one look.
     */
    public static final PrivacySettingsStyle privacySettingsStyleMaterial(Composer composer, int changed) {
        composer.U(-2044032769);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2044032769, changed, -1, "com.dormevan.legal.privacy.ui.privacySettingsStyleMaterial (MaterialStyles.kt:53)");
        }
        MaterialTheme materialTheme = MaterialTheme.INSTANCE;
        int stable = MaterialTheme.$stable;
        // Besides the text styles, this passes SwitchDefaults colors, a true flag, Color.l with
        // 0.12f on a theme color, several Dp.j(16) values and ScalingMode.FixedScaling.Instance.
        // The int before the final null is again the defaults mask and must follow any change in
        // argument order.
        PrivacySettingsStyle privacySettingsStyle = new PrivacySettingsStyle(TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), TextStyle.c(materialTheme.c(composer, stable).c(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).b0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), TextStyle.c(materialTheme.c(composer, stable).b(), ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).e(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), materialTheme.c(composer, stable).b(), TextStyle.c(materialTheme.c(composer, stable).b(), materialTheme.a(composer, stable).h0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), materialTheme.c(composer, stable).b(), materialTheme.c(composer, stable).c(), materialTheme.c(composer, stable).c(), TextStyle.c(materialTheme.c(composer, stable).c(), materialTheme.a(composer, stable).h0(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777214, null), materialTheme.c(composer, stable).b(), new ButtonStyle(ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).d(), ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).e(), null, materialTheme.b(composer, stable).e(), PaddingKt.a(Dp.j((float) 16)), null, 36, null), new ButtonStyle(ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).d(), ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).e(), null, materialTheme.b(composer, stable).e(), PaddingKt.a(Dp.j((float) 16)), null, 36, null), new ButtonStyle(ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).d(), ButtonDefaults.INSTANCE.a(composer, ButtonDefaults.$stable).e(), null, materialTheme.b(composer, stable).e(), PaddingKt.a(Dp.j((float) 16)), null, 36, null), materialTheme.b(composer, stable).e(), true, SwitchDefaults.INSTANCE.a(composer, SwitchDefaults.$stable), materialTheme.a(composer, stable).a(), materialTheme.a(composer, stable).h0(), 0L, materialTheme.a(composer, stable).m0(), Color.l(materialTheme.a(composer, stable).U(), 0.12f, 0.0f, 0.0f, 0.0f, 14, null), 0L, Dp.j((float) 16), Dp.j((float) 16), null, PrivacySettingsStyle.ScalingMode.FixedScaling.Instance, Dp.j((float) 16), null, 613416960, null);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.O();
        return privacySettingsStyle;
    }
}
