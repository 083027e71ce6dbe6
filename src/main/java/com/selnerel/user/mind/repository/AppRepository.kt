/*
 * Wraps one AppDatabase behind a process-wide singleton and turns each call into the matching DAO
 * query. Counts and whole-table reads are getters, so every read asks the DAO again. getDataNodes
 * maps a depth to one of twelve node tables, and the update methods write a row straight away. The
 * first getInstance call must pass the database; after that the no-argument form returns the same
 * instance.
 */
package com.selnerel.user.mind.repository

import com.selnerel.user.mind.database.AppDatabase
import com.selnerel.user.mind.entity.TABLERANGE
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TNODE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSettingDateTime
import io.reactivex.Maybe

/**
 * The one access point to the database. Every query is a fresh Maybe that runs on subscription;
 * a node query emits a list, empty when the index is past the end.
 */
class AppRepository private constructor(private val db: AppDatabase) {

    /**
     * Each property is a getter with no backing field, so no Maybe is kept between reads.
     */
    val dataT0DepthOfTree: Maybe<Int> get() = db.dao_t_0().depth()
    val dataTableRangeCount: Maybe<Int> get() = db.dao_t_range().count()
    val dataTableRange: Maybe<List<TABLERANGE>> get() = db.dao_t_range().all()
    val dataTLANGUAGECount: Maybe<Int> get() = db.dao_t_language().count()
    val dataTSettingDateTimeCount: Maybe<Int> get() = db.dao_t_setting_date_time().count()
    val dataTSETTINGCount: Maybe<Int> get() = db.dao_t_setting().count()
    val dataTCONTENTSCount: Maybe<Int> get() = db.dao_t_contents().count()
    val dataT1Count: Maybe<Int> get() = db.dao_t_1().count()
    val dataT2Count: Maybe<Int> get() = db.dao_t_2().count()
    val dataT3Count: Maybe<Int> get() = db.dao_t_3().count()
    val dataT4Count: Maybe<Int> get() = db.dao_t_4().count()
    val dataT5Count: Maybe<Int> get() = db.dao_t_5().count()
    val dataT6Count: Maybe<Int> get() = db.dao_t_6().count()
    val dataT7Count: Maybe<Int> get() = db.dao_t_7().count()
    val dataT8Count: Maybe<Int> get() = db.dao_t_8().count()
    val dataT9Count: Maybe<Int> get() = db.dao_t_9().count()
    val dataT10Count: Maybe<Int> get() = db.dao_t_10().count()
    val dataT11Count: Maybe<Int> get() = db.dao_t_11().count()
    val dataT12Count: Maybe<Int> get() = db.dao_t_12().count()

    /**
     * The index goes to the DAO unchanged.
     */
    fun getDataTLANGUAGENode(idx1base: Int): Maybe<List<TLANGUAGE>> = db.dao_t_language().node(idx1base)
    fun getDataTSettingDateTimeNode(idx1base: Int): Maybe<List<TSettingDateTime>> = db.dao_t_setting_date_time().node(idx1base)
    fun getDataTSettingNode(idx1base: Int): Maybe<List<TSETTING>> = db.dao_t_setting().node(idx1base)
    fun getDataTCONTENTSNode(idx1base: Int): Maybe<List<TCONTENTS>> = db.dao_t_contents().node(idx1base)

    /** The rows first … last of table T`depth` (1 … 12), in row order. */
    fun getDataNodes(depth: Int, first: Int, last: Int): Maybe<List<TNODE>> {
        // The out projection lets a list of any TNODE subclass be held here; a depth outside 1 …
        // 12 returns an empty list without touching the database.
        val rows: Maybe<out List<TNODE>> = when (depth) {
            // Example: RangeTree asking for depth 3, first 5, count 2 calls this with last 6,
            // which reads rows 5 … 6 of T3.
            1 -> db.dao_t_1().rows(first, last)
            2 -> db.dao_t_2().rows(first, last)
            3 -> db.dao_t_3().rows(first, last)
            4 -> db.dao_t_4().rows(first, last)
            5 -> db.dao_t_5().rows(first, last)
            6 -> db.dao_t_6().rows(first, last)
            7 -> db.dao_t_7().rows(first, last)
            8 -> db.dao_t_8().rows(first, last)
            9 -> db.dao_t_9().rows(first, last)
            10 -> db.dao_t_10().rows(first, last)
            11 -> db.dao_t_11().rows(first, last)
            12 -> db.dao_t_12().rows(first, last)
            else -> return Maybe.just(emptyList())
        }
        // The identity map turns the out-projected Maybe into Maybe<List<TNODE>>, which works
        // because a read-only List is covariant.
        return rows.map { it }
    }

    /**
     * Runs on the caller's thread and returns the DAO's result as is.
     */
    fun updateSetting(row: TSETTING): Int = db.dao_t_setting().update(row)
    fun updateSettingDateTime(row: TSettingDateTime): Int = db.dao_t_setting_date_time().update(row)
    fun updateLanguage(row: TLANGUAGE): Int = db.dao_t_language().update(row)
    fun updateContents(row: TCONTENTS): Int = db.dao_t_contents().update(row)

    companion object {
        // Volatile, so a thread that sees a non-null instance outside the lock also sees it fully
        // built.
        @Volatile private var sInstance: AppRepository? = null

        @JvmStatic
        fun getInstance(database: AppDatabase?): AppRepository {
            // The first check skips the lock once the instance exists. The second check, inside
            // the lock, keeps two first callers from building two repositories. The database
            // argument is read only when no instance exists yet: a null one then throws through
            // !!, and later calls ignore it.
            return sInstance ?: synchronized(this) {
                sInstance ?: AppRepository(database!!).also { sInstance = it }
            }
        }

        /** The instance made by getInstance(AppDatabase), which the application calls first. */
        @JvmStatic
        fun getInstance(): AppRepository = sInstance!!
    }
}
