/*
 * Sends each log message to Timber at debug level under the "-- OkHttp" tag.
 */
package com.cynolor.appkit.di;

import okhttp3.logging.HttpLoggingInterceptor;
import timber.log.Timber;

public final class HttpLogger implements HttpLoggingInterceptor.Logger {
    HttpLogger() {
    }

    @Override
    public void log(String message) {
        Timber.tag("-- OkHttp").d(message);
    }
}
