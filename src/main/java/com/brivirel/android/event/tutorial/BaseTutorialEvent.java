/*
 * Base for tutorial events. It stores the required type under "Type", which is also the AppEvent
 * key argument. It adds the tutorial name and screen ID through putNullableString, since both may
 * be null.
 */
package com.brivirel.android.event.tutorial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.bigfoot.model.events.AppEvent;

public class BaseTutorialEvent extends AppEvent
{
    public BaseTutorialEvent(@NonNull String eventName,
                             @NonNull String type,
                             @Nullable String tutorialName,
                             @Nullable String screenId)
    {
        super(eventName, "Type");

        this.data.putString("Type", type);

        putNullableString("Name", tutorialName);
        putNullableString("Screen ID", screenId);
    }
}
