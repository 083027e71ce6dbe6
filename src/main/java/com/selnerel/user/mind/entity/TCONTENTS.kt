package com.selnerel.user.mind.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A contents link: which data of a line (TN.getData(i1)) serves as the named role. i0 is the row
 * key, which an update copies from the stored row.
 */
@Entity
class TCONTENTS(@PrimaryKey var i0: Int = 0, var name: String = "", var i1: Int = 0)
