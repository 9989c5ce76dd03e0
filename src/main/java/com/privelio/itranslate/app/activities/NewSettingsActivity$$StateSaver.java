/*
 * Saves and restores NewSettingsActivity's two dialect-expansion flags in a Bundle under fixed
 * string keys, through an InjectionHelper.
 */
package com.privelio.itranslate.app.activities;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class NewSettingsActivity$$StateSaver<T extends NewSettingsActivity> extends Injector.Object<T> {

    /**
     * The map stays empty because both fields are plain booleans and need no custom Bundler.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper("com.privelio.itranslate.app.activities.NewSettingsActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        // The key strings must match those read in restore, or a recreated activity loses the
        // flag.
        HELPER.putBoolean(state, "sourceDialectExpanded", target.sourceDialectExpanded);
        HELPER.putBoolean(state, "targetDialectExpanded", target.targetDialectExpanded);
    }

    @Override
    public void restore(T target, Bundle state) {
        // The fields are written directly on the target, so they must stay accessible from this
        // package under these exact names.
        target.sourceDialectExpanded = HELPER.getBoolean(state, "sourceDialectExpanded");
        target.targetDialectExpanded = HELPER.getBoolean(state, "targetDialectExpanded");
    }
}
