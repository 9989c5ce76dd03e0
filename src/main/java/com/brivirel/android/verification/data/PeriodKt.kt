/*
 * Flattens a java.time.Period into days with 365-day years and 30-day months, so P1Y2M3D gives
 * 428.
 */
@file:JvmName("PeriodKt")

package com.brivirel.android.verification.data

fun java.time.Period.totalDays() = 365 * years + 30 * months + days
