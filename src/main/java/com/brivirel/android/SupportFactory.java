package com.brivirel.android;

import com.brivirel.android.module.ModuleLoader.ModuleSupportFactory;

/**
 * Module factory whose create returns a new no-op AdjustSupport on every call.
 */
public class SupportFactory implements ModuleSupportFactory {

    @Override
    public Object create() {
        return new NoOpAdjustSupport();
    }
}
