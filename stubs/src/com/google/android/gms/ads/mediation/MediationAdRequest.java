// Stand-in for Google Mobile Ads (not served): the request a mediation adapter is asked to serve.
package com.google.android.gms.ads.mediation;

public interface MediationAdRequest {
}
