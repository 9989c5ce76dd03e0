package com.brivirel.android.event.configuration;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a task on the main thread every {@link #INTERVAL_MS} while started. reset() restarts the
 * countdown of a started task, so the next run comes a whole interval after the reset.
 */
class RepeatingTask {
    static final long INTERVAL_MS = 5 * 60 * 1000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            task.run();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    RepeatingTask(Runnable task) {
        this.task = task;
    }

    void start() {
        handler.removeCallbacks(tick);
        started = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    void reset() {
        if (started) {
            start();
        }
    }
}
