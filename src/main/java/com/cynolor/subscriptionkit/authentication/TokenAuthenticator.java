/*
 * Handles a 401 status by refreshing tokens synchronously and returning a copy of response.j0()
 * rebuilt with a new Bearer Authorization header. It returns null in every other case: any other
 * status code, no Authorization header on response.j0(), a body there that carries a refresh
 * token, a failed refresh, or a store that rejects the new tokens. The method is synchronized, so
 * concurrent calls on one instance refresh one at a time.
 */
package com.cynolor.subscriptionkit.authentication;

import com.cynolor.foundationkit.extensions.ResponseBodyExtensionsKt;
import com.cynolor.foundationkit.http.ApiClient;
import com.cynolor.foundationkit.http.ApiClientDelegate;

import java.io.IOException;

import k.c0;
import k.e0;
import k.g0;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TokenAuthenticator implements k.c {
    @NotNull
    private final AuthenticationApiClient authenticationApiClient;
    @NotNull
    private final ApiClientDelegate authenticationStore;

    public TokenAuthenticator(@NotNull AuthenticationApiClient authenticationApiClient, @NotNull ApiClientDelegate authenticationStore) {
        Intrinsics.checkNotNullParameter(authenticationApiClient, "authenticationApiClient");
        Intrinsics.checkNotNullParameter(authenticationStore, "authenticationStore");
        this.authenticationApiClient = authenticationApiClient;
        this.authenticationStore = authenticationStore;
    }

    @Nullable
    @Override
    public synchronized c0 a(@Nullable g0 route, @NotNull e0 response) throws IOException {
        Intrinsics.checkNotNullParameter(response, "response");
        c0 newRequest;

        // These bytes are only logged; the decision below does not use them.
        byte[] responseBytes = response.Y(Long.MAX_VALUE).a();
        n.a.b.a("HTTP RESPONSE:\n" + response + "\n" + new String(responseBytes, kotlin.j0.d.a) + "}");

        int statusCode = response.f();
        if (statusCode != 401) {
            return null;
        } else {
            String authHeader = response.j0().d(ApiClient.Header.AUTHORIZATION.getKey());
            if (authHeader == null) {
                return null;
            }
            try {
                // A failed refresh request must not trigger another refresh
                String bodyString = ResponseBodyExtensionsKt.readBodyAsString(response.j0());
                TokenRefreshRequestData refreshRequestData = TokenRequestData.Companion.getGsonParser().fromJson(bodyString, TokenRefreshRequestData.class);
                // A parsed refresh token marks the failing message as a refresh body, so null is
                // returned instead of refreshing again. Parse errors are only logged and fall
                // through to a refresh.
                if ((refreshRequestData != null ? refreshRequestData.getRefreshToken() : null) != null) {
                    return null;
                }
            } catch (Exception e) {
                n.a.b.c(e, "HTTPAuthenticator Exception " + e.getMessage());
            }

            newRequest = null;
            try {
                TokenResponse tokenResponse = this.authenticationApiClient.refreshTokenSync();
                // The header is set only when the store accepts both tokens; otherwise newRequest
                // stays null. For an access token abc the header becomes Bearer abc.
                if (this.authenticationStore.addHeader(tokenResponse.getAccessToken(), tokenResponse.getRefreshToken())) {
                    c0.a builder = response.j0().i();
                    ApiClient.Header key = ApiClient.Header.AUTHORIZATION;
                    String accessToken = tokenResponse.getAccessToken();
                    builder.d(key.getKey(), "Bearer " + accessToken);
                    newRequest = builder.b();
                }

                c0 result = newRequest;
                return result;
            } catch (Exception e) {
                n.a.b.c(e, "HTTPAuthenticator Exception " + e.getMessage());
                return null;
            }
        }
    }

}
