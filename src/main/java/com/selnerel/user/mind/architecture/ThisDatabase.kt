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
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * The constructor is private, so instances only come from getInstance and every caller shares one
 * set of subjects, observers and counters.
 */
class ThisDatabase private constructor() {

    /**
     * Reading any lateinit field in this class before it is assigned throws
     * UninitializedPropertyAccessException; it never yields null.
     */
    private lateinit var contents_sense_target : TCONTENTS;
    private lateinit var contents_sense_cue : TCONTENTS;

    /**
     * These TTS slots are separate TCONTENTS fields from the sense and recall slots, so each one
     * is assigned and read on its own.
     */
    private lateinit var contents_sense_tts : TCONTENTS;
    private lateinit var contents_recall_cue_tts : TCONTENTS;

    private lateinit var contents_recall_target : TCONTENTS;
    private lateinit var contents_recall_cue : TCONTENTS;

    // language

    private lateinit var language_letter_number : TLANGUAGE;
    private lateinit var language_letter_hanzi : TLANGUAGE;
    private lateinit var language_letter_en : TLANGUAGE;
    private lateinit var language_letter_spanish : TLANGUAGE;
    private lateinit var language_letter_french : TLANGUAGE;
    private lateinit var language_letter_portuguese : TLANGUAGE;
    private lateinit var language_letter_bengali : TLANGUAGE;

    // update for Contents.

    private lateinit var on_update_sense__target : DisposableObserver<TCONTENTS>;
    /**
     * Each slot has its own DisposableObserver, so disposing one stops only that observer and the
     * others keep receiving.
     */
    private lateinit var on_update_sense__cue : DisposableObserver<TCONTENTS>;
    private lateinit var on_update_sense__tts : DisposableObserver<TCONTENTS>;
    private lateinit var on_update_recall_target : DisposableObserver<TCONTENTS>;
    private lateinit var on_update_recall_cue : DisposableObserver<TCONTENTS>;
    private lateinit var on_update_recall_cue_tts : DisposableObserver<TCONTENTS>;

    /**
     * These counters are AtomicInteger, so each one can be read and changed from several threads
     * without a lock. Index and count are separate atomics, though, so a reader may see one
     * updated before the other.
     */
    private val indexOfTContents : AtomicInteger;
    private val numberOfDataTContents : AtomicInteger;
    private val TContents : ContentsNodeCollection;

    // update for Contents. end on.

    private var nQueryNumber = 0;

    // Emitters of update events per table.
    private lateinit var onUpdateContentsValue : Observable<Int>;
    /**
     * Each table has its own Observable<Int>, so a subscriber to one table gets no events from the
     * others.
     */
    private lateinit var onUpdateLanguageValue : Observable<Int>;
    private lateinit var onUpdateSettingDateTimeValue : Observable<Int>;
    private lateinit var onUpdateSettingValue : Observable<Int>;

    // update for Language.
    private lateinit var on_update_letter_number : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_hanzi : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_en : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_spanish : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_french : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_portuguese : DisposableObserver<TLANGUAGE>;
    private lateinit var on_update_letter_bengali : DisposableObserver<TLANGUAGE>;

    /**
     * Language uses the same index, count and collection layout as Contents, with its own
     * counters.
     */
    private val indexOfTLanguages : AtomicInteger;
    private val numberOfDataTLanguages : AtomicInteger;
    private val TLanguages : LanguageNodeCollection;

    // update for Language. end on.

    // update for setting.
    // Setting of device.
    private lateinit var on_update_zoom : DisposableObserver<TSETTING>;

    /**
     * Each device setting has its own observer, so disposing one leaves the others active.
     */
    private lateinit var on_update_page_margin : DisposableObserver<TSETTING>;
    private lateinit var on_update_item_range : DisposableObserver<TSETTING>;
    private lateinit var on_update_tts_speech_rate : DisposableObserver<TSETTING>;
    private lateinit var on_update_tts_speech_pitch : DisposableObserver<TSETTING>;

    // Setting of view.
    private lateinit var on_update_ms__text_size : DisposableObserver<TSETTING>;
    private lateinit var on_update_as__text_size : DisposableObserver<TSETTING>;
    private lateinit var on_update_ar__text_size : DisposableObserver<TSETTING>;

    private lateinit var on_update_ms__shape : DisposableObserver<TSETTING>;
    private lateinit var on_update_as__shape : DisposableObserver<TSETTING>;
    private lateinit var on_update_ar__shape : DisposableObserver<TSETTING>;

    private lateinit var on_update_ve_item_shape : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_text_align : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_width_num : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_background_color : DisposableObserver<TSETTING>;

    private lateinit var on_update_ve_normal_foreground_color : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_foreground_color : DisposableObserver<TSETTING>;

    private lateinit var on_update_ve_normal_outline_color : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_outline_color : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_normal_outline_size : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_outline_size : DisposableObserver<TSETTING>;

    private lateinit var on_update_ve_normal_color_method : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_color_method : DisposableObserver<TSETTING>;

    private lateinit var on_update_ve_normal_outline_color_method : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_outline_color_method : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_normal_outline_size_method : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_outline_size_method : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_color_random_dynamic_number : DisposableObserver<TSETTING>;
    private lateinit var on_update_ve_active_color_random_dynamic_speed_ratio : DisposableObserver<TSETTING>;

    private lateinit var on_update_as_show_sense_cue : DisposableObserver<TSETTING>;
    private lateinit var on_update_ar_show_recall_cue : DisposableObserver<TSETTING>;

    private lateinit var on_update_ms____ae_tts : DisposableObserver<TSETTING>;
    private lateinit var on_update_as____ae_tts : DisposableObserver<TSETTING>;
    private lateinit var on_update_ar____ae_tts : DisposableObserver<TSETTING>;
    private lateinit var on_update_ms__sense__time : DisposableObserver<TSETTING>;
    private lateinit var on_update_as__sense__time : DisposableObserver<TSETTING>;

    private lateinit var on_update_as_time_margin_between_page : DisposableObserver<TSETTING>;

    private lateinit var on_update_ar__recall_time : DisposableObserver<TSETTING>;

    private lateinit var on_update_ar__sense__time : DisposableObserver<TSETTING>;

    private lateinit var on_update_ms__sense__time_tts_done : DisposableObserver<TSETTING>;
    private lateinit var on_update_as__sense__time_tts_done : DisposableObserver<TSETTING>;
    private lateinit var on_update_ar__recall_time_tts_done : DisposableObserver<TSETTING>;

    // Settings of device.
    private lateinit var setting_num_device_small_length : TSETTING;
    /**
     * These hold the device settings as single TSETTING fields, separate from the view settings
     * below.
     */
    private lateinit var setting_page_margin : TSETTING;
    private lateinit var setting_item_range : TSETTING;
    private lateinit var setting_contents_type : TSETTING;
    private lateinit var setting_recall_enable : TSETTING;

    // Setting of view.
    private lateinit var setting_ms_text_size : TSETTING;
    private lateinit var setting_as_text_size : TSETTING;
    private lateinit var setting_ar_ve_color : TSETTING;
    private lateinit var setting_ar_shape : TSETTING;

    private lateinit var setting_ms_shape : TSETTING;
    private lateinit var setting_as_shape : TSETTING;

    private lateinit var setting_ve_item_shape : TSETTING;
    private lateinit var setting_ve_text_align : TSETTING;
    private lateinit var setting_ve_number_of_item_in_width : TSETTING;
    private lateinit var setting_ve_background_color : TSETTING;

    private lateinit var setting_ve_normal_foreground_color : TSETTING;
    private lateinit var setting_ve_active_foreground_color : TSETTING;

    private lateinit var setting_ve_normal_outline_color : TSETTING;
    private lateinit var setting_ve_active_outline_color : TSETTING;
    private lateinit var setting_ve_normal_outline_size : TSETTING;
    private lateinit var setting_ve_active_outline_size : TSETTING;

    private lateinit var setting_ve_normal_color_method : TSETTING;
    private lateinit var setting_ve_active_color_method : TSETTING;

    private lateinit var setting_ve_normal_outline_color_method : TSETTING;
    private lateinit var setting_ve_active_outline_color_method : TSETTING;
    private lateinit var setting_ve_normal_outline_size_method : TSETTING;
    private lateinit var setting_ve_active_outline_size_method : TSETTING;
    private lateinit var setting_ve_active_color_random_dynamic_number : TSETTING;
    private lateinit var setting_ve_active_color_random_dynamic_speed_ratio : TSETTING;

    private lateinit var setting_as_show_sense_cue : TSETTING;
    private lateinit var setting_ar_show_recall_cue : TSETTING;

    private lateinit var setting_as_ae_tts : TSETTING;
    private lateinit var setting_ar_ae_tts : TSETTING;

    private lateinit var setting_as_sense_time : TSETTING;
    private lateinit var setting_as_time_margin_between_page : TSETTING;
    private lateinit var setting_ar_recall_time : TSETTING;
    private lateinit var setting_ar_sense__time : TSETTING;

    private lateinit var setting_ar_recall_time_tts_done : TSETTING;
    private lateinit var setting_as_sense_time_tts_done : TSETTING;

    // Setting of device.
    private lateinit var sc_value_num_devide_small_length : BehaviorSubject<TSETTING>;

    /**
     * Zoom has only a PublishSubject and no BehaviorSubject partner. A subscriber that joins after
     * a zoom change misses it, and there is no last zoom value to replay.
     */
    private lateinit var sc_update_zoom : PublishSubject<TSETTING>;

    /**
     * In each pair, the BehaviorSubject keeps the latest TSETTING and replays it to every new
     * subscriber. The PublishSubject passes on only the items emitted after subscription. Read the
     * current value from sc_value_* and listen for changes on sc_update_*.
     */
    private lateinit var sc_value_page_margin : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_page_margin : PublishSubject<TSETTING>;

    private lateinit var sc_value_item_range : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_item_range : PublishSubject<TSETTING>;

    private lateinit var sc_value_tts_speech_rate : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_tts_speech_rate : PublishSubject<TSETTING>

    private lateinit var sc_value_tts_speech_pitch : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_tts_speech_pitch : PublishSubject<TSETTING>;

    // Setting of View.

    private lateinit var sc_value_ms__text_size : BehaviorSubject<TSETTING>;
    /**
     * The ms, as and ar variants each have their own subjects, so a change to one never reaches
     * subscribers of another.
     */
    private lateinit var sc_value_as__text_size : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__text_size : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms__text_size : PublishSubject<TSETTING>;
    private lateinit var sc_update_as__text_size : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__text_size : PublishSubject<TSETTING>;

    private lateinit var sc_value_ve_item_shape : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ve_item_shape : PublishSubject<TSETTING>;

    private lateinit var sc_value_ve_text_align : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ve_text_align : PublishSubject<TSETTING>;

    private lateinit var sc_value_ms__shape : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as__shape : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__shape : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms__shape : PublishSubject<TSETTING>;
    private lateinit var sc_update_as__shape : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__shape : PublishSubject<TSETTING>;

    private lateinit var sc_value_ve_width_num : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ve_width_num : PublishSubject<TSETTING>;

    /**
     * The contents subjects carry TCONTENTS rather than TSETTING but follow the same value and
     * update split.
     */
    private lateinit var sc_value_sense__target : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_value_sense__cue : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_value_sense__tts : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_value_recall_target : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_value_recall_cue : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_value_recall_cue_tts : BehaviorSubject<TCONTENTS>;
    private lateinit var sc_update_sense__target : PublishSubject<TCONTENTS>;
    private lateinit var sc_update_sense__cue : PublishSubject<TCONTENTS>;
    private lateinit var sc_update_sense__tts : PublishSubject<TCONTENTS>;
    private lateinit var sc_update_recall_target : PublishSubject<TCONTENTS>;
    private lateinit var sc_update_recall_cue : PublishSubject<TCONTENTS>;
    private lateinit var sc_update_recall_cue_tts : PublishSubject<TCONTENTS>;

    private lateinit var sc_value_ve_background_color : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_normal_foreground_color : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_foreground_color : BehaviorSubject<TSETTING>;

    private lateinit var sc_value_ve_normal_outline_color : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_outline_color : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_normal_outline_size : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_outline_size : BehaviorSubject<TSETTING>;

    private lateinit var sc_value_ve_normal_color_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_color_method : BehaviorSubject<TSETTING>;

    private lateinit var sc_value_ve_normal_outline_color_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_outline_color_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_normal_outline_size_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_outline_size_method : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_color_random_dynamic_number : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio : BehaviorSubject<TSETTING>;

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

    /**
     * The outline size update subjects sit apart from their value partners above. When adding a
     * setting, give it both kinds.
     */
    private lateinit var sc_update_ve_normal_outline_size : PublishSubject<TSETTING>;
    private lateinit var sc_update_ve_active_outline_size : PublishSubject<TSETTING>;

    private lateinit var sc_value_as_show_sense_cue : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_as_show_sense_cue : PublishSubject<TSETTING>;
    private lateinit var sc_value_ar_show_recall_cue : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ar_show_recall_cue : PublishSubject<TSETTING>;

    private lateinit var sc_value_ms____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar____ae_tts : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms____ae_tts : PublishSubject<TSETTING>;
    private lateinit var sc_update_as____ae_tts : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar____ae_tts : PublishSubject<TSETTING>;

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

    private lateinit var sc_value_ms__sense__time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_as__sense__time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_value_ar__recall_time_tts_done : BehaviorSubject<TSETTING>;
    private lateinit var sc_update_ms__sense__time_tts_done : PublishSubject<TSETTING>;
    private lateinit var sc_update_as__sense__time_tts_done : PublishSubject<TSETTING>;
    private lateinit var sc_update_ar__recall_time_tts_done : PublishSubject<TSETTING>;

    // for Language. status.

    private lateinit var sc_value_letter_number : BehaviorSubject<TLANGUAGE>;
    /**
     * Each language has one BehaviorSubject here and one PublishSubject below, following the
     * settings pattern.
     */
    private lateinit var sc_value_letter_hanzi : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_en : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_spanish : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_french : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_portuguese : BehaviorSubject<TLANGUAGE>;
    private lateinit var sc_value_letter_bengali : BehaviorSubject<TLANGUAGE>;

    private lateinit var sc_update_letter_number : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_hanzi : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_en : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_spanish : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_french : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_portuguese : PublishSubject<TLANGUAGE>;
    private lateinit var sc_update_letter_bengali : PublishSubject<TLANGUAGE>;

    /**
     * sc_event_change_zoom is a PublishSubject<Int>, so it holds no state and late subscribers
     * receive nothing until the next emission.
     */
    private lateinit var sc_event_change_zoom : PublishSubject<Int>;

    /**
     * n_playMethod is an AtomicInteger, while n_playOrder is a plain Int. Writes to n_playOrder
     * carry no cross-thread visibility guarantee of their own.
     */
    private lateinit var n_playMethod : AtomicInteger;
    private var n_playOrder = 0;

    /**
     * These BehaviorSubjects replay their latest value, so a subscriber that arrives after an
     * update still sees the current state at once.
     */
    private val scWorldCreated : BehaviorSubject<Int>;
    private val scTotalNumberOfData : BehaviorSubject<Long>;
    private val scReadNumberOfData : BehaviorSubject<Long>;
    /**
     * Both counters start at zero. AtomicLong lets them pass Int.MAX_VALUE (2,147,483,647) without
     * wrapping, which matches the Long items of the subjects above.
     */
    private val totalNumberOfData = AtomicLong(0);
    private val readNumberOfData = AtomicLong(0);

    private val rangeTree : RangeTree;
    /**
     * Because oneBranchTree is internal, other code in the same module can reach it. rangeTree
     * stays private to this class.
     */
    internal val oneBranchTree : OneBranchTree;

    /**
     * ArrayList<Int> stores boxed Integers, and unlike the atomics around it, it has no built-in
     * synchronization.
     */
    private val widthOfTree : ArrayList<Int>;

    private val totalDepthOfTree : AtomicInteger;

    private val numberOfDataTSettings : AtomicInteger;
    private val TSettings : SettingNodeCollection;

    // Setting date time.
    private val indexOfTSettingsDateTime : AtomicInteger;
    private val numberOfDataTSettingsDateTime : AtomicInteger;
    private val TSettingsDateTime : SettingDateTimeCollection;

    /**
     * Limit and index of the parent node are separate atomics. A check of index against limit
     * reads two values that can change between the reads.
     */
    private val limitOfParentNode : AtomicInteger;
    private val indexOfParentNode : AtomicInteger;
    private val indexThisOperation : AtomicInteger;

    private val indexOfTSettings : AtomicInteger;

    // Lazily created singleton.
    companion object {
        /**
         * This stays null until the first getInstance call.
         */
        private var sInstance: com.selnerel.user.mind.architecture.ThisDatabase? = null;
        /**
         * The first call constructs the instance, and every later call returns that same object.
         */
        fun getInstance(): com.selnerel.user.mind.architecture.ThisDatabase {
            if (sInstance == null) {
                sInstance = com.selnerel.user.mind.architecture.ThisDatabase()
            }
            // The branch above assigns sInstance whenever it was null, so the non-null assertion
            // applies to the value just checked or set.
            return sInstance!!
        }
    }

}
