package com.selnerel.user.mind.architecture

import com.peltatec.user.mind.entity.ContentsNodeCollection
import com.peltatec.user.mind.entity.LanguageNodeCollection
import com.peltatec.user.mind.entity.LinkAddress
import com.peltatec.user.mind.entity.OneBranchTree
import com.peltatec.user.mind.entity.RangeTree
import com.peltatec.user.mind.entity.SettingDateTimeCollection
import com.peltatec.user.mind.entity.SettingNodeCollection
import com.peltatec.user.mind.entity.TCONTENTS
import com.peltatec.user.mind.entity.TLANGUAGE
import com.peltatec.user.mind.entity.TN
import com.peltatec.user.mind.entity.TSETTING
import com.peltatec.user.mind.entity.TSettingDateTime
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.atomic.AtomicInteger

/**
 * Caches the language, setting and contents entries read from the four node collections, and
 * republishes them through BehaviorSubjects so a late subscriber still gets the latest value. Most
 * members rely on lateinit fields, which throw if used before the build chain and initObserver
 * have set them.
 */
public class ThisDatabase {

    // TLanguage Value
    private var language_letter_number : TLANGUAGE? = null       // number
    private var language_letter_hanzi: TLANGUAGE? = null         // hanzi
    private var language_letter_en : TLANGUAGE? = null           // en
    private var language_letter_spanish : TLANGUAGE? = null      // spanish
    private var language_letter_french : TLANGUAGE? = null       // french
    private var language_letter_portuguese : TLANGUAGE? = null   // portuguese
    private var language_letter_bengali : TLANGUAGE? = null      // bengali

    // TSettings Value
    private var setting_contents_type : TSETTING? = null
    private var setting_recall_enable : TSETTING? = null
    private var setting_num_device_small_length : TSETTING? = null
    private var setting_item_range : TSETTING? = null
    private var setting_page_margin: TSETTING? = null
    private var setting_ms_text_size : TSETTING? = null
    private var setting_as_text_size : TSETTING? = null
    private var setting_ms_shape : TSETTING? = null
    private var setting_as_shape : TSETTING? = null
    private var setting_as_sense_time : TSETTING? = null
    private var setting_as_time_margin_between_page : TSETTING? = null
    private var setting_as_show_sense_cue: TSETTING? = null
    private var setting_as_ae_tts: TSETTING? = null
    private var setting_ar_ae_tts: TSETTING? = null
    private var setting_as_sense_time_tts_done : TSETTING? = null
    private var setting_ar_recall_time_tts_done : TSETTING? = null
    private var setting_ar_shape : TSETTING? = null
    private var setting_ar_sense__time : TSETTING? = null
    private var setting_ar_recall_time : TSETTING? = null
    private var setting_ar_show_recall_cue: TSETTING? = null
    private var setting_ve_item_shape : TSETTING? = null
    private var setting_ve_text_align : TSETTING? = null
    private var setting_ve_number_of_item_in_width : TSETTING? = null
    private var setting_ve_background_color : TSETTING? = null
    private var setting_ve_normal_foreground_color : TSETTING? = null
    private var setting_ve_active_foreground_color : TSETTING? = null
    private var setting_ve_normal_outline_color : TSETTING? = null
    private var setting_ve_active_outline_color : TSETTING? = null
    private var setting_ve_normal_outline_size : TSETTING? = null
    private var setting_ve_active_outline_size : TSETTING? = null
    private var setting_ve_normal_color_method: TSETTING? = null
    private var setting_ve_active_color_method : TSETTING? = null
    private var setting_ve_normal_outline_color_method : TSETTING? = null
    private var setting_ve_active_outline_color_method : TSETTING? = null
    private var setting_ve_normal_outline_size_method : TSETTING? = null
    private var setting_ve_active_outline_size_method : TSETTING? = null
    private var setting_ve_active_color_random_dynamic_number : TSETTING? = null
    private var setting_ve_active_color_random_dynamic_speed_ratio : TSETTING? = null

    // TContents Value
    private var contents_sense_target : TCONTENTS? = null
    private var contents_sense_cue : TCONTENTS? = null
    private var contents_sense_tts: TCONTENTS? = null
    private var contents_recall_target : TCONTENTS? = null
    private var contents_recall_cue : TCONTENTS? = null
    private var contents_recall_cue_tts : TCONTENTS? = null

    // ThisDatabase_World_Related
    private lateinit var scWorldCreated : BehaviorSubject<Int>
    private lateinit var rangeTree : RangeTree
    internal lateinit var oneBranchTree : OneBranchTree

    // Collection References
    private lateinit var TLanguages : LanguageNodeCollection
    private lateinit var TSettings : SettingNodeCollection
    private lateinit var TContents : ContentsNodeCollection
    private lateinit var TSettingsDateTime : SettingDateTimeCollection

    // ThisDatabase_Observer
    private lateinit var sc_value_num_devide_small_length : BehaviorSubject<TSETTING>
    private lateinit var sc_value_page_margin: BehaviorSubject<TSETTING>
    private lateinit var sc_value_item_range : BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_rate : BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_pitch : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ms__text_size : BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__text_size : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__text_size : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_item_shape : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_text_align : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ms__shape : BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__shape : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__shape : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_width_num : BehaviorSubject<TSETTING>
    private lateinit var sc_value_sense__target : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__cue : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__tts : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_target : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue_tts : BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_ve_background_color : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_foreground_color : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_foreground_color : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_color : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_method : BehaviorSubject<TSETTING>//     ThisDatabase_Variables
    /**
     * Play mode, read atomically on every dispatch. It starts at 1; action_sensation_next handles
     * only 1, 3 and 4, and the stage size chosen in synchronize_World_with_Database depends on
     * whether it is 4.
     */
    private var n_playMethod : AtomicInteger = AtomicInteger(1)

    /**
     * Delegates to the one-branch tree whatever the play mode is, unlike action_sensation_next.
     */
    @Synchronized fun fireCurrentStage() {
        oneBranchTree.fireCurrentStage()
    }

    /**
     * Modes 1 and 3 advance the range tree and mode 4 fires the one-branch stage. Any other value
     * does nothing. This method is not synchronized; only the mode read is atomic.
     */
    public fun action_sensation_next() {
        when(n_playMethod.get()) {
            1 -> rangeTree.action_sensation_next()
            3 -> rangeTree.action_sensation_next()
            4 -> oneBranchTree.fireCurrentStage()
        }
    }

    @Synchronized fun getRandomNode(): TN? {
        return null
    }

    /**
     * Both trees always get the same stage size, so they stay consistent with each other.
     */
    public fun setStageSize(aStageSize : Int) {
        rangeTree.setStageSize(aStageSize)
        oneBranchTree.setStageSize(aStageSize)
    }

    /**
     * Only the range tree takes a sensation root; the one-branch tree is left untouched.
     */
    @Synchronized fun setCurrentSensationRoot(n: LinkAddress) {
        rangeTree.setCurrentSensationRoot(n)
    }

    fun get_node_line(): TN {
        return oneBranchTree.get_node_line()
    }

    /**
     * Each notify method starts the next load. The order is range tree, languages, settings,
     * setting date-time, contents, then notifyBuildFinishedAll. Every collection is loaded before
     * the world is synchronized from them.
     */
    fun notifyBuildFinishedRangeTree() {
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

    /**
     * Runs once the contents collection has finished loading, which is the last step of the chain.
     */
    fun notifyBuildFinishedAll() {
        // initObserver runs first because synchronize_World_with_Database calls onNext on the
        // lateinit subjects it creates.
        this@ThisDatabase.initObserver()
        this@ThisDatabase.synchronize_World_with_Database()
        this@ThisDatabase.finalProcess()
        // By this point synchronize_World_with_Database has already passed any ve_width_num stage
        // size to both trees.
        rangeTree.buildFinalTerminalNode()
        oneBranchTree.requestTerminalNode()

        // Emitted last, so a subscriber sees the world as created only after every setting has
        // been pushed and the terminal nodes are requested.
        scWorldCreated.onNext(1)
    }

    /**
     * These lookups return null when the name is absent from the collection. Calling them before
     * the matching collection is assigned throws, because the fields are lateinit.
     */
    fun getLanguageValue(letterName : String): TLANGUAGE? {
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

    /**
     * Never actually returns null: a missing contents_type setting gives 0.
     */
    fun getContentsType(): Int? {
        return setting_contents_type?.value1 ?: 0
    }

    /**
     * A missing recall_enable setting counts as disabled; only a value1 above zero enables recall.
     */
    fun isRecallEnable() : Boolean {
        return (setting_recall_enable?.value1 ?: 0).let {
            it > 0
        }
    }

    /**
     * Copies each named entry into its field and pushes it to its subject. onNext delivers on the
     * calling thread, so observers of earlier keys run before later keys are even read.
     */
    fun synchronize_World_with_Database() {
        // contents_type and recall_enable are overwritten only when found, so a previously cached
        // value survives a missing key. Most fields below are assigned unconditionally, so a
        // missing key clears them to null.
        val tmp_Setting: TSETTING? = this@ThisDatabase.getSettingValue("contents_type")
        tmp_Setting?.let {
            setting_contents_type = it
        }

        val tmp_Setting1: TSETTING? = this@ThisDatabase.getSettingValue("recall_enable")
        tmp_Setting1?.let {
            setting_recall_enable = it
        }

        // Speech rate and pitch are only published; no field caches them.
        val tmp_Setting2: TSETTING? = this@ThisDatabase.getSettingValue("tts_speech_rate")
        tmp_Setting2?.let {
            sc_value_tts_speech_rate.onNext(it)
        }
        val tmp_Setting3: TSETTING? = this@ThisDatabase.getSettingValue("tts_pitch")
        tmp_Setting3?.let {
            sc_value_tts_speech_pitch.onNext(it)
        }
        val tmp_Setting4: TSETTING? = this@ThisDatabase.getSettingValue("text_volume")
        // The field holds the same reference that is corrected below, so it also sees the replaced
        // value.
        setting_num_device_small_length = tmp_Setting4
        tmp_Setting4?.let {
            // keep the text volume within 2..49, falling back to 49
            it.value1.toFloat().let { curValue ->
                if(!(2.0f <= curValue && curValue <= 49.0f)) {
                    // Out-of-range values are replaced, not clamped to the nearer bound. For
                    // example, 1 becomes 49 and 50 becomes 49, while 2 and 49 are kept.
                    it.value1 = Math.round(49.0f)
                }
            }
            // Published after the range check, so subscribers never see the out-of-range value.
            sc_value_num_devide_small_length.onNext(it)
        }

        val tmp_Setting5: TSETTING? = this@ThisDatabase.getSettingValue("item_range")
        setting_item_range = tmp_Setting5
        tmp_Setting5?.let {
            sc_value_item_range.onNext(it)
        }

        val tmp_Setting6: TSETTING? = this@ThisDatabase.getSettingValue("page_margin")
        setting_page_margin = tmp_Setting6
        tmp_Setting6?.let {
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
        // The ar text size is only published; unlike ms and as, it is not kept in a field.
        ar__text_size?.let {
            sc_value_ar__text_size.onNext(it)
        }

        val ve_item_shape: TSETTING? = this@ThisDatabase.getSettingValue("ve_item_shape")
        setting_ve_item_shape = ve_item_shape
        ve_item_shape?.let {
            sc_value_ve_item_shape.onNext(it)
        }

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

            // A BehaviorSubject's value is the item just pushed above, so this reads the current
            // ve_width_num.
            sc_value_ve_width_num.value.let { wNum ->
                when(n_playMethod.get()) {
                    // In mode 4, the width is limited to 1..3 and the stage is a square grid of
                    // it. For example, 0 gives 1, 2 gives 4, and 5 gives 3 * 3 = 9. A null value1
                    // counts as 0, which gives 1.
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
                        // Every other play mode uses a single-item stage. The stage size is not
                        // set at all when ve_width_num is missing.
                        setStageSize(1)
                    }
                }
            }
        }

        // All six contents entries are read before any is published, so their observers run only
        // after the lookups are done.
        val tmp_Content_sense_target: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_target_node")
        val tmp_Content_sense_cue: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_cue_node")
        val tmp_Content_sense_tts: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_sense_tts_node")
        val tmp_Content_recall_target: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_target_node")
        val tmp_Content_recall_cue: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_cue_node")
        val tmp_Content_recall_cue_tts: TCONTENTS? = this@ThisDatabase.getContentsValue("contents_recall_cue_tts_node")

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

        
        // All visual-element settings are read up front and then cached and published one by one
        // in the order below.
        val ve_background_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_background_color")
        val ve_normal_foreground_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_foreground_color")
        val ve_active_foreground_color: TSETTING? = this@ThisDatabase.getSettingValue("ve_active_foreground_color")
        val ve_normal_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_color_method")
        val ve_active_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_active_color_method")
        val ve_normal_outline_color_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_color_method")
        val ve_active_outline_color_method : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_color_method")

        val ve_normal_outline_size_method: TSETTING? = this@ThisDatabase.getSettingValue("ve_normal_outline_size_method")
        val ve_active_outline_size_method : TSETTING? = this@ThisDatabase.getSettingValue("ve_active_outline_size_method")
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

        
        // The ms entries for ae_tts, sense time and tts-done are only published; no field caches
        // them.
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

        // Seven language entries, looked up by name and handled like the settings: a missing name
        // leaves the field null and publishes nothing.
        val tmp_ln: TLANGUAGE? = getLanguageValue("letter_number")
        val tmp_lh: TLANGUAGE? = getLanguageValue("letter_hanzi")
        val tmp_le: TLANGUAGE? = getLanguageValue("letter_en")
        val tmp_ls: TLANGUAGE? = getLanguageValue("letter_spanish")
        val tmp_lf: TLANGUAGE? = getLanguageValue("letter_french")
        val tmp_lp: TLANGUAGE? = getLanguageValue("letter_portuguese")
        val tmp_lb: TLANGUAGE? = getLanguageValue("letter_bengali")
        language_letter_number = tmp_ln
        tmp_ln?.let {
            sc_value_letter_number.onNext(it)
        }
        language_letter_hanzi =tmp_lh
        tmp_lh?.let {
            sc_value_letter_hanzi.onNext(it)
        }
        language_letter_en =tmp_le
        tmp_le?.let {
            sc_value_letter_en.onNext(it)
        }
        language_letter_spanish =tmp_ls
        tmp_ls?.let {
            sc_value_letter_spanish.onNext(it)
        }
        language_letter_french =tmp_lf
        tmp_lf?.let {
            sc_value_letter_french.onNext(it)
        }
        language_letter_portuguese =tmp_lp
        tmp_lp?.let {
            sc_value_letter_portuguese.onNext(it)
        }
        language_letter_bengali =tmp_lb
        tmp_lb?.let {
            sc_value_letter_bengali.onNext(it)
        }
    }

}
