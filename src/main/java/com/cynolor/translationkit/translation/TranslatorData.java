/*
 * Models the input of one translation request in one of two shapes, a single text or a map of
 * texts, each paired with a source and target Dialect. The base's no-argument constructor is
 * private, and both nested subclasses reach it through the marker constructor by passing null.
 * Each subclass is a value type whose equals, hashCode and toString cover all three of its fields.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.Map;

import kotlin.c0.d.q;

public abstract class TranslatorData {

    /**
     * Carries a map of texts that are translated together between one dialect pair.
     */
    public static final class MultipartData extends TranslatorData {
        private final Dialect source;
        private final Dialect target;
        private final Map<String, String> texts;

        public MultipartData(Dialect source, Dialect target, Map<String, String> texts) {
            super(null);
            q.e(source, "source");
            q.e(target, "target");
            q.e(texts, "texts");
            this.source = source;
            this.target = target;
            // The map is kept by reference, not copied, so later changes to it also change this
            // object's equality and hash.
            this.texts = texts;
        }

        public final Dialect getSource() {
            return this.source;
        }

        public final Dialect getTarget() {
            return this.target;
        }

        public final Map<String, String> getTexts() {
            return this.texts;
        }

        /**
         * Equal when the other object is a MultipartData with equal source, target and texts; the
         * maps are compared with Map.equals, so entry order is ignored.
         */
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MultipartData) {
                    MultipartData multipartData = (MultipartData) other;
                    if (q.a(this.source, multipartData.source) && q.a(this.target, multipartData.target) && q.a(this.texts, multipartData.texts)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Computed as (source*31 + target)*31 + texts, with 0 for any null; the map part is
         * Map.hashCode, which is the sum of its entry hashes.
         */
        public int hashCode() {
            Dialect dialect = this.source;
            int i = 0;
            int itContentHash = (dialect != null ? dialect.hashCode() : 0) * 31;
            Dialect dialect2 = this.target;
            int targetHash = (itContentHash + (dialect2 != null ? dialect2.hashCode() : 0)) * 31;
            Map<String, String> map = this.texts;
            if (map != null) {
                i = map.hashCode();
            }
            return targetHash + i;
        }

        public String toString() {
            return "Multipart(source=" + this.source + ", target=" + this.target + ", texts=" + this.texts + ")";
        }
    }

    /**
     * Carries one text to be translated from source to target.
     */
    public static final class TextData extends TranslatorData {
        private final Dialect source;
        private final Dialect target;
        private final String text;

        public TextData(Dialect source, Dialect target, String text) {
            super(null);
            q.e(source, "source");
            q.e(target, "target");
            q.e(text, "text");
            this.source = source;
            this.target = target;
            this.text = text;
        }

        public final Dialect getSource() {
            return this.source;
        }

        public final Dialect getTarget() {
            return this.target;
        }

        public final String getText() {
            return this.text;
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextData) {
                    TextData textData = (TextData) other;
                    if (q.a(this.source, textData.source) && q.a(this.target, textData.target) && q.a(this.text, textData.text)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        /**
         * Uses the same scheme as MultipartData: with source hash 1, target hash 2 and text "a"
         * (hash 97), the result is (1*31+2)*31+97 = 1120.
         */
        public int hashCode() {
            Dialect dialect = this.source;
            int i = 0;
            int itContentHash = (dialect != null ? dialect.hashCode() : 0) * 31;
            Dialect dialect2 = this.target;
            int targetHash = (itContentHash + (dialect2 != null ? dialect2.hashCode() : 0)) * 31;
            String str2 = this.text;
            if (str2 != null) {
                i = str2.hashCode();
            }
            return targetHash + i;
        }

        public String toString() {
            return "Text(source=" + this.source + ", target=" + this.target + ", text=" + this.text + ")";
        }
    }

    private TranslatorData() {
    }

    /**
     * Both subclasses pass null here, and the constructor only delegates to the private one; the
     * marker value is not used.
     */
    public TranslatorData(kotlin.c0.d.j_2 marker) {
        this();
    }
}
