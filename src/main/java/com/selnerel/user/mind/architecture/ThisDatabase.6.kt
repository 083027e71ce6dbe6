package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

// Reactive subjects, update observers and cached setting values that ThisDatabase keeps as its state.
class ThisDatabase {

    /**
     * Null means no observer is attached. Disposing a DisposableObserver cancels its subscription.
     */
    internal var on_update_letter_number: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_en: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_spanish: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_french: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>? = null
    internal var on_update_letter_bengali: DisposableObserver<TLANGUAGE>? = null

    internal var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>? = null
    internal var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>? = null
    internal var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__sense__time: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__recall_time: DisposableObserver<TSETTING>? = null

    /**
     * Cached settings stay null until assigned, so every reader must handle null.
     */
    var setting_page_margin: TSETTING? = null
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
     * All subjects below are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. Each must be created before any emitter or subscriber
     * touches it.
     */
    internal lateinit var sc_update_as_time_margin_between_page: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__recall_time: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__sense__time: PublishSubject<TSETTING>
    /**
     * A BehaviorSubject hands its latest value to each new subscriber right away, so late
     * subscribers still see the current value.
     */
    internal lateinit var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>
    internal lateinit var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>
    /**
     * A PublishSubject delivers only items emitted after subscription, so an update sent before
     * anyone subscribes is lost.
     */
    internal lateinit var sc_update_ms__sense__time_tts_done: PublishSubject<TSETTING>
    internal lateinit var sc_update_as__sense__time_tts_done: PublishSubject<TSETTING>
    internal lateinit var sc_update_ar__recall_time_tts_done: PublishSubject<TSETTING>

    /**
     * Each language's latest value is replayed to new subscribers, unlike the update subjects
     * below.
     */
    internal lateinit var sc_value_letter_number: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_en: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_french: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE>
    internal lateinit var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE>

    /**
     * Changes sent here reach only observers already subscribed.
     */
    internal lateinit var sc_update_letter_number: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_hanzi: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_en: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_spanish: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_french: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_portuguese: PublishSubject<TLANGUAGE>
    internal lateinit var sc_update_letter_bengali: PublishSubject<TLANGUAGE>

}
