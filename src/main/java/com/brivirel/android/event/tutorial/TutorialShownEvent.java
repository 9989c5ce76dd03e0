/*
 * Event named "Tutorial Shown". Besides the base type, name and screen ID, it adds an optional
 * position entry, also through putNullableString.
 */
package com.brivirel.android.event.tutorial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TutorialShownEvent extends BaseTutorialEvent
{
    public TutorialShownEvent(@NonNull String type,
                              @NonNull String tutorialName,
                              @Nullable String screenId,
                              @Nullable String position)
    {
        super("Tutorial Shown", type, tutorialName, screenId);

        putNullableString("Position", position);
    }
}
