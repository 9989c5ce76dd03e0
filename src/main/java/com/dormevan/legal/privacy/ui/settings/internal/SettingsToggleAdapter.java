/*
 * Adapts a checked value into a call of SettingsSectionKt.onTrackerToggled with the stored
 * two-argument function and the TrackerListItem this adapter was built for.
 */
package com.dormevan.legal.privacy.ui.settings.internal;

import com.dormevan.legal.privacy.ui.settings.TrackerListItem;

public final class SettingsToggleAdapter implements kotlin.jvm.functions.Function1 {

    public final kotlin.jvm.functions.Function2 toggleContent;
    public final TrackerListItem settingsState;

    public SettingsToggleAdapter(kotlin.jvm.functions.Function2 toggleContent, TrackerListItem settingsState) {
        this.toggleContent = toggleContent;
        this.settingsState = settingsState;
    }

    @Override
    public final Object invoke(Object checked) {
        // A non-Boolean argument throws ClassCastException at this cast, before onTrackerToggled
        // runs.
        return SettingsSectionKt.onTrackerToggled(this.toggleContent, this.settingsState, (Boolean) checked);
    }
}
