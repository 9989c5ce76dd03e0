/*
 * Sends purchases to the server's Android subscription verify endpoint and turns the reply into
 * UserPurchase objects for a callback. verifyPurchases builds the request body with
 * ReceiptPayload, adds the two IdentifierKey entries from identifierParams, and posts to
 * verifyPath through the inherited postRequest. Response bytes go to parseUserPurchases, which
 * reads the licenses array and hands the list to onCompletion; request failures reach the same
 * callback through ExceptionHandler.
 */
package com.cynolor.subscriptionkit.user.api;

import android.os.Handler;

import com.cynolor.foundationkit.AppIdentifiers;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.AuthenticationStore;
import com.cynolor.subscriptionkit.converter.ReceiptConverter;
import com.cynolor.subscriptionkit.purchase.Purchase;
import com.cynolor.subscriptionkit.purchase.Receipt;
import com.cynolor.subscriptionkit.purchase.ReceiptParser;
import com.cynolor.subscriptionkit.user.UserPurchase;
import com.cynolor.subscriptionkit.user.UserPurchaseParser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import k.a0;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.q;
import kotlin.z.g0;

public final class UserPurchaseApiClient extends ApiClient implements UserPurchaseApi {
    private final AppIdentifiers appIdentifiers;
    private final String verifyPath;

    /**
     * Request body model: Gson serializes its receipts field by name, so the JSON is an object
     * with a receipts array, and {"receipts":[]} when no purchase converts.
     */
    private static final class ReceiptPayload {
        public static final GsonProvider Companion = new GsonProvider(null);

        private final List<Receipt> receipts;

        public static final class GsonProvider {
            private GsonProvider() {
            }

            public GsonProvider(DefaultConstructorMarker marker) {
                this();
            }

            public final Gson createGson() {
                // A new Gson is built on each call, with ReceiptTypeAdapter registered so every
                // Receipt element is written by that adapter rather than by reflection.
                Gson gson = new GsonBuilder().registerTypeAdapter(Receipt.class, new ReceiptParser.ReceiptTypeAdapter()).create();
                return gson;
            }
        }

        /**
         * Purchases for which ReceiptConverter returns null are dropped; for example three
         * purchases where one fails to convert yield a two-element receipts list.
         */
        public ReceiptPayload(List<? extends Purchase> purchases) {
            ArrayList<Receipt> list = new ArrayList<>();
            for (Purchase purchase : purchases) {
                Receipt receipt = ReceiptConverter.toReceipt(purchase);
                if (receipt != null) {
                    list.add(receipt);
                }
            }
            this.receipts = list;
        }

        public final List<Receipt> getReceipts() {
            return this.receipts;
        }

        public final String toJsonString() {
            String json = Companion.createGson().toJson(this);
            return json;
        }
    }

    /**
     * Each constant's key is the literal map key that identifierParams sends with the verify
     * request.
     */
    public enum IdentifierKey {
        ADVERTISING_ID("IDFA"),
        ADJUST_ID("adjust_id");

        private final String key;

        private IdentifierKey(String key) {
            this.key = key;
        }

        public final String getKey() {
            return this.key;
        }
    }

    // Reports a request failure to the completion callback.
    private static final class ExceptionHandler extends Lambda implements Function1 {
        final Function1 onCompletion;

        ExceptionHandler(Function1 onCompletion) {
            super(1);
            this.onCompletion = onCompletion;
        }

        /**
         * Hands the exception to onCompletion, wrapped through q.a and kotlin.p.a; invoke casts
         * its argument to Exception, so this handler accepts only exceptions.
         */
        public final void handle(Exception exception) {
            Function1 callback = this.onCompletion;
            kotlin.p.a companion = kotlin.p.b;
            Object failure = q.a(exception);
            kotlin.p.b(failure);
            callback.invoke(kotlin.p.a(failure));
        }

        @Override
        public Object invoke(Object exception) {
            handle((Exception) exception);
            return Unit.INSTANCE;
        }
    }

    @Inject
    public UserPurchaseApiClient(a0 httpClient, AuthenticationStore authenticationStore, AppIdentifiers appIdentifiers) {
        // new Handler() binds to the calling thread's Looper, so this constructor must run on a
        // thread that has one; the four-argument constructor lets callers pass their own Handler.
        this(httpClient, authenticationStore, appIdentifiers, new Handler());
    }

    public UserPurchaseApiClient(a0 httpClient, AuthenticationStore authenticationStore, AppIdentifiers appIdentifiers, Handler mainHandler) {
        super(httpClient, authenticationStore, appIdentifiers, mainHandler);
        this.appIdentifiers = appIdentifiers;
        this.verifyPath = "/accounts/v4/subscriptions/verify/android";
    }

    /**
     * A missing identifier is sent as an empty string rather than null, so both keys are present;
     * with no advertising id the IDFA key maps to an empty string.
     */
    private final Map<String, String> identifierParams() {
        String key = IdentifierKey.ADVERTISING_ID.getKey();
        String advertisingId = this.appIdentifiers.getAdvertisingId();
        if (advertisingId == null) {
            advertisingId = "";
        }
        Pair<String, String> advertisingPair = TuplesKt.to(key, advertisingId);
        String adjustKey = IdentifierKey.ADJUST_ID.getKey();
        String adjustId = this.appIdentifiers.getAdjustId();
        return g0.h(advertisingPair, TuplesKt.to(adjustKey, adjustId != null ? adjustId : ""));
    }

    public final String createReceiptPayload(List<? extends Purchase> purchases) {
        return new ReceiptPayload(purchases).toJsonString();
    }

    @Override
    public void verifyPurchases(List<? extends Purchase> purchases, Function1<? super kotlin.p<? extends List<UserPurchase>>, Unit> onCompletion) {
        final class ResponseHandler extends Lambda implements Function1 {
            ResponseHandler() {
                super(1);
            }

            public final void handle(byte[] response) {
                UserPurchaseApiClient.this.parseUserPurchases(response, onCompletion);
            }

            @Override
            public Object invoke(Object response) {
                handle((byte[]) response);
                return Unit.INSTANCE;
            }
        }
        ResponseHandler onResponse = new ResponseHandler();
        Function1 onFailure = new ExceptionHandler(onCompletion);
        // createReceiptPayload and identifierParams run inside the try, so an exception while
        // building the body or parameters, or one thrown synchronously by postRequest, reaches
        // onFailure instead of the caller.
        try {
            ApiClient.postRequest(this, this.verifyPath, createReceiptPayload(purchases), identifierParams(), onResponse, onFailure, null, 32, null);
        } catch (Exception e) {
            onFailure.invoke(e);
        }
    }

    public final void parseUserPurchases(byte[] response, Function1<? super kotlin.p<? extends List<UserPurchase>>, Unit> onCompletion) {
        // An empty body is reported as a failure with an explanatory message rather than parsed;
        // the return keeps the success path from running.
        if (response.length == 0) {
            kotlin.p.a companion = kotlin.p.b;
            Object failure = q.a(new Exception("Creating UserPurchases from JSON failed. Response empty"));
            kotlin.p.b(failure);
            ((Function1) onCompletion).invoke(kotlin.p.a(failure));
            return;
        }
        try {
            Gson gson = UserPurchaseParser.Companion.getGsonParser();
            // The body is decoded to text with kotlin.k0.d.a and parsed as a JSON object; a body
            // that is not an object, or a licenses value that is not an array, throws and is
            // reported by the catch below.
            JsonElement licenses = gson.fromJson(new String(response, kotlin.k0.d.a), JsonObject.class).get("licenses");
            JsonArray asJsonArray = licenses != null ? licenses.getAsJsonArray() : null;
            // A response without a licenses field is a success with an empty list, not an error.
            if (asJsonArray == null) {
                asJsonArray = new JsonArray();
            }
            Iterable<JsonElement> iterable = asJsonArray;
            Collection<UserPurchase> userPurchases = new ArrayList<>();
            for (JsonElement element : iterable) {
                UserPurchase userPurchase = gson.fromJson(element, UserPurchase.class);
                // Elements Gson maps to null, such as a JSON null entry, are skipped, so the list
                // can be shorter than the array.
                if (userPurchase != null) {
                    userPurchases.add(userPurchase);
                }
            }
            kotlin.p.a companion = kotlin.p.b;
            kotlin.p.b(userPurchases);
            ((Function1) onCompletion).invoke(kotlin.p.a(userPurchases));
        } catch (Exception e) {
            kotlin.p.a companion = kotlin.p.b;
            Object failure = q.a(e);
            kotlin.p.b(failure);
            ((Function1) onCompletion).invoke(kotlin.p.a(failure));
        }
    }
}
