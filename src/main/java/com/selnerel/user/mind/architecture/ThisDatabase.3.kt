package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.RangeTree
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.Observable
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList

class ThisDatabase {

    internal val rangeTree: RangeTree

    internal val widthOfTree: ArrayList<Int>

    /**
     * Each sc_value_ subject is a BehaviorSubject, so a late subscriber first receives the latest
     * TSETTING and then later ones. Code that reads the current setting should subscribe here.
     */
    internal var sc_value_num_devide_small_length: BehaviorSubject<TSETTING>
    /**
     * The sc_update_ subjects are PublishSubjects and replay nothing, so a subscriber added after
     * an emission never sees it.
     */
    internal var sc_update_zoom: PublishSubject<TSETTING>
    /**
     * These streams stay null until assigned, so subscribers must null-check them first.
     */
    var onUpdateSettingValue: Observable<Int>? = null
    var onUpdateSettingDateTimeValue: Observable<Int>? = null
    var onUpdateLanguageValue: Observable<Int>? = null
    var onUpdateContentsValue: Observable<Int>? = null
    internal var sc_value_page_margin: BehaviorSubject<TSETTING>
    internal var sc_update_page_margin: PublishSubject<TSETTING>

    internal var sc_value_item_range: BehaviorSubject<TSETTING>
    internal var sc_update_item_range: PublishSubject<TSETTING>

    internal var sc_value_tts_speech_rate: BehaviorSubject<TSETTING>
    internal var sc_update_tts_speech_rate: PublishSubject<TSETTING>
    internal var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING>
    internal var sc_update_tts_speech_pitch: PublishSubject<TSETTING>
    internal var sc_value_ms__text_size: BehaviorSubject<TSETTING>
    internal var sc_value_as__text_size: BehaviorSubject<TSETTING>
    internal var sc_value_ar__text_size: BehaviorSubject<TSETTING>
    internal var sc_update_ms__text_size: PublishSubject<TSETTING>
    internal var sc_update_as__text_size: PublishSubject<TSETTING>
    internal var sc_update_ar__text_size: PublishSubject<TSETTING>
    internal var sc_value_ve_item_shape: BehaviorSubject<TSETTING>
    internal var sc_update_ve_item_shape: PublishSubject<TSETTING>
    internal var sc_value_ve_text_align: BehaviorSubject<TSETTING>
    internal var sc_update_ve_text_align: PublishSubject<TSETTING>

    internal var sc_value_ms__shape: BehaviorSubject<TSETTING>
    internal var sc_value_as__shape: BehaviorSubject<TSETTING>
    internal var sc_value_ar__shape: BehaviorSubject<TSETTING>
    internal var sc_update_ms__shape: PublishSubject<TSETTING>
    internal var sc_update_as__shape: PublishSubject<TSETTING>
    internal var sc_update_ar__shape: PublishSubject<TSETTING>
    internal var sc_value_ve_width_num: BehaviorSubject<TSETTING>
    internal var sc_update_ve_width_num: PublishSubject<TSETTING>
    /**
     * These carry TCONTENTS rather than TSETTING and are value subjects only, with no matching
     * sc_update_ subject.
     */
    internal var sc_value_sense__target: BehaviorSubject<TCONTENTS>
    internal var sc_value_sense__cue: BehaviorSubject<TCONTENTS>
    internal var sc_value_sense__tts: BehaviorSubject<TCONTENTS>
    /**
     * These observers stay null until assigned. Holding them here lets a subscription be disposed
     * later, so call sites must null-check before disposing.
     */
    internal var on_update_ms__shape: DisposableObserver<TSETTING>? = null
    internal var on_update_as__shape: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__shape: DisposableObserver<TSETTING>? = null
    internal var on_update_zoom: DisposableObserver<TSETTING>? = null
    internal var on_update_page_margin: DisposableObserver<TSETTING>? = null
    internal var on_update_item_range: DisposableObserver<TSETTING>? = null
    internal var on_update_tts_speech_rate: DisposableObserver<TSETTING>? = null
    internal var on_update_tts_speech_pitch: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_item_shape: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_text_align: DisposableObserver<TSETTING>? = null
    internal var on_update_ms__text_size: DisposableObserver<TSETTING>? = null
    internal var on_update_as__text_size: DisposableObserver<TSETTING>? = null
    internal var on_update_ar__text_size: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_width_num: DisposableObserver<TSETTING>? = null

}
