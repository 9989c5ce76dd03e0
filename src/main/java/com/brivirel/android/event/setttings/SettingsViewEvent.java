/*
 * Reports an opened settings section, storing its name under "Section", the same key passed to the
 * AppEvent constructor.
 */
package com.brivirel.android.event.setttings;

import androidx.annotation.NonNull;

import com.brivirel.bigfoot.model.events.AppEvent;

public class SettingsViewEvent extends AppEvent
{
    public SettingsViewEvent(@NonNull String sectionName)
    {
        super("Settings View", "Section");

        this.data.putString("Section", sectionName);
    }
}
