/*
 * Models the output of a translation as one of two wrappers, one holding a TextTranslationResult
 * and the other a MultipartTranslationResult, matching the two shapes in TranslatorData. The
 * equals and hashCode of each wrapper defer entirely to the wrapped result, so two wrappers of the
 * same kind are equal exactly when their results are. As in TranslatorData, the base constructor
 * is private and is reached through the marker constructor with null.
 */
package com.cynolor.translationkit.translation;

import kotlin.c0.d.q;

public abstract class TranslatorResult {

    public static final class MultipartResult extends TranslatorResult {
        private final MultipartTranslationResult result;

        public MultipartResult(MultipartTranslationResult result) {
            super(null);
            q.e(result, "result");
            this.result = result;
        }

        public final MultipartTranslationResult getResult() {
            return this.result;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MultipartResult) {
                    MultipartResult multipartResult = (MultipartResult) other;
                    if (q.a(this.result, multipartResult.result)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * The hash is the wrapped result's own hash, or 0 if it is null, which keeps it consistent
         * with equals.
         */
        public int hashCode() {
            MultipartTranslationResult multipartTranslationResult = this.result;
            if (multipartTranslationResult != null) {
                return multipartTranslationResult.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "Multipart(result=" + this.result + ")";
        }
    }

    /**
     * Wraps a single-text result with the same delegation rules as MultipartResult.
     */
    public static final class TextResult extends TranslatorResult {
        private final TextTranslationResult result;

        public TextResult(TextTranslationResult result) {
            super(null);
            q.e(result, "result");
            this.result = result;
        }

        public final TextTranslationResult getResult() {
            return this.result;
        }

        /**
         * A TextResult never equals a MultipartResult, even when the two wrapped objects would
         * compare equal, because the type check comes first.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextResult) {
                    TextResult textResult = (TextResult) other;
                    if (q.a(this.result, textResult.result)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        public int hashCode() {
            TextTranslationResult textTranslationResult = this.result;
            if (textTranslationResult != null) {
                return textTranslationResult.hashCode();
            }
            return 0;
        }

        public String toString() {
            return "Text(result=" + this.result + ")";
        }
    }

    private TranslatorResult() {
    }

    /**
     * Both nested subclasses pass null here; the marker is ignored.
     */
    public TranslatorResult(kotlin.c0.d.j_2 marker) {
        this();
    }
}
