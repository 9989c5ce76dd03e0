/*
 * Contract for an HTTP client's adjustable request settings, its running state, and registration
 * of a single-method completion Listener.
 */
package com.cynolor.foundationkit.http;

public interface ApiClientDelegate {
    public interface Listener {
        void onComplete();
    }

    boolean addHeader(String name, String value);

    String getBaseUrl();

    int getTimeout();

    String getUserAgent();

    boolean isRunning();

    void setListener(Listener listener);

    void setTimeout(int timeout);
}
