/*
 * Converts an AnalyticsModule.DebugEvent into the logger's DebugEvent, copying categories and
 * error code, mapping the severity enum one-to-one and serialising the info payload with
 * JsonBuilder. The public method only forwards to the private builder.
 */
package com.dormevan.injet.module.impl;

import com.dormevan.core.serialization.JsonBuilder;
import com.dormevan.injet.module.AnalyticsModule;
import com.dormevan.spidersense.logger.DebugEvent;

import kotlin.NoWhenBranchMatchedException;

public abstract class AnalyticsEventMapper {
    private static final DebugEvent buildLoggerEvent(AnalyticsModule.DebugEvent debugEvent) {
        // The third constructor argument is passed as null here, and the info payload reaches the
        // logger event only through JsonBuilder.build.
        return new DebugEvent(debugEvent.getCategories(), mapSeverity(debugEvent.getSeverity()), null, debugEvent.getErrorCode(), JsonBuilder.build(debugEvent.getInfo()));
    }

    public static final DebugEvent toLoggerEvent(AnalyticsModule.DebugEvent debugEvent) {
        return buildLoggerEvent(debugEvent);
    }

    private static final DebugEvent.Severity mapSeverity(AnalyticsModule.DebugEvent.Severity severity) {
        switch (severity) {
            case CRITICAL:
                return DebugEvent.Severity.CRITICAL;
            case ERROR:
                return DebugEvent.Severity.ERROR;
            case WARNING:
                return DebugEvent.Severity.WARNING;
            case INFO:
                return DebugEvent.Severity.INFO;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
