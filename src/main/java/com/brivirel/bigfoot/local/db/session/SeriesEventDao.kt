/*
 * Inherits only the shared base DAO operations for series–event link rows.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.Dao

import com.brivirel.bigfoot.local.db.BaseDao

@Dao
internal abstract class SeriesEventDao : BaseDao<SeriesEvent>
