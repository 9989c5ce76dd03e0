/*
 * Reads a token string into a Payload. The constructor takes component 1 of the list z0 returns
 * for the "." delimiter and Base64-decodes it with the URL-safe alphabet and no padding or line
 * wraps. It turns the bytes into text with the charset d.a and lets Gson map the JSON onto
 * Payload. getPayload then returns that result, or null when decoding or parsing failed.
 */
package com.cynolor.subscriptionkit.user.api;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.j0.k_2;

/**
 * Parses the payload of a raw JWT token.
 */
public final class JwtToken {
    private Payload payload;

    public JwtToken(String tokenString) {
        Intrinsics.checkNotNullParameter(tokenString, "tokenString");
        List components = k_2.z0(tokenString, new String[]{"."}, false, 0, 6, null);
        // A count other than three throws JsonParseException straight to the caller, because this
        // check sits outside the try block, so such input never reaches decoding.
        if (components.size() != 3) throw new JsonParseException("Not a valid JWT Token format");

        String payloadComponent = (String) components.get(1);
        try {
            // Android Base64 rejects malformed input with IllegalArgumentException, which the
            // catch below absorbs.
            byte[] payloadBytes = Base64.decode(payloadComponent, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            String payloadString = new String(payloadBytes, kotlin.j0.d.a);
            // Gson returns null for an empty JSON string, which also leaves payload null.
            payload = new Gson().fromJson(payloadString, Payload.class);
        } catch (Exception e) {
            // Any decoding or parsing failure is passed to n.a.b.e and swallowed, so the object is
            // still built with payload null; callers of getPayload must handle null.
            n.a.b.e(e);
        }
    }

    public final Payload getPayload() {
        return payload;
    }

    public static final class Payload {
        /**
         * Gson fills these from the JSON keys exp, sub and user; absent keys leave the fields
         * null.
         */
        @SerializedName("exp") private Long expirationDate;
        @SerializedName("sub") private String installationId;
        @SerializedName("user") private Long userId;

        public final Long getUserId() {
            return userId;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Payload)) {
                return false;
            }
            Payload otherPayload = (Payload) other;

            // Intrinsics.areEqual treats two nulls as equal, so payloads missing the same fields
            // still match.
            if (!Intrinsics.areEqual(userId, otherPayload.userId)) {
                return false;
            }

            if (!Intrinsics.areEqual(installationId, otherPayload.installationId)) {
                return false;
            }

            if (!Intrinsics.areEqual(expirationDate, otherPayload.expirationDate)) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result;
            // Combines the same three fields equals compares, using multiplier 31, with a null
            // field adding 0; e.g. userId 1 with the others null gives 1, then 31, then 961.
            result = userId != null ? userId.hashCode() : 0;
            result = 31 * result + (installationId != null ? installationId.hashCode() : 0);
            result = 31 * result + (expirationDate != null ? expirationDate.hashCode() : 0);

            return result;
        }

        @Override
        public String toString() {
            return "Payload(userId=" + userId + ", installationId=" + installationId + ", expirationDate=" + expirationDate + ")";
        }
    }
}
