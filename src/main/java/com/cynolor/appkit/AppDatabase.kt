/*
 * Declares a Room database that exposes an EventDao for tracking events.
 */
package com.cynolor.appkit

import androidx.room.RoomDatabase
import com.cynolor.appkit.tracking.backendtrackingapi.EventDao

abstract class AppDatabase: RoomDatabase() {

    abstract fun trackingDao(): EventDao
}
