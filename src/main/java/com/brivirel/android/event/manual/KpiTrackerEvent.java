/*
 * AppEvent built with "KPI Tracker" that stores the caller's type string under the "Type" data
 * key.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

public class KpiTrackerEvent extends AppEvent {
    public KpiTrackerEvent(@NonNull String type) {
        super("KPI Tracker");
        data.putString("Type", type);
    }
}
