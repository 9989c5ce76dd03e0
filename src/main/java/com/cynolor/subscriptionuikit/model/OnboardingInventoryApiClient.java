/*
 * Posts a JSON body built from the app version and a trigger's trackable name to the onboarding
 * inventory path, then delivers either the decoded PurchaseViewInventoryResponse or an exception
 * to one completion callback as a Result. fetchInventory supplies a default 1000 ms timeout and
 * delegates to fetchInventoryWithTimeout. That method builds the payload and hands post two
 * callbacks: a byte handler that runs parseResponse, and an ErrorHandlerCallback. Exceptions
 * thrown while building or starting the request go to the same error callback, so callers get a
 * failure Result rather than a throw.
 */
package com.cynolor.subscriptionuikit.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.tracking.IdTrackable;

import com.cynolor.foundationkit.AppIdentifiers;

import javax.inject.Inject;
import javax.inject.Named;

import kotlinx.coroutines.CoroutineScope;
import okhttp3.OkHttpClient;

import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public class OnboardingInventoryApiClient extends ApiClient {

    private final String inventoryPath;
    private final AppIdentifiers appIdentifiers;
    private final Gson gson;
    /**
     * Default timeout in milliseconds used by fetchInventory; callers needing another value use
     * fetchInventoryWithTimeout.
     */
    private final long timeoutMillis = 1_000;

    @Inject public OnboardingInventoryApiClient(
            @Named("ProConversionApiClientHostUrlName") String hostUrl,
            OkHttpClient httpClient,
            AppIdentifiers appIdentifiers,
            CoroutineScope coroutineScope) {

        super(httpClient, hostUrl, appIdentifiers, coroutineScope);

        this.appIdentifiers = appIdentifiers;
        // One Gson with default settings, shared by buildPayload for encoding and parseResponse
        // for decoding.
        this.gson = new GsonBuilder().create();
        this.inventoryPath = "/v3/onboarding_inventory";
    }

    private String buildPayload(String versionName, IdTrackable trigger) {
        // Only the trigger's trackable name is sent, beside the version name.
        PurchaseViewInventoryPayload payload = new PurchaseViewInventoryPayload(versionName, trigger.getTrackableName());
        return gson.toJson(payload);
    }

    /**
     * Decodes the bytes as UTF-8 JSON. A null result from Gson, as for an empty body, becomes a
     * failure whose message carries the raw text. Any exception during parsing becomes a failure
     * carrying that exception, so onCompletion is called exactly once either way.
     */
    public final void parseResponse(byte[] response, final Function1<? super Result<PurchaseViewInventoryResponse>, Unit> onCompletion) {
        try {
            final PurchaseViewInventoryResponse purchaseViewInventory = gson.fromJson(new String(response, Charsets.UTF_8),
                    PurchaseViewInventoryResponse.class);

            if (purchaseViewInventory != null) {
                InventoryResults.success(onCompletion, purchaseViewInventory);
            } else {
                InventoryResults.failure(onCompletion, new Exception("Creating PurchaseViewInventoryResponse from JSON failed. Response: " + new String(response, Charsets.UTF_8)));
            }
        }catch (Exception e){
            InventoryResults.failure(onCompletion, e);
        }
    }

    public void fetchInventoryWithTimeout(IdTrackable trigger, Long timeoutInMillis, final Function1<? super Result<PurchaseViewInventoryResponse>, Unit> onCompletion) {
        Function1<byte[], Unit> responseHandler = new Function1<byte[], Unit>() {

            @Override
            public Unit invoke(byte[] it) {
                parseResponse(it, onCompletion);
                return Unit.INSTANCE;
            }
        };

        // Wraps the same onCompletion, so success and error paths both end in the caller's single
        // callback.
        ErrorHandlerCallback errorCallback = new ErrorHandlerCallback(onCompletion);

        try {
            String payload = buildPayload(appIdentifiers.getAppVersion(), trigger);

            post(
                    inventoryPath,
                    payload,
                    MapsKt.emptyMap(),
                    responseHandler,
                    errorCallback,
                    timeoutInMillis
            );

        } catch (Exception e) {
            // Reports a synchronous failure, from getAppVersion, buildPayload or post itself, the
            // same way as a request error.
            errorCallback.invoke(e);
        }
    }

    public final void fetchInventory(IdTrackable trigger, final Function1<? super Result<PurchaseViewInventoryResponse>, Unit> onCompletion) {
        fetchInventoryWithTimeout(
                trigger,
                timeoutMillis,
                onCompletion);
    }
}
