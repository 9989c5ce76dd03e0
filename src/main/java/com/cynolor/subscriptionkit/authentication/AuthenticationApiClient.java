/*
 * Obtains tokens from a single token path. It builds a JSON body for a Facebook-token login, a
 * username-password login or a refresh, each carrying the client id from appIdentifiers, and posts
 * it to tokenPath. The two login methods are asynchronous and report only through onCompletion.
 * Response bytes pass through a local handler class into handleTokenResponse, and exceptions pass
 * through FacebookErrorCallback or UserPasswordErrorCallback. refreshTokenSync instead blocks the
 * caller and throws on failure, which lets TokenAuthenticator call it inline.
 */
package com.cynolor.subscriptionkit.authentication;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.ApiClientDelegate;
import com.cynolor.subscriptionkit.purchase.Receipt;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import k.a0;

import kotlin.c0.c.l_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.c0.d.r;
import kotlin.p;
import kotlin.w;
import kotlin.y.i0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.cynolor.foundationkit.AppIdentifiers;

public class AuthenticationApiClient extends ApiClient {

    private final ApiClientDelegate authenticationStore;
    private final AppIdentifiers appIdentifiers;

    @NotNull
    private final String tokenPath;

    @Inject
    public AuthenticationApiClient(@NotNull @Named("AuthenticationApiClientHostName") String hostUrl, @NotNull a0 httpClient,
                                   @NotNull ApiClientDelegate authenticationStore, @NotNull AppIdentifiers appIdentifiers) {
        // new Handler() binds to the calling thread's Looper, so this injected constructor must
        // run on a thread that has one.
        this(hostUrl, httpClient, authenticationStore, appIdentifiers, new Handler());
        Intrinsics.checkNotNullParameter(hostUrl, "hostUrl");
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        Intrinsics.checkNotNullParameter(authenticationStore, "authenticationStore");
        Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");
    }

    public AuthenticationApiClient(@NotNull String hostUrl, @NotNull a0 httpClient,
                                   @NotNull ApiClientDelegate authenticationStore, @NotNull AppIdentifiers appIdentifiers,
                                   @NotNull Handler mainHandler) {
        super(httpClient, hostUrl, authenticationStore, appIdentifiers, mainHandler);
        Intrinsics.checkNotNullParameter(hostUrl, "hostUrl");
        Intrinsics.checkNotNullParameter(httpClient, "httpClient");
        Intrinsics.checkNotNullParameter(authenticationStore, "authenticationStore");
        Intrinsics.checkNotNullParameter(appIdentifiers, "appIdentifiers");
        Intrinsics.checkNotNullParameter(mainHandler, "mainHandler");
        this.authenticationStore = authenticationStore;
        this.appIdentifiers = appIdentifiers;
        // All three requests share this path; only the body differs between them.
        tokenPath = "/accounts/v4/oauth/token";
    }

    @NotNull
    public final String buildFacebookLoginBody(@NotNull TokenRequestData.LoginService service, @NotNull String token,
                                               @Nullable List<? extends Receipt> receipts) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(token, "token");
        // receipts may be null and is passed through unchanged to the request data.
        String jsonString = new FacebookLoginTokenRequestData(service, token, appIdentifiers.getClientId(), receipts).toJsonString();
        return jsonString;
    }

    @NotNull
    public final String buildPasswordLoginBody(@NotNull String userName, @NotNull String plainPassword,
                                               @Nullable List<? extends Receipt> receipts) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(plainPassword, "plainPassword");
        String jsonString = new UserPasswordTokenRequestData(userName, plainPassword, appIdentifiers.getClientId(), receipts).toJsonString();
        return jsonString;
    }

    @NotNull
    public final String buildRefreshBody(@NotNull String refreshToken) {
        Intrinsics.checkNotNullParameter(refreshToken, "refreshToken");
        String jsonString = new TokenRefreshRequestData(refreshToken, appIdentifiers.getClientId()).toJsonString();
        return jsonString;
    }

    public final void loginWithFacebook(@NotNull TokenRequestData.LoginService service, @NotNull String token,
                                        @Nullable List<? extends Receipt> receipts, @NotNull final l_2<? super p<TokenResponse>, w> onCompletion) {
        Intrinsics.checkNotNullParameter(service, "service");
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

        // Captures onCompletion, so each login call gets its own handler; h casts the incoming
        // value to byte[] and forwards it to handleTokenResponse.
        final class FacebookResponseHandler extends r implements l_2 {

            FacebookResponseHandler() {
                super(1);
            }

            public final void handleResponse(byte[] it) {
                Intrinsics.checkNotNullParameter(it, "it");
                handleTokenResponse(it, onCompletion);
            }

            @Override
            public Object h(Object value) {
                handleResponse((byte[]) value);
                return w.a;
            }
        }
        FacebookResponseHandler facebookHandler = new FacebookResponseHandler();
        try {
            String body = buildFacebookLoginBody(service, token, receipts);
            // Response bytes go to facebookHandler and exceptions to a FacebookErrorCallback built
            // around the same onCompletion, so both outcomes reach one callback.
            ApiClient.post(this, tokenPath, body, i0.h(), facebookHandler, new FacebookErrorCallback(onCompletion), null, 32, null);
        } catch (Exception e) {
            p.a resultCompanion = p.b;
            Object failure = kotlin.Intrinsics.areEqual(e);
            p.b(failure);
            ((l_2) onCompletion).h(p.a(failure));
        }

    }

    public final void loginWithPassword(@NotNull String userName, @NotNull String plainPassword,
                                        @Nullable List<? extends Receipt> receipts, @NotNull final l_2<? super p<TokenResponse>, w> onCompletion) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(plainPassword, "plainPassword");
        Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

        // Same shape as FacebookResponseHandler, capturing this call's onCompletion.
        final class PasswordResponseHandler extends r implements l_2 {

            PasswordResponseHandler() {
                super(1);
            }

            public final void handleResponse(byte[] it) {
                Intrinsics.checkNotNullParameter(it, "it");
                handleTokenResponse(it, onCompletion);
            }

            @Override
            public Object h(Object value) {
                handleResponse((byte[]) value);
                return w.a;
            }
        }
        PasswordResponseHandler passwordHandler = new PasswordResponseHandler();
        try {
            String body = buildPasswordLoginBody(userName, plainPassword, receipts);
            // Exceptions go through UserPasswordErrorCallback here, which converts them exactly as
            // FacebookErrorCallback does.
            ApiClient.post(this, tokenPath, body, i0.h(), passwordHandler, new UserPasswordErrorCallback(onCompletion), null, 32, null);
        } catch (Exception e) {
            p.a resultCompanion = p.b;
            Object failure = kotlin.Intrinsics.areEqual(e);
            p.b(failure);
            ((l_2) onCompletion).h(p.a(failure));
        }

    }

    public final void handleTokenResponse(@NotNull byte[] response, @NotNull l_2<? super p<TokenResponse>, w> onCompletion) {
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(onCompletion, "onCompletion");

      Object result;
      try{
        p.a resultCompanion = p.b;
        // Gson returns null for an empty body, so an empty response reaches the null check below
        // rather than throwing here.
        TokenResponse tokenResponse = (TokenResponse)(new Gson()).fromJson(new String(response, kotlin.j0.d.a), TokenResponse.class);
        if (tokenResponse == null) {
          throw new JsonParseException("Could not parse response string into TokenResponse");
        }
        p.b(tokenResponse);
        result = tokenResponse;
      } catch (Throwable error){
        p.a resultCompanion = p.b;
        Object failure = kotlin.Intrinsics.areEqual(error);
        p.b(failure);
        result = failure;
      }

        ((l_2) onCompletion).h(p.a(result));
    }

    @NotNull
    public final TokenResponse refreshTokenSync() {
        // A null value from the store stops the refresh with a RuntimeException before any network
        // call; a non-null value is cast to String and sent as the refresh token.
        Object refreshToken = authenticationStore.getBaseUrl();
        if (refreshToken == null) {
            throw new RuntimeException("No refresh token available");
        } else {
            // Runs on the calling thread; exceptions from postSync or Gson are not caught here and
            // reach the caller.
            byte[] data = ApiClient.postSync(this, tokenPath, buildRefreshBody((String) refreshToken), i0.h(), null, 8, null);
            TokenResponse result = (TokenResponse) (new Gson()).fromJson(new String(data, kotlin.j0.d.a), TokenResponse.class);
            if (result == null) {
                throw new JsonParseException("Could not parse response string into TokenResponse");
            } else {
                return result;
            }
        }
    }
}
