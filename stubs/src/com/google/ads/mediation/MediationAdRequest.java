// Stand-in for the legacy Google AdMob mediation API (not served): the request a mediation adapter is asked to serve.
package com.google.ads.mediation;

public interface MediationAdRequest {
}
