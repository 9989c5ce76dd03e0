/*
 * Turns a speech request into audible playback. The request goes to the SpeechService registered
 * for the voice's provider, and the bytes that service returns are played with a single reused
 * MediaPlayer. The audio is written to a file in the cache directory, and the player reads it
 * through a file descriptor and prepares asynchronously. Playback starts in the prepared listener,
 * which also reports the clip length. Completion and errors release the player and report through
 * the callbacks passed to speak. Position and duration read back as 0 unless the player is
 * actively playing.
 */
package app.speech2;

import android.content.Context;
import android.media.MediaPlayer;

import com.cynolor.translationkit.dialects.Dialect;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Plays text in speech using the provided service.
 *
 */
public final class MediaPlayerSynthesizer implements SpeechSynthesizer {
    /**
     * The only player. It is null before the first clip, after completion, after stop, and after a
     * failed data source or prepare step, and playAudio creates a new one whenever it is null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The most recent clip written to the cache directory. Each new clip deletes the previous file
     * before writing its own.
     */
    private File audioFile;
    /**
     * Services keyed by voice provider. speak routes a request by its voice's provider, and stop
     * cancels every entry.
     */
    private final Map<Dialect.Voice.Provider, SpeechService> services;
    private final Context context;


    /**
     * Called with the bytes from a service. It readies the player and returns once prepareAsync
     * has been issued, so sound starts later in the prepared listener, not inside this method.
     */
    private final void playAudio(byte[] audio, Function1<? super Double, Unit> onPlaybackStart, Function0<Unit> onPlaybackFinished, Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        try {
            // An existing player is reused: it is stopped only if it is playing, then reset to its
            // idle state so a new data source can be set.
            if (this.mediaPlayer != null) {
                try {
                    MediaPlayer player = this.mediaPlayer;
                    if (player != null && player.isPlaying()) {
                        MediaPlayer playingPlayer = this.mediaPlayer;
                        if (playingPlayer != null) {
                            playingPlayer.stop();
                        }
                    }

                    MediaPlayer resetPlayer = this.mediaPlayer;
                    if (resetPlayer != null) {
                        resetPlayer.reset();
                    }
                } catch (IllegalStateException exception) {
                    timber.log.Timber.e(exception);
                    MediaPlayer brokenPlayer = this.mediaPlayer;
                    if (brokenPlayer != null) {
                        brokenPlayer.release();
                    }

                    this.mediaPlayer = new MediaPlayer();
                }
            } else {
                this.mediaPlayer = new MediaPlayer();
            }

            File previousFile = this.audioFile;
            if (previousFile != null) {
                previousFile.delete();
            }

            // The file is named by the current time in milliseconds inside the app cache
            // directory, and the clip bytes are written to it in full before it is opened.
            this.audioFile = new File(this.context.getCacheDir(), String.valueOf(System.currentTimeMillis()));
            File newFile = this.audioFile;
            if (newFile != null) {
                kotlin.io.FilesKt.writeBytes(newFile, audio);
            }

            // The stream is opened so its file descriptor can be passed to setDataSource.
            FileInputStream fis = new FileInputStream(this.audioFile);
            MediaPlayer mp = this.mediaPlayer;
            if (mp != null) {
                // Runs when the asynchronous prepare finishes. It starts playback, then reports
                // the duration in milliseconds as a double: a 2.5-second clip gives
                // onPlaybackStart(2500.0). An IllegalStateException from getDuration is only
                // logged, so playback continues without the start report.
                mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public final void onPrepared(MediaPlayer player) {
                        MediaPlayer currentPlayer = MediaPlayerSynthesizer.this.mediaPlayer;
                        if (currentPlayer != null) {
                            currentPlayer.start();
                        }

                        try {
                            onPlaybackStart.invoke((double) player.getDuration());
                        } catch (IllegalStateException exception) {
                            timber.log.Timber.e(exception);
                        }

                    }
                });
            }

            MediaPlayer completionPlayer = this.mediaPlayer;
            if (completionPlayer != null) {
                // At the end of a clip the file is only marked for deletion at exit (playAudio
                // deletes it on the next clip). The player is released and set to null before
                // onPlaybackFinished runs, so position and duration read 0 from then on.
                completionPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer mediaPlayer) {
                        File playedFile = MediaPlayerSynthesizer.this.audioFile;
                        if (playedFile != null) {
                            playedFile.deleteOnExit();
                        }
                        MediaPlayer finishedPlayer = MediaPlayerSynthesizer.this.mediaPlayer;
                        if (finishedPlayer != null) {
                            finishedPlayer.release();
                        }

                        MediaPlayerSynthesizer.this.mediaPlayer = null;
                        onPlaybackFinished.invoke();
                    }

                });
            }

            MediaPlayer errorPlayer = this.mediaPlayer;
            if (errorPlayer != null) {
                // Every media error is reported as an exception carrying both codes and null error
                // info. Returning true there marks the error as handled.
                errorPlayer.setOnErrorListener(new PlaybackErrorListener(onError));
            }

            // On failure here the player is released and cleared, and onError fires with null
            // error info. The next clip then builds a new player.
            try {
                MediaPlayer sourcePlayer = this.mediaPlayer;
                if (sourcePlayer != null) {
                    sourcePlayer.setDataSource(fis.getFD());
                }

                sourcePlayer = this.mediaPlayer;
                if (sourcePlayer != null) {
                    // prepareAsync returns at once. The prepared, completion and error listeners
                    // were attached above, so they are in place before any of them can fire.
                    sourcePlayer.prepareAsync();
                }
            } catch (IOException exception) {
                timber.log.Timber.e(exception);
                MediaPlayer failedPlayer = this.mediaPlayer;
                if (failedPlayer != null) {
                    failedPlayer.release();
                }
                this.mediaPlayer = null;
                onError.invoke(exception, null);
            } catch (IllegalStateException exception) {
                timber.log.Timber.e(exception);
                MediaPlayer failedPlayer = this.mediaPlayer;
                if (failedPlayer != null) {
                    failedPlayer.release();
                }
                this.mediaPlayer = null;
                onError.invoke(exception, null);
            } finally {
                // Closing the stream here does not affect the player, because MediaPlayer keeps
                // its own copy of a descriptor passed to setDataSource.
                fis.close();
            }
        } catch (Throwable throwable) {
            // Anything not caught above is rethrown unchanged through sneakyThrow, including a
            // checked IOException from writing the file, opening it or closing the stream.
            // playAudio therefore declares no checked exceptions.
            throw sneakyThrow(throwable);
        }

    }

    @Override
    public double getPlaybackPosition() {
        double position;
        MediaPlayer player;
        if (this.mediaPlayer != null) {
            player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                player = this.mediaPlayer;
                position = player != null ? (double) player.getCurrentPosition() : 0.0D;
                return position;
            }
        }

        position = 0.0D;
        return position;
    }

    @Override
    public double getDuration() {
        double duration;
        MediaPlayer player;
        if (this.mediaPlayer != null) {
            player = this.mediaPlayer;
            if (player != null && player.isPlaying()) {
                player = this.mediaPlayer;
                duration = player != null ? (double) player.getDuration() : 0.0D;
                return duration;
            }
        }

        duration = 0.0D;
        return duration;
    }

    @Override
    public void stop() {
        MediaPlayer player = this.mediaPlayer;
        if (player != null) {
            MediaPlayer currentPlayer = this.mediaPlayer;
            if (currentPlayer != null) {
                try {
                    if (currentPlayer.isPlaying()) {
                        currentPlayer = this.mediaPlayer;
                        if (currentPlayer != null) {
                            currentPlayer.stop();
                        }
                    }
                } catch (IllegalStateException exception) {
                    timber.log.Timber.e(exception);
                }

                player = this.mediaPlayer;
                if (player != null) {
                    player.release();
                }

                this.mediaPlayer = null;
            }
        }

        Iterator<Map.Entry<Dialect.Voice.Provider, SpeechService>> iterator = this.services.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<Dialect.Voice.Provider, SpeechService> entry = iterator.next();
            SpeechService service = entry.getValue();
            service.cancel();
        }

    }

    @Override
    public void speak(SpeechRequest utterance, Function0<Unit> onAudioDataRequested, Function1<? super Double, Unit> onPlaybackStart, Function0<Unit> onPlaybackFinished, Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        SpeechService service = this.services.get(utterance.getVoice().getProvider());
        if (service != null) {
            onAudioDataRequested.invoke();
            service.synthesize(utterance, new AudioReceiver(onPlaybackStart, onPlaybackFinished, onError), new ErrorForwarder(onError));
        } else {
            onError.invoke(new Exception("No service found for " + utterance.getVoice().getProvider()), null);
        }

    }

    /**
     * The raw cast stores a map typed with a SpeechService subtype under the field's exact type.
     * The map reference itself is kept.
     */
    public MediaPlayerSynthesizer(Map<Dialect.Voice.Provider, ? extends SpeechService> services, Context context) {
        super();
        this.services = (Map) services;
        this.context = context;
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Success callback handed to a SpeechService. It forwards the synthesized bytes to playAudio
     * together with the three playback callbacks from the original speak call.
     */
    private final class AudioReceiver extends Lambda implements Function1 {
        final Function2 onError;
        final Function0 onPlaybackFinished;
        final Function1 onPlaybackStart;

        @Override
        public Object invoke(Object audio) {
            this.handleAudio((byte[]) audio);
            return Unit.INSTANCE;
        }

        public final void handleAudio(byte[] it) {
            MediaPlayerSynthesizer.this.playAudio(it, this.onPlaybackStart, this.onPlaybackFinished, this.onError);
        }

        AudioReceiver(final Function1 onPlaybackStart, final Function0 onPlaybackFinished, final Function2 onError) {
            super(1);
            this.onPlaybackStart = onPlaybackStart;
            this.onPlaybackFinished = onPlaybackFinished;
            this.onError = onError;
        }
    }
}
