// Stand-in for the OneTrust consent SDK: no consent service here, so the SDK never starts and no consent is known.
package com.onetrust.otpublishers.headless.Public.OTUIDisplayReason;

public class OTUIDisplayReason {
    private final int responseCode;
    private final String responseMessage;

    public OTUIDisplayReason(int responseCode, String responseMessage) {
        this.responseCode = responseCode;
        this.responseMessage = responseMessage;
    }

    public int getResponseCode() { return responseCode; }

    public String getResponseMessage() { return responseMessage; }
}
