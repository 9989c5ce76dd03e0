// Stand-in for the AppLovin MAX SDK (not served): an error reported to listeners.
package com.applovin.mediation;

public interface MaxError {
    int getCode();

    String getMessage();
}
