/*
 * Ordered log levels for OptimizerLog: higher values print more, and NONE sits below every
 * threshold.
 */
package com.brivirel.ads;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface OptimizerLogLevel {
    int NONE = -1;
    int ERROR = 1;
    int WARN = 2;
    int INFO = 3;
    int DEBUG = 4;
    int VERBOSE = 5;
}
