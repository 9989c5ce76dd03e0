/*
 * Lets code ask whether playback is running or ready, and turn the control on or off.
 */
package app.speech2;

public interface PlaybackControl {

    boolean isPlaying();

    boolean isReady();

    void setEnabled(boolean enabled);

}
