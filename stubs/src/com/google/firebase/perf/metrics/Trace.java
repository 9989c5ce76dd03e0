// Stand-in for Firebase Performance Monitoring: a trace that keeps its attributes and metrics locally.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public final class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private final Map<String, Long> metrics = new HashMap<>();

    public Trace(String name) { this.name = name; }

    public void start() {}

    public void stop() {}

    public String getAttribute(String attribute) { return attributes.get(attribute); }

    /**
     * Stores any key and value; the SDK limits a trace to five attributes and checks their
     * lengths.
     */
    public void putAttribute(String attribute, String value) { attributes.put(attribute, value); }

    public void incrementMetric(String metricName, long incrementBy) {
        Long old = metrics.get(metricName);
        metrics.put(metricName, (old == null ? 0L : old) + incrementBy);
    }

    public void putMetric(String metricName, long value) { metrics.put(metricName, value); }

    public long getLongMetric(String metricName) {
        Long v = metrics.get(metricName);
        return v == null ? 0L : v;
    }
}
