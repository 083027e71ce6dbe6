/*
 * Acts as the process-wide application object. The constructor stores itself in a static slot, so
 * any code can reach the instance and its application context through the companion. onCreate
 * prepares the bundled database first, then starts the ads SDK and the screen and color helpers,
 * and finally hands the ad ids to World before initializing it. Database, repository and TTS
 * access are forwarded to their own singletons. onTerminate tears down the TTS queue and World.
 */
package com.selnerel.app.mind.architecture

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast
import androidx.multidex.MultiDexApplication
import com.selnerel.user.mind.architecture.ThisColor
import com.selnerel.user.mind.architecture.World
import com.selnerel.user.mind.database.AppDatabase
import com.selnerel.user.mind.repository.AppRepository
import com.peltatec.user.mind.tts.AppTTS
import com.selnerel.user.mind.ui.Screen
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class ThisApplication: MultiDexApplication() {

    /**
     * Runs at construction, before onCreate, so getInstance and applicationContext work from the
     * first callback; calling them earlier throws because sInstance is lateinit.
     */
    init { // start.
        //--------------------------------------------------------------------------
        sInstance = this
        //--------------------------------------------------------------------------

    } // end.

    /**
     * Order matters here: AppDatabase.init must load the version preferences before
     * installOrUpdateIfNecessary reads them. Otherwise the stored version reads as null and the
     * asset database is copied again on every launch.
     */
    override fun onCreate() {
        super.onCreate()

    // ------------------------------------
    // Initialize the cache:
    // ------------------------------------
        AppDatabase.init(this)
        // ------------------------------------
        // if necessary, copy from assets the prepopulated
        //    database to internal database path.
        // ------------------------------------
        AppDatabase.installOrUpdateIfNecessary(this)

    // ----------------------------------------------------------------
    // ▼ Initialize the Mobile Ads SDK.
    // ----------------------------------------------------------------
    MobileAds.initialize(this, OnInitializationCompleteListener { })

    Screen.init(this);
    ThisColor.getInstance().init();

    // ----------------------------------
    // ▽ Pass the ad ids to World and initialize it.
    // ----------------------------------
    World.getInstance().set_ad(get_AD_APP_ID(), get_AD_UNIT_ID());
    // set_ad runs first so that World already holds both ad ids when init executes.
    World.getInstance().init(this);
    } //  end. of onCreate()

    /**
     * Calls initQueue on the TTS singleton and clean on World before the superclass call.
     */
    override fun onTerminate() {
        //--------------------------------------------------------------------------
        AppTTS.getInstance().initQueue("");
        //--------------------------------------------------------------------------
        World.getInstance().clean();
        //--------------------------------------------------------------------------
        super.onTerminate();
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    // (*)
    fun getDatabase(): AppDatabase? {
      //--------------------------------------------------------------------------
      return AppDatabase.getInstance(this);
    } // end of getDatabase()

    // (*)
      val repository: AppRepository
        get() {
          //--------------------------------------------------------------------------
          return AppRepository.getInstance(getDatabase());
        } // end of getRepository()

      fun TTS(): AppTTS { //--------------------------------------------------------------------------;
          return AppTTS.getInstance()
        }

        fun get_AD_APP_ID(): String {
          //--------------------------------------------------------------------------
          // AdMob app id.
        return "ca-app-pub-0000000000000000~0000000000";
        }

        fun get_AD_UNIT_ID(): String {
          //--------------------------------------------------------------------------
          // AdMob banner ad unit id.
        return "ca-app-pub-0000000000000000/0000000000";
        }

    companion object { // static.
        private lateinit var sInstance // static.
            : ThisApplication;

    /**
     * Holds the last toast made by Toast so that the next call can cancel it.
     */
    internal var toast: Toast? = null;

    fun applicationContext(): Context {
        //------------------------------------------------------------------
        return sInstance.applicationContext
    }

    /**
     * Keeps at most one toast alive: a previous toast is cancelled and dropped first, so two quick
     * calls show only the second message instead of queueing both.
     */
    fun Toast(msg: String) {
            //--------------------------------------------------------------------------
            if (toast != null) {
                toast?.cancel()
                toast = null
            }
            toast = Toast.makeText(applicationContext(), msg, Toast.LENGTH_SHORT)
            toast?.setText(msg)
            toast?.show()

    } // end of Toast()
    
        /**
         * Returns the instance stored by the init block.
         */
        fun getInstance(): ThisApplication {
            //------------------------------------------------------------------
            return sInstance;
        }
    }
}
