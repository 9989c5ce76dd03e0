/*
 * Pairs a TranslatorData payload, either a single text or a multipart map, with the input type it
 * came from, as an immutable value with field-based equality.
 */
package com.cynolor.translationkit.translation;

import kotlin.c0.d.q;

public final class TranslatorRequest {
    private final TranslatorData data;
    private final Translation.InputType input;

    public TranslatorRequest(TranslatorData data, Translation.InputType input) {
        q.e(data, "data");
        q.e(input, "input");
        this.data = data;
        this.input = input;
    }

    public final TranslatorData getData() {
        return this.data;
    }

    public final Translation.InputType getInput() {
        return this.input;
    }

    /**
     * Equal only to another TranslatorRequest whose data and input are equal, so equality reaches
     * down into the payload's own fields.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TranslatorRequest) {
                TranslatorRequest translatorRequest = (TranslatorRequest) other;
                if (q.a(this.data, translatorRequest.data) && q.a(this.input, translatorRequest.input)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The result is data*31 + input, with 0 for null parts; for example, data hash 10 and input
     * hash 4 give 314.
     */
    public int hashCode() {
        TranslatorData translatorData = this.data;
        int i = 0;
        int itContentHash = (translatorData != null ? translatorData.hashCode() : 0) * 31;
        Translation.InputType inputType = this.input;
        if (inputType != null) {
            i = inputType.hashCode();
        }
        return itContentHash + i;
    }

    public String toString() {
        return "TranslatorRequest(data=" + this.data + ", input=" + this.input + ")";
    }
}
