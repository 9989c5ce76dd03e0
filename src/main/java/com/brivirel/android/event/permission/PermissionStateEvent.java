/*
 * AppEvent built with "Foreground Session" that stores one entry keyed "Permission <name>" with
 * value Yes or No, so name Camera gives key "Permission Camera"; getState returns the same pair.
 */
package com.brivirel.android.event.permission;

import android.util.Pair;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

/**
 * Used to send single permissions state.
 */
public class PermissionStateEvent extends AppEvent {

    private final Pair<String, String> state;

    public PermissionStateEvent(String name, boolean isGranted) {
        super("Foreground Session");
        state = new Pair<>("Permission " + name, isGranted ? "Yes" : "No");
        data.putString(state.first, state.second);
    }

    @NonNull
    public Pair<String, String> getState() {
        return state;
    }
}
