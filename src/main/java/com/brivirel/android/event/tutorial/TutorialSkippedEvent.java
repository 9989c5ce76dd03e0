/*
 * Event named "Tutorial Skipped". It adds the optional pages-viewed value under the key "Pages
 * viewed", spelled with a lowercase v.
 */
package com.brivirel.android.event.tutorial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TutorialSkippedEvent extends BaseTutorialEvent
{

    public TutorialSkippedEvent(@NonNull String type,
                                @Nullable String tutorialName,
                                @Nullable String screenId,
                                @Nullable String pagesViewed)
    {
        super("Tutorial Skipped", type, tutorialName, screenId);

        putNullableString("Pages viewed", pagesViewed);
    }
}
