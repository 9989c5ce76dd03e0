// Stand-in for Firebase Analytics: events, user properties, the collection switch and consent go
// nowhere, and there is no app instance id.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Map;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {}

    public static FirebaseAnalytics getInstance(Context context) { return INSTANCE; }

    /**
     * Fails at once, so failure listeners run where the SDK's task would succeed with an id.
     */
    public Task<String> getAppInstanceId() {
        return Tasks.forException(new IllegalStateException("Firebase Analytics is not available"));
    }

    public void logEvent(String name, Bundle params) {}

    public void setUserProperty(String name, String value) {}

    public void setUserId(String id) {}

    public enum ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

    public enum ConsentStatus { GRANTED, DENIED }

    public void setAnalyticsCollectionEnabled(boolean enabled) {}

    public void setConsent(Map<ConsentType, ConsentStatus> consentSettings) {}
}
