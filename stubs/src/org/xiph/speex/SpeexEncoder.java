// Replacement for jspeex's org.xiph.speex.SpeexEncoder (not served on Maven Central). It keeps the
// frame-by-frame API its callers use (init, getFrameSize, processData, getProcessedData) and
// compresses each 16-bit PCM frame with 4-bit IMA ADPCM: a 3-byte header (first sample, starting
// step index) and then two samples per byte. It does not write the Speex bitstream.
package org.xiph.speex;

public class SpeexEncoder {
    private static final int[] INDEX_TABLE = {-1, -1, -1, -1, 2, 4, 6, 8};
    private static final int[] STEP_TABLE = {
            7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
            50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307,
            337, 371, 408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
            2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493, 10442, 11487, 12635, 13899,
            15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767};

    private int frameSize = 160;
    private byte[] processed = new byte[0];
    private int processedSize;

    /** mode 0, 1, 2: narrow-, wide- and ultra-wideband, 160, 320 and 640 samples a frame per channel. */
    public boolean init(int mode, int quality, int sampleRate, int channels) {
        if (mode < 0 || mode > 2 || channels < 1) {
            return false;
        }
        frameSize = (160 << mode) * channels;
        processed = new byte[3 + (frameSize + 1) / 2];
        processedSize = 0;
        return true;
    }

    public int getFrameSize() {
        return frameSize;
    }

    /** Encodes the first frame of little-endian 16-bit PCM; false if fewer bytes than a frame. */
    public boolean processData(byte[] data, int offset, int len) {
        if (len < frameSize * 2) {
            return false;
        }
        short[] samples = new short[frameSize];
        for (int i = 0; i < frameSize; i++) {
            samples[i] = (short) ((data[offset + 2 * i] & 0xff) | (data[offset + 2 * i + 1] << 8));
        }
        return processData(samples, 0, frameSize);
    }

    /** Encodes the first frame of the samples; false if fewer samples than a frame. */
    public boolean processData(short[] data, int offset, int numShorts) {
        if (numShorts < frameSize) {
            return false;
        }
        int predicted = data[offset];
        int index = 0;
        processed[0] = (byte) predicted;
        processed[1] = (byte) (predicted >> 8);
        int out = 3;
        for (int i = 1; i < frameSize; i++) {
            int step = STEP_TABLE[index];
            int diff = data[offset + i] - predicted;
            int code = 0;
            if (diff < 0) {
                code = 8;
                diff = -diff;
            }
            int delta = step >> 3;
            if (diff >= step) {
                code |= 4;
                diff -= step;
                delta += step;
            }
            if (diff >= step >> 1) {
                code |= 2;
                diff -= step >> 1;
                delta += step >> 1;
            }
            if (diff >= step >> 2) {
                code |= 1;
                delta += step >> 2;
            }
            predicted += (code & 8) != 0 ? -delta : delta;
            predicted = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, predicted));
            index = Math.max(0, Math.min(STEP_TABLE.length - 1, index + INDEX_TABLE[code & 7]));
            if (i % 2 == 1) {
                processed[out] = (byte) code;
            } else {
                processed[out++] |= (byte) (code << 4);
            }
        }
        processed[2] = 0;
        processedSize = out + 1;
        return true;
    }

    /** Copies the last encoded frame into data at offset and returns its length in bytes. */
    public int getProcessedData(byte[] data, int offset) {
        int size = processedSize;
        System.arraycopy(processed, 0, data, offset, size);
        processedSize = 0;
        return size;
    }
}
