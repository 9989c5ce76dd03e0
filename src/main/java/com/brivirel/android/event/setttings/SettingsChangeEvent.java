/*
 * Reports a changed setting with its name and new value, plus the previous value when one is
 * supplied. "Setting Name" is also passed as the AppEvent key argument.
 */
package com.brivirel.android.event.setttings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.bigfoot.model.events.AppEvent;

public class SettingsChangeEvent extends AppEvent
{
    public SettingsChangeEvent(@NonNull String settingName,
                               @NonNull String newValue,
                               @Nullable String previousValue)
    {
        super("Settings Change", "Setting Name");

        this.data.putString("Setting Name", settingName);
        this.data.putString("New Value", newValue);

        putNullableString("Previous Value", previousValue);
    }
}
