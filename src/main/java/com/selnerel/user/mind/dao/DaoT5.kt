/*
 * A Room DAO for table T5: a row count, and rows by id from first to last inclusive. If first
 * exceeds last, the list is empty.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import com.selnerel.user.mind.entity.T5
import io.reactivex.Maybe

@Dao
interface DaoT5 {
    @Query("SELECT COUNT(*) FROM T5")
    fun count(): Maybe<Int>

    /** The rows first … last in row order. */
    @Query("SELECT * FROM T5 WHERE id BETWEEN :first AND :last ORDER BY id")
    fun rows(first: Int, last: Int): Maybe<List<T5>>
}
