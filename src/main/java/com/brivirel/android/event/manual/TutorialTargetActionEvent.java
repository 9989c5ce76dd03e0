/*
 * Specialises BaseTutorialEvent by fixing its first argument to "Tutorial Target Action" and
 * forwarding the tutorial name, target id and optional action name unchanged.
 */
package com.brivirel.android.event.manual;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brivirel.android.event.tutorial.BaseTutorialEvent;

public class TutorialTargetActionEvent extends BaseTutorialEvent {

    public TutorialTargetActionEvent(@NonNull String tutorialName, @NonNull String targetId, @Nullable String actionName) {
        super("Tutorial Target Action", tutorialName, targetId, actionName);
    }
}
