/*
 * A Room DAO for TCONTENTS: a row count, one row by position, and an update that returns how many
 * rows Room changed.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.selnerel.user.mind.entity.TCONTENTS
import io.reactivex.Maybe

@Dao
interface DaoTContents {
    @Query("SELECT COUNT(*) FROM TCONTENTS")
    fun count(): Maybe<Int>

    /**
     * Position 1 gives OFFSET 0, the row with the smallest i0. A position past the end gives an
     * empty list.
     */
    @Query("SELECT * FROM TCONTENTS ORDER BY i0 LIMIT 1 OFFSET :idx1base - 1")
    fun node(idx1base: Int): Maybe<List<TCONTENTS>>

    @Update
    fun update(row: TCONTENTS): Int
}
