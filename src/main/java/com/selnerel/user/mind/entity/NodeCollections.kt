package com.selnerel.user.mind.entity

/** The rows of the system tables as loaded; getItem returns the stored object itself. */
class LanguageNodeCollection : ArrayList<TLANGUAGE>() {
    fun getItem(name: String): TLANGUAGE? = firstOrNull { it.name == name }
}

class SettingNodeCollection : ArrayList<TSETTING>() {
    fun getItem(name: String): TSETTING? = firstOrNull { it.name == name }
}

class ContentsNodeCollection : ArrayList<TCONTENTS>() {
    fun getItem(name: String): TCONTENTS? = firstOrNull { it.name == name }
}

class SettingDateTimeCollection : ArrayList<TSettingDateTime>() {
    fun getItem(name: String): TSettingDateTime? = firstOrNull { it.name == name }
}
