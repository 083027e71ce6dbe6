/*
 * Loads stored languages, settings, date-time settings, contents and range rows into memory,
 * builds a range tree and a one-branch tree from them, and publishes each named value through
 * RxJava subjects. Loading is a chain of Maybe queries on the IO scheduler, each success callback
 * starting the next: row counts and tree depth, then range rows, then each table node by node,
 * then notifyBuildFinishedAll. Most values have an sc_value_ BehaviorSubject for readers and an
 * sc_update_ PublishSubject whose observers, made in initObserver, write changes to cache and
 * database. scWorldCreated sends 0 when loading starts and 1 when it ends.
 */
package com.selnerel.user.mind.architecture

import android.graphics.Color
import com.selnerel.user.mind.entity.BookAddress
import com.selnerel.user.mind.entity.ContentsNodeCollection
import com.selnerel.user.mind.entity.LanguageNodeCollection
import com.selnerel.user.mind.entity.LinkAddress
import com.selnerel.user.mind.entity.NodeCollection
import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.PageAddress
import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.SettingDateTimeCollection
import com.selnerel.user.mind.entity.SettingNodeCollection
import com.selnerel.user.mind.entity.TABLERANGE
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TN
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSettingDateTime
import com.selnerel.user.mind.repository.AppRepository
import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONException
import org.json.JSONObject

/**
 * Only getInstance() creates it, through the private constructor. Kotlin runs property
 * initializers and init blocks in the order they are written, so the first init block runs after
 * the eagerly created subjects and tree fields above it. It runs before the setting_ caches, the
 * default language entries and sc_value_num_devide_small_length further down get their initial
 * values.
 */
class ThisDatabase private constructor() {




    // language


    // update for Contents.



    // update for Contents. end on.

    private var nQueryNumber = 0;

    // Emitters of update events per table.

    // update for Language.


    // update for Language. end on.

    // update for setting.
    // Setting of device.


    // Setting of view.


    // Settings of device.

    // Setting of view.


    // Setting of device.




    // Setting of View.





    private lateinit var sc_value_ve_active_outline_color_method : BehaviorSubject<TSETTING>;
    /**
     * These lateinit subjects receive their objects in the first init block; touching one before
     * that throws UninitializedPropertyAccessException. Each sc_value_ BehaviorSubject keeps the
     * latest value for readers, and the matching sc_update_ PublishSubject carries change requests
     * to the observers that initObserver subscribes.
     */
    private lateinit var sc_value_ve_normal_outline_size_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_outline_size_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_color_random_dynamic_number : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio : BehaviorSubject<TSETTING>;

    /**
     * Change-request subjects for the visual element settings. A PublishSubject keeps no value and
     * replays nothing, so an event sent before initObserver has subscribed reaches no observer and
     * is neither cached nor saved.
     */
    private lateinit var sc_update_ve_background_color : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_normal_foreground_color : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_foreground_color : PublishSubject<TSETTING>;

    private lateinit var sc_update_ve_normal_outline_color : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_outline_color : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_normal_color_method : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_color_method : PublishSubject<TSETTING>;

    private lateinit var sc_update_ve_normal_outline_color_method : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_normal_outline_size_method : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_outline_color_method : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_outline_size_method : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_color_random_dynamic_number : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_color_random_dynamic_speed_ratio : PublishSubject<TSETTING>;

    private lateinit var sc_update_ve_normal_outline_size : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_outline_size : PublishSubject<TSETTING>;

    /**
     * Value and update pairs for the two cue flags; synchronize_World_with_Database seeds the
     * value subjects from the settings named show_sense_cue and show_recall_cue, which lack the
     * as_ and ar_ prefixes used here.
     */
    private lateinit var sc_value_as_show_sense_cue : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_as_show_sense_cue : PublishSubject<TSETTING>;
    private lateinit var sc_value_ar_show_recall_cue : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ar_show_recall_cue : PublishSubject<TSETTING>;

    /**
     * Three parallel pairs for the ms, as and ar variants; synchronize_World_with_Database seeds
     * the value subjects from the settings named ms____ae_tts, as____ae_tts and ar____ae_tts.
     */
    private lateinit var sc_value_ms____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms____ae_tts : PublishSubject<TSETTING>;
    private lateinit var sc_update_as____ae_tts : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar____ae_tts : PublishSubject<TSETTING>;

    /**
     * Time-related pairs seeded from the settings ms__sense__time, as__sense__time,
     * as_time_margin_between_page, ar__recall_time and ar__sense__time. Their update subjects all
     * lead to update_setting_property, which saves the new value under the incoming setting's
     * name.
     */
    private lateinit var sc_value_ms__sense__time : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as__sense__time : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as_time_margin_between_page : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__recall_time : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__sense__time : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms__sense__time : PublishSubject<TSETTING>;
    private lateinit var sc_update_as__sense__time : PublishSubject<TSETTING>;
    private lateinit var sc_update_as_time_margin_between_page : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__recall_time : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__sense__time : PublishSubject<TSETTING>;

    /**
     * Pairs for the three tts_done settings, seeded from ms__sense__time_tts_done,
     * as__sense__time_tts_done and ar__recall_time_tts_done.
     */
    private lateinit var sc_value_ms__sense__time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as__sense__time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__recall_time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms__sense__time_tts_done : PublishSubject<TSETTING>;
    private lateinit var sc_update_as__sense__time_tts_done : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__recall_time_tts_done : PublishSubject<TSETTING>;

    // for Language. status.

    private lateinit var sc_value_letter_number : BehaviorSubject<TLANGUAGE>;
    /**
     * Current language entry per letter key. synchronize_World_with_Database fills them from
     * TLanguages under letter_number, letter_hanzi and the other letter_ keys, and getTheLanguage
     * reads their lang field; until filled, each subject is empty and its value is null.
     */
    private lateinit var sc_value_letter_hanzi : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_en : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_spanish : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_french : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_portuguese : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_bengali : BehaviorSubject<TLANGUAGE>;

    /**
     * Language change requests; each one is observed by an observer that calls
     * update_language_property, which saves only names already present in TLanguages.
     */
    private lateinit var sc_update_letter_number : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_hanzi : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_en : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_spanish : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_french : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_portuguese : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_bengali : PublishSubject<TLANGUAGE>;

    /**
     * Zoom notification stream. fireEventChangeZoom is called with 0 by every zoom method in this
     * class, while updateEVENT_change_Zoom passes any Int through unchanged.
     */
    private lateinit var sc_event_change_zoom : PublishSubject<Int>;

    /**
     * Play method, read by action_sensation_next, synchronize_World_with_Database and the
     * auto-size zoom methods, which can run on IO-scheduler threads; the AtomicInteger gives those
     * readers the latest value written by setPlayMethod. The init block sets it to 1.
     */
    private lateinit var n_playMethod : AtomicInteger;
    /**
     * Last play order given to setPlayOrder; starts at 1 and is forwarded to both trees each time
     * it changes.
     */
    private var n_playOrder = 0;

    /**
     * Progress totals: totalNumberOfData sums the row counts of the five count queries, and
     * readNumberOfData grows by one per range row and per node request. Each change is republished
     * on scTotalNumberOfData and scReadNumberOfData.
     */
    private val totalNumberOfData = AtomicLong(0);
    private val readNumberOfData = AtomicLong(0);




    // Setting date time.



    // Lazily created singleton.
    companion object {
        private var sInstance: com.selnerel.user.mind.architecture.ThisDatabase? = null;
        fun getInstance(): com.selnerel.user.mind.architecture.ThisDatabase {
            if (sInstance == null) {
                sInstance = com.selnerel.user.mind.architecture.ThisDatabase()
            }
            return sInstance!!
        }
    }




    //初期化


    fun getValue_page_margin():Subject<TSETTING>{

        // Returns the subject itself, so a caller can subscribe and can also call onNext on it
        // directly; a value pushed that way reaches readers but skips the update subject, the
        // cache field and the database.
        return sc_value_page_margin
    }

    fun updatePageMargin(changedSetting:TSETTING) {
        // Only the update subject receives the value. Subscribers of getValue_page_margin do not
        // see it, while the observer from initObserver hands it to update_setting_property for
        // cache and database. Sent before initObserver has run, it is dropped.
        sc_update_page_margin.onNext(changedSetting)

    }
    /**
     * Item range setting; its value subject is seeded from the item_range entry, and changes here
     * do not reach the trees, which get their range through setItemRange.
     */
    fun getValue_item_range():Subject<TSETTING>{

        return sc_value_item_range
    }

    fun updateItemRange(changedSetting:TSETTING) {
        sc_update_item_range.onNext(changedSetting)

    }
    fun getValue_tts_speech_rate():Subject<TSETTING>{

        return sc_value_tts_speech_rate
    }

    fun updateTTSspeechRate(changedSetting:TSETTING) {
        // tts_speech_rate has no setting_ cache field, so when the update is handled
        // instantUpdateSetting matches no branch; the loaded collection entry is still given the
        // new values and saved.
        sc_update_tts_speech_rate.onNext(changedSetting)

    }
    fun getValue_tts_speech_pitch():Subject<TSETTING>{

        return sc_value_tts_speech_pitch
    }

    fun updateTTSspeechPitch(changedSetting:TSETTING) {
        // Pitch follows the same path as speech rate: no cache field, collection entry updated and
        // saved; the value subject is seeded from the setting named tts_pitch.
        sc_update_tts_speech_pitch.onNext(changedSetting)

    }
    /**
     * Of the three text sizes, the ms one also steers zooming: action_zoom_in and action_zoom_out
     * read its value1, where 1 selects fixed-size zoom and 2 auto-size zoom.
     */
    fun getValue_ms__text_size():Subject<TSETTING>{

        return sc_value_ms__text_size
    }
    fun getValue_as__text_size():Subject<TSETTING>{

        return sc_value_as__text_size
    }
    fun getValue_ar__text_size():Subject<TSETTING>{

        return sc_value_ar__text_size
    }

    /**
     * A change request only; action_setting_ms__text_size is the path that also updates the value
     * subject the zoom methods read.
     */
    fun updateMS_Text_Size(changedSetting:TSETTING) {
        sc_update_ms__text_size.onNext(changedSetting)

    }
    fun updateAS_Text_Size(changedSetting:TSETTING) {
        sc_update_as__text_size.onNext(changedSetting)

    }
    fun updateAR_Text_Size(changedSetting:TSETTING) {
        sc_update_ar__text_size.onNext(changedSetting)

    }

    /**
     * Item shape for visual elements; cached in setting_ve_item_shape by
     * synchronize_World_with_Database and returned by restoreSettingForVisualElementShape.
     */
    fun getValue_ve_item_shape():Subject<TSETTING>{

        return sc_value_ve_item_shape
    }

    fun updateItemShape(changedSetting:TSETTING) {
        sc_update_ve_item_shape.onNext(changedSetting)

    }
    /**
     * Text alignment; the value subject is seeded from the setting named ve_text_alignment, not
     * ve_text_align.
     */
    fun getValue_ve_text_align():Subject<TSETTING>{

        return sc_value_ve_text_align
    }

    fun updateTextAlign(changedSetting:TSETTING) {
        sc_update_ve_text_align.onNext(changedSetting)

    }
    /**
     * Shape per variant; synchronize_World_with_Database caches all three (ms, as, ar) and pushes
     * each one it finds.
     */
    fun getValue_ms__shape():Subject<TSETTING>{

        return sc_value_ms__shape
    }
    fun getValue_as__shape():Subject<TSETTING>{

        return sc_value_as__shape
    }
    fun getValue_ar__shape():Subject<TSETTING>{

        return sc_value_ar__shape
    }

    fun updateMS_Shape(changedSetting:TSETTING) {
        sc_update_ms__shape.onNext(changedSetting)

    }
    fun updateAS_Shape(changedSetting:TSETTING) {
        sc_update_as__shape.onNext(changedSetting)

    }
    fun updateAR_Shape(changedSetting:TSETTING) {
        sc_update_ar__shape.onNext(changedSetting)

    }
    /**
     * Width count of items. synchronize_World_with_Database turns it into a stage size under play
     * method 4, and the auto-size zoom methods move its value1 between 1 and 3.
     */
    fun getValue_ve_width_num():Subject<TSETTING>{

        return sc_value_ve_width_num
    }

    fun updateWidthNum(changedSetting:TSETTING) {
        // The saved width does not change the stage size; only synchronize_World_with_Database
        // calls setStageSize from this value in this class.
        sc_update_ve_width_num.onNext(changedSetting)

    }


    fun getValue_sense__target():Subject<TCONTENTS>{
        return sc_value_sense__target
    }
    /**
     * Unlike the neighbouring getters this one returns the BehaviorSubject type, so callers can
     * read value without a cast; getValue_recall_cue does the same.
     */
    fun getValue_sense__cue():BehaviorSubject<TCONTENTS>{
        return sc_value_sense__cue
    }
    /**
     * Contents value subjects start empty and are filled only if synchronize_World_with_Database
     * finds the matching contents entry.
     */
    fun getValue_sense__tts():Subject<TCONTENTS>{
        return sc_value_sense__tts
    }


    fun getValue_recall_target():Subject<TCONTENTS>{
        return sc_value_recall_target
    }
    fun getValue_recall_cue():BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue
    }
    fun getValue_recall_cue_tts():Subject<TCONTENTS>{
        return sc_value_recall_cue_tts
    }


    /**
     * Contents updates are handled by update_contents_link, which saves only if a contents entry
     * with the same name was loaded.
     */
    fun updateSense_Target(changedSetting:TCONTENTS) {

        sc_update_sense__target.onNext(changedSetting)
    }
    fun updateSense_Cue(changedSetting:TCONTENTS) {
        sc_update_sense__cue.onNext(changedSetting)

    }
    fun updateSense_TTS(changedSetting:TCONTENTS) {
        sc_update_sense__tts.onNext(changedSetting)

    }


    fun updateRecall_Target(changedSetting:TCONTENTS) {
        // Recall-side contents follow the same path as the sense-side ones, through
        // update_contents_link.
        sc_update_recall_target.onNext(changedSetting)

    }
    fun updateRecall_Cue(changedSetting:TCONTENTS) {
        sc_update_recall_cue.onNext(changedSetting)

    }
    fun updateRecall_Cue_TTS(changedSetting:TCONTENTS) {
        sc_update_recall_cue_tts.onNext(changedSetting)

    }


    /**
     * Visual element colour getters; values come from the ve_ settings in
     * synchronize_World_with_Database and from set_color_theme_json.
     */
    fun getValue_ve_background_color():Subject<TSETTING>{

        return sc_value_ve_background_color
    }

    fun getValue_ve_normal_foreground_color():Subject<TSETTING>{

        return sc_value_ve_normal_foreground_color
    }

    fun getValue_ve_active_foreground_color():Subject<TSETTING>{

        return sc_value_ve_active_foreground_color
    }

    fun getValue_ve_normal_outline_color():Subject<TSETTING>{

        return sc_value_ve_normal_outline_color
    }

    fun getValue_ve_active_outline_color():Subject<TSETTING>{

        return sc_value_ve_active_outline_color
    }

    /**
     * Colour method getters; set_color_theme_json writes their value1 from integer fields of a
     * theme file.
     */
    fun getValue_ve_normal_color_method():Subject<TSETTING>{

        return sc_value_ve_normal_color_method
    }

    fun getValue_ve_active_color_method():Subject<TSETTING>{

        return sc_value_ve_active_color_method
    }
    fun getValue_ve_normal_outline_color_method():Subject<TSETTING>{

        return sc_value_ve_normal_outline_color_method
    }

    fun getValue_ve_active_outline_color_method():Subject<TSETTING>{

        return sc_value_ve_active_outline_color_method
    }


    /**
     * Outline size method getters, seeded from ve_normal_outline_size_method and
     * ve_active_outline_size_method.
     */
    fun getValue_ve_normal_outline_size_method():Subject<TSETTING>{

        return sc_value_ve_normal_outline_size_method
    }

    fun getValue_ve_active_outline_size_method():Subject<TSETTING>{

        return sc_value_ve_active_outline_size_method
    }


    fun getValue_ve_normal_outline_size():Subject<TSETTING>{

        return sc_value_ve_normal_outline_size
    }

    fun getValue_ve_active_outline_size():Subject<TSETTING>{

        return sc_value_ve_active_outline_size
    }

    /**
     * Seeded from the setting named ve_active_color_random_dynamic_color_number, whose name
     * differs from this subject's.
     */
    fun getValue_ve_active_color_random_dynamic_number():Subject<TSETTING>{

        return sc_value_ve_active_color_random_dynamic_number
    }

    fun getValue_ve_active_color_random_dynamic_speed_ratio():Subject<TSETTING>{

        return sc_value_ve_active_color_random_dynamic_speed_ratio
    }

    /**
     * All visual element update methods below feed update subjects observed in initObserver; each
     * observer hands the setting to update_setting_property.
     */
    fun updateBackground_Color(changedSetting:TSETTING) {

        sc_update_ve_background_color.onNext(changedSetting)
    }

    fun updateNormal_Foreground_Color(changedSetting:TSETTING) {
        sc_update_ve_normal_foreground_color.onNext(changedSetting)

    }

    fun updateActive_Foreground_Color(changedSetting:TSETTING) {
        sc_update_ve_active_foreground_color.onNext(changedSetting)

    }

    fun updateNormal_Outline_Color(changedSetting:TSETTING) {
        sc_update_ve_normal_outline_color.onNext(changedSetting)

    }

    fun updateActive_Outline_Color(changedSetting:TSETTING) {
        sc_update_ve_active_outline_color.onNext(changedSetting)

    }

    /**
     * Colour-method changes are saved like every other setting; only value0 to value3 of the
     * loaded entry are replaced.
     */
    fun updateNormal_Color_Method(changedSetting:TSETTING) {
        sc_update_ve_normal_color_method.onNext(changedSetting)

    }
    fun updateActive_Color_Method(changedSetting:TSETTING) {
        sc_update_ve_active_color_method.onNext(changedSetting)

    }

    fun updateNormal_Outline_Color_Method(changedSetting:TSETTING) {
        sc_update_ve_normal_outline_color_method.onNext(changedSetting)

    }
    fun updateActive_Outline_Color_Method(changedSetting:TSETTING) {
        sc_update_ve_active_outline_color_method.onNext(changedSetting)

    }

    /**
     * Outline size method changes go through the same observer chain as the other visual element
     * settings.
     */
    fun updateNormal_Outline_Size_Method(changedSetting:TSETTING) {
        sc_update_ve_normal_outline_size_method.onNext(changedSetting)

    }
    fun updateActive_Outline_Size_Method(changedSetting:TSETTING) {
        sc_update_ve_active_outline_size_method.onNext(changedSetting)

    }

    fun updateNormal_Outline_Size(changedSetting:TSETTING) {
        sc_update_ve_normal_outline_size.onNext(changedSetting)

    }
    fun updateActive_Outline_Size(changedSetting:TSETTING) {
        sc_update_ve_active_outline_size.onNext(changedSetting)

    }

    /**
     * Random dynamic number and speed ratio updates are saved under the incoming setting's name,
     * so the name must match the loaded entry.
     */
    fun updateActive_Color_Random_Dynamic_Number(changedSetting:TSETTING) {
        sc_update_ve_active_color_random_dynamic_number.onNext(changedSetting)

    }
    fun updateActive_Color_Random_Dynamic_Speed_Ratio(changedSetting:TSETTING) {
        sc_update_ve_active_color_random_dynamic_speed_ratio.onNext(changedSetting)

    }


    /**
     * Typed as BehaviorSubject, so callers can read the current flag through value.
     */
    fun getValue_as_show_sense_cue():BehaviorSubject<TSETTING>{
        return sc_value_as_show_sense_cue
    }
    /**
     * The update reaches update_setting_property, which looks the setting up by its own name,
     * show_sense_cue when it comes from the loaded entry.
     */
    fun updateAS_Show_Sense_Cue(changedSetting:TSETTING) {
        sc_update_as_show_sense_cue.onNext(changedSetting)

    }

    fun getValue_ar_show_recall_cue():BehaviorSubject<TSETTING>{
        return sc_value_ar_show_recall_cue
    }
    fun updateAR_Show_Recall_Cue(changedSetting:TSETTING) {
        sc_update_ar_show_recall_cue.onNext(changedSetting)

    }


    /////時間
    fun getValue_ms____ae_tts():Subject<TSETTING>{

        // The ms, as and ar subjects are filled independently; a missing setting leaves its
        // subject empty.
        return sc_value_ms____ae_tts
    }

    fun getValue_as____ae_tts():Subject<TSETTING>{

        return sc_value_as____ae_tts
    }

    fun getValue_ar____ae_tts():Subject<TSETTING>{

        return sc_value_ar____ae_tts
    }

    /**
     * Of these three, only the as and ar settings have cache fields for instantUpdateSetting to
     * replace.
     */
    fun updateMS___ae_TTS(changedSetting:TSETTING) {
        sc_update_ms____ae_tts.onNext(changedSetting)

    }


    fun updateAS___ae_TTS(changedSetting:TSETTING) {
        sc_update_as____ae_tts.onNext(changedSetting)

    }


    fun updateAR___ae_TTS(changedSetting:TSETTING) {
        sc_update_ar____ae_tts.onNext(changedSetting)

    }


    /**
     * The ms sense time has no cache field, unlike the as and ar time settings.
     */
    fun getValue_ms__sense__time():Subject<TSETTING>{

        return sc_value_ms__sense__time
    }

    fun getValue_as__sense__time():Subject<TSETTING>{

        return sc_value_as__sense__time
    }
    fun getValue_as_time_margin_between_page():Subject<TSETTING>{

        return sc_value_as_time_margin_between_page
    }

    fun getValue_ar__recall_time():Subject<TSETTING>{

        return sc_value_ar__recall_time
    }

    fun getValue_ar__sense__time():Subject<TSETTING>{

        return sc_value_ar__sense__time
    }


    fun updateMS_Sense_Time(changedSetting:TSETTING) {
        sc_update_ms__sense__time.onNext(changedSetting)

    }


    fun updateAS_Sense_Time(changedSetting:TSETTING) {
        sc_update_as__sense__time.onNext(changedSetting)

    }
    /**
     * Page margin time is cached in setting_as_time_margin_between_page and returned by
     * restoreSettingForAsTimeMarginBetweenPage.
     */
    fun updateAS_Time_margin_between_page(changedSetting:TSETTING) {
        sc_update_as_time_margin_between_page.onNext(changedSetting)

    }

    fun updateAR_Recall_Time(changedSetting:TSETTING) {
        sc_update_ar__recall_time.onNext(changedSetting)

    }
    fun updateAR_Sense_Time(changedSetting:TSETTING) {
        sc_update_ar__sense__time.onNext(changedSetting)

    }


    /**
     * Getters for the tts_done settings; each subject stays empty until
     * synchronize_World_with_Database finds a setting of that name.
     */
    fun getValue_ms__sense__time_tts_done():Subject<TSETTING>{

        return sc_value_ms__sense__time_tts_done
    }

    fun getValue_as__sense__time_tts_done():Subject<TSETTING>{

        return sc_value_as__sense__time_tts_done
    }

    fun getValue_ar__recall_time_tts_done():Subject<TSETTING>{

        return sc_value_ar__recall_time_tts_done
    }


    /**
     * The ms variant has no cache field, so only the collection entry and database change.
     */
    fun updateMS_Sense_Time_TTS_Done(changedSetting:TSETTING) {
        sc_update_ms__sense__time_tts_done.onNext(changedSetting)

    }


    fun updateAS_Sense_Time_TTS_Done(changedSetting:TSETTING) {
        sc_update_as__sense__time_tts_done.onNext(changedSetting)

    }

    fun updateAR_Recall_Time_TTS_Done(changedSetting:TSETTING) {
        sc_update_ar__recall_time_tts_done.onNext(changedSetting)

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////
/////文字の設定


    fun getValue_letter_number():Subject<TLANGUAGE>{

        // Language getters return the value subjects, which start empty and are filled once after
        // loading; the defaults in the language_letter_ fields are never pushed into them.
        return sc_value_letter_number
    }

    fun getValue_letter_hanzi():Subject<TLANGUAGE>{

        return sc_value_letter_hanzi
    }

    fun getValue_letter_en():Subject<TLANGUAGE>{

        return sc_value_letter_en
    }

    fun getValue_letter_spanish():Subject<TLANGUAGE>{

        return sc_value_letter_spanish
    }

    fun getValue_letter_french():Subject<TLANGUAGE>{

        return sc_value_letter_french
    }
    fun getValue_letter_portuguese():Subject<TLANGUAGE>{

        return sc_value_letter_portuguese
    }

    fun getValue_letter_bengali():Subject<TLANGUAGE>{

        return sc_value_letter_bengali
    }


    /**
     * Sends a change request for the number letter entry; update_language_property ignores it
     * unless TLanguages already holds an entry of that name, and otherwise copies name and lang
     * into that entry and saves it.
     */
    fun updateLetter_number(changedSetting:TLANGUAGE) {
        sc_update_letter_number.onNext(changedSetting)

    }


    fun updateLetter_hanzi(changedSetting:TLANGUAGE) {
        sc_update_letter_hanzi.onNext(changedSetting)

    }

    fun updateLetter_en(changedSetting:TLANGUAGE) {
        sc_update_letter_en.onNext(changedSetting)

    }
    fun updateLetter_spanish(changedSetting:TLANGUAGE) {
        sc_update_letter_spanish.onNext(changedSetting)

    }

    fun updateLetter_french(changedSetting:TLANGUAGE) {
        sc_update_letter_french.onNext(changedSetting)

    }
    fun updateLetter_portuguese(changedSetting:TLANGUAGE) {
        sc_update_letter_portuguese.onNext(changedSetting)

    }

    fun updateLetter_bengali(changedSetting:TLANGUAGE) {
        sc_update_letter_bengali.onNext(changedSetting)

    }


    ///////////ズーム率の変更
    fun getEvent_change_Zoom():Subject<Int>{
        // Same subject as get_sc_event_change_zoom, returned as the wider Subject type.
        return sc_event_change_zoom
    }
    fun updateEVENT_change_Zoom(changedSetting:Int) {
        // Emits the given number as is; the zoom methods use fireEventChangeZoom with 0 instead.
        sc_event_change_zoom.onNext(changedSetting)

    }


    /////////////////////////////////////////////////////////////////////////////////////

    //持ち物
    private val rangeTree= RangeTree()
    /**
     * Built on the same rangeTree instance; setPlayOrder, setPlayMethod, setItemRange and
     * setStageSize forward each value to both trees.
     */
    internal val oneBranchTree= OneBranchTree(rangeTree)
    /**
     * Initial capacity 12 only sizes the backing array; the init block adds 13 zeros, one for each
     * index from 0 to 12.
     */
    internal val widthOfTree = ArrayList<Int>(12)

    /**
     * In-memory copies of the four tables, filled by the node loaders and searched by name through
     * getLanguageValue, getSettingValue, getContentsValue and getSettingDateTimeValue.
     */
    private val TLanguages = LanguageNodeCollection()
    private val TSettings = SettingNodeCollection()
    private val TContents = ContentsNodeCollection()
    private val TSettingsDateTime = SettingDateTimeCollection()

    //サイズ

    private val totalDepthOfTree= AtomicInteger(0)

    /**
     * Row counts from the count queries; each beginNext method ends its table's loading once the
     * next 1-based index exceeds its count.
     */
    private val numberOfDataTLanguages= AtomicInteger(0)
    private val numberOfDataTSettings= AtomicInteger(0)
    private val numberOfDataTContents= AtomicInteger(0)
    private val numberOfDataTSettingsDateTime= AtomicInteger(0)


    //カウンター
    private val limitOfParentNode= AtomicInteger(0)
    private val indexOfParentNode= AtomicInteger(0)
    private val indexThisOperation= AtomicInteger(0)

    /**
     * 1-based index of the node most recently requested from each table; reset to 1 by the
     * no-argument loadData methods and advanced by the beginNext methods.
     */
    private val indexOfTLanguages= AtomicInteger(0)
    private val indexOfTSettings= AtomicInteger(0)
    private val indexOfTContents= AtomicInteger(0)
    private val indexOfTSettingsDateTime= AtomicInteger(0)


    //現在値の通知用(BehaviorSubject)と変更要求用(PublishSubject)
    private var sc_update_zoom: PublishSubject<TSETTING> = PublishSubject.create()
    /**
     * Eagerly created pairs with the same roles as the lateinit ones. BehaviorSubject.create()
     * starts with no value, so until the first onNext a subscriber receives nothing and value
     * returns null, which is why readers such as action_zoom_in and action_zoom_in_auto_size fall
     * back through ?. and ?:.
     */
    private var sc_value_page_margin: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_page_margin: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_item_range: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_item_range: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_tts_speech_rate: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_tts_speech_rate: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_tts_speech_pitch: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_ms__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__text_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_ve_item_shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_item_shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_ve_text_align: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_text_align: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_ms__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_as__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ar__shape: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ms__shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_value_ve_width_num: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_ve_width_num: PublishSubject<TSETTING> = PublishSubject.create()
    /**
     * Contents value subjects, filled by synchronize_World_with_Database from the entries named
     * contents_sense_target_node, contents_sense_cue_node and the other contents_ node names.
     */
    private var sc_value_sense__target: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_sense__cue: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_sense__tts: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_recall_target: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_recall_cue: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS> = BehaviorSubject.create()
    private var sc_update_sense__target: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_sense__cue: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_sense__tts: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_recall_target: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_recall_cue: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_update_recall_cue_tts: PublishSubject<TCONTENTS> = PublishSubject.create()
    private var sc_value_ve_background_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_active_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING> = BehaviorSubject.create()



    /**
     * Assigns every lateinit subject declared near the top of the class, then sets the play
     * defaults and stores this object in sInstance. The eager fields above it, including
     * rangeTree, oneBranchTree and widthOfTree, already exist when it runs.
     */
    init {
        sc_value_ve_active_outline_color_method = BehaviorSubject.create()
        sc_value_ve_normal_outline_size_method = BehaviorSubject.create()
        sc_value_ve_active_outline_size_method = BehaviorSubject.create()
        sc_value_ve_active_color_random_dynamic_number = BehaviorSubject.create()
        sc_value_ve_active_color_random_dynamic_speed_ratio = BehaviorSubject.create()
        sc_update_ve_background_color = PublishSubject.create()
        sc_update_ve_normal_foreground_color = PublishSubject.create()
        sc_update_ve_active_foreground_color = PublishSubject.create()
        sc_update_ve_normal_outline_color = PublishSubject.create()
        sc_update_ve_active_outline_color = PublishSubject.create()
        sc_update_ve_normal_color_method = PublishSubject.create()
        sc_update_ve_active_color_method = PublishSubject.create()
        sc_update_ve_normal_outline_color_method = PublishSubject.create()
        sc_update_ve_normal_outline_size_method = PublishSubject.create()
        sc_update_ve_active_outline_color_method = PublishSubject.create()
        sc_update_ve_active_outline_size_method = PublishSubject.create()
        sc_update_ve_active_color_random_dynamic_number = PublishSubject.create()
        sc_update_ve_active_color_random_dynamic_speed_ratio = PublishSubject.create()
        sc_update_ve_normal_outline_size = PublishSubject.create()
        sc_update_ve_active_outline_size = PublishSubject.create()
        sc_value_as_show_sense_cue = BehaviorSubject.create()
        sc_update_as_show_sense_cue = PublishSubject.create()
        sc_value_ar_show_recall_cue = BehaviorSubject.create()
        sc_update_ar_show_recall_cue = PublishSubject.create()
        sc_value_ms____ae_tts = BehaviorSubject.create()
        sc_value_as____ae_tts = BehaviorSubject.create()
        sc_value_ar____ae_tts = BehaviorSubject.create()
        sc_update_ms____ae_tts = PublishSubject.create()
        sc_update_as____ae_tts = PublishSubject.create()
        sc_update_ar____ae_tts = PublishSubject.create()
        sc_value_ms__sense__time = BehaviorSubject.create()
        sc_value_as__sense__time = BehaviorSubject.create()
        sc_value_as_time_margin_between_page = BehaviorSubject.create()
        sc_value_ar__recall_time = BehaviorSubject.create()
        sc_value_ar__sense__time = BehaviorSubject.create()
        sc_update_ms__sense__time = PublishSubject.create()
        sc_update_as__sense__time = PublishSubject.create()
        sc_update_as_time_margin_between_page = PublishSubject.create()
        sc_update_ar__recall_time = PublishSubject.create()
        sc_update_ar__sense__time = PublishSubject.create()
        sc_value_ms__sense__time_tts_done = BehaviorSubject.create()
        sc_value_as__sense__time_tts_done = BehaviorSubject.create()
        sc_value_ar__recall_time_tts_done = BehaviorSubject.create()
        sc_update_ms__sense__time_tts_done = PublishSubject.create()
        sc_update_as__sense__time_tts_done = PublishSubject.create()
        sc_update_ar__recall_time_tts_done = PublishSubject.create()
        sc_value_letter_number = BehaviorSubject.create()
        sc_value_letter_hanzi = BehaviorSubject.create()
        sc_value_letter_en = BehaviorSubject.create()
        sc_value_letter_spanish = BehaviorSubject.create()
        sc_value_letter_french = BehaviorSubject.create()
        sc_value_letter_portuguese = BehaviorSubject.create()
        sc_value_letter_bengali = BehaviorSubject.create()
        sc_update_letter_number = PublishSubject.create()
        sc_update_letter_hanzi = PublishSubject.create()
        sc_update_letter_en = PublishSubject.create()
        sc_update_letter_spanish = PublishSubject.create()
        sc_update_letter_french = PublishSubject.create()
        sc_update_letter_portuguese = PublishSubject.create()
        sc_update_letter_bengali = PublishSubject.create()
        sc_event_change_zoom = PublishSubject.create()
        // Play method 1 means action_sensation_next goes to rangeTree and auto-size zoom reacts;
        // synchronize_World_with_Database sets stage size 1 unless the method is 4.
        n_playMethod = AtomicInteger(1)
        // Plain field; setPlayOrder overwrites it and tells both trees.
        n_playOrder = 1

        // sInstance is set here, as the last step of init, and by getInstance(), which constructs
        // the instance on its first call. After that, it returns an object whose subjects
        // and counters above are already assigned. A second construction replaces the stored
        // reference, so only the latest instance is reachable.
        sInstance = this
        // 0..12 is inclusive, giving 13 entries indexed 0 to 12. widthOfTree must be declared
        // above this init block, since a property declared below it would not yet be initialized
        // when this loop runs.
        for (i in 0..12) {
            widthOfTree.add(0)
        }


    }






    /* --------------------------------------------------------------------------------------------------
     * ----------------------------------------- READ / WRITE -------------------------------------------
     * -------------------------------------------------------------------------------------------------- */











// RxJava subjects and observers that carry TSETTING values.



    //tout ce qui concerne les parametre d'un Algorithm

   // tout ce qui concerne les parametre Visual Effect


// Reactive subjects, update observers and cached setting values that ThisDatabase keeps as its state.



    var setting_page_margin: TSETTING? = null
    /**
     * Cached setting objects, null until synchronize_World_with_Database assigns them.
     * instantUpdateSetting swaps in the incoming object by name, the restore methods hand them
     * out, and set_color_theme_json and set_setting_ve_background_color change their value1 in
     * place.
     */
    var setting_recall_enable: TSETTING? = null
    var setting_contents_type: TSETTING? = null
    var setting_num_device_small_length: TSETTING? = null

    var setting_ms_text_size: TSETTING? = null
    var setting_ms_shape: TSETTING? = null

    var setting_ve_background_color: TSETTING? = null
    var setting_ve_normal_foreground_color: TSETTING? = null
    var setting_ve_active_foreground_color: TSETTING? = null
    var setting_ve_normal_outline_color: TSETTING? = null
    var setting_ve_active_outline_color: TSETTING? = null
    var setting_ve_item_shape: TSETTING? = null
    var setting_ve_text_align: TSETTING? = null

    var setting_ve_number_of_item_in_width: TSETTING? = null





/**
 * Shared through getInstance(). The lateinit subjects and counters below must be assigned before
 * initialize or any loader runs, or Kotlin throws UninitializedPropertyAccessException.
 */
    lateinit var scTotalNumberOfData: BehaviorSubject<Long>
        /**
         * Only this class assigns the three progress subjects; outside callers can subscribe but
         * not replace them.
         */
        private set
    lateinit var scReadNumberOfData: BehaviorSubject<Long>
        private set
    lateinit var scWorldCreated: BehaviorSubject<Int>
        private set
    /**
     * Second init block; it runs after every property declared above it, and these three subjects
     * must exist before initialize sends 0 on scWorldCreated or the loaders report progress.
     */
    init {
        scWorldCreated = BehaviorSubject.create()
        scTotalNumberOfData = BehaviorSubject.create()
        scReadNumberOfData = BehaviorSubject.create()
    }
    /**
     * More cached settings under the same rules. A cached field that is null matches nothing in
     * instantUpdateSetting, because the incoming name is compared against null.
     */
    var setting_item_range: TSETTING? = null
    var setting_ve_active_color_method: TSETTING? = null
    var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    var setting_ve_active_outline_color_method: TSETTING? = null
    var setting_ve_active_outline_size: TSETTING? = null
    var setting_ve_active_outline_size_method: TSETTING? = null
    var setting_ve_normal_color_method: TSETTING? = null
    var setting_ve_normal_outline_color_method: TSETTING? = null
    var setting_ve_normal_outline_size: TSETTING? = null
    var setting_ve_normal_outline_size_method: TSETTING? = null
    var setting_ar_shape: TSETTING? = null
    var setting_ar_ve_color: TSETTING? = null
    var setting_ar_show_recall_cue: TSETTING? = null
    var setting_ar_recall_time: TSETTING? = null
    var setting_ar_sense__time: TSETTING? = null
    var setting_ar_recall_time_tts_done: TSETTING? = null
    var setting_ar_ae_tts: TSETTING? = null
    var setting_as_shape: TSETTING? = null
    var setting_as_text_size: TSETTING? = null
    var setting_as_sense_time: TSETTING? = null
    var setting_as_show_sense_cue: TSETTING? = null
    var setting_as_sense_time_tts_done: TSETTING? = null
    var setting_as_ae_tts: TSETTING? = null
    var setting_as_time_margin_between_page: TSETTING? = null


    /**
     * Reads the atomic play method, so it reflects setPlayMethod calls made on any thread.
     */
    val playMethod: Int
        get() = n_playMethod.get()

    /**
     * Same subject as getEvent_change_Zoom, returned with its concrete PublishSubject type.
     */
    fun get_sc_event_change_zoom(): PublishSubject<Int> {
        return sc_event_change_zoom
    }

    /**
     * Every zoom method in this class calls it last, after the value subject and the save request,
     * so a listener that reads the value subjects sees the new size.
     */
    fun fireEventChangeZoom(aNum: Int) {
        sc_event_change_zoom.onNext(aNum)
    }

    /**
     * Sends 0 on scWorldCreated and starts the loading chain, then returns at once; the queries
     * run on the IO scheduler and completion shows up as 1 on scWorldCreated. A second call adds
     * the counts on top of the earlier totals, and when that load finishes initObserver subscribes
     * a second set of update observers.
     */
    fun initialize() {
        scWorldCreated.onNext(0)
        processInitial()
    }

    /**
     * Adds to the running total and republishes the sum. Example: 5 language rows, 2 date-time
     * rows, 40 setting rows, 10 contents rows and 100 range rows publish 5, 7, 47, 57 and finally
     * 157.
     */
    fun increaseTotalNumberOfData(aNum: Int) {
        totalNumberOfData.addAndGet(aNum.toLong())
        scTotalNumberOfData.onNext(totalNumberOfData.get())
    }

    /**
     * First step of the chain; getCountTLanguage starts the count queries in their fixed order.
     */
    fun processInitial() {
        getCountTLanguage()
    }

    fun getDataDepthOfTree() {
        // Fetches the tree depth, stores it in totalDepthOfTree and in both trees, then moves on
        // to the range-row count. The value is stored before the check below, so even a rejected
        // depth reaches the trees.
        AppRepository.getInstance().dataT0DepthOfTree.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            // The disposable is kept so each callback can release the subscription once a result
            // arrives; every loader in this class follows the same pattern.
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                // totalDepthOfTree is what request_terminal_table_count later reads to choose the
                // per-depth count query.
                totalDepthOfTree.set(aValue)
                oneBranchTree.setTotalDepthOfTree(aValue)
                rangeTree.setTotalDepthOfTree(aValue)

                // A depth of 0 or less throws here, before dispose and before getCountTableRange,
                // so the chain stops and scWorldCreated never sends 1.
                if (aValue <= 0) {
                    throw RuntimeException("totalDepthOfTree : " + totalDepthOfTree.toString())
                }
                // The subscription is released before the next query starts.
                mDisposable.dispose()
                getCountTableRange()
            }

            // On failure, or when the Maybe completes empty, only the subscription is released; no
            // later step runs. The same holds for every loader callback in this class, so one
            // failed query leaves scWorldCreated at 0.
            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })

    }

    fun getCountTableRange() {

        // Counts range rows. Unlike the table counts this number is not stored in a field: it only
        // joins the total, because loadDataTableRange fetches all rows in one query.
        AppRepository.getInstance().dataTableRangeCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            // Releases the subscription, adds the count to the total, then starts the range-row
            // load.
            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                loadDataTableRange()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })
    }

    fun getCountTLanguage() {

        // Counts language rows, the first query of the chain, and chains to the date-time settings
        // count.
        AppRepository.getInstance().dataTLANGUAGECount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                // Stored for beginNextTLanguages, which compares the next index against it.
                numberOfDataTLanguages.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTSettingDateTime()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })


    }

    fun getCountTSettingDateTime() {

        // Counts date-time setting rows and chains to the settings count.
        AppRepository.getInstance().dataTSettingDateTimeCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettingsDateTime.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTSetting()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })


    }

    fun getCountTSetting() {
        // Counts setting rows and chains to the contents count.
        AppRepository.getInstance().dataTSETTINGCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettings.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTContents()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })
    }





    fun getCountTContents() {
        // Counts contents rows; on success the chain moves on to the tree depth through
        // getCountTreeOfGnosis.
        val taskCount = AppRepository.getInstance().dataTCONTENTSCount

        val callbackCount = object : MaybeObserver<Int> {

            private lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()

                numberOfDataTContents.set(aValue)
                increaseTotalNumberOfData(aValue)
                // After the four table counts comes the depth, and after the depth the range-row
                // count.
                getCountTreeOfGnosis()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()

            }
        }

        // subscribeOn moves the count query to the IO scheduler; the callback runs on that IO
        // thread too, since no observeOn follows.
        taskCount.subscribeOn(Schedulers.io()).subscribeWith(callbackCount)
    }

    /**
     * Forwards to getDataDepthOfTree, which continues the chain.
     */
    fun getCountTreeOfGnosis() {
        getDataDepthOfTree()
    }

    private fun getDataSourceCountByDepth(nDepth: Int): Maybe<Int> {

        // Picks the count query for a depth from 1 to 12; for example depth 5 returns dataT5Count.
        // Any other depth, such as 0 or 13, throws at once, before anything is subscribed.
        return when (nDepth) {
        1 -> {
            AppRepository.getInstance().dataT1Count
        }
        2 -> {
            AppRepository.getInstance().dataT2Count
        }
        3 -> {
            AppRepository.getInstance().dataT3Count
        }
        4 -> {
            AppRepository.getInstance().dataT4Count
        }
        5 -> {
            AppRepository.getInstance().dataT5Count
        }
        6 -> {
            AppRepository.getInstance().dataT6Count
        }
        7 -> {
            AppRepository.getInstance().dataT7Count
        }
        8 -> {
            AppRepository.getInstance().dataT8Count
        }
        9 -> {
            AppRepository.getInstance().dataT9Count
        }
        10 -> {
            AppRepository.getInstance().dataT10Count
        }
        11 -> {
            AppRepository.getInstance().dataT11Count
        }
        12 -> {
            AppRepository.getInstance().dataT12Count
        }
        else -> {
            throw RuntimeException(
                    "getDataSourceCountByDepth\n" + "nDepth : " + nDepth
            )
        }
    }
}

private fun increaseIndexOfTLanguages() {
    // Only forwards; the index itself is advanced in beginNextTLanguages.
    beginNextTLanguages()
}

private fun beginNextTLanguages() {

    // Decides the next language node. Example with numberOfDataTLanguages 3: after node 1 the next
    // index 2 is loaded, after 2 comes 3, and after 3 the index 4 exceeds the count, so
    // notifyBuildFinishedTLanguages starts the settings load.
    val nNextIdx = indexOfTLanguages.get() + 1

    if (numberOfDataTLanguages.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTLanguages()
    } else {
        if (nNextIdx <= numberOfDataTLanguages.get()) {
            indexOfTLanguages.set(nNextIdx)

            loadDataTLanguage(indexOfTLanguages.get())

        }
    }
}

private fun increaseIndexOfTSettingsDateTime() {
    beginNextTSettingsDateTime()
}

private fun beginNextTSettingsDateTime() {

    // Same stepping as beginNextTLanguages; after the last date-time node
    // notifyBuildFinishedTSettingsDateTime starts the contents load.
    val nNextIdx = indexOfTSettingsDateTime.get() + 1

    if (numberOfDataTSettingsDateTime.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTSettingsDateTime()
    } else {
        if (nNextIdx <= numberOfDataTSettingsDateTime.get()) {
            indexOfTSettingsDateTime.set(nNextIdx)

            loadDataTSettingDateTime(indexOfTSettingsDateTime.get())

        }
    }
}

private fun increaseIndexOfTSettings() {
    beginNextTSettings()
}

private fun beginNextTSettings() {

    // Same stepping; after the last setting node notifyBuildFinishedTSettings starts the date-time
    // settings load.
    val nNextIdx = indexOfTSettings.get() + 1

    if (numberOfDataTSettings.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTSettings()
    } else {
        if (nNextIdx <= numberOfDataTSettings.get()) {
            indexOfTSettings.set(nNextIdx)

            loadDataTSettings(indexOfTSettings.get())

        }
    }
}

private fun increaseIndexOfTContents() {
    beginNextTContents()
}

private fun beginNextTContents() {

    // Same stepping; after the last contents node notifyBuildFinishedTContents runs the final
    // steps of loading.
    val nNextIdx = indexOfTContents.get() + 1

    if (numberOfDataTContents.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTContents()
    } else {
        if (nNextIdx <= numberOfDataTContents.get()) {
            indexOfTContents.set(nNextIdx)

            loadDataTContents(indexOfTContents.get())

        }
    }
}

fun loadDataTLanguage() {
    // Starts at index 1 without checking the count. With a count of 0 one request for index 1
    // still goes out; beginNextTLanguages then sees 2 > 0 and ends the table.
    indexOfTLanguages.set(1)
    loadDataTLanguage(indexOfTLanguages.get())
}

fun loadDataTLanguage(idx1base: Int) {
    // Loads one 1-based node of languages. The next request is made from the IO thread that
    // delivered this result, so nodes load strictly one after another.
    val taskNode = AppRepository.getInstance().getDataTLANGUAGENode(idx1base)

    val callbackNode = object : MaybeObserver<List<TLANGUAGE>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TLANGUAGE>) {

            // Rows are added before progress and stepping, so when the last step calls
            // notifyBuildFinishedTLanguages the collection already holds every row of this node.
            for (tl in values) {
                TLanguages.add(tl)
            }

            mDisposable.dispose()
            // Progress grows by one per node request whatever the list size, even for an empty
            // list.
            increaseReadNumberOfData(1)

            increaseIndexOfTLanguages()
        }

        // A failed node ends loading here: later nodes, the remaining tables and
        // notifyBuildFinishedAll never run.
        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    // The node query runs on an IO thread; the callback, and so the next node request, runs there
    // as well.
    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTSettingDateTime() {
    // Starts date-time settings at node 1, with the same zero-count behaviour as
    // loadDataTLanguage().
    indexOfTSettingsDateTime.set(1)
    loadDataTSettingDateTime(indexOfTSettingsDateTime.get())
}

fun loadDataTSettingDateTime(idx1base: Int) {
    // Loads one date-time settings node into TSettingsDateTime and steps on through
    // increaseIndexOfTSettingsDateTime.
    val taskNode = AppRepository.getInstance().getDataTSettingDateTimeNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TSettingDateTime>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TSettingDateTime>) {

            for (td in values) {
                TSettingsDateTime.add(td)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTSettingsDateTime()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTSettings() {
    indexOfTSettings.set(1)
    loadDataTSettings(indexOfTSettings.get())
}

fun loadDataTSettings(idx1base: Int) {
    // Loads one settings node into TSettings; getSettingValue searches this collection when
    // synchronize_World_with_Database runs at the end of loading.
    val taskNode = AppRepository.getInstance().getDataTSettingNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TSETTING>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TSETTING>) {

            for (ts in values) {
                TSettings.add(ts)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTSettings()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTContents() {
    indexOfTContents.set(1)
    loadDataTContents(indexOfTContents.get())
}

fun loadDataTContents(idx1base: Int) {
    // Loads one contents node into TContents; after the last one every table is in memory and
    // notifyBuildFinishedAll runs.
    val taskNode = AppRepository.getInstance().getDataTCONTENTSNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TCONTENTS>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TCONTENTS>) {

            for (tc in values) {
                TContents.add(tc)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTContents()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

private fun increaseReadNumberOfData(aLong: Long) {
    // Adds to the read count and republishes it on scReadNumberOfData, next to the total on
    // scTotalNumberOfData.
    readNumberOfData.addAndGet(aLong)
    scReadNumberOfData.onNext(readNumberOfData.get())
}

private fun loadDataTableRange() {
    // Loads all range rows in one query, adds them to rangeTree, then starts the language load
    // through notifyBuildFinishedRangeTree.
    val taskTableRange = AppRepository.getInstance().dataTableRange

    val callbackTableRange = object : MaybeObserver<List<TABLERANGE>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TABLERANGE>) {

            // Rows go into rangeTree before dispose and before the next step, so the tree holds
            // every range row when language loading begins.
            onCompleteTableRange(values)

            mDisposable.dispose()

            notifyBuildFinishedRangeTree()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskTableRange.subscribeOn(Schedulers.io()).subscribeWith(callbackTableRange)

}

private fun onCompleteTableRange(values: List<TABLERANGE>) {

    // Each row adds one node to rangeTree and one to the read count; 100 rows raise
    // scReadNumberOfData by 100.
    for (tableRange in values) {

        rangeTree.addNode(tableRange.get_t_range())
        // Counts rows added across calls; this method never resets it.
        nQueryNumber++

        increaseReadNumberOfData(1)
    }

}

/**
 * These getters hand out the trees' own subjects, so subscribing here is the same as subscribing
 * on oneBranchTree or rangeTree.
 */
fun get_s_event_change_terminal_node(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_terminal_node()
}

fun get_s_event_change_book_node(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_book_node()
}

fun get_s_event_change_book(): BehaviorSubject<BookAddress> {
    return oneBranchTree.get_s_event_change_book()
}

fun get_s_event_change_page(): BehaviorSubject<PageAddress> {
    return oneBranchTree.get_s_event_change_page()
}

fun get_s_event_change_line(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_line()
}

/**
 * A PublishSubject, unlike the neighbouring BehaviorSubjects, so a late subscriber misses earlier
 * page-finish events.
 */
fun get_s_event_page_finish(): PublishSubject<LinkAddress> {
    return oneBranchTree.get_s_event_page_finish()
}

fun get_s_event_change_current_stage(): BehaviorSubject<NodeCollection> {
    return oneBranchTree.get_s_event_change_current_stage()
}

/**
 * Also a PublishSubject, taken from rangeTree rather than oneBranchTree.
 */
fun get_s_event_request_end(): PublishSubject<LinkAddress> {
    return rangeTree.get_s_event_request_end()
}

@Synchronized
fun finalProcess() {
    // Returns without a request when the stored depth is below 1.
    request_terminal_table_count()

    oneBranchTree.initialize()
    oneBranchTree.finalProcess()
    oneBranchTree.resetStage()

    rangeTree.finalProcess()
}

@Synchronized
fun request_setCurrentPage(newAddress: LinkAddress) {
    // Forwards the page change to rangeTree under the same instance lock as finalProcess.
    rangeTree.request_setCurrentPage(newAddress)
}

@Synchronized
fun getRoot(): TN? {
    return null
}

fun setPlayOrder(aPlayOrder: Int) {
    // Stored locally, then forwarded to rangeTree first and oneBranchTree second.
    n_playOrder = aPlayOrder

    rangeTree.setPlayOrder(aPlayOrder)
    oneBranchTree.setPlayOrder(aPlayOrder)
}

fun setPlayMethod(aPlayMethod: Int) {
    // The atomic value is set before forwarding, so playMethod, action_sensation_next and the zoom
    // methods already see the new method while the trees are being updated.
    n_playMethod.set(aPlayMethod)

    rangeTree.setPlayMethod(aPlayMethod)
    oneBranchTree.setPlayMethod(aPlayMethod)
}

fun getTerminalNodeNumber() : Int {
    // Falls back to 1 when oneBranchTree has no terminal node.
    val nodeLine = oneBranchTree.getTerminalNode()

    if (nodeLine != null) {
        return nodeLine.number
    }

    return 1
}

/**
 * May return null; getTerminalNodeNumber turns that case into 1.
 */
fun getTerminalNode() : TN? {
    return oneBranchTree.getTerminalNode()
}

fun setItemRange(aItemRange: Int) {
    // Forwards the item range to both trees; it does not touch the item_range setting or its
    // subjects.
    rangeTree.setItemRange(aItemRange)
    oneBranchTree.setItemRange(aItemRange)
}



    // TLanguage Value

    // TSettings Value

    // TContents Value
    private var contents_sense_target : TCONTENTS? = null
    /**
     * Cached contents entries set by synchronize_World_with_Database, replaced by name in
     * instantUpdateContents and returned by the restoreContents methods.
     */
    private var contents_sense_cue : TCONTENTS? = null
    private var contents_sense_tts: TCONTENTS? = null
    private var contents_recall_target : TCONTENTS? = null
    private var contents_recall_cue : TCONTENTS? = null
    private var contents_recall_cue_tts : TCONTENTS? = null

    // ThisDatabase_World_Related

    // Collection References

    // ThisDatabase_Observer

    @Synchronized fun fireCurrentStage() {
        // Takes the instance lock while oneBranchTree refires its stage; action_sensation_next
        // calls the tree directly, without this lock, under play method 4.
        oneBranchTree.fireCurrentStage()
    }

    public fun action_sensation_next() {
        // Routes the next step by play method: 1 and 3 advance rangeTree, 4 refires the current
        // stage of oneBranchTree, and any other value, such as 2, does nothing.
        when(n_playMethod.get()) {
            1 -> rangeTree.action_sensation_next()
            3 -> rangeTree.action_sensation_next()
            4 -> oneBranchTree.fireCurrentStage()
        }
    }

    @Synchronized fun getRandomNode(): TN? {
        return null
    }

    public fun setStageSize(aStageSize : Int) {
        // Both trees get the same stage size; synchronize_World_with_Database passes the squared
        // width under play method 4 and 1 otherwise.
        rangeTree.setStageSize(aStageSize)
        oneBranchTree.setStageSize(aStageSize)
    }

    @Synchronized fun setCurrentSensationRoot(n: LinkAddress) {
        // Locked like finalProcess; only rangeTree receives the new root.
        rangeTree.setCurrentSensationRoot(n)
    }

    fun get_node_line(): TN {
        return oneBranchTree.get_node_line()
    }

    fun notifyBuildFinishedRangeTree() {
        // Table loads after the range tree run as languages, then settings, then date-time
        // settings, then contents, then notifyBuildFinishedAll. This differs from the order of the
        // count queries, which go languages, date-time settings, settings, contents.
        this@ThisDatabase.loadDataTLanguage()
    }

    fun notifyBuildFinishedTLanguages() {
        this@ThisDatabase.loadDataTSettings()
    }

    fun notifyBuildFinishedTSettings() {
        this@ThisDatabase.loadDataTSettingDateTime()
    }

    fun notifyBuildFinishedTSettingsDateTime() {
        this@ThisDatabase.loadDataTContents()
    }

    fun notifyBuildFinishedTContents() {
        this@ThisDatabase.notifyBuildFinishedAll()
    }

    fun notifyBuildFinishedAll() {
        // Runs on the IO thread that delivered the last contents result. Observers are subscribed
        // before any value is published, and scWorldCreated gets 1 only after the caches, value
        // subjects and both trees are set up.
        this@ThisDatabase.initObserver()
        this@ThisDatabase.synchronize_World_with_Database()
        this@ThisDatabase.finalProcess()
        // rangeTree builds its final terminal node before oneBranchTree requests the terminal
        // node.
        rangeTree.buildFinalTerminalNode()
        oneBranchTree.requestTerminalNode()

        // A subscriber waiting for 1 is the only sign that loading finished; a stopped chain never
        // sends it.
        scWorldCreated.onNext(1)
    }

    fun getLanguageValue(letterName : String): TLANGUAGE? {
        // Name lookup in the loaded collection; null when no entry of that name was loaded.
        return this@ThisDatabase.TLanguages.getItem(letterName)
    }

    fun getSettingValue(setting_name : String): TSETTING? {
        return this@ThisDatabase.TSettings.getItem(setting_name)
    }

    fun getContentsValue(contents_name : String): TCONTENTS? {
        return this@ThisDatabase.TContents.getItem(contents_name)
    }

    fun getSettingDateTimeValue(setting_dt_name : String): TSettingDateTime? {
        return this@ThisDatabase.TSettingsDateTime.getItem(setting_dt_name)
    }

    fun getContentsType(): Int? {
        // Never returns null despite the type: a missing cache gives 0.
        return setting_contents_type?.value1 ?: 0
    }

    fun isRecallEnable() : Boolean {
        // Example: value1 2 gives true, while 0 or a missing setting gives false.
        return (setting_recall_enable?.value1 ?: 0).let {
            it > 0
        }
    }

    /**
     * Copies each known entry from the collections into its cache field and value subject. For
     * most names the cache field is overwritten even with null, while the subject only receives
     * found values, so a missing name leaves its subject empty or holding its earlier value.
     */
    fun synchronize_World_with_Database() {
        // These two are cached only when found, so a missing entry keeps any earlier cached value;
        // getContentsType and isRecallEnable read them.
        val contents_type: TSETTING? = this@ThisDatabase.getSettingValue("contents_type")
        contents_type?.let {
            setting_contents_type = it
        }

        val recall_enable: TSETTING? = this@ThisDatabase.getSettingValue("recall_enable")
        recall_enable?.let {
            setting_recall_enable = it
        }

        // Pushed to the value subject without a cache field.
        val tts_speech_rate: TSETTING? = this@ThisDatabase.getSettingValue("tts_speech_rate")
        tts_speech_rate?.let {
            sc_value_tts_speech_rate.onNext(it)
        }
        val tts_pitch: TSETTING? = this@ThisDatabase.getSettingValue("tts_pitch")
        tts_pitch?.let {
            sc_value_tts_speech_pitch.onNext(it)
        }
        val text_volume: TSETTING? = this@ThisDatabase.getSettingValue("text_volume")
        setting_num_device_small_length = text_volume
        // Examples: value1 1 or 50 becomes 49, while 20 stays 20. The cache field was set to the
        // same object just above, so it also holds the adjusted value.
        text_volume?.let {
            // keep the text volume within 2..49, falling back to 49
            it.value1.toFloat().let { curValue ->
                if(!(2.0f <= curValue && curValue <= 49.0f)) {
                    it.value1 = Math.round(49.0f)
                }
            }
            // Replaces the default held by this subject; the fixed-size zoom methods read and
            // change the value found here.
            sc_value_num_devide_small_length.onNext(it)
        }

        val item_range: TSETTING? = this@ThisDatabase.getSettingValue("item_range")
        // item_range and page_margin are cached even when missing, so a missing name clears the
        // earlier cache.
        setting_item_range = item_range
        item_range?.let {
            sc_value_item_range.onNext(it)
        }

        val page_margin: TSETTING? = this@ThisDatabase.getSettingValue("page_margin")
        setting_page_margin = page_margin
        page_margin?.let {
            sc_value_page_margin.onNext(it)
        }

        val ms__text_size: TSETTING? = this@ThisDatabase.getSettingValue("ms__text_size")
        val as__text_size: TSETTING? = this@ThisDatabase.getSettingValue("as__text_size")
        val ar__text_size: TSETTING? = this@ThisDatabase.getSettingValue("ar__text_size")
        setting_ms_text_size = ms__text_size
        ms__text_size?.let {
            sc_value_ms__text_size.onNext(it)
        }
        setting_as_text_size = as__text_size
        as__text_size?.let {
            sc_value_as__text_size.onNext(it)
        }
        // ar__text_size is pushed but not cached, unlike the ms and as sizes.
        ar__text_size?.let {
            sc_value_ar__text_size.onNext(it)
        }

        val ve_item_shape: TSETTING? = this@ThisDatabase.getSettingValue("ve_item_shape")
        setting_ve_item_shape = ve_item_shape
        ve_item_shape?.let {
            sc_value_ve_item_shape.onNext(it)
        }

        // Looked up as ve_text_alignment while the cache field and subject use ve_text_align.
        val ve_text_align: TSETTING? = this@ThisDatabase.getSettingValue("ve_text_alignment")
        setting_ve_text_align = ve_text_align
        ve_text_align?.let {
            sc_value_ve_text_align.onNext(it)
        }

        val ms__shape: TSETTING? = this@ThisDatabase.getSettingValue("ms__shape")
        val as__shape: TSETTING? = this@ThisDatabase.getSettingValue("as__shape")
        val ar__shape: TSETTING? = this@ThisDatabase.getSettingValue("ar__shape")
        setting_ms_shape = ms__shape
        ms__shape?.let {
            sc_value_ms__shape.onNext(it)
        }
        setting_as_shape = as__shape
        as__shape?.let {
            sc_value_as__shape.onNext(it)
        }
        setting_ar_shape = ar__shape
        ar__shape?.let {
            sc_value_ar__shape.onNext(it)
        }

        val ve_width_num: TSETTING? = this@ThisDatabase.getSettingValue("ve_width_num")
        setting_ve_number_of_item_in_width = ve_width_num
        ve_width_num?.let {
            sc_value_ve_width_num.onNext(it)

            // Reads back the value just pushed. Under play method 4 the width is held to 1..3 and
            // squared: 0 gives stage 1, 2 gives 4, 5 gives 9. Any other method gets stage 1.
            // Without a ve_width_num setting setStageSize is not called at all.
            sc_value_ve_width_num.value.let { wNum ->
                when(n_playMethod.get()) {
                    4 -> {
                        var length : Int = wNum?.value1 ?: 0
                        if (1 > length) {
                            length = 1
                        } else if (3 < length) {
                            length = 3
                        }
                        setStageSize(length * length)
                    }
                    else -> {
                        setStageSize(1)
                    }
                }
            }
        }

        // Contents entries are found under these six fixed names in TContents.
        val tmp_Content_sense_target: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_target_node")
        val tmp_Content_sense_cue: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_cue_node")
        val tmp_Content_sense_tts: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_tts_node")
        val tmp_Content_recall_target: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_target_node")
        val tmp_Content_recall_cue: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_cue_node")
        val tmp_Content_recall_cue_tts: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_cue_tts_node")

        // Cache fields take the lookup result even when it is null; only found entries are pushed.
        contents_sense_target = tmp_Content_sense_target
        contents_sense_target?.let {
            sc_value_sense__target.onNext(it)
        }
        contents_sense_cue = tmp_Content_sense_cue
        contents_sense_cue?.let {
            sc_value_sense__cue.onNext(it)
        }
        contents_sense_tts = tmp_Content_sense_tts
        contents_sense_tts?.let {
            sc_value_sense__tts.onNext(it)
        }
        contents_recall_target = tmp_Content_recall_target
        contents_recall_target?.let {
            sc_value_recall_target.onNext(it)
        }
        contents_recall_cue = tmp_Content_recall_cue
        contents_recall_cue?.let {
            sc_value_recall_cue.onNext(it)
        }
        contents_recall_cue_tts = tmp_Content_recall_cue_tts
        contents_recall_cue_tts?.let {
            sc_value_recall_cue_tts.onNext(it)
        }


        val ve_background_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_background_color")
        val ve_normal_foreground_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_foreground_color")
        val ve_active_foreground_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_active_foreground_color")
        val ve_normal_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_color_method")
        val ve_active_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_active_color_method")
        val ve_normal_outline_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_color_method")
        val ve_active_outline_color_method : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_color_method")

        val ve_normal_outline_size_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_size_method")
        val ve_active_outline_size_method : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_size_method")
        // The random dynamic settings are looked up as ve_active_color_random_dynamic_color_number
        // and ve_active_color_random_dynamic_speed_ratio.
        val ve_active_dynamic_random_color_number : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_color_random_dynamic_color_number")
        val ve_active_dynamic_random_color_speed : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_color_random_dynamic_speed_ratio")

        val ve_normal_outline_color : TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_color")
        val ve_active_outline_color : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_color")
        val ve_normal_outline_size : TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_size")
        val ve_active_outline_size :  TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_size")

        setting_ve_background_color = ve_background_color
        ve_background_color?.let {
            sc_value_ve_background_color.onNext(it)
        }
        setting_ve_normal_foreground_color = ve_normal_foreground_color
        ve_normal_foreground_color?.let {
            sc_value_ve_normal_foreground_color.onNext(it)
        }
        setting_ve_active_foreground_color = ve_active_foreground_color
        ve_active_foreground_color?.let {
            sc_value_ve_active_foreground_color.onNext(it)
        }

        setting_ve_normal_outline_color = ve_normal_outline_color
        ve_normal_outline_color?.let {
            sc_value_ve_normal_outline_color.onNext(it)
        }

        setting_ve_active_outline_color =  ve_active_outline_color
        ve_active_outline_color?.let {
            sc_value_ve_active_outline_color.onNext(it)
        }

        setting_ve_normal_color_method = ve_normal_color_method
        ve_normal_color_method?.let {
            sc_value_ve_normal_color_method.onNext(it)
        }
        setting_ve_active_color_method = ve_active_color_method
        ve_active_color_method?.let {
            sc_value_ve_active_color_method.onNext(it)
        }

        setting_ve_normal_outline_color_method = ve_normal_outline_color_method
        ve_normal_outline_color_method?.let {
            sc_value_ve_normal_outline_color_method.onNext(it)
        }
        setting_ve_active_outline_color_method = ve_active_outline_color_method
        ve_active_outline_color_method?.let {
            sc_value_ve_active_outline_color_method.onNext(it)
        }

        setting_ve_normal_outline_size_method = ve_normal_outline_size_method
        ve_normal_outline_size_method?.let {
            sc_value_ve_normal_outline_size_method.onNext(it)
        }
        setting_ve_active_outline_size_method = ve_active_outline_size_method
        ve_active_outline_size_method?.let {
            sc_value_ve_active_outline_size_method.onNext(it)
        }

        setting_ve_active_color_random_dynamic_number = ve_active_dynamic_random_color_number
        ve_active_dynamic_random_color_number?.let {
            sc_value_ve_active_color_random_dynamic_number.onNext(it)
        }
        setting_ve_active_color_random_dynamic_speed_ratio = ve_active_dynamic_random_color_speed
        ve_active_dynamic_random_color_speed?.let {
            sc_value_ve_active_color_random_dynamic_speed_ratio.onNext(it)
        }

        setting_ve_normal_outline_size = ve_normal_outline_size
        ve_normal_outline_size?.let {
            sc_value_ve_normal_outline_size.onNext(it)
        }
        setting_ve_active_outline_size = ve_active_outline_size
        ve_active_outline_size?.let {
            sc_value_ve_active_outline_size.onNext(it)
        }

        // Looked up as show_sense_cue and show_recall_cue, without the as_ and ar_ prefixes used
        // by the fields.
        val as_show_sense_cue: TSETTING? = this@ThisDatabase.getSettingValue("show_sense_cue")
        setting_as_show_sense_cue = as_show_sense_cue
        as_show_sense_cue?.let {
            sc_value_as_show_sense_cue.onNext(it)
        }

        val ar_show_recall_cue: TSETTING? = this@ThisDatabase.getSettingValue("show_recall_cue")
        setting_ar_show_recall_cue = ar_show_recall_cue
        ar_show_recall_cue?.let {
            sc_value_ar_show_recall_cue.onNext(it)
        }


        // The ms variant is pushed but not cached; the as and ar ones are cached too.
        val ms____ae_tts: TSETTING? = this@ThisDatabase.getSettingValue("ms____ae_tts")
        val as____ae_tts: TSETTING? = this@ThisDatabase.getSettingValue("as____ae_tts")
        val ar____ae_tts: TSETTING? = this@ThisDatabase.getSettingValue("ar____ae_tts")
        ms____ae_tts?.let {
            sc_value_ms____ae_tts.onNext(it)
        }
        setting_as_ae_tts = as____ae_tts
        as____ae_tts?.let {
            sc_value_as____ae_tts.onNext(it)
        }

        setting_ar_ae_tts = ar____ae_tts
        ar____ae_tts?.let {
            sc_value_ar____ae_tts.onNext(it)
        }

        // ms__sense__time is pushed only; the others also get cache fields that the restore
        // methods return.
        val ms__sense__time: TSETTING? = this@ThisDatabase.getSettingValue("ms__sense__time")
        val as__sense__time : TSETTING? = this@ThisDatabase.getSettingValue("as__sense__time")
        val as_time_margin_between_page : TSETTING? = this@ThisDatabase.getSettingValue("as_time_margin_between_page")
        val ar__recall_time : TSETTING? = this@ThisDatabase.getSettingValue("ar__recall_time")
        val ar__sense__time : TSETTING? = this@ThisDatabase.getSettingValue("ar__sense__time")
        ms__sense__time?.let {
            sc_value_ms__sense__time.onNext(it)
        }
        setting_as_sense_time = as__sense__time
        as__sense__time?.let {
            sc_value_as__sense__time.onNext(it)
        }
        setting_as_time_margin_between_page = as_time_margin_between_page
        as_time_margin_between_page?.let {
            sc_value_as_time_margin_between_page.onNext(it)
        }
        setting_ar_recall_time = ar__recall_time
        ar__recall_time?.let {
            sc_value_ar__recall_time.onNext(it)
        }
        setting_ar_sense__time = ar__sense__time
        ar__sense__time?.let {
            sc_value_ar__sense__time.onNext(it)
        }

        val ms__sense_time_tts_done: TSETTING? = this@ThisDatabase.getSettingValue("ms__sense__time_tts_done")
        val as__sense_time_tts_done: TSETTING? = this@ThisDatabase.getSettingValue("as__sense__time_tts_done")
        val ar__recall_time_tts_done: TSETTING? = this@ThisDatabase.getSettingValue("ar__recall_time_tts_done")
        ms__sense_time_tts_done?.let {
            sc_value_ms__sense__time_tts_done.onNext(it)
        }
        setting_as_sense_time_tts_done = as__sense_time_tts_done
        as__sense_time_tts_done?.let {
            sc_value_as__sense__time_tts_done.onNext(it)
        }
        setting_ar_recall_time_tts_done = ar__recall_time_tts_done
        ar__recall_time_tts_done?.let {
            sc_value_ar__recall_time_tts_done.onNext(it)
        }

        // Each language field takes the lookup result, replacing its default even with null. Once
        // a field is null, instantUpdateLanguage can no longer match that language.
        val letter_number: TLANGUAGE? = getLanguageValue("letter_number")
        val letter_hanzi: TLANGUAGE? = getLanguageValue("letter_hanzi")
        val letter_en: TLANGUAGE? = getLanguageValue("letter_en")
        val letter_spanish: TLANGUAGE? = getLanguageValue("letter_spanish")
        val letter_french: TLANGUAGE? = getLanguageValue("letter_french")
        val letter_portuguese: TLANGUAGE? = getLanguageValue("letter_portuguese")
        val letter_bengali: TLANGUAGE? = getLanguageValue("letter_bengali")
        language_letter_number = letter_number
        letter_number?.let {
            sc_value_letter_number.onNext(it)
        }
        language_letter_hanzi =letter_hanzi
        letter_hanzi?.let {
            sc_value_letter_hanzi.onNext(it)
        }
        language_letter_en =letter_en
        letter_en?.let {
            sc_value_letter_en.onNext(it)
        }
        language_letter_spanish =letter_spanish
        letter_spanish?.let {
            sc_value_letter_spanish.onNext(it)
        }
        language_letter_french =letter_french
        letter_french?.let {
            sc_value_letter_french.onNext(it)
        }
        language_letter_portuguese =letter_portuguese
        letter_portuguese?.let {
            sc_value_letter_portuguese.onNext(it)
        }
        language_letter_bengali =letter_bengali
        letter_bengali?.let {
            sc_value_letter_bengali.onNext(it)
        }
    }


    // init value
    private var language_letter_en: TLANGUAGE? = TLANGUAGE("en","EN")
    private var language_letter_hanzi: TLANGUAGE? = TLANGUAGE("hanzi","ZH")
    private var language_letter_number: TLANGUAGE? = TLANGUAGE("number","EN")
    private var language_letter_spanish: TLANGUAGE? = TLANGUAGE("es","ES")
    private var language_letter_french: TLANGUAGE? = TLANGUAGE("fr","FR")
    private var language_letter_portuguese: TLANGUAGE? = TLANGUAGE("pt-pt","PT")
    private var language_letter_bengali: TLANGUAGE? = TLANGUAGE("bn","BN")

    /**
     * Starts with a default setting; synchronize_World_with_Database pushes the text_volume
     * setting into it when one is loaded, and action_setting_num_devide_small_length and the
     * fixed-size zoom methods update it.
     */
    private var sc_value_num_devide_small_length = BehaviorSubject.createDefault<TSETTING>(TSETTING("num_devide_small_length","3"))

    fun get_s_num_devide_small_length(): BehaviorSubject<TSETTING> {
        return sc_value_num_devide_small_length
    }

    // language_letter
    private var onUpdateLanguageValue: Observable<Int>? = null

    // TSettingDateTime
    private var onUpdateSettingDateTimeValue: Observable<Int>? = null

    // setting
    private var onUpdateSettingValue: Observable<Int>? = null

    // contentsvalue
    private var onUpdateContentsValue: Observable<Int>? = null

    fun updateSettingDateTimeValue(setting_item: TSettingDateTime) {
        // Wraps the write in an UpdateSettingDateTimeCallable, runs it on the IO scheduler and
        // ignores its result and any error. The field is replaced on each call, and an earlier
        // write that is already subscribed keeps running.
        onUpdateSettingDateTimeValue = null
        onUpdateSettingDateTimeValue = Observable.fromCallable(
            UpdateSettingDateTimeCallable( setting_item )
        )
        // The observer has empty handlers: subscribing only triggers the callable, and nothing
        // reacts to its result or a failure.
        val on_setting_date_time_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateSettingDateTimeValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_date_time_updated)
    }

    fun updateSettingValue(setting_item: TSETTING) {
        // Same pattern for settings; update_setting_property calls it with the loaded entry after
        // copying the new values into it.
        onUpdateSettingValue = null
        onUpdateSettingValue = Observable.fromCallable(
            UpdateSettingCallable( setting_item )
        )
        val on_setting_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateSettingValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_updated)
    }

    fun updateLanguageValue(language_item: TLANGUAGE) {
        // Same pattern for languages; a failed write is not reported anywhere.
        onUpdateLanguageValue = null
        onUpdateLanguageValue = Observable.fromCallable(
            UpdateLanguageCallable( language_item )
        )
        val on_setting_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateLanguageValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_setting_updated)
    }

    fun updateContentsValue(contents_item: TCONTENTS) {
        // Same pattern for contents; update_contents_link passes the incoming object after giving
        // it the loaded entry's i0.
        onUpdateContentsValue = null
        onUpdateContentsValue = Observable.fromCallable(
            UpdateContentsCallable( contents_item )
        )
        val on_contents_updated = object : Observer<Int> {
            override fun onSubscribe(d: Disposable) {}
            override fun onNext(t: Int) {}
            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }
        onUpdateContentsValue
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(on_contents_updated)
    }

    // replaces the cached language entry whose name matches newLang
    private fun instantUpdateLanguage(newLang: TLANGUAGE) {
        // Tests the cached entries in a fixed order and replaces the first whose name matches; a
        // name matching none of the seven is ignored.
        if (newLang.name == this.language_letter_number?.name) {
            this.language_letter_number = newLang
        } else if (newLang.name == this.language_letter_hanzi?.name) {
            this.language_letter_hanzi = newLang
        } else if (newLang.name == this.language_letter_en?.name) {
            this.language_letter_en = newLang
        } else if (newLang.name == this.language_letter_spanish?.name) {
            this.language_letter_spanish = newLang
        } else if (newLang.name == this.language_letter_french?.name) {
            this.language_letter_french = newLang
        } else if (newLang.name == this.language_letter_portuguese?.name) {
            this.language_letter_portuguese = newLang
        } else if (newLang.name == this.language_letter_bengali?.name) {
            this.language_letter_bengali = newLang
        }
    }

    internal fun update_language_property(newLang: TLANGUAGE?) {
        // Null requests are ignored.
        if (null == newLang) {
            return
        }

        // Only names already in TLanguages are handled; a request for a name that was never loaded
        // changes neither cache nor database. The found entry is updated in place and that entry,
        // not newLang, is saved.
        var result = this.getLanguageValue(newLang.name)
        if (null != result) {
            this.instantUpdateLanguage(newLang)
            // update
            result.name = newLang.name
            // lang is copied into the loaded entry before it is saved.
            result.lang = newLang.lang

            // update in database
            updateLanguageValue(result)
        }
    }







    private fun instantUpdateSetting(newValue: TSETTING) {
        // Replaces the cached object whose name matches; the chain stops at the first match.
        // Settings without a cache field, such as tts_speech_rate, and cache fields still null
        // never match.
        if (newValue.name == setting_num_device_small_length?.name) {
            setting_num_device_small_length = newValue
        }
        else if (newValue.name == setting_ms_text_size?.name) {
            setting_ms_text_size = newValue
        }
        else if (newValue.name == setting_ve_text_align?.name) {
            setting_ve_text_align = newValue
        }
        else if (newValue.name == setting_ve_item_shape?.name) {
            setting_ve_item_shape = newValue
        }
        else if (newValue.name == setting_ve_number_of_item_in_width?.name) {
            setting_ve_number_of_item_in_width = newValue
        }
        else if (newValue.name == setting_ms_shape?.name) {
            setting_ms_shape = newValue
        }
        else if (newValue.name == setting_ve_background_color?.name) {
            setting_ve_background_color = newValue
        }
        else if (newValue.name == setting_ve_normal_foreground_color?.name) {
            setting_ve_normal_foreground_color = newValue
        }
        else if (newValue.name == setting_ve_active_foreground_color?.name) {
            setting_ve_active_foreground_color = newValue
        }
        else if (newValue.name == setting_ve_normal_outline_color?.name) {
            setting_ve_normal_outline_color = newValue
        }
        else if (newValue.name == setting_ve_active_outline_color?.name) {
            setting_ve_active_outline_color = newValue
        }
        else if (newValue.name == setting_ve_normal_color_method?.name) {
            setting_ve_normal_color_method = newValue
        }
        else if (newValue.name == setting_ve_active_color_method?.name) {
            setting_ve_active_color_method = newValue
        }
        else if (newValue.name == setting_ve_normal_outline_color_method?.name) {
            setting_ve_normal_outline_color_method = newValue
        }
        else if (newValue.name == setting_ve_active_outline_color_method?.name) {
            setting_ve_active_outline_color_method = newValue
        }
        else if (newValue.name == setting_ve_normal_outline_size_method?.name) {
            setting_ve_normal_outline_size_method = newValue
        }
        else if (newValue.name == setting_ve_active_outline_size_method?.name) {
            setting_ve_active_outline_size_method = newValue
        }
        else if (newValue.name == setting_ve_active_color_random_dynamic_number?.name) {
            setting_ve_active_color_random_dynamic_number = newValue
        }
        else if (newValue.name == setting_ve_active_color_random_dynamic_speed_ratio?.name) {
            setting_ve_active_color_random_dynamic_speed_ratio = newValue
        }
        else if (newValue.name == setting_ve_normal_outline_size?.name) {
            setting_ve_normal_outline_size = newValue
        }
        else if (newValue.name == setting_ve_active_outline_size?.name) {
            setting_ve_active_outline_size = newValue
        }
        else if (newValue.name == setting_page_margin?.name) {
            setting_page_margin = newValue
        }
        else if (newValue.name == setting_item_range?.name) {
            setting_item_range = newValue
        }
        else if (newValue.name == setting_as_text_size?.name) {
            setting_as_text_size = newValue
        }
        else if (newValue.name == setting_as_shape?.name) {
            setting_as_shape = newValue
        }
        else if (newValue.name == setting_as_ae_tts?.name) {
            setting_as_ae_tts = newValue
        }
        else if (newValue.name == setting_as_sense_time_tts_done?.name) {
            setting_as_sense_time_tts_done = newValue
        }
        else if (newValue.name == setting_as_sense_time?.name) {
            setting_as_sense_time = newValue
        }
        else if (newValue.name == setting_as_time_margin_between_page?.name) {
            setting_as_time_margin_between_page = newValue
        }
        else if (newValue.name == setting_as_show_sense_cue?.name) {
            setting_as_show_sense_cue = newValue
        }
        else if (newValue.name == setting_ar_show_recall_cue?.name) {
            setting_ar_show_recall_cue = newValue
        }
        else if (newValue.name == setting_ar_shape?.name) {
            setting_ar_shape = newValue
        }
        else if (newValue.name == setting_ar_ve_color?.name) {
            setting_ar_ve_color = newValue
        }
        else if (newValue.name == setting_ar_ae_tts?.name) {
            setting_ar_ae_tts = newValue
        }
        else if (newValue.name == setting_ar_recall_time_tts_done?.name) {
            setting_ar_recall_time_tts_done = newValue
        }
        else if (newValue.name == setting_ar_recall_time?.name) {
            setting_ar_recall_time = newValue
        }
        else if (newValue.name == setting_ar_sense__time?.name) {
            setting_ar_sense__time = newValue
        }
    }

    private fun instantUpdateContents(newContentsLink: TCONTENTS) {
        // Same first-match replacement for the six contents caches.
        if (newContentsLink.name == contents_sense_target?.name) {
            contents_sense_target = newContentsLink
        }
        else if (newContentsLink.name == contents_sense_cue?.name) {
            contents_sense_cue = newContentsLink
        }
        else if (newContentsLink.name == contents_sense_tts?.name) {
            contents_sense_tts = newContentsLink
        }
        else if (newContentsLink.name == contents_recall_target?.name) {
            contents_recall_target = newContentsLink
        }
        else if (newContentsLink.name == contents_recall_cue?.name) {
            contents_recall_cue = newContentsLink
        }
        else if (newContentsLink.name == contents_recall_cue_tts?.name) {
            contents_recall_cue_tts = newContentsLink
        }
    }


    /**
     * restore setting property data from cache
     */
    internal fun restoreSettingForNumberDeviceLength(): TSETTING? {
        // The restore methods return the cached objects themselves, so changing a returned object
        // also changes what other callers and set_color_theme_json see.
        return setting_num_device_small_length
    }

    /**
     * get setting_ms_text_size.
     */
    internal fun restoreSettingForMemorySceneText(): TSETTING? {
        return setting_ms_text_size
    }

    /**
     * get setting_ms_shape.
     */
    internal fun restoreSettingForMemorySceneShape(): TSETTING? {
        return setting_ms_shape
    }

    /**
     * get setting_ve_text_align.
     */
    internal fun restoreSettingForVisualElementTextAlign(): TSETTING? {
        return setting_ve_text_align
    }

    /**
     * get shape of visual element.
     */
    internal fun restoreSettingForVisualElementShape(): TSETTING? {
        return setting_ve_item_shape
    }

    /**
     * Cached ve_width_num setting, the one synchronize_World_with_Database also turns into the
     * stage size.
     */
    internal fun restoreSettingIVEPERROWNUMBER(): TSETTING? {
        return setting_ve_number_of_item_in_width
    }

    /**
     * get ve background color.
     */
    internal fun restoreSettingForVisualElementBackgroundColor(): TSETTING? {
        return setting_ve_background_color
    }

    internal fun restoreSettingForVisualElementNormalForegroundColor(): TSETTING? {
        return setting_ve_normal_foreground_color
    }

    internal fun restoreSettingForVisualElementActiveForegroundColor(): TSETTING? {
        return setting_ve_active_foreground_color
    }

    internal fun restoreSettingForVisualElementNormalOutlineColor(): TSETTING? {
        return setting_ve_normal_outline_color
    }

    internal fun restoreSettingForVisualElementActiveOutlineColor(): TSETTING? {
        return setting_ve_active_outline_color
    }

    internal fun restoreSettingForVisualElementNormalColorMethod(): TSETTING? {
        return setting_ve_normal_color_method
    }

    internal fun restoreSettingForVisualElementActiveColorMethod(): TSETTING? {
        return setting_ve_active_color_method
    }

    internal fun restoreSettingForVisualElementNormalOutlineColorMethod(): TSETTING? {
        return setting_ve_normal_outline_color_method
    }

    internal fun restoreSettingForVisualElementActiveOutlineColorMethod(): TSETTING? {
        return setting_ve_active_outline_color_method
    }

    /**
     * Outline size method caches; set_color_theme_json overwrites their value1 from a theme file.
     */
    internal fun restoreSettingForVisualElementNormalOutlineSizeUnitMethod(): TSETTING? {
        return setting_ve_normal_outline_size_method
    }

    internal fun restoreSettingForVisualElementActiveOutlineSizeUnitMethod(): TSETTING? {
        return setting_ve_active_outline_size_method
    }

    internal fun restoreSettingForRandomDynamicNumber(): TSETTING? {
        return setting_ve_active_color_random_dynamic_number
    }

    internal fun restoreSettingForRandomDynamicSpeedRatio(): TSETTING? {
        return setting_ve_active_color_random_dynamic_speed_ratio
    }

    internal fun restoreSettingForVisualElementNormalOutlineSize(): TSETTING? {
        return setting_ve_normal_outline_size
    }

    internal fun restoreSettingForVisualElementActiveOutlineSize(): TSETTING? {
        return setting_ve_active_outline_size
    }

    /**
     * get setting_page_margin
     */
    internal fun restoreSettingForPageMargin(): TSETTING? {
        return setting_page_margin
    }

    /**
     * get setting_item_range
     */
    internal fun restoreSettingForItemRange(): TSETTING? {
        return setting_item_range
    }

    /**
     * get setting_as_ae_tts
     */
    internal fun restoreSettingForAeTTS(): TSETTING? {
        return setting_as_ae_tts
    }

    /**
     * get setting_as_shape
     */
    internal fun restoreSettingForAsShape(): TSETTING? {
        return setting_as_shape
    }

    /**
     * get setting_as_text_size
     */
    internal fun restoreSettingForAsTextSize(): TSETTING? {
        return setting_as_text_size
    }

    /**
     * get setting_as_sense_time
     */
    internal fun restoreSettingForAsSenseTime(): TSETTING? {
        return setting_as_sense_time
    }

    /**
     * get setting_as_time_margin_between_page
     */
    internal fun restoreSettingForAsTimeMarginBetweenPage(): TSETTING? {
        return setting_as_time_margin_between_page
    }

    /**
     * get setting_as_show_sense_cue
     */
    internal fun restoreSettingForAsShowSenseCue(): TSETTING? {
        return setting_as_show_sense_cue
    }

    /**
     * get setting_ar_show_recall_cue
     */
    internal fun restoreSettingForRsShowRecallCue(): TSETTING? {
        return setting_ar_show_recall_cue
    }

    /**
     * get setting_ar_shape
     */
    internal fun restoreSettingForRsShape(): TSETTING? {
        return setting_ar_shape
    }

    /**
     * get setting_ar_ve_color
     */
    internal fun restoreSettingForArVeColor(): TSETTING? {
        return setting_ar_ve_color
    }

    /**
     * get setting_ar_ae_tts
     */
    internal fun restoreSettingForArAeTts(): TSETTING? {
        return setting_ar_ae_tts
    }

    /**
     * get setting_ar_recall_time_tts_done
     */
    internal fun restoreSettingForArRecallTimeTTSDone(): TSETTING? {
        return setting_ar_recall_time_tts_done
    }

    /**
     * get setting_ar_recall_time
     */
    internal fun restoreSettingForArRecallTime(): TSETTING? {
        return setting_ar_recall_time
    }

    /**
     * get setting_ar_sense__time
     */
    internal fun restoreSettingForArSenseTime(): TSETTING? {
        return setting_ar_sense__time
    }


    /**
     * restore contents link data from cache
     */
    internal fun restoreContentsForSenseTarget(): TCONTENTS? {
        // Cached contents entries; instantUpdateContents replaces them when update_contents_link
        // finds a loaded entry of the same name.
        return contents_sense_target
    }

    /**
     * restore contents link data from cache
     */
    internal fun restoreContentsForSenseCue(): TCONTENTS? {
        return contents_sense_cue
    }

    /**
     * restore contents link data from cache
     */
    internal fun restoreContentsForSenseTts(): TCONTENTS? {
        return contents_sense_tts
    }

    internal fun restoreContentsForRecallTarget(): TCONTENTS? {
        return contents_recall_target
    }

    internal fun restoreContentsForRecallCue(): TCONTENTS? {
        return contents_recall_cue
    }

    internal fun restoreContentsForRecallCueTts(): TCONTENTS? {
        return contents_recall_cue_tts
    }


    /**
     * update setting values.
     */
    internal fun update_setting_property(newValue: TSETTING?) {
        if (newValue == null) {
            return;
        }
        /**
         * search for old value
         */
        val v = this.getSettingValue(newValue.name)
        // Only settings already in TSettings are handled; an unknown name is dropped without
        // caching or saving.
        if (v != null) {
            /**
             * 1. update the cached copy
             */
            instantUpdateSetting(newValue)

            // All four value fields are copied into the loaded entry v, so the collection holds
            // the new values while the cache field now points at newValue. Example: a text_volume
            // setting with value1 4 sets v.value1 to 4 and v is saved.
            v.value0 = newValue.value0
            v.value1 = newValue.value1
            v.value2 = newValue.value2
            v.value3 = newValue.value3
            // Saves v, the collection's object, not newValue.
            this.updateSettingValue(v)
        }
    }

    /**
     * update contents link.
     */
    internal fun update_contents_link(newContentsLink: TCONTENTS) {
        /**
         * search for old value
         */
        val v = this.getContentsValue(newContentsLink.name)
        // An unknown contents name is dropped.
        if (v != null) {

            /**
             * 1. update the cached copy
             */
            instantUpdateContents(newContentsLink)

            // i0 comes from the loaded entry so the saved object carries it; the incoming object,
            // not v, is saved, and v keeps its earlier fields.
            newContentsLink.i0 = v.i0
            this.updateContentsValue(newContentsLink)
        }
    }



    /**
     * Update observers, lateinit until initObserver runs after loading. Each passes incoming
     * values to update_setting_property, update_contents_link or update_language_property.
     */
    private lateinit var on_update_zoom: DisposableObserver<TSETTING>
    private lateinit var on_update_item_range: DisposableObserver<TSETTING>
    private lateinit var on_update_page_margin: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_rate: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_pitch: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_as__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_item_shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_text_align: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_as__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_width_num: DisposableObserver<TSETTING>


    private lateinit var on_update_sense__target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>

    private lateinit var on_update_ve_background_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size: DisposableObserver<TSETTING>

    private lateinit var on_update_as_show_sense_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ms____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_as____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ar____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>

    private lateinit var on_update_letter_number: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_en: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_spanish: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_french: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_bengali: DisposableObserver<TLANGUAGE>

    // Builds the update observers and subscribes each one to its subject on the IO scheduler.
    private fun initObserver() {
        // Observes sc_update_zoom, which carries text_volume settings from the fixed-size zoom
        // methods and action_setting_num_devide_small_length; update_setting_property saves them
        // under that name.
        on_update_zoom = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        // Every observer below has the same shape: onNext hands the value on, while onComplete and
        // onError are empty.
        on_update_item_range = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_page_margin = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_tts_speech_rate = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_tts_speech_pitch = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ms__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_item_shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_text_align = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ms__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        // Width updates are saved like other settings; the stage size is not recalculated here.
        on_update_ve_width_num = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        // Contents observers call update_contents_link instead of update_setting_property.
        on_update_sense__target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_sense__cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_sense__tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_recall_target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_recall_cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_recall_cue_tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_background_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_color_random_dynamic_number = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_color_random_dynamic_speed_ratio = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_normal_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ve_active_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as_show_sense_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar_show_recall_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ms____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ms__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as_time_margin_between_page = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar__recall_time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ms__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_as__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_ar__recall_time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        // Language observers call update_language_property, which also drops null and unknown
        // names.
        on_update_letter_number = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_hanzi = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_en = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_spanish = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_french = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_portuguese = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        on_update_letter_bengali = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }


        //Subscribe Observer
        sc_update_zoom
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_zoom)

        // observeOn(Schedulers.io()) moves handling off the sender's thread; events of one subject
        // are delivered in order, while different subjects may be handled on different IO threads
        // at the same time.
        sc_update_item_range
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_item_range)

        sc_update_page_margin
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_page_margin)

        sc_update_tts_speech_rate
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_rate)

        sc_update_tts_speech_pitch
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_pitch)

        sc_update_ms__text_size
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__text_size)

        sc_update_as__text_size
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as__text_size)

        sc_update_ar__text_size
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__text_size)

        sc_update_ve_item_shape
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_item_shape)

        sc_update_ve_text_align
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_text_align)

        sc_update_ms__shape
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__shape)

        sc_update_as__shape
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as__shape)

        sc_update_ar__shape
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__shape)

        sc_update_ve_width_num
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_width_num)

        sc_update_sense__target
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_sense__target)

        sc_update_sense__cue
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_sense__cue)

        sc_update_sense__tts
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_sense__tts)

        sc_update_recall_target
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_recall_target)

        sc_update_recall_cue
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_recall_cue)

        sc_update_recall_cue_tts
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_recall_cue_tts)

        sc_update_ve_background_color
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_background_color)

        sc_update_ve_normal_foreground_color
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_foreground_color)

        sc_update_ve_active_foreground_color
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_foreground_color)

        sc_update_ve_normal_outline_color
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color)

        sc_update_ve_active_outline_color
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color)

        sc_update_ve_normal_color_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_color_method)

        sc_update_ve_active_color_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_method)

        sc_update_ve_normal_outline_color_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color_method)

        sc_update_ve_active_outline_color_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color_method)

        sc_update_ve_normal_outline_size_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size_method)

        sc_update_ve_active_outline_size_method
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size_method)

        sc_update_ve_active_color_random_dynamic_number
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_number)

        sc_update_ve_active_color_random_dynamic_speed_ratio
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_speed_ratio)

        sc_update_ve_normal_outline_size
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size)

        sc_update_ve_active_outline_size
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size)

        sc_update_as_show_sense_cue
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as_show_sense_cue)

        sc_update_ar_show_recall_cue
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar_show_recall_cue)

        sc_update_ms____ae_tts
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ms____ae_tts)

        sc_update_as____ae_tts
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as____ae_tts)

        sc_update_ar____ae_tts
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar____ae_tts)

        sc_update_ms__sense__time
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time)

        sc_update_as__sense__time
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time)

        sc_update_as_time_margin_between_page
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as_time_margin_between_page)

        sc_update_ar__recall_time
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time)

        sc_update_ar__sense__time
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__sense__time)

        sc_update_ms__sense__time_tts_done
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time_tts_done)

        sc_update_as__sense__time_tts_done
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time_tts_done)

        sc_update_ar__recall_time_tts_done
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time_tts_done)

        sc_update_letter_number
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_number)

        sc_update_letter_hanzi
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_hanzi)

        sc_update_letter_en
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_en)

        sc_update_letter_spanish
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_spanish)

        sc_update_letter_french
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_french)

        sc_update_letter_portuguese
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_portuguese)

        sc_update_letter_bengali
            .observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_bengali)
    }


// Holds the subject fields for language and setting values, their getters,
// and the actions that push new values into those subjects.




    fun action_language_letter_en(aProperty: TLANGUAGE){
        // Publishes to the value subject first, so readers such as getTheLanguage see the entry at
        // once, then to the update subject for cache and database.
        if (sc_value_letter_en == null) { return}
        sc_value_letter_en?.onNext(aProperty)
        sc_update_letter_en!!.onNext(aProperty)
    }

    fun action_language_letter_spanish(aProperty: TLANGUAGE){
        if (sc_value_letter_spanish == null) { return}
        sc_value_letter_spanish?.onNext(aProperty)
        sc_update_letter_spanish!!.onNext(aProperty)
    }

    fun action_language_letter_french(aProperty: TLANGUAGE){
        if (sc_value_letter_french == null) { return}
        sc_value_letter_french?.onNext(aProperty)
        sc_update_letter_french!!.onNext(aProperty)
    }

    fun action_language_letter_portuguese(aProperty: TLANGUAGE){
        if (sc_value_letter_portuguese == null) { return}
        sc_value_letter_portuguese?.onNext(aProperty)
        sc_update_letter_portuguese!!.onNext(aProperty)
    }
    fun action_language_letter_bengali(aProperty: TLANGUAGE){
        if (sc_value_letter_bengali == null) { return}
        sc_value_letter_bengali?.onNext(aProperty)
        sc_update_letter_bengali!!.onNext(aProperty)
    }

    /**
     * Same order and preconditions as action_language_letter_en. getTheLanguage reads this subject
     * under the key "letter_hanzi".
     */
    fun action_language_letter_hanzi(aProperty: TLANGUAGE) {
        if (sc_value_letter_hanzi == null) { return}
        sc_value_letter_hanzi?.onNext(aProperty)
        sc_update_letter_hanzi!!.onNext(aProperty)
    }

    fun action_language_letter_number(aProperty: TLANGUAGE) {
        if (sc_value_letter_number == null) { return}
        sc_value_letter_number?.onNext(aProperty)
        sc_update_letter_number!!.onNext(aProperty)
    }

    /**
     * Returns the lateinit subject, which the init block has assigned by the time the constructor
     * returns.
     */
    fun get_sc_value_letter_number(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_number
    }

    fun get_sc_value_letter_hanzi(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_hanzi
    }
    fun get_sc_value_letter_en(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_en
    }
    fun get_sc_value_letter_spanish(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_spanish
    }
    fun get_sc_value_letter_french(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_french
    }
    fun get_sc_value_letter_portuguese(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_portuguese
    }
    fun get_sc_value_letter_bengali(): BehaviorSubject<TLANGUAGE>? {
        return sc_value_letter_bengali
    }
    // Maps a language key to the stored language text; unknown keys are returned unchanged.
    fun getTheLanguage(strLanguage: String): String {
        // A known key whose subject is still empty gives an empty string rather than the key.
        var result = strLanguage
        if (strLanguage == "letter_number") {
            result = sc_value_letter_number!!.value?.lang ?: ""
        } else if (strLanguage == "letter_hanzi") {
            result = sc_value_letter_hanzi!!.value?.lang ?: ""
        } else if (strLanguage == "letter_en") {
            result = sc_value_letter_en!!.value?.lang ?: ""
        } else if (strLanguage == "letter_spanish") {
            result = sc_value_letter_spanish!!.value?.lang ?: ""
        } else if (strLanguage == "letter_french") {
            result = sc_value_letter_french!!.value?.lang ?: ""
        } else if (strLanguage == "letter_portuguese") {
            result = sc_value_letter_portuguese!!.value?.lang ?: ""
        } else if (strLanguage == "letter_bengali") {
            result = sc_value_letter_bengali!!.value?.lang ?: ""
        }
        return result
    }
    /**
     * Same subject as getValue_page_margin, with its concrete type.
     */
    fun get_sc_value_page_margin(): BehaviorSubject<TSETTING>? {
        return sc_value_page_margin
    }
    fun get_sc_value_tts_speech_rate(): BehaviorSubject<TSETTING>? {
        return sc_value_tts_speech_rate
    }
    fun get_sc_value_tts_speech_pitch(): BehaviorSubject<TSETTING>? {
        return sc_value_tts_speech_pitch
    }

    fun get_sc_value_ms__text_size(): BehaviorSubject<TSETTING>? {
        return sc_value_ms__text_size
    }

    fun get_sc_value_as__text_size(): BehaviorSubject<TSETTING>? {
        return sc_value_as__text_size
    }

    fun get_sc_value_ar__text_size(): BehaviorSubject<TSETTING>? {
        return sc_value_ar__text_size
    }

    fun get_sc_value_ve_item_shape(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_item_shape
    }

    fun get_sc_value_ve_text_align(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_text_align
    }

    fun get_sc_value_ms__shape(): BehaviorSubject<TSETTING>? {
        return sc_value_ms__shape
    }

    fun get_sc_value_as__shape(): BehaviorSubject<TSETTING>? {
        return sc_value_as__shape
    }

    fun get_sc_value_ar__shape(): BehaviorSubject<TSETTING>? {
        return sc_value_ar__shape
    }

    fun get_sc_value_ve_width_num(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_width_num
    }

    fun get_sc_value_sense__target(): BehaviorSubject<TCONTENTS>? {
        return sc_value_sense__target
    }

    fun get_sc_value_sense__cue(): BehaviorSubject<TCONTENTS>? {
        return sc_value_sense__cue
    }

    fun get_sc_value_sense__tts(): BehaviorSubject<TCONTENTS>? {
        return sc_value_sense__tts
    }

    fun get_sc_value_recall_target(): BehaviorSubject<TCONTENTS>? {
        return sc_value_recall_target
    }

    fun get_sc_value_recall_cue(): BehaviorSubject<TCONTENTS>? {
        return sc_value_recall_cue
    }

    fun get_sc_value_recall_cue_tts(): BehaviorSubject<TCONTENTS>? {
        return sc_value_recall_cue_tts
    }

    fun get_sc_value_ve_background_color(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_background_color
    }

    fun get_sc_value_ve_normal_foreground_color(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_foreground_color
    }

    fun get_sc_value_ve_active_foreground_color(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_foreground_color
    }

    fun get_sc_value_ve_normal_outline_color(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_outline_color
    }

    fun get_sc_value_ve_active_outline_color(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_outline_color
    }

    fun get_sc_value_ve_normal_color_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_color_method
    }

    fun get_sc_value_ve_active_color_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_color_method
    }

    fun get_sc_value_ve_normal_outline_color_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_outline_color_method
    }

    fun get_sc_value_ve_active_outline_color_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_outline_color_method
    }

    fun get_sc_value_ve_normal_outline_size_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_outline_size_method
    }

    fun get_sc_value_ve_active_outline_size_method(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_outline_size_method
    }

    fun get_sc_value_ve_active_color_random_dynamic_number(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_color_random_dynamic_number
    }

    fun get_sc_value_ve_active_color_random_dynamic_speed_ratio(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_color_random_dynamic_speed_ratio
    }

    fun get_sc_value_ve_normal_outline_size(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_normal_outline_size
    }

    fun get_sc_value_ve_active_outline_size(): BehaviorSubject<TSETTING>? {
        return sc_value_ve_active_outline_size
    }

    fun get_sc_value_as_show_sense_cue(): BehaviorSubject<TSETTING>? {
        return sc_value_as_show_sense_cue
    }

    fun get_sc_value_ar_show_recall_cue(): BehaviorSubject<TSETTING>? {
        return sc_value_ar_show_recall_cue
    }

    fun get_sc_value_ms____ae_tts(): BehaviorSubject<TSETTING>? {
        return sc_value_ms____ae_tts
    }

    fun get_sc_value_as____ae_tts(): BehaviorSubject<TSETTING>? {
        return sc_value_as____ae_tts
    }

    fun get_sc_value_ar____ae_tts(): BehaviorSubject<TSETTING>? {
        return sc_value_ar____ae_tts
    }

    fun get_sc_value_ms__sense__time(): BehaviorSubject<TSETTING>? {
        return sc_value_ms__sense__time
    }

    fun get_sc_value_as__sense__time(): BehaviorSubject<TSETTING>? {
        return sc_value_as__sense__time
    }

    fun get_sc_value_as_time_margin_between_page(): BehaviorSubject<TSETTING>? {
        return sc_value_as_time_margin_between_page
    }

    fun get_sc_value_ar__recall_time(): BehaviorSubject<TSETTING>? {
        return sc_value_ar__recall_time
    }

    fun get_sc_value_ar__sense__time(): BehaviorSubject<TSETTING>? {
        return sc_value_ar__sense__time
    }

    fun get_sc_value_ms__sense__time_tts_done(): BehaviorSubject<TSETTING>? {
        return sc_value_ms__sense__time_tts_done
    }

    fun get_sc_value_as__sense__time_tts_done(): BehaviorSubject<TSETTING>? {
        return sc_value_as__sense__time_tts_done
    }

    fun get_sc_value_ar__recall_time_tts_done(): BehaviorSubject<TSETTING>? {
        return sc_value_ar__recall_time_tts_done
    }

    fun action_setting_num_devide_small_length(aProperty: TSETTING?) {
        // Three steps: the value subject, the shared sc_update_zoom stream saved by
        // on_update_zoom, and a zoom notification with 0. A null setting does nothing.
        if (aProperty == null) { return}
        if (sc_value_num_devide_small_length == null) { return}
        sc_value_num_devide_small_length?.onNext(aProperty)
        // This setting has no update subject of its own; it shares sc_update_zoom with the
        // fixed-size zoom methods.
        sc_update_zoom!!.onNext(aProperty)
        fireEventChangeZoom(0)
    }

    fun action_setting_item_range(aProperty: TSETTING?) {
        // Publishes to the value subject, then to sc_update_item_range for saving; it does not
        // call setItemRange, so the trees keep their item range.
        if (aProperty == null) { return}
        if (sc_value_item_range == null) { return}
        sc_value_item_range?.onNext(aProperty)
        sc_update_item_range!!.onNext(aProperty)
    }

    fun action_setting_page_margin(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_page_margin == null) { return}
        sc_value_page_margin?.onNext(aProperty)
        sc_update_page_margin!!.onNext(aProperty)
    }

    /**
     * Speech rate and pitch follow the same two-step publish; their saves go through
     * update_setting_property.
     */
    fun action_setting_tts_speech_rate(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_tts_speech_rate == null) { return}
        sc_value_tts_speech_rate?.onNext(aProperty)
        sc_update_tts_speech_rate!!.onNext(aProperty)
    }

    fun action_setting_tts_pitch(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_tts_speech_pitch == null) { return}
        sc_value_tts_speech_pitch?.onNext(aProperty)
        sc_update_tts_speech_pitch!!.onNext(aProperty)
    }

    /**
     * Changing this value1 switches action_zoom_in and action_zoom_out between fixed-size zoom at
     * 1 and auto-size zoom at 2.
     */
    fun action_setting_ms__text_size(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ms__text_size == null) { return}
        sc_value_ms__text_size?.onNext(aProperty)
        sc_update_ms__text_size!!.onNext(aProperty)
    }

    fun action_setting_as__text_size(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_as__text_size == null) { return}
        sc_value_as__text_size?.onNext(aProperty)
        sc_update_as__text_size!!.onNext(aProperty)
    }

    fun action_setting_ar__text_size(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ar__text_size == null) { return}
        sc_value_ar__text_size?.onNext(aProperty)
        sc_update_ar__text_size!!.onNext(aProperty)
    }

    fun action_setting_ve_item_shape(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ve_item_shape == null) { return}
        sc_value_ve_item_shape?.onNext(aProperty)
        sc_update_ve_item_shape!!.onNext(aProperty)
    }

    fun action_setting_ve_text_alignment(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ve_text_align == null) { return}
        sc_value_ve_text_align?.onNext(aProperty)
        sc_update_ve_text_align!!.onNext(aProperty)
    }

    fun action_setting_ms__shape(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ms__shape == null) { return}
        sc_value_ms__shape?.onNext(aProperty)
        sc_update_ms__shape!!.onNext(aProperty)
    }


    /*******************************************************************************************************************************
     * **************************************************************************************************************************************
     * FIELDS
     * **************************************************************************************************************************************
     */

    /**
     * In order to have the behavior of providing default values yet notifying downstream producers when select updates occur,
     * we employ a pair of *Subjects*, as below.
     */


    /************************************************************************************************************************
     * ACTION / SET
     *
     * Each action stores the value in its behavior subject and then publishes it as an update.
     *
     * **********************************************************************************************************************
     */

    /**************************************************************************************************************************
     * set - SETTING
     */

    fun action_setting_as__shape(aProperty: TSETTING?) {
        // A null setting does nothing; otherwise the value subject is updated before the update
        // subject, so readers see the value before it is saved.
        if (aProperty == null) return
        sc_value_as__shape?.onNext(aProperty) ?: return
        sc_update_as__shape.onNext(aProperty)
    }

    fun action_setting_ar__shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ar__shape?.onNext(aProperty) ?: return
        sc_update_ar__shape.onNext(aProperty)
    }

    /**
     * Publishes the width but does not call setStageSize; in this class only
     * synchronize_World_with_Database derives the stage size from it.
     */
    fun action_setting_ve_width_num(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_width_num?.onNext(aProperty) ?: return
        sc_update_ve_width_num.onNext(aProperty)
    }

    /**************************************************************************************************************************
     * set - CONTENTS
     */

    fun action_contents_sense__target(aData: TCONTENTS?) {
        // Contents actions: value subject first, then the update subject read by
        // update_contents_link.
        if (aData == null) return
        sc_value_sense__target?.onNext(aData) ?: return
        sc_update_sense__target.onNext(aData)
    }

    fun action_contents_sense__cue(aData: TCONTENTS?) {
        if (aData == null) return
        sc_value_sense__cue?.onNext(aData) ?: return
        sc_update_sense__cue.onNext(aData)
    }

    fun action_contents_sense__tts(aData: TCONTENTS?) {
        if (aData == null) return
        sc_value_sense__tts?.onNext(aData) ?: return
        sc_update_sense__tts.onNext(aData)
    }

    fun action_contents_recall_target(aData: TCONTENTS?) {
        if (aData == null) return
        sc_value_recall_target?.onNext(aData) ?: return
        sc_update_recall_target.onNext(aData)
    }

    fun action_contents_recall_cue(aData: TCONTENTS?) {
        if (aData == null) return
        sc_value_recall_cue?.onNext(aData) ?: return
        sc_update_recall_cue.onNext(aData)
    }

    fun action_contents_recall_cue_tts(aData: TCONTENTS?) {
        if (aData == null) return
        sc_value_recall_cue_tts?.onNext(aData) ?: return
        sc_update_recall_cue_tts.onNext(aData)
    }

    /**************************************************************************************************************************
     * set: SETTINGS FOR THE *VISUAL ENTITY*
     */

    fun action_setting_ve_background_color(aProperty: TSETTING?) {
        // Also called by set_setting_ve_background_color and set_color_theme_json after they
        // change the cached object.
        if (aProperty == null) return
        sc_value_ve_background_color?.onNext(aProperty) ?: return
        sc_update_ve_background_color.onNext(aProperty)
    }

    fun action_setting_ve_normal_foreground_color(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_normal_foreground_color?.onNext(aProperty) ?: return
        sc_update_ve_normal_foreground_color.onNext(aProperty)
    }

    fun action_setting_ve_active_foreground_color(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_active_foreground_color?.onNext(aProperty) ?: return
        sc_update_ve_active_foreground_color.onNext(aProperty)
    }

    fun action_setting_ve_normal_outline_color(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_normal_outline_color?.onNext(aProperty) ?: return
        sc_update_ve_normal_outline_color.onNext(aProperty)
    }

    fun action_setting_ve_active_outline_color(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_active_outline_color?.onNext(aProperty) ?: return
        sc_update_ve_active_outline_color.onNext(aProperty)
    }

    fun action_setting_ve_normal_color_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_normal_color_method?.onNext(aProperty) ?: return
        sc_update_ve_normal_color_method.onNext(aProperty)
    }

    fun action_setting_ve_active_color_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_active_color_method?.onNext(aProperty) ?: return
        sc_update_ve_active_color_method.onNext(aProperty)
    }

    fun action_setting_ve_normal_outline_color_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_normal_outline_color_method?.onNext(aProperty) ?: return
        sc_update_ve_normal_outline_color_method.onNext(aProperty)
    }

    fun action_setting_ve_active_outline_color_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_active_outline_color_method?.onNext(aProperty) ?: return
        sc_update_ve_active_outline_color_method.onNext(aProperty)
    }

    fun action_setting_ve_normal_outline_size_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_normal_outline_size_method?.onNext(aProperty) ?: return
        sc_update_ve_normal_outline_size_method.onNext(aProperty)
    }

    fun action_setting_ve_active_outline_size_method(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_active_outline_size_method?.onNext(aProperty) ?: return
        sc_update_ve_active_outline_size_method.onNext(aProperty)
    }

    /************************************************************************************************************************
     * SET: *DIRECT*
     *
     * Sets a single field of a setting and then publishes the whole setting.
     *
     * **********************************************************************************************************************
     */

    fun set_setting_ve_background_color(aValue: Int) {
        // Changes value1 on the cached object in place and republishes it. If the cache is still
        // null the action receives null and nothing happens.
        setting_ve_background_color?.value1 = aValue
        action_setting_ve_background_color(setting_ve_background_color)
    }

    /*******************************************************************************************************************************
     * HELPERS
     */

    /**
     * Reads a colour theme from a JSON file in the assets, stores its values in the settings and publishes them.
     * Nothing is changed when the file cannot be read or parsed.
     */
    fun set_color_theme_json(str_json_file: String?) {
        Color.parseColor("#FFFFFFFF")
        Color.parseColor("#FF000000")
        Color.parseColor("#FF000000")
        Color.parseColor("#FF000000")
        Color.parseColor("#FF000000")

        // The application context from World is used only to open the asset.
        val context = World.getInstance().application
        val inputStream: InputStream
        try {
            // A missing file throws IOException, caught below; a null file name fails the !! with
            // NullPointerException, which is not caught.
            inputStream = context.assets.open(str_json_file!!)
            val inputreader = InputStreamReader(inputStream)
            val buffreader = BufferedReader(inputreader)
            var line: String?
            val text = StringBuffer()
            // Reads line by line; trimIndent strips each line's leading indentation and lines are
            // joined without separators, which the JSON parser accepts because whitespace between
            // tokens carries no meaning.
            line = buffreader.readLine()
            while (line != null) {
                text.append(line.toString().trimIndent())
                line = buffreader.readLine()
            }
            // Every key is read and converted before any setting is touched, so a missing key
            // raises JSONException and leaves all settings as they were.
            val root = JSONObject(text.toString())

            val s_background_color = root.getString("n_background_color")
            val s_normal_foreground_color = root.getString("n_normal_foreground_color")
            val s_active_foreground_color = root.getString("n_active_foreground_color")
            val s_normal_outline_color = root.getString("n_normal_outline_color")
            val s_active_outline_color = root.getString("n_active_outline_color")

            val s_normal_color_method = root.getString("n_normal_color_method")
            val s_active_color_method = root.getString("n_active_color_method")
            val s_normal_outline_color_method = root.getString("n_normal_outline_color_method")
            val s_active_outline_color_method = root.getString("n_active_outline_color_method")
            val s_normal_outline_size_method = root.getString("n_normal_outline_size_method")
            val s_active_outline_size_method = root.getString("n_active_outline_size_method")
            val s_normal_outline_size = root.getString("n_normal_outline_size")
            val s_active_outline_size = root.getString("n_active_outline_size")
            val s_active_color_random_dynamic_number = root.getString("n_active_color_random_dynamic_number")
            val s_active_color_random_dynamic_speed_ratio = root.getString("n_active_color_random_dynamic_speed_ratio")
            // Each colour string gets a # prefix for Color.parseColor, for example FF336699
            // becomes #FF336699 as ARGB. A string that is not a valid colour throws
            // IllegalArgumentException, which is not caught here.
            val n_background_color = Color.parseColor("#$s_background_color")
            val n_normal_foreground_color = Color.parseColor("#$s_normal_foreground_color")
            val n_active_foreground_color = Color.parseColor("#$s_active_foreground_color")
            val n_normal_outline_color = Color.parseColor("#$s_normal_outline_color")
            val n_active_outline_color = Color.parseColor("#$s_active_outline_color")

            // toInt throws NumberFormatException for text that is not an integer, such as 1.5; it
            // is not among the caught exceptions.
            val n_normal_color_method = s_normal_color_method.toInt()
            val n_active_color_method = s_active_color_method.toInt()
            val n_normal_outline_color_method = s_normal_outline_color_method.toInt()
            val n_active_outline_color_method = s_active_outline_color_method.toInt()
            val n_normal_outline_size_method = s_normal_outline_size_method.toInt()
            val n_active_outline_size_method = s_active_outline_size_method.toInt()
            val n_normal_outline_size = s_normal_outline_size.toInt()
            val n_active_outline_size = s_active_outline_size.toInt()
            val n_active_color_random_dynamic_number = s_active_color_random_dynamic_number.toInt()
            val n_active_color_random_dynamic_speed_ratio = s_active_color_random_dynamic_speed_ratio.toInt()

            // Writes only into cache fields that are already set; a null cache skips its value.
            setting_ve_background_color?.value1 = n_background_color
            setting_ve_normal_foreground_color?.value1 = n_normal_foreground_color
            setting_ve_active_foreground_color?.value1 = n_active_foreground_color
            setting_ve_normal_outline_color?.value1 = n_normal_outline_color
            setting_ve_active_outline_color?.value1 = n_active_outline_color

            setting_ve_normal_color_method?.value1 = n_normal_color_method
            setting_ve_active_color_method?.value1 = n_active_color_method
            setting_ve_normal_outline_color_method?.value1 = n_normal_outline_color_method
            setting_ve_active_outline_color_method?.value1 = n_active_outline_color_method
            setting_ve_normal_outline_size_method?.value1 = n_normal_outline_size_method
            setting_ve_active_outline_size_method?.value1 = n_active_outline_size_method

            setting_ve_normal_outline_size?.value1 = n_normal_outline_size
            setting_ve_active_outline_size?.value1 = n_active_outline_size

            setting_ve_active_color_random_dynamic_number?.value1 = n_active_color_random_dynamic_number
            setting_ve_active_color_random_dynamic_speed_ratio?.value1 = n_active_color_random_dynamic_speed_ratio

            // Each action pushes to the value subject and the update subject, so every theme value
            // is both shown and saved; a null cache makes its action return at once.
            action_setting_ve_background_color(setting_ve_background_color)

            action_setting_ve_normal_foreground_color(setting_ve_normal_foreground_color)
            action_setting_ve_active_foreground_color(setting_ve_active_foreground_color)

            action_setting_ve_normal_outline_color(setting_ve_normal_outline_color)
            action_setting_ve_active_outline_color(setting_ve_active_outline_color)

            action_setting_ve_normal_color_method(setting_ve_normal_color_method)
            action_setting_ve_active_color_method(setting_ve_active_color_method)

            action_setting_ve_normal_outline_color_method(setting_ve_normal_outline_color_method)
            action_setting_ve_active_outline_color_method(setting_ve_active_outline_color_method)
            action_setting_ve_normal_outline_size_method(setting_ve_normal_outline_size_method)
            action_setting_ve_active_outline_size_method(setting_ve_active_outline_size_method)

            action_setting_ve_normal_outline_size(setting_ve_normal_outline_size)
            action_setting_ve_active_outline_size(setting_ve_active_outline_size)

            action_setting_ve_active_color_random_dynamic_number(setting_ve_active_color_random_dynamic_number)
            action_setting_ve_active_color_random_dynamic_speed_ratio(setting_ve_active_color_random_dynamic_speed_ratio)
        } catch (e: IOException) {
        } catch (e: JSONException) {
        }
    }




	// =============================================================================
	//Subject : PublishSubject<TSETTING>() sc_update_
	//Object : BehaviorSubject<TSETTING> sc_value_


	// =============================================================================




	// this function is from setting
	fun action_setting_ve_active_color_random_dynamic_number(aProperty: TSETTING?) {
		// Value subject first, then the update subject; a null argument does nothing. The actions
		// below follow the same order.
		if (aProperty == null) {
			return
		}

		sc_value_ve_active_color_random_dynamic_number?.onNext(aProperty) ?: return
		sc_update_ve_active_color_random_dynamic_number.onNext(aProperty)
	}
	fun action_setting_ve_active_color_random_dynamic_speed_ratio(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ve_active_color_random_dynamic_speed_ratio?.onNext(aProperty) ?: return
		sc_update_ve_active_color_random_dynamic_speed_ratio.onNext(aProperty)
	}
	fun action_setting_ve_normal_outline_size(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ve_normal_outline_size?.onNext(aProperty) ?: return
		sc_update_ve_normal_outline_size.onNext(aProperty)
	}
	fun action_setting_ve_active_outline_size(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ve_active_outline_size?.onNext(aProperty) ?: return
		sc_update_ve_active_outline_size.onNext(aProperty)
	}
	fun action_setting_as_show_sense_cue(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_as_show_sense_cue?.onNext(aProperty) ?: return
		sc_update_as_show_sense_cue.onNext(aProperty)
	}
	fun action_setting_ar_show_recall_cue(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ar_show_recall_cue?.onNext(aProperty) ?: return
		sc_update_ar_show_recall_cue.onNext(aProperty)
	}
	fun action_setting_ms____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ms____ae_tts?.onNext(aProperty) ?: return
		sc_update_ms____ae_tts.onNext(aProperty)
	}
	fun action_setting_as____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_as____ae_tts?.onNext(aProperty) ?: return
		sc_update_as____ae_tts.onNext(aProperty)
	}
	fun action_setting_ar____ae_tts(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ar____ae_tts?.onNext(aProperty) ?: return
		sc_update_ar____ae_tts.onNext(aProperty)
	}
	fun action_setting_ms__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ms__sense__time?.onNext(aProperty) ?: return
		sc_update_ms__sense__time.onNext(aProperty)
	}
	fun action_setting_as__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_as__sense__time?.onNext(aProperty) ?: return
		sc_update_as__sense__time.onNext(aProperty)
	}
	fun action_setting_as_time_margin_between_page(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_as_time_margin_between_page?.onNext(aProperty) ?: return
		sc_update_as_time_margin_between_page.onNext(aProperty)
	}
	fun action_setting_ar__recall_time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ar__recall_time?.onNext(aProperty) ?: return
		sc_update_ar__recall_time.onNext(aProperty)
	}
	fun action_setting_ar__sense__time(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ar__sense__time?.onNext(aProperty) ?: return
		sc_update_ar__sense__time.onNext(aProperty)
	}
	fun action_setting_ms__sense__time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ms__sense__time_tts_done?.onNext(aProperty) ?: return
		sc_update_ms__sense__time_tts_done.onNext(aProperty)
	}
	fun action_setting_as__sense__time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_as__sense__time_tts_done?.onNext(aProperty) ?: return
		sc_update_as__sense__time_tts_done.onNext(aProperty)
	}
	fun action_setting_ar__recall_time_tts_done(aProperty: TSETTING?) {
		if (aProperty == null) {
			return
		}

		sc_value_ar__recall_time_tts_done?.onNext(aProperty) ?: return
		sc_update_ar__recall_time_tts_done.onNext(aProperty)
	}
	// end this function is from setting


	fun action_zoom_in() {

		// The ms text size value1 selects the zoom mode: 1 fixed size, 2 auto size; any other
		// value, or no value yet, read as 0, does nothing.
		val  currentValue = (sc_value_ms__text_size?.value?.getValue1() ?: 0)

		if(1 == currentValue) {
			action_zoom_in_fixed_size()
		}
		else if(2 == currentValue) {
			action_zoom_in_auto_size()
		}
	}

	fun action_zoom_out() {

		val  currentValue = (sc_value_ms__text_size?.value?.getValue1() ?: 0)

		if(1 == currentValue) {
			action_zoom_out_fixed_size()
		}
		else if(2 == currentValue) {
			action_zoom_out_auto_size()
		}
	}


	fun action_zoom_in_fixed_size() {
		// Example: value1 3 gives 2, which is accepted; 2 gives 1, which is rejected. With no
		// current value the result is -1 and nothing happens.
		var currentValue = (sc_value_num_devide_small_length ?: return).value

		var  nValue = (currentValue?.getValue1() ?: 0).toFloat() - 1.0f;

		// the value cannot be set below 2
		if (2 <= nValue)
		{
			// property update
			if (currentValue != null) {
				// The current object is changed in place and re-sent, so every holder of it,
				// including setting_num_device_small_length when it points at the same object,
				// sees the new value1 at once.
				currentValue.setValue1(Math.round(nValue))
				sc_value_num_devide_small_length?.onNext(currentValue)
			}

			// action update
			var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
			// A fresh text_volume setting is built for saving; update_setting_property finds the
			// loaded text_volume entry by this name and copies value0 1 and the new value1 into
			// it, also setting its value2 to 0.0 and value3 to an empty string.
			aProperty.setName("text_volume")
			aProperty.setValue0(1)
			aProperty.setValue1(Math.round(nValue))
			aProperty.setValue2(0.0f)
			aProperty.setValue3("")

			sc_update_zoom?.onNext(aProperty)

			// Sent after the value subject and the save request, as in every zoom method.
			fireEventChangeZoom(0)
		}
	}

	fun action_zoom_out_fixed_size() {
		// Example: value1 48 gives 49, accepted; 49 gives 50, rejected. With no current value the
		// result is 1, which passes the check, so only the saving side receives value1 1.
		var currentValue = (sc_value_num_devide_small_length ?: return).value

		var  nValue = (currentValue?.getValue1() ?: 0).toFloat() + 1.0f;

		// the value cannot be set above 49
		if (nValue <= 49)
		{
			// property update
			if (currentValue != null) {
				currentValue.setValue1(Math.round(nValue))
				sc_value_num_devide_small_length?.onNext(currentValue)
			}

			// action update
			var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
			aProperty.setName("text_volume")
			aProperty.setValue0(1)
			aProperty.setValue1(Math.round(nValue))
			aProperty.setValue2(0.0f)
			aProperty.setValue3("")

			sc_update_zoom?.onNext(aProperty)

			fireEventChangeZoom(0)
		}
	}


	fun action_zoom_in_auto_size() {

		// Only play methods 1 and 3 react. At any other value, auto-size
		// zoom does nothing.
		when(n_playMethod.get()) {
			// Example: ve_width_num value1 3 gives 2 and 2 gives 1, both accepted; 1 gives 0,
			// rejected, as does a missing value, read as 0 so the result is -1.
			1 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value

				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue -= 1.0f;

				// the width cannot be set below 1
				if (1.0f <= nValue)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}

					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					// Saved through update_setting_property, which replaces value0 to value3 of
					// the loaded ve_width_num entry with these fields.
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")

					sc_update_ve_width_num?.onNext(aProperty)

					fireEventChangeZoom(0)
				}
			}

			// Same steps and limits as the branch for play method 1.
			3 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value

				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue -= 1.0f;

				// the width cannot be set below 1
				if (1.0f <= nValue)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}

					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")

					sc_update_ve_width_num?.onNext(aProperty)

					fireEventChangeZoom(0)
				}
			}
		}
	}


	fun action_zoom_out_auto_size() {

		// Only play methods 1 and 3 react, as in action_zoom_in_auto_size. Example: 1 gives 2 and
		// 2 gives 3; 3 gives 4, rejected. A missing value gives 1, accepted.
		when(n_playMethod.get()) {
			1 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value

				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue += 1.0f;

				// the width cannot be set above 3
				if (nValue <= 3)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}

					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")

					sc_update_ve_width_num?.onNext(aProperty)

					fireEventChangeZoom(0)
				}
			}

			3 ->
			{
				var currentValue = (sc_value_ve_width_num ?: return).value

				var nValue = currentValue?.getValue1()?.toFloat() ?: 0.0f
				nValue += 1.0f;

				// the width cannot be set above 3
				if (nValue <= 3)
				{
					// property update
					if (currentValue != null) {
						currentValue.setValue1(Math.round(nValue))
						sc_value_ve_width_num?.onNext(currentValue)
					}

					// action update
					var aProperty = TSETTING(0, "", 0, 0, 0.0f, "")
					aProperty.setName("ve_width_num")
					aProperty.setValue0(1)
					aProperty.setValue1(Math.round(nValue))
					aProperty.setValue2(0.0f)
					aProperty.setValue3("")

					sc_update_ve_width_num?.onNext(aProperty)

					fireEventChangeZoom(0)
				}
			}
		}
	}


	fun get_sc_value_item_range(): BehaviorSubject<TSETTING> {
		return sc_value_item_range
	}


	// ------------------------------------------------------------------------
	//  the number terminal table items that is depths that array of number
	// ------------------------------------------------------------------------
	fun request_terminal_table_count()
	{
		// Reads the depth stored by getDataDepthOfTree; it is 0 before that result arrives, and
		// then nothing is requested. A depth above 12 makes getDataSourceCountByDepth throw.
		var  nDepth = totalDepthOfTree.get();

		if (nDepth < 1) {
			return
		}

		//  of depth item list count
		// subscribeOn moves the query onto the IO scheduler, so this method returns at once
		// without waiting for it.
		getDataSourceCountByDepth( nDepth)
				.subscribeOn(Schedulers.io()).subscribeWith(TerminalTableCountObserver(this, nDepth, nDepth))
	}


	fun buildTerminalNode() {}

	fun initTreeOfGnosis() {}


}
