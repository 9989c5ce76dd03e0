package com.brivirel.android;

import androidx.annotation.NonNull;

import com.brivirel.android.module.OptionalClassFactory;

/**
 * BrivirelAdjustConfig uses this as the stub creator for PlatformsAdjustSupport.
 */
public class PlatformsAdjustSupportStubCreator implements OptionalClassFactory.StubCreator {
    @Override
    @NonNull
    public Object createStub() {
        return new Stub();
    }
}
