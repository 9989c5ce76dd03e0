/*
 * Renders speech on the device: each synthesize call looks up the voice by the request's voice
 * key, has a TtsManager write the audio into a fresh cache file, and returns the file's bytes or
 * an error through the caller's callbacks. The playing flag from PlaybackControl and the
 * connectivity value are read only when an error status arrives, to pick the reported status and
 * to label the message.
 */
package app.tts;

import android.content.Context;
import android.speech.tts.Voice;

import app.livedata.ConnectivityLiveData;
import app.speech2.PlaybackControl;
import app.speech2.SpeechErrorInfo;
import app.speech2.SpeechRequest;
import app.speech2.SpeechService;
import app.speech2.VoiceDataSource;

import java.io.File;
import java.util.UUID;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AndroidTtsEngine implements SpeechService {
    private final Context context;
    private final VoiceDataSource voiceDataSource;
    private final PlaybackControl settings;
    private final TtsManager synthesizer;
    private final ConnectivityLiveData networkStatus;

    public AndroidTtsEngine(Context context, VoiceDataSource voiceDataSource, PlaybackControl textToSpeechSettings) {
        super();

        this.context = context;
        this.voiceDataSource = voiceDataSource;
        this.settings = textToSpeechSettings;
        this.synthesizer = new TtsManager(this.context);
        this.networkStatus = new ConnectivityLiveData(this.context);
    }

    @Override
    public void synthesize(final SpeechRequest utterance, final Function1<? super byte[], Unit> onCompletion, final Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        // Every call writes to its own file name, so completion reads only this request's audio.
        final File cacheFile = new File(this.context.getCacheDir(), "cacheFile" + UUID.randomUUID());
        double n = utterance.getRate();
        // Maps the requested rate onto the engine's speech rate (2 * n^2 + n)
        float rate = (float)(n + 2.0 * n * n);
        String text = utterance.getText();
        Voice v = this.voiceDataSource.getGoogleVoice(utterance.getVoice().getVoiceKey());
        // A null voice means nothing is rendered; the else branch reports the dialect, the voice
        // and the voice count, with a null error info.
        if (v != null) {
            String utteranceId = String.valueOf(utterance.hashCode());
            Function2<TtsStatus, String, Unit> callback = new Function2<TtsStatus, String, Unit>() {
                @Override
                public Unit invoke(TtsStatus response, String message) {
                    onResponse(response, message);
                    return Unit.INSTANCE;
                }

                public final void onResponse(TtsStatus response, String message) {
                    // Branches are tried in order and the first match wins; a status that matches
                    // none of them is ignored, so neither callback runs.
                    if(response == TtsStatus.SPEAK_UTTERANCE_DONE) {
                        // The bytes are read before the file is deleted, and the file is removed
                        // only on this success path.
                        byte[] bytes = FilesKt.readBytes(cacheFile).clone();
                        cacheFile.delete();
                        onCompletion.invoke(bytes);
                    } else if(response == TtsStatus.SPEAK_UTTERANCE_ERROR && settings.isPlaying()) {
                        onError.invoke(new Exception(TtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE.getMessage()), TtsStatus.SPEAK_UTTERANCE_ERROR_OFFLINE);
                    } else if(response.getError()) {
                        String offlineMode = settings.isPlaying() ? "offlineMode" : "!offlineMode";
                        String offlineAvailable = utterance.getVoice().isOfflineAvailable() ? "offlineAvailable" : "!offlineAvailable";
                        // A null connectivity value counts as no network, since only an exact TRUE
                        // matches.
                        String network = Intrinsics.areEqual(networkStatus.getValue(), Boolean.TRUE) ? "network" : "!network";

                        Exception exception = new Exception(response.getMessage() + " Info: " + utterance.getDialectKey() + ", " + offlineMode + ", " + offlineAvailable + ", " + network);
                        onError.invoke(exception, response);
                    } else if(response == TtsStatus.LANGUAGE_NOT_INSTALLED && settings.isPlaying()) {
                        onError.invoke(new Exception(TtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE.getMessage()), TtsStatus.LANGUAGE_NOT_INSTALLED_OFFLINE);
                    }
                }
            };

            this.synthesizer.speakToFile(text, cacheFile, rate, v, utteranceId, callback);
        } else {
            onError.invoke(new Exception("Voice not found for Dialect " + utterance.getDialectKey() + ": " + utterance.getVoice().getVoiceKey() + ". " + utterance.getVoice() + ". # Voices in Map: " + this.voiceDataSource.getVoiceCount()), null);
        }
    }

    @Override
    public void cancel() {

    }
}
