/*
 * Holds the ten captured arguments of one settings-screen call so it can be run again. invoke
 * receives a Composer and changed flags and forwards them, after those values, to
 * SettingsSectionKt.recomposeSettingsScreen, returning its result.
 */
package com.dormevan.legal.privacy.ui.settings.internal;

import androidx.compose.material3.SwitchColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import java.util.List;
import java.util.Map;

// Restarts the settings screen composable on recomposition.
public final class SettingsScreenComposable implements kotlin.jvm.functions.Function2 {

    /**
     * Stored as a primitive long and passed through unchanged on each invoke.
     */
    public final long backgroundColor;
    public final Map itemMap;
    public final kotlin.jvm.functions.Function2 headerContent;
    public final SwitchColors switchColors;
    public final List items;
    public final TextStyle titleStyle;
    public final Modifier modifier;
    public final kotlin.jvm.functions.Function1 onToggle;
    public final int changedBits;
    public final int defaultBits;

    /**
     * Parameter order differs from field declaration order. It matches the order invoke passes
     * values on, and that order is what must line up with recomposeSettingsScreen.
     */
    public SettingsScreenComposable(
        List items, 
        Map itemMap, 
        TextStyle titleStyle, 
        SwitchColors switchColors, 
        long backgroundColor, 
        Modifier modifier, 
        kotlin.jvm.functions.Function2 headerContent, 
        kotlin.jvm.functions.Function1 onToggle, 
        int changedBits, 
        int defaultBits
    ) {
        this.items = items;
        this.itemMap = itemMap;
        this.titleStyle = titleStyle;
        this.switchColors = switchColors;
        this.backgroundColor = backgroundColor;
        this.modifier = modifier;
        this.headerContent = headerContent;
        this.onToggle = onToggle;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Values go out in constructor order, followed by the Composer and the Integer cast of
        // changed. Swapping two same-typed values, such as the two masks, still compiles but hands
        // the callee the wrong data.
        return SettingsSectionKt.recomposeSettingsScreen(
            this.items, 
            this.itemMap, 
            this.titleStyle, 
            this.switchColors, 
            this.backgroundColor, 
            this.modifier, 
            this.headerContent, 
            this.onToggle, 
            this.changedBits, 
            this.defaultBits, 
            (Composer) composer, 
            (Integer) changed
        );
    }
}
