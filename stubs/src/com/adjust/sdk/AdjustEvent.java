// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) { this.eventToken = eventToken; }

    public void addCallbackParameter(String key, String value) { callbackParameters.put(key, value); }

    public String getEventToken() { return eventToken; }

    public Map<String, String> getCallbackParameters() { return callbackParameters; }
}
