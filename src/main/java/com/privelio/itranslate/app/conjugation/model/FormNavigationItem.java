/*
 * Holds the title and neighbour flags for one position in a sequence of forms, plus a mutable
 * selection flag. VerbFormsModel.createFormItem derives the flags from the form's position.
 */
package com.privelio.itranslate.app.conjugation.model;

public final class FormNavigationItem {
    private final boolean hasNext;
    private final boolean hasPrevious;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;
    private final String title;

    public FormNavigationItem(String title, boolean hasPrevious, boolean hasNext) {
        this.title = title;
        this.hasPrevious = hasPrevious;
        this.hasNext = hasNext;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean hasPrevious() {
        return this.hasPrevious;
    }

    public final boolean hasNext() {
        return this.hasNext;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
