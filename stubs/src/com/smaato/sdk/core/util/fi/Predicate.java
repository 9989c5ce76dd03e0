// Stand-in for the Smaato SDK (not served): the SDK's predicate interface.
package com.smaato.sdk.core.util.fi;

public interface Predicate<T> {
    boolean test(T value);
}
