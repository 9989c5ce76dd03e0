/*
 * Reads series rows by id, by id list or by unreported flag, either alone or joined with their
 * linked events; write operations come from the shared base DAO.
 */
package com.brivirel.bigfoot.local.db.session

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction

import com.brivirel.bigfoot.local.db.BaseDao

@Dao
internal abstract class SeriesDao : BaseDao<SeriesEntity> {
    /**
     * The transaction keeps the series query and Room's follow-up query for the linked events
     * consistent with each other.
     */
    @Query("SELECT * FROM ${SeriesEntity.TABLE} WHERE ${SeriesEntity.KEY_IS_REPORTED}=0")
    @Transaction
    abstract fun notReportedSeriesWithEvents(): List<SeriesWithEvents>

    @Query("SELECT * FROM ${SeriesEntity.TABLE} WHERE ${SeriesEntity.KEY_IS_REPORTED}=0")
    abstract fun notReportedSeries(): List<SeriesEntity>

    @Query("SELECT * FROM ${SeriesEntity.TABLE} WHERE ${SeriesEntity.KEY_ID} IN(:ids)")
    abstract fun getSeries(ids: List<String>): List<SeriesEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query("SELECT * FROM ${SeriesEntity.TABLE} WHERE ${SeriesEntity.KEY_ID}=:id")
    abstract fun getSeries(id: String): SeriesEntity?
}
