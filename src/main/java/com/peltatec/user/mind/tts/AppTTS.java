/*
 * Wraps Android's TextToSpeech in one process-wide instance that creates the engine, applies a
 * language, speaks text and reports playback events to World. setEngine builds a TextToSpeech with
 * onInitListener. On a successful init, onTtsEngineChanged caches the engine list, attaches the
 * progress listener and applies currentLanguage, then sets isLoaded and tells World that setup is
 * complete. The TextToSpeech handle is static, and most methods return early (null, false,
 * LANG_NOT_SUPPORTED or nothing) when it is absent. Playback events carry the node most recently
 * passed to setNode.
 */
package com.peltatec.user.mind.tts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.EngineInfo;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class AppTTS {
    /**
     * Shared handle: setEngine replaces it and shutDown clears it, so every method checks it for
     * null first.
     */
    private static TextToSpeech mTTS;
    private static final String TAG = "AppTTS";
    /**
     * Written only by setLanguage's missing-data, not-supported and three available cases; the
     * default branch leaves the previous value.
     */
    int nTTSState = 0;
    /**
     * Becomes true only at the end of a successful onTtsEngineChanged; addQueue and stop do
     * nothing while it is false.
     */
    private boolean isLoaded = false;
    private List<TextToSpeech.EngineInfo> availableEngines = new ArrayList<>();
    TextToSpeech.EngineInfo currentEngine = new TextToSpeech.EngineInfo();
    private Set<Locale> availableLanguages = new HashSet<>();
    private Set<Locale> installedLanguages = new HashSet<>();
    private Set<Locale> contentsLanguages=new HashSet<>();
    /**
     * Starts as the device locale and is applied again on every engine init, so switching engines
     * keeps the chosen language; onSetLanguage updates it.
     */
    private Locale currentLanguage = Locale.getDefault();
    /**
     * Every playback and language-error event sent to World carries this node, whichever utterance
     * caused it.
     */
    private TN mNode;
    /**
     * Engine package name passed to the TextToSpeech constructor; while it is null the system
     * default engine is bound.
     */
    private String mEngineName;

    private static AppTTS sInstance;

    /**
     * Creates the instance lazily; the lock and second null check stop two threads that arrive
     * together from both constructing one.
     */
    public static AppTTS getInstance() {
        if (sInstance == null) {
            synchronized (AppTTS.class) {
                if (sInstance == null) {
                    sInstance = new AppTTS();
                }
            }
        }
        return sInstance;
    }

    private AppTTS() {
    }

    /**
     * Stores the package name first because the Context overload reads mEngineName when it builds
     * the engine.
     */
    public void setEngine(String name) {
        mEngineName = name;
        setEngine(World.getInstance().getApplication());
    }

    /**
     * Binding is asynchronous, so isLoaded stays false until onInit reports success; if
     * construction throws, the trace is printed and mTTS can stay null.
     */
    public void setEngine(Context context) {
        try {
            if (mTTS != null) {
                mTTS.shutdown();
                mTTS = null;
                isLoaded = false;
            }
            synchronized (TextToSpeech.class) {
                if (mTTS == null) {
                    mTTS = new TextToSpeech(context, onInitListener, mEngineName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once the engine binds; on any status other than SUCCESS nothing is set up, isLoaded
     * stays false and World gets no completion event.
     */
    private TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int status) {

            if (mTTS != null) {
                String defaultEngine = mTTS.getDefaultEngine();
            }

            if (status == TextToSpeech.SUCCESS) {

                onTtsEngineChanged();

            }
        }
    };

    /**
     * Order matters: engines, listener and language are in place before isLoaded and the
     * completion event, so World never sees a ready engine without a language.
     */
    private void onTtsEngineChanged() {
        if (mTTS == null) {
            isLoaded = false;
            return;
        }
        if (mTTS.getDefaultEngine() == null) {
            isLoaded = false;
            return;
        } else {
            getEngines();
            setOnUtteranceProgressListener();

            // Can raise language-error events on World before the completion event below.
            setLanguage(currentLanguage);

            isLoaded = true;
            World.getInstance().event_tts_initialize_complete();
        }
    }

    public int getTTSState() {
        return nTTSState;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * check if any TTS engine is installed in the system
     *
     * @return true when at least one engine is installed, otherwise false
     */
    public boolean isEngineExist() {
        // Counts the cached list, which getEngines fills only after init, so this is false until
        // the engine has loaded.
        return getAvailableEngineNumber() > 0 ? true : false;
    }

    public int getAvailableEngineNumber() {
        if( availableEngines != null )
            return availableEngines.size();
        else
            return 0;
    }

    /**
     * Reflects only the last getAvailableLanguages call; it is 0 before one, and also when that
     * call returned null because no engine existed.
     */
    public int getAvailableLanguageNumber() {
        if( availableLanguages != null )
            return availableLanguages.size();
        else
            return 0;
    }

    public int getInstalledLanguageNumber() {
        if( installedLanguages != null )
            return installedLanguages.size();
        else
            return 0;
    }


    /*
     * fetch all of TTS engines in the system into availableEngines
     */

    public void getEngines() {
        if (mTTS == null) return;
        // Replaces the cache with a fresh list from the bound engine.
        availableEngines = mTTS.getEngines();
    }

    /**
     * Returns null without an engine; it refetches only when the cache is empty, so a stale
     * non-empty list is returned unchanged.
     */
    public List<EngineInfo> getAvailableEngines() {

        if (mTTS == null) {
            return null;
        }

        if (availableEngines.size() <= 0) {
            availableEngines = mTTS.getEngines();
        }
        return availableEngines;
    }


    /**
     * @return current TTS engine, if it is not set, then system's default
     */
    public String getCurrentEngineName() {
        if (mTTS == null) return null;
        // Reports the package name from getDefaultEngine; mEngineName is not consulted.
        return mTTS.getDefaultEngine();
    }

    public String getCurrentEngineLabel() {
        if (mTTS == null) return null;

        // Null when no installed engine matches the default engine name.
        EngineInfo engine = getCurrentEngine();

        if (engine == null) return null;

        return engine.label;
    }

    public void setSpeechRate(float rate) {
        if (mTTS == null) return;
        // Passed straight through; 1.0 is normal speed and 2.0 is twice as fast.
        mTTS.setSpeechRate(rate);
    }

    /**
     * set speech pitch of TTS engine
     *
     * @param rate speech pitch
     */
    public void setSpeechPitch(float rate) {
        if (mTTS == null) return;
        // Passed straight through; 1.0 is normal pitch.
        mTTS.setPitch(rate);
    }

    /**
     * get current TTS engine information
     *
     * @return if exist then current TTS engine, otherwise null
     */
    public EngineInfo getCurrentEngine() {
        // Asks the engine for a fresh list instead of using availableEngines, and returns the
        // first entry whose package name equals getDefaultEngine, or null.
        if (mTTS == null) return null;

        EngineInfo currentEngine = null;

        String engineName = mTTS.getDefaultEngine();
        List<EngineInfo> enginesInfo = mTTS.getEngines();

        for (int i = 0; i < enginesInfo.size(); i++) {
            EngineInfo engineInfo = enginesInfo.get(i);

            if (engineInfo.name.equals(engineName)) {
                currentEngine = engineInfo;
                break;
            }
        }
        return currentEngine;
    }

    /**
     * @return TTS current language
     */
    public Locale getCurrentLanguage() {
        // API 21 and later read the default voice; older versions read the engine's language.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            return getCurrentLanguage_21();
        else
            return getCurrentLanguage_15();
    }

    /**
     * @return current language of 15 above
     */
    public Locale getCurrentLanguage_15() {
        if (mTTS == null) return null;

        return mTTS.getLanguage();
    }

    /**
     * @return current language of 21 above ( set as default language of the engine )
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Locale getCurrentLanguage_21() {
        if (mTTS == null) return null;

        // Returns null when the engine offers no default voice.
        Voice voice = mTTS.getDefaultVoice();
        if (voice == null) {
            return null;
        }
        return voice.getLocale();
    }

    /**
     * Called to get a list of supported languages.
     *  @return list of supported languages of the TTS engine
     */
    public Set<Locale> getAvailableLanguages() {
        // API version & Android version
        String os_version = null;

        int sdk_version = 0;

        os_version = Build.VERSION.RELEASE;
        sdk_version = Build.VERSION.SDK_INT;

        // The result is also kept in availableLanguages, which getAvailableLanguageNumber counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            availableLanguages = getAvailableLanguages_21();
        else
            availableLanguages = getAvailableLanguages_15();
        return availableLanguages;
    }

    /**
     * generate choice of language based on isLanguageAvailable method
     */
    protected Set<Locale> getAvailableLanguages_15() {
        int available;

        if (mTTS == null) return null;

        Locale[] locales = Locale.getAvailableLocales();

        availableLanguages = new HashSet<>();

        // Tests every locale the runtime knows, one engine query each, so this can be slow.
        for (Locale locale : locales) {
            try {
                // Locales whose three-letter country code cannot be resolved throw here and are
                // skipped.
                locale.getISO3Country();
            } catch (Exception e) {
                continue;
            }

            available = mTTS.isLanguageAvailable(locale);
            // Only an exact country match is kept: a bare "en" locale reports LANG_AVAILABLE and
            // is excluded.
            if (available == TextToSpeech.LANG_COUNTRY_AVAILABLE)
                availableLanguages.add(locale);
        }
        return availableLanguages;

    }

    /**
     *
     * @return supported language(ready to use) of the TTS engine
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected Set<Locale> getAvailableLanguages_21() {
        if (mTTS == null) return null;
        availableLanguages = mTTS.getAvailableLanguages();
        return availableLanguages;
    }

    /**
     * @param loc Locale
     * @return availability code of the specified locale, LANG_NOT_SUPPORTED when no engine exists
     */
    public int isLanguageAvailable(Locale loc) {
        if (mTTS == null) return TextToSpeech.LANG_NOT_SUPPORTED;	// -2

        return mTTS.isLanguageAvailable(loc);

    }


    public void setNode(TN node) {
        mNode = node;
    }

    /**
     * The engine created here is shut down at once by setEngine and replaced with one bound to
     * mEngineName.
     */
    public void xxx_init(Context context) {
        mTTS = new TextToSpeech(context, onInitListener);
        setEngine(context);
    }

    /**
     * Builds an EngineInfo from a resolved service entry; returns null when the entry is not a
     * service.
     */
    public EngineInfo getThisEngineInfo(ResolveInfo engine, PackageManager packageMgr) {

        ServiceInfo tts = engine.serviceInfo;

        if (tts != null) {

            EngineInfo eInfo = new EngineInfo();

            eInfo.name = tts.packageName;

            CharSequence label = tts.loadLabel(packageMgr);

            // An empty or missing label falls back to the package name.
            eInfo.label = (TextUtils.isEmpty(label)) ? eInfo.name : label.toString();

            eInfo.icon = tts.getIconResource();

            return eInfo;
        }
        return null;
    }

    /**
     * Checks whether the voice data for the given locale is installed in the TTS engine (API 21+ only).
     * @param locale the locale object
     * @return true if the locale is installed, false otherwise
     */
    public boolean isLanguageInstalled(Locale locale) {

        if (mTTS == null) return false;
        if (locale == null) return false;

        boolean result = false;
        int available = -3;
        boolean installed = true;

        try {
            available = mTTS.isLanguageAvailable(locale);

            // Only API 21 and later with one of the three available codes can return true; every
            // other case returns false.
            if ((available == TextToSpeech.LANG_AVAILABLE || available == TextToSpeech.LANG_COUNTRY_AVAILABLE
                    || available == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Switches the engine's language to this locale and leaves it there, without
                // updating currentLanguage or nTTSState.
                mTTS.setLanguage(locale);

                Voice voice = mTTS.getVoice();
                Set<String> features;
                // A voice whose features include KEY_FEATURE_NOT_INSTALLED has no downloaded data,
                // so the locale counts as not installed.
                if (voice == null || (features = voice.getFeatures()) == null
                        || features.contains(TextToSpeech.Engine.KEY_FEATURE_NOT_INSTALLED)) {
                    installed = false;
                }
                mTTS.setLanguage(locale);

                result = installed;
            }
        } catch (Exception e) {
            // Any failure leaves the result false.
            e.printStackTrace();
        }

        return result;
    }

    /**
     * returns true if the given language is installed and supported in Text-to-Speech, false otherwise
     * @param languageTag String format
     * @return true if the TTS service for the given language tag is installed, false otherwise
     */
    public boolean isLanguageInstalled(String languageTag) {

        return isLanguageInstalled(getLocaleFromString(languageTag));
    }

    /**
     * Splits on "_" if present, otherwise on "-", and maps tokens by position to language, country
     * and variant, ignoring any beyond three; "en_US" gives en/US, "en_" gives just en because
     * split drops trailing empties, and a null tag throws.
     */
    public Locale getLocaleFromString(String languageTag) {

        Locale locale = null;

        if (languageTag.contains("_")) {
            String tokens[] = languageTag.split("_");

            if (tokens.length > 2) {		// inputLocale has three tokens

                locale = new Locale(tokens[0], tokens[1], tokens[2]);
            } else if (tokens.length > 1) {	// inputLocale has two tokens
                locale = new Locale(tokens[0], tokens[1]);
            } else if (tokens.length == 1) { // has only language
                locale = new Locale(tokens[0]);
            }
        } else if (languageTag.contains("-")) {
            String tokens[] = languageTag.split("-");

            if (tokens.length > 2) {
                locale = new Locale(tokens[0], tokens[1], tokens[2]);
            } else if (tokens.length > 1) {
                locale = new Locale(tokens[0], tokens[1]);
            } else if (tokens.length == 1) { // has only language
                locale = new Locale(tokens[0]);
            }
        } else {
            // not contains "_" nor "-"
            locale = new Locale(languageTag);
        }
        return locale;
    }

    /**
     * @param language Set current language of TTS engine
     */
    public void setLanguage(String language) {

        // The result code is discarded; read it from getTTSState.
        setLanguage(getLocaleFromString(language));
    }

    /**
     * @param loc Locale
     * @return result code of setting the language of the TTS engine
     * Set current language if supported, otherwise set language to system's default language
     */
    public int setLanguage(Locale loc) {
        // Codes of 0 or more mean usable; otherwise the device locale is tried. Example: a locale
        // returning -2 with a device locale en_US returning 1 leads to setLanguage(en_US), and
        // currentLanguage becomes en_US, not the requested one.
        if (mTTS == null) return TextToSpeech.LANG_NOT_SUPPORTED;

        int lang;

        if (mTTS.isLanguageAvailable(loc) >= 0) {
            lang = mTTS.setLanguage(loc);
        } else {
            loc = Locale.getDefault();

            lang = mTTS.isLanguageAvailable(loc);

            // If the device locale is also unusable, its negative availability code flows into the
            // switch without setLanguage being called.
            if (lang >= 0) {
                lang = mTTS.setLanguage(loc);
            }
        }

        // Error codes notify World and raise a playback error for mNode; the three success codes
        // record the applied locale.
        switch (lang) {
            case TextToSpeech.LANG_MISSING_DATA:
                nTTSState = TextToSpeech.LANG_MISSING_DATA;
                World.getInstance().on_TTS_LANG_MISSING_DATA();
                World.getInstance().event_tts_play_error(mNode);
                break;

            case TextToSpeech.LANG_NOT_SUPPORTED:
                nTTSState = TextToSpeech.LANG_NOT_SUPPORTED;
                World.getInstance().on_TTS_LANG_NOT_SUPPORTED();
                World.getInstance().event_tts_play_error(mNode);
                // LANG_NOT_SUPPORTED occurs when languages not supported by the TTS engine
                break;

            case TextToSpeech.LANG_COUNTRY_AVAILABLE:

                nTTSState = TextToSpeech.LANG_COUNTRY_AVAILABLE;
                onSetLanguage(loc);
                break;

            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                nTTSState = TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
                onSetLanguage(loc);

                break;

            case TextToSpeech.LANG_AVAILABLE:

                nTTSState = TextToSpeech.LANG_AVAILABLE;

                onSetLanguage(loc);
                break;

            // Any other code raises a playback error without changing nTTSState.
            default:
                World.getInstance().event_tts_play_error(mNode);
        }
        return lang;
    }

    protected void onSetLanguage(Locale lang)
    {
        // Also pushed to World so the app's language follows what the engine actually applied.
        currentLanguage = lang;
        World.getInstance().setCurrentLanguage(currentLanguage);		// lang is current language
    }

    public void setOnUtteranceProgressListener() {
        if (mTTS == null) return;

        // Engine callbacks may arrive off the main thread; utteranceId is ignored and each event
        // reports whatever mNode is at that moment.
        mTTS.setOnUtteranceProgressListener(new UtteranceProgressListener() {

            @Override
            public void onStart(String utteranceId) {
                World.getInstance().event_tts_play_start(mNode);
            }

            @Override
            public void onDone(String utteranceId) {
                World.getInstance().event_tts_play_done(mNode);
            }


            @Override
            public void onError(String utteranceId) {
                World.getInstance().event_tts_play_error(mNode);
            }


        });

    }

    public boolean isSpeaking() {
        if (mTTS == null) return false;

        return mTTS.isSpeaking();
    }

    /**
     *
     * @return current language
     */
    public Locale get_current_language() {
        return currentLanguage;
    }

    public void set_current_language(Locale lc) {
       currentLanguage = lc;
    }

    /**
     * On API 21 and later prefers the active voice's locale and falls back to the engine language
     * when no voice is set.
     */
    Locale getLanguage() {
        if( mTTS == null ) return null;
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Voice voice = mTTS.getVoice();
            if( voice == null)
                return mTTS.getLanguage();
            return voice.getLocale();
        }
        else
            return mTTS.getLanguage();
    }

    public void shutDown() {
        // World is notified first, even when no engine exists.
        World.getInstance().event_tts_shutdown();

        if( mTTS != null ) {
            mTTS.shutdown();
            mTTS = null;
        }
        // Cleared even without an engine, so addQueue and stop stay inert until a new init
        // succeeds.
        isLoaded = false;

    }

    public void addQueue(String s) {
        if (mTTS == null) return;

        if (isLoaded) {
            // QUEUE_ADD appends after current speech; the id is this object's hash code, identical
            // for every utterance.
            mTTS.speak(s, TextToSpeech.QUEUE_ADD, null, this.hashCode() + "");
        }
    }

    /**
     * Does not check isLoaded, so it can speak before onTtsEngineChanged has set the language.
     */
    public void initQueue(String s) {
        if (mTTS == null) return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(s);
        } else {
            ttsUnder20(s);
        }
    }


    public void stop() {
        if (mTTS == null) return;
        if (isLoaded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTTS.stop();
            } else {
                mTTS.stop();
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (mTTS == null) return;
        HashMap<String, String> map = new HashMap<String, String>();
        // An utterance id is required for the progress listener to be called on this older speak
        // overload.
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        if (mTTS == null) return;

        // QUEUE_FLUSH drops anything pending and speaks this text at once.
        mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, this.hashCode() + "");
    }

    public void test()
    {
    }
}
