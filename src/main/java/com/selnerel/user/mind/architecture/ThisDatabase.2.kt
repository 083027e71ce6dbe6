package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.ContentsNodeCollection
import com.selnerel.user.mind.entity.LanguageNodeCollection
import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.SettingDateTimeCollection
import com.selnerel.user.mind.entity.SettingNodeCollection
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.atomic.AtomicInteger

/**
 * The constructor is private, so only code inside this class can create an instance. Other code
 * reaches it through getInstance().
 */
class ThisDatabase private constructor() {


    //初期化
    private val scWorldCreated=BehaviorSubject.create<Int>()
    private val scTotalNumberOfData=BehaviorSubject.create<Long>()
    private val scReadNumberOfData=BehaviorSubject.create<Long>()





    /**
     * The subject returned here is a BehaviorSubject: a new subscriber immediately receives the
     * latest value, or nothing if none has been emitted yet. Because the return type is Subject,
     * callers can also call onNext on it directly. That would bypass the update path.
     */
    fun getValue_page_margin():Subject<TSETTING>{

        return sc_value_page_margin
    }

    fun updatePageMargin(changedSetting:TSETTING) {
        // This pushes into the change-request PublishSubject, not into sc_value_page_margin.
        // Subscribers of getValue_page_margin() see the new value only once something relays it
        // into the value subject. A PublishSubject drops items sent while it has no subscribers,
        // so a request made before anyone listens is lost. The same split holds for every update
        // method in this class except the zoom event.
        sc_update_page_margin.onNext(changedSetting)

    }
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
        sc_update_tts_speech_rate.onNext(changedSetting)

    }
    fun getValue_tts_speech_pitch():Subject<TSETTING>{

        return sc_value_tts_speech_pitch
    }

    fun updateTTSspeechPitch(changedSetting:TSETTING) {
        sc_update_tts_speech_pitch.onNext(changedSetting)

    }
    fun getValue_ms__text_size():Subject<TSETTING>{

        return sc_value_ms__text_size
    }
    fun getValue_as__text_size():Subject<TSETTING>{

        return sc_value_as__text_size
    }
    fun getValue_ar__text_size():Subject<TSETTING>{

        return sc_value_ar__text_size
    }

    fun updateMS_Text_Size(changedSetting:TSETTING) {
        sc_update_ms__text_size.onNext(changedSetting)

    }
    fun updateAS_Text_Size(changedSetting:TSETTING) {
        sc_update_as__text_size.onNext(changedSetting)

    }
    fun updateAR_Text_Size(changedSetting:TSETTING) {
        sc_update_ar__text_size.onNext(changedSetting)

    }

    fun getValue_ve_item_shape():Subject<TSETTING>{

        return sc_value_ve_item_shape
    }

    fun updateItemShape(changedSetting:TSETTING) {
        sc_update_ve_item_shape.onNext(changedSetting)

    }
    fun getValue_ve_text_align():Subject<TSETTING>{

        return sc_value_ve_text_align
    }

    fun updateTextAlign(changedSetting:TSETTING) {
        sc_update_ve_text_align.onNext(changedSetting)

    }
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
    fun getValue_ve_width_num():Subject<TSETTING>{

        return sc_value_ve_width_num
    }

    fun updateWidthNum(changedSetting:TSETTING) {
        sc_update_ve_width_num.onNext(changedSetting)

    }



    /**
     * The content subjects carry TCONTENTS instead of TSETTING, but follow the same value/update
     * pairing as the settings.
     */
    fun getValue_sense__target():Subject<TCONTENTS>{
        return sc_value_sense__target
    }
    /**
     * Typed as BehaviorSubject rather than Subject, so callers can read the current value
     * synchronously. That read gives null before the first emission.
     */
    fun getValue_sense__cue():BehaviorSubject<TCONTENTS>{
        return sc_value_sense__cue
    }
    fun getValue_sense__tts():Subject<TCONTENTS>{
        return sc_value_sense__tts
    }




    fun getValue_recall_target():Subject<TCONTENTS>{
        return sc_value_recall_target
    }
    /**
     * Like the sense cue, this returns the BehaviorSubject type so the latest value can be read
     * directly, with null before anything has been emitted.
     */
    fun getValue_recall_cue():BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue
    }
    fun getValue_recall_cue_tts():Subject<TCONTENTS>{
        return sc_value_recall_cue_tts
    }



    /**
     * Subject.onNext must not be called from several threads at the same time, so callers on
     * different threads need to serialize their updates. Kotlin rejects a null argument here
     * before onNext is reached.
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
        sc_update_recall_target.onNext(changedSetting)

    }
    fun updateRecall_Cue(changedSetting:TCONTENTS) {
        sc_update_recall_cue.onNext(changedSetting)

    }
    fun updateRecall_Cue_TTS(changedSetting:TCONTENTS) {
        sc_update_recall_cue_tts.onNext(changedSetting)

    }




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

    fun getValue_ve_active_color_random_dynamic_number():Subject<TSETTING>{

        return sc_value_ve_active_color_random_dynamic_number
    }

    fun getValue_ve_active_color_random_dynamic_speed_ratio():Subject<TSETTING>{

        return sc_value_ve_active_color_random_dynamic_speed_ratio
    }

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

    fun updateActive_Color_Random_Dynamic_Number(changedSetting:TSETTING) {
        sc_update_ve_active_color_random_dynamic_number.onNext(changedSetting)

    }
    fun updateActive_Color_Random_Dynamic_Speed_Ratio(changedSetting:TSETTING) {
        sc_update_ve_active_color_random_dynamic_speed_ratio.onNext(changedSetting)

    }


    /**
     * These two getters also return the BehaviorSubject type, so the current show-cue setting can
     * be read directly, with null before any value arrives.
     */
    fun getValue_as_show_sense_cue():BehaviorSubject<TSETTING>{
        return sc_value_as_show_sense_cue
    }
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

        return sc_value_ms____ae_tts
    }

    fun getValue_as____ae_tts():Subject<TSETTING>{

        return sc_value_as____ae_tts
    }

    fun getValue_ar____ae_tts():Subject<TSETTING>{

        return sc_value_ar____ae_tts
    }

    fun updateMS___ae_TTS(changedSetting:TSETTING) {
        sc_update_ms____ae_tts.onNext(changedSetting)

    }


    fun updateAS___ae_TTS(changedSetting:TSETTING) {
        sc_update_as____ae_tts.onNext(changedSetting)

    }


    fun updateAR___ae_TTS(changedSetting:TSETTING) {
        sc_update_ar____ae_tts.onNext(changedSetting)

    }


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
    fun updateAS_Time_margin_between_page(changedSetting:TSETTING) {
        sc_update_as_time_margin_between_page.onNext(changedSetting)

    }

    fun updateAR_Recall_Time(changedSetting:TSETTING) {
        sc_update_ar__recall_time.onNext(changedSetting)

    }
    fun updateAR_Sense_Time(changedSetting:TSETTING) {
        sc_update_ar__sense__time.onNext(changedSetting)

    }



    fun getValue_ms__sense__time_tts_done():Subject<TSETTING>{

        return sc_value_ms__sense__time_tts_done
    }

    fun getValue_as__sense__time_tts_done():Subject<TSETTING>{

        return sc_value_as__sense__time_tts_done
    }

    fun getValue_ar__recall_time_tts_done():Subject<TSETTING>{

        return sc_value_ar__recall_time_tts_done
    }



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
        return sc_event_change_zoom
    }
    /**
     * Unlike the settings, the zoom event is sent into the same subject that
     * getEvent_change_Zoom() returns. That subject is created as a PublishSubject in init, so the
     * event is one-shot: only current subscribers receive it and nothing is replayed to later
     * ones.
     */
    fun updateEVENT_change_Zoom(changedSetting:Int) {
        sc_event_change_zoom.onNext(changedSetting)

    }


    /////////////////////////////////////////////////////////////////////////////////////

    //持ち物
    private val rangeTree= RangeTree()
    /**
     * oneBranchTree is built around the same rangeTree instance held above. rangeTree must stay
     * declared before it, because property initializers run top to bottom.
     */
    internal val oneBranchTree= OneBranchTree(rangeTree)
    /**
     * The 12 is only an initial capacity. The list has size 0 until init fills it, so indexing it
     * before init finishes throws IndexOutOfBoundsException.
     */
    private val widthOfTree = ArrayList<Int>(12)

    private val TLanguages = LanguageNodeCollection()
    private val TSettings = SettingNodeCollection()
    private val TContents = ContentsNodeCollection()
    private val TSettingsDateTime = SettingDateTimeCollection()

    //サイズ

    private val totalDepthOfTree= AtomicInteger(0)

    /**
     * These counts and the indices below are AtomicInteger, so a single increment or read from
     * different threads is not lost. An update that touches two of them is still not atomic as a
     * whole. All of them start at 0.
     */
    private val numberOfDataTLanguages= AtomicInteger(0)
    private val numberOfDataTSettings= AtomicInteger(0)
    private val numberOfDataTContents= AtomicInteger(0)
    private val numberOfDataTSettingsDateTime= AtomicInteger(0)



    //カウンター
    private val limitOfParentNode= AtomicInteger(0)
    private val indexOfParentNode= AtomicInteger(0)
    private val indexThisOperation= AtomicInteger(0)

    private val indexOfTLanguages= AtomicInteger(0)
    private val indexOfTSettings= AtomicInteger(0)
    private val indexOfTContents= AtomicInteger(0)
    private val indexOfTSettingsDateTime= AtomicInteger(0)



    //現在値の通知用(BehaviorSubject)と変更要求用(PublishSubject)
    private var sc_value_num_devide_small_length: BehaviorSubject<TSETTING> = BehaviorSubject.create()
    private var sc_update_zoom: PublishSubject<TSETTING> = PublishSubject.create()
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
     * The single stored reference lives in the companion object, so it is shared by every caller
     * in the process rather than held per instance.
     */
    companion object {



        private var sInstance: ThisDatabase? = null

        fun getInstance(): ThisDatabase? {
            return sInstance
        }



    }

    /**
     * By the time this block runs, the property initializers declared above it have already run,
     * because Kotlin executes initializers and init blocks in source order. Subjects assigned here
     * therefore replace nothing created earlier in the constructor.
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
        // n_playMethod and n_playOrder start at 1, while the counters declared above start at 0.
        n_playMethod = AtomicInteger(1)
        n_playOrder = 1

        // sInstance is set only here, as the last step of init. Until a ThisDatabase has been
        // constructed, getInstance() returns null. After that, it returns an object whose subjects
        // and counters above are already assigned. A second construction replaces the stored
        // reference, so only the latest instance is reachable.
        sInstance = this
        // The range 0..12 is inclusive, so this adds 13 zeros and widthOfTree ends up with valid
        // indices 0 through 12. That is one more than the capacity given at its declaration; the
        // list simply grows to fit.
        for (i in 0..12) {
            widthOfTree.add(0)
        }


    }


}
