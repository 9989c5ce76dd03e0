/*
 * Abstract base for ActionCounter whose only member is a static helper returning the shared raw
 * empty list.
 */
package com.cynolor.appkit.tracking.actioncounter;

import java.util.Collections;
import java.util.List;

public abstract class ActionCounterBase implements ActionCounter {

    /**
     * Returns an immutable empty list.
     */
    public static List emptyList() {
        return Collections.EMPTY_LIST;
    }
}
