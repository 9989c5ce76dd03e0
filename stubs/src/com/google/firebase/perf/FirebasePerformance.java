// Stand-in for Firebase Performance Monitoring: nothing is collected or sent.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public final class FirebasePerformance {
    private static final FirebasePerformance INSTANCE = new FirebasePerformance();

    private FirebasePerformance() {}

    public static FirebasePerformance getInstance() { return INSTANCE; }

    public boolean isPerformanceCollectionEnabled() { return false; }

    public Trace newTrace(String name) { return new Trace(name); }
}
