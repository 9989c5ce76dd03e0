package com.cynolor.foundationkit.http;

/**
 * Keeps the account's access and refresh tokens and tells listeners when they change.
 */
public interface AuthenticationStore {

    interface AuthenticationListener {
        void onTokensChanged();
    }

    String getAccessToken();

    String getRefreshToken();

    int getAuthenticationVersion();

    void setAuthenticationVersion(int value);

    /**
     * A null token is left as it is. Returns whether the tokens were written.
     */
    boolean saveTokens(String accessToken, String refreshToken);

    boolean clearTokens();

    void addObserver(AuthenticationListener observer);
}
