package com.selnerel.user.mind.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A named date-time setting (value in epoch milliseconds). */
@Entity(tableName = "TSETTINGDATETIME")
class TSettingDateTime(@PrimaryKey var id: Int = 0, var name: String = "", var value: Long = 0)
