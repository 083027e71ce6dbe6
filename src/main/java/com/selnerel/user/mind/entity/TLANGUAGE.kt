package com.selnerel.user.mind.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The voice of one letter set: name is the letter set ("letter_en" …), lang the locale in its
 * Locale.toString() form ("en_US").
 */
@Entity
class TLANGUAGE(@PrimaryKey var name: String = "", var lang: String = "")
