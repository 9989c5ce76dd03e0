/*
 * Maps a Timings options entry to a SecretMenuUiState holding two DurationItem values, each
 * pairing a title with its duration passed through kotlin.time.b.s.
 */
package com.dormevan.secretmenu;

import com.dormevan.secretmenu.ui.model.DurationItem;
import com.dormevan.secretmenu.ui.model.SecretMenuUiState;

public abstract class SecretMenuMapper {
    /**
     * This public entry point only delegates to buildUiState, so the mapping itself lives there.
     */
    public static final SecretMenuUiState toUiState(SecretMenuEntry.Options.Timings $this$toUiState) {
        return buildUiState($this$toUiState);
    }

    // Each title is paired with its duration converted through kotlin.time.
    private static final SecretMenuUiState buildUiState(SecretMenuEntry.Options.Timings $this$buildUiState_u24lambda_u2d0) {
        // The first title and duration fill the first DurationItem, and the second pair fills the
        // second.
        return new SecretMenuUiState(new DurationItem($this$buildUiState_u24lambda_u2d0.getFirstTitle(), kotlin.time.b.s($this$buildUiState_u24lambda_u2d0.getFirstDuration())), new DurationItem($this$buildUiState_u24lambda_u2d0.getSecondTitle(), kotlin.time.b.s($this$buildUiState_u24lambda_u2d0.getSecondDuration())));
    }
}
