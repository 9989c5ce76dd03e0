/*
 * Serves speech audio from a cache first and from the remote speech API on a miss. synthesize
 * derives one checksum per request and uses it both as the cache key and as a field of the API
 * request. Audio fetched from the API is saved under that checksum before the caller's
 * onCompletion runs, and a null AudioStore turns every call into a direct API request. API
 * failures reach the caller through ExceptionForwarder with no error info.
 */
package g.f.b.h.cloud;

import app.kit.foundation.util.crypto.Hashing;
import app.speech2.AudioStore;
import app.speech2.SpeechErrorInfo;
import app.speech2.SpeechRequest;
import app.speech2.SpeechService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class CachedSpeechSynthesizer implements SpeechService {
    private final String checksumSalt;
    private final TtsApiClient apiClient;
    private final AudioStore cache;

    public CachedSpeechSynthesizer(String checksumSalt, AudioStore cache, TtsApiClient ttsApiClient) {
        super();
        this.checksumSalt = checksumSalt;
        this.cache = cache;
        this.apiClient = ttsApiClient;
    }

    @Override
    public void synthesize(final SpeechRequest utterance, final Function1<? super byte[], Unit> onCompletion, Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError) {
        String checksum = this.computeChecksum(utterance, this.checksumSalt);

            Function1<byte[], Unit> onAudio = new Function1<byte[], Unit>() {
                @Override
                public Unit invoke(byte[] it) {
                    handleAudio(it);
                    return Unit.INSTANCE;
                }

                public void handleAudio(byte[] it) {
                    AudioStore audioStore = cache;
                    // A cache hit goes straight to onCompletion and skips this handler, so only
                    // fresh API audio is written back.
                    if (audioStore != null) {
                        audioStore.saveAudio(checksum, it);
                    }
                    onCompletion.invoke(it);
                }
            };
            Function1<Exception, Unit> onFailure = new ExceptionForwarder(onError);
            AudioStore localCache = this.cache;
            if(localCache != null) {
                // Cache miss falls through to the API request
                localCache.fetchAudio(checksum, onCompletion, new Function1<Error, Unit>() {
                    @Override
                    public Unit invoke(Error it) {
                        handleCacheError(it);
                        return Unit.INSTANCE;
                    }

                    public void handleCacheError(Error it) {
                        // The cache's Error is discarded: whether the key was empty or simply
                        // missing, the request goes to the API.
                        apiClient.requestSpeech(utterance, checksum, onAudio, onFailure);
                    }
                });
            } else {
                apiClient.requestSpeech(utterance, checksum, onAudio, onFailure);
            }
    }

    @Override
    public void cancel() {
        apiClient.cancelRequests();
    }

    public final String computeChecksum(SpeechRequest utterance, String salt) {
        // Fields are joined with no separator; for example, text "hi", dialect "en", gender
        // "male", rate 1.0 and salt "s" give "hienmale1.0s" before hashing. Changing these fields
        // or their order changes every key, so entries cached earlier stop matching.
        String string = utterance.getText() + utterance.getDialectKey().getValue() + utterance.getVoice().getGender().getString() + utterance.getRate() + salt;
        return Hashing.hash(string);
    }
}
