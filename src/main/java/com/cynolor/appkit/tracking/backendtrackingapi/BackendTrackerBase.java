/*
 * Abstract BackendTracker base offering only a static emptyList, which returns the single raw
 * Collections.EMPTY_LIST instance.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

import java.util.Collections;
import java.util.List;

public abstract class BackendTrackerBase implements BackendTracker {

    /**
     * Returns an immutable empty list.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
