package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Update
import com.selnerel.user.mind.entity.TLANGUAGE
import io.reactivex.Maybe

@Dao
interface DaoTLanguage {
    @Query("SELECT COUNT(*) FROM TLANGUAGE")
    fun count(): Maybe<Int>

    /** The row at the 1-based position idx1base in table order (an empty list past the end). */
    @Query("SELECT * FROM TLANGUAGE ORDER BY rowid LIMIT 1 OFFSET :idx1base - 1")
    fun node(idx1base: Int): Maybe<List<TLANGUAGE>>

    @Update
    fun update(row: TLANGUAGE): Int
}
