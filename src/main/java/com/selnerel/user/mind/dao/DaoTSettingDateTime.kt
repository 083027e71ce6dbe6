/*
 * A Room DAO for TSETTINGDATETIME: a row count, one row by 1-based position in id order, and an
 * update that returns how many rows Room changed.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.selnerel.user.mind.entity.TSettingDateTime
import io.reactivex.Maybe

@Dao
interface DaoTSettingDateTime {
    @Query("SELECT COUNT(*) FROM TSETTINGDATETIME")
    fun count(): Maybe<Int>

    /**
     * Position 1 gives OFFSET 0, the lowest id. A position past the end gives an empty list.
     */
    @Query("SELECT * FROM TSETTINGDATETIME ORDER BY id LIMIT 1 OFFSET :idx1base - 1")
    fun node(idx1base: Int): Maybe<List<TSettingDateTime>>

    @Update
    fun update(row: TSettingDateTime): Int
}
