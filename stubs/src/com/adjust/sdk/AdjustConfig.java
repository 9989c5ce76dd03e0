// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    public AdjustConfig(Context context, String appToken, String environment) {}

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {}

    public void setEventBufferingEnabled(Boolean enabled) {}

    public void setSendInBackground(boolean enabled) {}

    public void setLogLevel(LogLevel logLevel) {}

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {}

    public void setOnSessionTrackingSucceededListener(OnSessionTrackingSucceededListener listener) {}

    public void setOnSessionTrackingFailedListener(OnSessionTrackingFailedListener listener) {}
}
