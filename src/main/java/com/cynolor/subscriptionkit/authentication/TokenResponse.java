/*
 * Holds the token pair Gson reads from the access_token and refresh_token JSON fields. Either
 * field may be null when it is absent, and equality, hashing and toString all use both values.
 */
package com.cynolor.subscriptionkit.authentication;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TokenResponse {

    @SerializedName("access_token")
    @Nullable
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;

    @Nullable
    public final String getAccessToken() {
        return this.accessToken;
    }

    public final String getRefreshToken() {
        return this.refreshToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TokenResponse) {
                TokenResponse other = (TokenResponse) o;
                if (Intrinsics.areEqual(this.accessToken, other.accessToken) && Intrinsics.areEqual(this.refreshToken, other.refreshToken)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int result = this.accessToken != null ? this.accessToken.hashCode() : 0;
        // A null field counts as 0. For example, a null access token and refresh token x give 0 *
        // 31 + x.hashCode(), and two null tokens hash to 0.
        result = result * 31 + (this.refreshToken != null ? this.refreshToken.hashCode() : 0);
        return result;
    }

    @NotNull
    @Override
    public String toString() {
        return "TokenResponse(accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + ")";
    }
}
