/*
 * Immutable pair of a text and the dialect it is written in, used as the content a speech trigger
 * asks to have spoken. Equality and hashing use both fields and allow either one to be null, so
 * two instances with the same text and dialect behave as the same map key or set element.
 */
package app.speech2;

import com.cynolor.translationkit.dialects.Dialect;

import kotlin.jvm.internal.Intrinsics;

/**
 * The content of a speech trigger.
 *
 */
public final class DialectText {

    private final String text;
    private final Dialect dialect;

    public final Dialect getDialect() {
        return this.dialect;
    }

    public final String getText() {
        return this.text;
    }

    public DialectText(String text, Dialect dialect) {
        super();
        this.text = text;
        this.dialect = dialect;
    }

    @Override
    public boolean equals(Object other) {
        // The identity check returns true at once; otherwise only another DialectText with equal
        // text and equal dialect counts as equal.
        if (this != other) {
            if (other instanceof DialectText) {
                DialectText that = (DialectText) other;
                // Intrinsics.areEqual compares null-safely: two null texts are equal, and a null
                // text never equals a non-null one.
                if (Intrinsics.areEqual(this.text, that.text) && Intrinsics.areEqual(this.dialect, that.dialect)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String currentText = this.text;
        int dialectHash = 0;
        // The hash is textHash * 31 + dialectHash, with 0 for a null field. With both fields null
        // the result is 0; with a null dialect it is just the text hash times 31.
        int result = (currentText != null ? currentText.hashCode() : 0) * 31;
        Dialect currentDialect = this.dialect;
        if (currentDialect != null) {
            dialectHash = currentDialect.hashCode();
        }

        return result + dialectHash;
    }

    @Override
    public String toString() {
        // The printed label is "Content", not the class name.
        return "Content(text=" + this.text + ", dialect=" + this.dialect + ")";
    }

}
