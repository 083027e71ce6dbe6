/*
 * A Room DAO for table T4: a row count, and rows by id from first to last inclusive. If first
 * exceeds last, the list is empty.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import com.selnerel.user.mind.entity.T4
import io.reactivex.Maybe

@Dao
interface DaoT4 {
    @Query("SELECT COUNT(*) FROM T4")
    fun count(): Maybe<Int>

    /** The rows first … last in row order. */
    @Query("SELECT * FROM T4 WHERE id BETWEEN :first AND :last ORDER BY id")
    fun rows(first: Int, last: Int): Maybe<List<T4>>
}
