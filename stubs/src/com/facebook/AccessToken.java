// Stand-in for the Facebook SDK (login and app events; served, but a sign-in/analytics service): the signed-in user's token. Nobody can sign in here, so there is none.
package com.facebook;

public final class AccessToken {
    private final String token;

    private AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
