/*
 * Defines the Room database over five system tables and thirteen user tables, whose content ships
 * as a prebuilt file copied from assets. Startup must call init to open the version preferences,
 * then installOrUpdateIfNecessary. That call compares the stored version with DATABASE_VERSION
 * and, when it is older or missing, deletes the on-disk database, copies the asset file in and
 * records the new version. getInstance then builds the Room singleton, which opens the copied file
 * by name and posts true to databaseCreated on every call.
 */
package com.selnerel.user.mind.database

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.selnerel.user.mind.dao.DaoT0
import com.selnerel.user.mind.dao.DaoT1
import com.selnerel.user.mind.dao.DaoT10
import com.selnerel.user.mind.dao.DaoT11
import com.selnerel.user.mind.dao.DaoT12
import com.selnerel.user.mind.dao.DaoT2
import com.selnerel.user.mind.dao.DaoT3
import com.selnerel.user.mind.dao.DaoT4
import com.selnerel.user.mind.dao.DaoT5
import com.selnerel.user.mind.dao.DaoT6
import com.selnerel.user.mind.dao.DaoT7
import com.selnerel.user.mind.dao.DaoT8
import com.selnerel.user.mind.dao.DaoT9
import com.selnerel.user.mind.dao.DaoTABLERANGE
import com.selnerel.user.mind.dao.DaoTContents
import com.selnerel.user.mind.dao.DaoTLanguage
import com.selnerel.user.mind.dao.DaoTSetting
import com.selnerel.user.mind.dao.DaoTSettingDateTime
import com.selnerel.user.mind.entity.*
import java.io.File
import java.io.FileOutputStream

@Database(
    entities = [
        // System Managed Table.
        TABLERANGE::class,
        TSETTING::class,
        TSettingDateTime::class,
        TCONTENTS::class,
        TLANGUAGE::class,

        // --------------
        // User Data Table
        // --------------
        T0::class,
        T1::class,
        T2::class,
        T3::class,
        T4::class,
        T5::class,
        T6::class,
        T7::class,
        T8::class,
        T9::class,
        T10::class,
        T11::class,
        T12::class
             ], version = AppDatabase.DATABASE_VERSION, exportSchema=false)
abstract class AppDatabase : RoomDatabase() {

  /**
   * Stays empty until getInstance posts true, so observers of databaseCreated see a value only
   * after the first getInstance call.
   */
  private val mIsDatabaseCreated = MutableLiveData<Boolean>()

  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
  // @ Daos for each table.
  //----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // --------------------
    // System Managed Table.
    // --------------------
    abstract fun dao_t_language(): DaoTLanguage
    abstract fun dao_t_range(): DaoTABLERANGE
    abstract fun dao_t_setting(): DaoTSetting
    abstract fun dao_t_setting_date_time(): DaoTSettingDateTime
    abstract fun dao_t_contents(): DaoTContents

    // --------------------
    // User Data Table
    // --------------------
    abstract fun dao_t_0(): DaoT0
    abstract fun dao_t_1(): DaoT1
    abstract fun dao_t_2(): DaoT2
    abstract fun dao_t_3(): DaoT3
    abstract fun dao_t_4(): DaoT4
    abstract fun dao_t_5(): DaoT5
    abstract fun dao_t_6(): DaoT6
    abstract fun dao_t_7(): DaoT7
    abstract fun dao_t_8(): DaoT8
    abstract fun dao_t_9(): DaoT9
    abstract fun dao_t_10(): DaoT10
    abstract fun dao_t_11(): DaoT11
    abstract fun dao_t_12(): DaoT12

  private fun setDatabaseCreated() {
    //------------------------------------------------------------------
    mIsDatabaseCreated.postValue(true)
  }

  val databaseCreated: LiveData<Boolean>
    get() {
      return mIsDatabaseCreated
    }

  companion object {
    /**
     * Null until init runs; every version read and write goes through safe calls on it, so without
     * init no version is ever stored.
     */
    private var preferences: SharedPreferences? = null
    fun init(context: Context) {
      preferences = context.getSharedPreferences(
          context.packageName + ".database_versions",
              Context.MODE_PRIVATE
      )
    }

    // -------------------
    // For Singleton instantiation
    // -------------------
    @Volatile private var sInstance: AppDatabase? = null

    /**
     * Uses double-checked locking: the unlocked test skips the monitor once the instance is built,
     * and the second test inside synchronized stops two threads that both saw null from building
     * two instances. The application context is passed so the singleton keeps no activity alive.
     */
    fun getInstance(context: Context): AppDatabase? {
      if (sInstance == null) {
        synchronized(
            this
        ) {
          if (sInstance == null) {
            sInstance = buildDatabase(context.getApplicationContext())
          }
        }
      }
      // Runs on every call, not only the first, so databaseCreated is posted again each time.
      sInstance?.setDatabaseCreated()
      return sInstance
    }

    // ----------------------------------------
    // - prepopulated roomDatabase
    // ----------------------------------------
    // - The version of the database shipped in assets.
    //    Increase it when the bundled data changes.
    // ----------------------------------------
    const val DATABASE_VERSION = 27

    // ------------------------------
    // ▽▽Database file name in assets▼▼
    // ------------------------------
    const val ASSETS_PATH = "databases"
    /**
     * Serves both as the asset file name and as the preferences key that holds the installed
     * version.
     */
    const val DATABASE_NAME = "app.db"
    /**
     * Checks whether the installed database version is missing or older than DATABASE_VERSION.
     */
    private fun installedDatabaseIsOutdated(): Boolean {
      var previousDBVersion: Int? = 0
      previousDBVersion = preferences?.getInt(
          DATABASE_NAME,
              0
      )
      // For example, a first launch has no key, so getInt returns the default 0, and 0 < 27 means
      // outdated; a stored 26 is also outdated, and a stored 27 is not. A null result, which
      // occurs only when preferences is null, also counts as outdated.
      return previousDBVersion == null || previousDBVersion < DATABASE_VERSION
    }

    // -----------------------------------
    // ▽▽ SharedPreferences 에 최신 버전을 저장 ▲▲
    // -----------------------------------
    private fun writeDatabaseVersionInPreferences() {
      // apply writes to disk asynchronously, but the in-memory preferences already hold the new
      // version for later reads in this process.
      preferences?.let {
        val editor = it.edit()
        editor?.let {
          editor.putInt(
              DATABASE_NAME,
                  DATABASE_VERSION
          )
          editor.apply()
        }
      }
    }

    private fun checkDirectory(strPath: String) {
      val file:File = File(strPath)
      // Passes when the directory already exists or mkdirs creates it; the copy is aborted only
      // when both fail.
      if (file.exists()==false && file.mkdirs()==false) { // creates the directory when it is missing
        throw RuntimeException("The databases directory doesn't exist.")
      }
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // Copies the database file from the assets directory and place into database folder in the application package.
    //-----------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Synchronized private fun installDatabaseFromAssets(appContext: Context) {
      // Opens assets/databases/app.db; a missing asset throws here, outside the try, so that
      // exception is not wrapped.
      val inputStream = appContext.getAssets().open("$ASSETS_PATH/$DATABASE_NAME") // supply database name to copy
      try {
        // -------------------------------------
        // Get the application's database path
        // -------------------------------------
        val databaseFile:File = appContext.getDatabasePath(DATABASE_NAME)
        val outputFile = File(databaseFile.path)
        checkDirectory(outputFile.parent) // #. Checks output directory
        val outputStream:FileOutputStream = FileOutputStream(outputFile)
        // Copies the whole asset byte for byte, replacing any file already at the database path.
        inputStream.copyTo(outputStream)
        inputStream.close()
        outputStream.flush() // Writes any buffered output bytes and flushes through to the file system.
        outputStream.close()
      } catch (e:Throwable) {
        // Any failure in the directory check or the copy is rethrown as an unchecked exception
        // carrying the cause, so the caller never continues as if the file were in place.
        throw RuntimeException("The app.db database couldn't be installed.", e)
      }
    } // end of installDatabaseFromAssets()

    @Synchronized fun installOrUpdateIfNecessary(appContext: Context) {
        if (installedDatabaseIsOutdated()) {
        // The old file is deleted before copying so that Room opens the bundled content. The
        // version is written only after a successful copy, so a throw leaves the check outdated
        // and the next call retries.
        appContext.deleteDatabase(DATABASE_NAME)
          // ----------------------------
          // Initialize Database in Assets
          // ----------------------------
          installDatabaseFromAssets(appContext)
          // -----------------------
          // 최신 버전으로 인 버전 업데이트
          // -----------------------
          writeDatabaseVersionInPreferences()
        }
    }

    /**
     * Builds a plain Room instance over the file at DATABASE_NAME, the same name
     * installOrUpdateIfNecessary writes to.
     */
    @Synchronized private fun buildDatabase(appContext: Context): AppDatabase {
      return Room.databaseBuilder(appContext, AppDatabase::class.java, DATABASE_NAME).build()
    } // end of buildDatabase()

  } // end of Companion
} // end of class AppDatabase
