/*
 * Turns an Android Configuration orientation constant into an app event that carries one string
 * entry under "Orientation".
 */
package com.brivirel.android.event.configuration;

import android.content.res.Configuration;

import com.brivirel.bigfoot.model.events.AppEvent;

/**
 * The screen orientation, as "Orientation" -> "Portrait", "Landscape" or "Undefined".
 */
public class OrientationEvent extends AppEvent {

    public OrientationEvent(int orientation) {
        super("Orientation");
        // The data bundle is inherited from AppEvent, and toName is static, so it is safe to call
        // before the constructor finishes.
        data.putString("Orientation", toName(orientation));
    }

    private static String toName(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                return "Portrait";
            case Configuration.ORIENTATION_LANDSCAPE:
                return "Landscape";
            // Any other value, such as ORIENTATION_UNDEFINED, maps here.
            default:
                return "Undefined";
        }
    }
}
