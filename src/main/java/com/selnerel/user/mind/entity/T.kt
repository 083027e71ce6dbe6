package com.selnerel.user.mind.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** The levels of the content tree: one row per depth (1 = the top level), with its name. */
@Entity
class T0(@PrimaryKey var depth: Int = 0, var name: String = "")

/**
 * A node of the content tree at depth N is a row of table TN: d0 its text (TN.getFirstData()),
 * type the type of d0 (TData.TYPE_LANGUAGE = 106 for a locale string), d1 a second text,
 * letter the letter set (TLANGUAGE name) whose voice speaks it.
 */
open class TNODE {
    @PrimaryKey var id: Int = 0
    var type: Int = 0
    var letter: String = ""
    var d0: String = ""
    var d1: String = ""
}

@Entity class T1 : TNODE()
@Entity class T2 : TNODE()
@Entity class T3 : TNODE()
@Entity class T4 : TNODE()
@Entity class T5 : TNODE()
@Entity class T6 : TNODE()
@Entity class T7 : TNODE()
@Entity class T8 : TNODE()
@Entity class T9 : TNODE()
@Entity class T10 : TNODE()
@Entity class T11 : TNODE()
@Entity class T12 : TNODE()
