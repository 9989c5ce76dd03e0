/*
 * Sends speech requests to the remote API and hands back audio bytes. requestSpeech builds a JSON
 * body from the request and its checksum and posts it to the speak path with an Accept header for
 * MPEG audio. It wraps the caller's callbacks in ApiResponseCallback, so an empty reply becomes an
 * error.
 */
package g.f.b.h.cloud;

import android.os.Handler;

import com.cynolor.foundationkit.AppIdentifiers;
import app.speech2.SpeechRequest;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.ApiClientDelegate;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import k.a0;

import kotlin.Unit;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;

public final class TtsApiClient extends ApiClient {
    private final String speakPath;

    @Inject
    public TtsApiClient(@Named(value = "TtsApiClientHostName") String hostUrl,
                        a0 httpClient,
                        ApiClientDelegate authenticationStore,
                        AppIdentifiers appIdentifiers) {
        // The no-argument Handler constructor binds the handler to the calling thread's Looper, so
        // building this client on a thread without a Looper throws.
        this(hostUrl, httpClient, authenticationStore, appIdentifiers, new Handler());
    }

    public TtsApiClient(String hostUrl, a0 httpClient, ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers, Handler mainHandler) {
        super(httpClient, hostUrl, authenticationStore, appIdentifiers, mainHandler);
        speakPath = "/v3/speak";
    }

    public final String buildRequestBody(SpeechRequest utterance, String checksum) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("text", utterance.getText());
        jsonObject.addProperty("dialect", utterance.getDialectKey().getValue());
        jsonObject.addProperty("gender", utterance.getVoice().getGender().getString());
        // Example body: {"text":"hi","dialect":"en","gender":"male","speed":1.0,"checksum":"…"}.
        // The speed is the raw request rate, not the rate that the on-device engine maps.
        jsonObject.addProperty("speed", utterance.getRate());
        jsonObject.addProperty("checksum", checksum);
        Gson gson = new Gson();
        String requestBody = gson.toJson(jsonObject);
        return requestBody;
    }

    public final void requestSpeech(SpeechRequest utterance,
                                    String checksum,
                                    Function1<? super byte[], Unit> onCompletion,
                                    Function1<? super Exception, Unit> onError) {
        ApiResponseCallback callback = new ApiResponseCallback(onError, onCompletion);
        try {
            Map headers = MapsKt.mapOf(TuplesKt.to("Accept", "audio/mpeg"));
            String requestBody = buildRequestBody(utterance, checksum);
            ApiClient.post(this, speakPath, requestBody, headers, callback, onError, null, 32, null);
        } catch (Exception e) {
            onError.invoke(e);
        }
    }
}
