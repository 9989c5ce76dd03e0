// Stand-in for the Facebook SDK (login and app events; served, but a sign-in/analytics service): an SDK error.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
