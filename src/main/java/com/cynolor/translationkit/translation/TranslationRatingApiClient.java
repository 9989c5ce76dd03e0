/*
 * Posts a rating of a translation engine, with from and to values and a positive flag, to the
 * ratings engine path. submitRating builds a JSON body with Gson through toJsonPayload and hands
 * it to the inherited ApiClient post helper. The response is dropped and errors go to
 * ErrorLoggingCallback. Nothing is returned to the caller, so a rating is fire-and-forget.
 */
package com.cynolor.translationkit.translation;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.ApiClientDelegate;

import com.cynolor.foundationkit.AppIdentifiers;

import javax.inject.Inject;
import javax.inject.Named;

import k.a0;

import kotlin.y.i0;

public class TranslationRatingApiClient extends ApiClient {
    private final Gson gson;
    private final String ratingEnginePath;

    @Inject
    public TranslationRatingApiClient(a0 httpClient, @Named("TranslationRatingApiClientHostName") String hostUrl, ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers) {
        // new Handler() binds to the Looper of the calling thread, so this injected constructor
        // must run on a thread that has one.
        this(httpClient, hostUrl, authenticationStore, appIdentifiers, new Handler());
        kotlin.c0.d.q.e(httpClient, "httpClient");
        kotlin.c0.d.q.e(hostUrl, "hostUrl");
        kotlin.c0.d.q.e(authenticationStore, "authenticationStore");
        kotlin.c0.d.q.e(appIdentifiers, "appIdentifiers");
    }

    public TranslationRatingApiClient(a0 httpClient, String hostUrl, ApiClientDelegate authenticationStore, AppIdentifiers appIdentifiers, Handler callbackHandler) {
        super(httpClient, hostUrl, authenticationStore, appIdentifiers, callbackHandler);
        kotlin.c0.d.q.e(httpClient, "httpClient");
        kotlin.c0.d.q.e(hostUrl, "hostUrl");
        kotlin.c0.d.q.e(authenticationStore, "authenticationStore");
        kotlin.c0.d.q.e(appIdentifiers, "appIdentifiers");
        kotlin.c0.d.q.e(callbackHandler, "callbackHandler");
        // Gson with default settings takes the JSON keys from TranslationRatingPayload's field
        // names.
        this.gson = new GsonBuilder().create();
        this.ratingEnginePath = "/v3/ratings/engine";
    }

    /**
     * Converts the arguments to JSON without any network access, so it can be called on its own to
     * inspect the body.
     */
    public final String toJsonPayload(String engine, String from, String to, boolean positive) {
        kotlin.c0.d.q.e(engine, "engine");
        kotlin.c0.d.q.e(from, "from");
        kotlin.c0.d.q.e(to, "to");
        TranslationRatingPayload translationRatingPayload = new TranslationRatingPayload(engine, from, to, positive);
        String toJson = this.gson.toJson(translationRatingPayload);
        kotlin.c0.d.q.d(toJson, "gson.toJson(payload)");
        return toJson;
    }

    public final void submitRating(String engine, String from, String to, boolean positive) {
        kotlin.c0.d.q.e(engine, "engine");
        kotlin.c0.d.q.e(from, "from");
        kotlin.c0.d.q.e(to, "to");
        IgnoreResponseCallback ignoreResponseCallback = IgnoreResponseCallback.INSTANCE;
        ErrorLoggingCallback errorLoggingCallback = ErrorLoggingCallback.INSTANCE;
        // Response bytes go to IgnoreResponseCallback and failures to ErrorLoggingCallback, so the
        // caller never learns whether the rating was accepted.
        ApiClient.post$default(this, this.ratingEnginePath, toJsonPayload(engine, from, to, positive), i0.h(), ignoreResponseCallback, errorLoggingCallback, null, 32, null);
    }
}
