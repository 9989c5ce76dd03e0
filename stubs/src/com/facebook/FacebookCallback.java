// Stand-in for the Facebook SDK (login and app events; served, but a sign-in/analytics service): the result callback of a login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
