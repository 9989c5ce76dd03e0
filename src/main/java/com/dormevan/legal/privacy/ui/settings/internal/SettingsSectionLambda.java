/*
 * No-argument callback bound to one TrackerListItem. invoke hands the stored onChange function and
 * that item to SettingsSectionKt.onTrackerClicked and returns the result, giving each row its own
 * click handler.
 */
package com.dormevan.legal.privacy.ui.settings.internal;

import com.dormevan.legal.privacy.ui.settings.TrackerListItem;

import kotlin.jvm.functions.Function0;

public final class SettingsSectionLambda implements Function0 {

    public final kotlin.jvm.functions.Function1 onChange;
    public final TrackerListItem settingsState;

    public SettingsSectionLambda(kotlin.jvm.functions.Function1 onChange, TrackerListItem settingsState) {
        this.onChange = onChange;
        this.settingsState = settingsState;
    }

    @Override
    public final Object invoke() {
        return SettingsSectionKt.onTrackerClicked(this.onChange, this.settingsState);
    }
}
