/*
 * Converts 16-bit PCM samples to floats from -1.0 to 1.0, one output per input.
 */
package com.cynolor.offlinekit;

public final class PcmConverter {
    public static final PcmConverter INSTANCE = new PcmConverter();

    private PcmConverter() {
    }

    public final float[] toFloatSamples(short[] pcmShorts) {
        float[] target = new float[pcmShorts.length];
        int targetIndex = 0;
        for (short sample : pcmShorts) {
            // Negatives divide by 32768 and positives by 32767, so -32768 gives -1.0 and 32767
            // gives 1.0.
            target[targetIndex] = sample < 0 ? (sample / -32768.0f) * -1 : sample / 32767.0f;
            targetIndex++;
        }
        return target;
    }
}
