// Stand-in for the Adjust attribution SDK: nothing is tracked or sent, there is no adid and no attribution.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
    public String adid;
}
