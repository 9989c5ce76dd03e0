// Stand-in for Firebase Remote Config: nothing is fetched, so every key reads as its empty default.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forException(new IllegalStateException("Firebase Remote Config is not available"));
    }

    public String getString(String key) { return ""; }
}
