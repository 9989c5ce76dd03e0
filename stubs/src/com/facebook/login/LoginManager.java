// Stand-in for the Facebook SDK (login and app events; served, but a sign-in/analytics service): the login manager; there is never a session to log out of.
package com.facebook.login;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
