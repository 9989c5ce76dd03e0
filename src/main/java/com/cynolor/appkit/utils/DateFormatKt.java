/*
 * Helpers for millisecond timestamps: one converts to whole seconds, and two build strings. One
 * string is date only and the other is date plus time. Both use android.text.format.DateFormat, so
 * they follow the device locale and the 12/24-hour setting taken from the context.
 */
package com.cynolor.appkit.utils;

import android.content.Context;
import android.text.format.DateFormat;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DateFormatKt {
    public static final long toSeconds(long millis) {
        // Truncates toward zero: 1999 ms becomes 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(millis);
    }

    public static final String formatDateTime(long millis, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Calendar uses the default time zone, so the same millis can render as different dates on
        // devices in different zones.
        Calendar cl = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cl, "calendar");
        cl.setTimeInMillis(millis);
        Date dt = cl.getTime();
        java.text.DateFormat dtf = DateFormat.getLongDateFormat(context);
        java.text.DateFormat dtf2 = DateFormat.getTimeFormat(context);
        // The result is the long date, then a comma and space, then the time, with wording from
        // the context's locale.
        return dtf.format(dt) + ", " + dtf2.format(dt);
    }

    public static final String formatDate(long millis, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Calendar cl = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(cl, "calendar");
        cl.setTimeInMillis(millis);
        Date dt = cl.getTime();
        java.text.DateFormat dtf = DateFormat.getLongDateFormat(context);
        return dtf.format(dt);
    }
}
