// Stand-in for the Smaato SDK (not served): a function that may throw.
package com.smaato.sdk.video.fi;

public interface CheckedFunction<T, R> {
    R apply(T input) throws Exception;
}
