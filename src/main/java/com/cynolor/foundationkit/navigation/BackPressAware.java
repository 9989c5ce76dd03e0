package com.cynolor.foundationkit.navigation;

public interface BackPressAware {
    /**
     * Pass the back-press event to the activity.
     *
     * @param callback Used as replacement of the onBackPress call, may be null.
     */
    void activityHandlesBackPressEvent(kotlin.jvm.functions.Function0<kotlin.Unit> callback);

    /**
     * Same as passing a null callback, which the documented contract allows.
     */
    default void activityHandlesBackPressEvent() {
        this.activityHandlesBackPressEvent(null);
    }
}
