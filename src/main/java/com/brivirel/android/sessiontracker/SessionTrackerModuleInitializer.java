/*
 * Module entry point that attaches the SessionTracker singleton to the application. The Config
 * argument is not read here, and repeated calls are ignored because init returns early once
 * initialized.
 */
package com.brivirel.android.sessiontracker;

import android.app.Application;

import androidx.annotation.NonNull;

import com.brivirel.android.config.Config;
import com.brivirel.android.module.ModuleInitializer;

public class SessionTrackerModuleInitializer implements ModuleInitializer {
    @Override
    public void initModule(@NonNull Application application, @NonNull Config config) {
        SessionTracker.getInstance().init(application);
    }
}
