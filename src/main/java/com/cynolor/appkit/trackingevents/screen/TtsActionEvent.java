/*
 * Parameterless tracking event with the fixed name ttsaction. toString prints 'event:ttsaction'.
 * It defines no equals, so instances compare by identity.
 */
package com.cynolor.appkit.trackingevents.screen;

import timber.itranslate.TrackingEvent;

public final class TtsActionEvent implements TrackingEvent {
    private final String eventName = "ttsaction";

    @Override // timber.itranslate.TrackingEvent
    public String getEventName() {
        return this.eventName;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("'event:");
        sb.append(getEventName());
        sb.append("'");
        return sb.toString();
    }
}
