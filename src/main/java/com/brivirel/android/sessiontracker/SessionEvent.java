/*
 * Session states as int constants; their numbers overlap with ActivityState's.
 */
package com.brivirel.android.sessiontracker;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SessionEvent {
    int STARTED = 101;
    int MAY_STOP = 200;
    int MERGED = 201;
    int STOPPED = 202;
}
