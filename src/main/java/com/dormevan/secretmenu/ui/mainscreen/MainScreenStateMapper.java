package com.dormevan.secretmenu.ui.mainscreen;

import com.dormevan.secretmenu.domain.ValueOverride;
import com.dormevan.secretmenu.ui.mainscreen.states.MainScreenContent;
import com.dormevan.secretmenu.ui.mainscreen.states.MainScreenState;

import kotlin.NoWhenBranchMatchedException;

/**
 * MainScreenStateMapper provides a function that transforms the domain state representation to the
 * corresponding UI state.
 */
public abstract class MainScreenStateMapper {

    /**
     * Transforms the provided state to its corresponding UI representation.
     * @param state the domain representation.
     * @return the UI representation of the state.
     */
    public static final MainScreenState toMainScreenState(ValueOverride state) {
        return buildState(state);
    }

    private static final MainScreenState buildState(ValueOverride state) {
        String title = state.getTitle();
        String subtitle = state.getSubtitle();
        // The footer button label fills the body slot of MainScreenState, and the version label
        // fills the footer.
        String body = state.getFooterButtonLabel();
        String footer = state.getFooterVersionLabel();
        MainScreenContent content;
        // Idle and Loading both map to the loading content, so the UI cannot tell them apart.
        if (state instanceof ValueOverride.Loading || state instanceof ValueOverride.Idle) {
            content = MainScreenContent.Loading.INSTANCE;
        } else if (state instanceof ValueOverride.Empty) {
            content = MainScreenContent.Empty.INSTANCE;
        } else if (state instanceof ValueOverride.Overridden) {
            content = new MainScreenContent.Overrides(((ValueOverride.Overridden) state).getOverride());
        } else {
            // Reached only by a ValueOverride subtype not handled above, so a new subtype needs
            // its own branch here.
            throw new NoWhenBranchMatchedException();
        }

        return new MainScreenState(
                title,
                subtitle,
                body,
                content,
                footer
        );
    }
}
