/*
 * Contract for turning short sample buffers into bytes, reporting sample rate and channel count.
 */
package app.speech;

public interface AudioEncoder {

    int getSampleRate();

    int getChannelCount();

    byte[] encode(short[] shortArray, int read);

}
