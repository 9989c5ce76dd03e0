/*
 * Contract for a source of three AdjustEvent objects: primary, secondary and tertiary.
 */
package com.cynolor.appkit.trackingevents.screen;

import com.adjust.sdk.AdjustEvent;

public interface AdjustEventSource {
    AdjustEvent getPrimaryEvent();

    AdjustEvent getSecondaryEvent();

    AdjustEvent getTertiaryEvent();
}
