// Stand-in for the Smaato SDK (not served): the SDK's consumer interface.
package com.smaato.sdk.core.util.fi;

public interface Consumer<T> {
    void accept(T value);
}
