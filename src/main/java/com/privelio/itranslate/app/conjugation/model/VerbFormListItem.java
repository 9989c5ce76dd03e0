/*
 * Wraps an optional Verb.Modus as a list entry. Its title is the modus name, and it is available
 * only when a modus was given. Selection is tracked separately and can change.
 */
package com.privelio.itranslate.app.conjugation.model;

import com.cynolor.translationkit.translation.Verb;

public final class VerbFormListItem {
    private final boolean available;
    private boolean selected;
    private final String title;

    /**
     * A null modus gives a null title and sets available to false.
     */
    public VerbFormListItem(Verb.Modus modus) {
        String name;
        if (modus != null) {
            name = modus.getName();
        } else {
            name = null;
        }
        this.title = name;
        this.available = modus != null;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isAvailable() {
        return this.available;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
