package com.brivirel.android.sessiontracker

/**
 * The number of the user's current app-open session, as SessionTrackerStats.currentSession gives it.
 */
typealias Session = Int
