/*
 * A Room DAO for table T8: a row count, and rows by id from first to last inclusive. If first
 * exceeds last, the list is empty.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import com.selnerel.user.mind.entity.T8
import io.reactivex.Maybe

@Dao
interface DaoT8 {
    @Query("SELECT COUNT(*) FROM T8")
    fun count(): Maybe<Int>

    /** The rows first … last in row order. */
    @Query("SELECT * FROM T8 WHERE id BETWEEN :first AND :last ORDER BY id")
    fun rows(first: Int, last: Int): Maybe<List<T8>>
}
