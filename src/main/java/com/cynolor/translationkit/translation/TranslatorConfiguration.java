/*
 * Immutable value object that bundles the translation path, API key, input type and premium flag
 * for a translator. Equality and hashing cover all four fields, so two configurations built from
 * equal values act as the same key in hash-based collections.
 */
package com.cynolor.translationkit.translation;

import kotlin.c0.d.q;

public final class TranslatorConfiguration {
    private final String apiKey;
    private final Translation.InputType input;
    private final boolean premium;
    private final TranslationPath type;

    public TranslatorConfiguration(TranslationPath type, String apiKey, Translation.InputType input, boolean premium) {
        q.e(type, "type");
        q.e(apiKey, "apiKey");
        q.e(input, "input");
        this.type = type;
        this.apiKey = apiKey;
        this.input = input;
        this.premium = premium;
    }

    public final String getApiKey() {
        return this.apiKey;
    }

    public final Translation.InputType getInput() {
        return this.input;
    }

    public final boolean isPremium() {
        return this.premium;
    }

    public final TranslationPath getType() {
        return this.type;
    }

    /**
     * Identity returns true at once; otherwise the other object must be a TranslatorConfiguration
     * with equal type, apiKey and input and the same premium flag.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TranslatorConfiguration) {
                TranslatorConfiguration translatorConfiguration = (TranslatorConfiguration) other;
                if (q.a(this.type, translatorConfiguration.type) && q.a(this.apiKey, translatorConfiguration.apiKey) && q.a(this.input, translatorConfiguration.input) && this.premium == translatorConfiguration.premium) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Field hashes are combined with multiplier 31 as ((type*31 + apiKey)*31 + input)*31 + premium
     * bit. With hashes 1, 2 and 3 and premium true this gives ((31+2)*31+3)*31+1 = 31807, and a
     * null field adds 0.
     */
    public int hashCode() {
        TranslationPath translationPath = this.type;
        int i = 0;
        int itContentHash = (translationPath != null ? translationPath.hashCode() : 0) * 31;
        String apiKey = this.apiKey;
        int textContentHash = (itContentHash + (apiKey != null ? apiKey.hashCode() : 0)) * 31;
        Translation.InputType inputType = this.input;
        if (inputType != null) {
            i = inputType.hashCode();
        }
        int inputTypeHash = (textContentHash + i) * 31;
        boolean z = this.premium;
        boolean isPremium = z;
        if (z) {
            isPremium = true;
        }
        return inputTypeHash + (isPremium ? 1 : 0);
    }

    public String toString() {
        return "TranslatorConfiguration(type=" + this.type + ", apiKey=" + this.apiKey + ", input=" + this.input + ", premium=" + this.premium + ")";
    }
}
