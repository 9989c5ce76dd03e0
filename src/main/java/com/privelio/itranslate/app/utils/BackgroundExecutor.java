/*
 * Holds a single-thread ExecutorService, so tasks submitted through getExecutor() run one at a
 * time, in submission order, on one background thread.
 */
package com.privelio.itranslate.app.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BackgroundExecutor {
    private final ExecutorService executor;

    public final ExecutorService getExecutor() {
        return this.executor;
    }

    @Inject
    public BackgroundExecutor() {
        ExecutorService service = Executors.newSingleThreadExecutor();
        this.executor = service;
    }
}
