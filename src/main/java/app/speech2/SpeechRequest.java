/*
 * Holds one request to speak a text with a given voice and dialect, fixing the speaking rate once
 * at construction so that getRate always returns a value from 0.01 to 1.0.
 */
package app.speech2;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SpeechRequest {
    public static final Companion Companion = new Companion(null);
    private final String text;
    private final Dialect.Voice voice;
    private final DialectKey dialectKey;
    private final double rate;

    public SpeechRequest(String text, Dialect.Voice voice, DialectKey dialectKey, Double requestedRate) {
        this.text = text;
        this.voice = voice;
        this.dialectKey = dialectKey;
        // Missing or too high rates fall back to 0.5, too low ones are raised to 0.01
        double clampedRate = 0.5d;
        // A rate of exactly 1.0 is kept, but 1.2 becomes 0.5 rather than 1.0, so this is not a
        // plain clamp; 0.3 passes unchanged, and 0.004 becomes 0.01.
        if (requestedRate != null && requestedRate.doubleValue() <= 1.0d) {
            clampedRate = requestedRate.doubleValue() <= 0.01d ? 0.01d : requestedRate.doubleValue();
        }
        this.rate = clampedRate;
    }

    public final DialectKey getDialectKey() {
        return this.dialectKey;
    }

    public final double getRate() {
        return this.rate;
    }

    public final String getText() {
        return this.text;
    }

    public final Dialect.Voice getVoice() {
        return this.voice;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
