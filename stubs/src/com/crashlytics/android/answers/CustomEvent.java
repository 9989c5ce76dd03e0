// Stand-in for Fabric Answers' CustomEvent: a named event that Answers drops.
package com.crashlytics.android.answers;

public class CustomEvent {
    private final String eventName;

    public CustomEvent(String eventName) { this.eventName = eventName; }

    public String getEventName() { return eventName; }
}
