/*
 * Function taking an Integer index that forwards it, with the held callback and PrivacyActions, to
 * SettingsLambdasKt.onIndexedAction and returns that result. A non-Integer argument throws
 * ClassCastException.
 */
package com.dormevan.legal.privacy.ui.settings.internal;

import com.dormevan.legal.privacy.PrivacyActions;

public final class SettingsIndexedAction implements kotlin.jvm.functions.Function1 {

    public final PrivacyActions actions;
    public final kotlin.jvm.functions.Function1 callback;

    public SettingsIndexedAction(kotlin.jvm.functions.Function1 callback, PrivacyActions actions) {
        this.callback = callback;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object i) {
        return SettingsLambdasKt.onIndexedAction(this.callback, this.actions, (Integer) i);
    }
}
