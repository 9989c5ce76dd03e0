/*
 * Captures the arguments of one settings-item call so the call can be repeated. invoke takes a
 * Composer and changed flags and passes them, after the stored modifier, click handler, two text
 * styles and two masks, to SettingsComposablesKt.recomposeSettingsItem.
 */
package com.dormevan.legal.privacy.ui.settings.internal;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

// Restarts the settings item composable on recomposition.
public final class SettingsItemLambda implements kotlin.jvm.functions.Function2 {

    public final TextStyle subtitleStyle;
    public final TextStyle titleStyle;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Both masks are replayed exactly as captured, and nothing here recomputes them.
     */
    public final int changedBits;
    public final int defaultBits;

    public SettingsItemLambda(Modifier modifier, Function0 onClick, TextStyle titleStyle, TextStyle subtitleStyle, int changedBits, int defaultBits) {
        this.modifier = modifier;
        this.onClick = onClick;
        this.titleStyle = titleStyle;
        this.subtitleStyle = subtitleStyle;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Both arguments are cast, so the caller must supply a Composer and an Integer, or a
        // ClassCastException is thrown.
        return SettingsComposablesKt.recomposeSettingsItem(this.modifier, this.onClick, this.titleStyle, this.subtitleStyle, this.changedBits, this.defaultBits, (Composer) composer, (Integer) changed);
    }
}
