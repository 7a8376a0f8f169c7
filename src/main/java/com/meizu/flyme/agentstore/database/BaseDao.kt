/*
 * Shared write operations for entity DAOs; insert replaces any row that collides on the primary
 * key or a unique index.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(bean: T)
    @Update
    fun update(bean: T)
    @Delete
    fun delete(bean: T)
}
