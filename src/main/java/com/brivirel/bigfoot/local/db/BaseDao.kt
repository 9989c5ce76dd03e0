/*
 * Generic Room write methods that concrete DAOs inherit; both insert methods replace any existing
 * row with the same primary key instead of failing.
 */
package com.brivirel.bigfoot.local.db

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(objects: List<T>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg obj: T)

    /**
     * Delete and update match rows by primary key, and rows with no match are skipped.
     */
    @Delete
    fun deleteAll(objects: List<T>)

    @Delete
    fun delete(vararg obj: T)

    @Update
    fun updateAll(objects: List<T>)

    @Update
    fun update(vararg obj: T)
}
