// Stand-in for the AppLovin MAX SDK (not served): the SDK's error value.
package com.applovin.impl.mediation;

import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

public class MaxErrorImpl implements MaxError {
    private final int code;
    private final String message;

    public MaxErrorImpl(String message) {
        this(MaxErrorCode.UNSPECIFIED, message);
    }

    public MaxErrorImpl(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
