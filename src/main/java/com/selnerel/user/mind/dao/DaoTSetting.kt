/*
 * A Room DAO for TSETTING: a row count, one row by position, and an update that returns how many
 * rows Room changed.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.Maybe

@Dao
interface DaoTSetting {
    @Query("SELECT COUNT(*) FROM TSETTING")
    fun count(): Maybe<Int>

    /**
     * Position 1 gives OFFSET 0, the lowest id. A position past the end gives an empty list.
     */
    @Query("SELECT * FROM TSETTING ORDER BY id LIMIT 1 OFFSET :idx1base - 1")
    fun node(idx1base: Int): Maybe<List<TSETTING>>

    @Update
    fun update(row: TSETTING): Int
}
