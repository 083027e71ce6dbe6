package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import io.reactivex.Maybe

@Dao
interface DaoT0 {
    /** The depth of the tree: the deepest level listed in T0. */
    @Query("SELECT MAX(depth) FROM T0")
    fun depth(): Maybe<Int>
}
