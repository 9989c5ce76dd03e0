/*
 * Integer constants for activity lifecycle states, grouped 100–102 and 200–202.
 */
package com.brivirel.android.sessiontracker;

public @interface ActivityState {
    int CREATED = 100;
    int STARTED = 101;
    int RESUMED = 102;

    int PAUSED = 200;
    int STOPPED = 201;
    int DESTROYED = 202;
}
