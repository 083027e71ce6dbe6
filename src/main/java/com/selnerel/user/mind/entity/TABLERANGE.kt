package com.selnerel.user.mind.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One inner node of the content tree: the row `node` of table T`depth` (depth 0 is the root) has
 * `count` children, the rows `first` … `first + count - 1` of table T`depth + 1`.
 */
@Entity
class TABLERANGE(@PrimaryKey var id: Int = 0, var depth: Int = 0, var node: Int = 0, var first: Int = 0, var count: Int = 0) {
    fun get_t_range(): TRange = TRange(depth, node, first, count)
}

/** The tree's view of a TABLERANGE row. */
data class TRange(val depth: Int, val node: Int, val first: Int, val count: Int)
