/*
 * A Room DAO for TABLERANGE: a row count, and every row sorted by depth, then by node within each
 * depth.
 */
package com.selnerel.user.mind.dao

import androidx.room.Dao
import androidx.room.Query
import com.selnerel.user.mind.entity.TABLERANGE
import io.reactivex.Maybe

@Dao
interface DaoTABLERANGE {
    @Query("SELECT COUNT(*) FROM TABLERANGE")
    fun count(): Maybe<Int>

    @Query("SELECT * FROM TABLERANGE ORDER BY depth, node")
    fun all(): Maybe<List<TABLERANGE>>
}
