package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

// RxJava subjects and observers that carry TSETTING values.
class ThisDatabase {

    /**
     * Each observer starts null and is kept so it can be disposed. Assigning a new observer does
     * not dispose the old one, so its subscription keeps running.
     */
    internal var on_update_ve_active_color_method: DisposableObserver<TSETTING>? = null // tout les setting qui concerne un visual effect
    internal var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>? = null
    internal var on_update_ve_active_outline_size: DisposableObserver<TSETTING>? = null
    internal var on_update_as_show_sense_cue: DisposableObserver<TSETTING>? = null// tout les setting qui concerne un algorithm
    internal var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>? = null
    internal var on_update_ms____ae_tts: DisposableObserver<TSETTING>? = null
    internal var on_update_as____ae_tts: DisposableObserver<TSETTING>? = null
    internal var on_update_ar____ae_tts: DisposableObserver<TSETTING>? = null
    internal var on_update_ms__sense__time: DisposableObserver<TSETTING>? = null
    internal var on_update_as__sense__time: DisposableObserver<TSETTING>? = null




    //tout ce qui concerne les parametre d'un Algorithm
    internal var sc_value_ms____ae_tts = BehaviorSubject.create<TSETTING>()
    /**
     * BehaviorSubject keeps the latest TSETTING and replays it to every new subscriber, so a
     * screen that subscribes late still gets the current value. Before the first onNext it emits
     * nothing.
     */
    internal var sc_value_as____ae_tts = BehaviorSubject.create<TSETTING>()
    internal var sc_value_ar____ae_tts = BehaviorSubject.create<TSETTING>()
    /**
     * PublishSubject delivers only items sent after subscription. An update emitted before anyone
     * subscribes is dropped, not replayed.
     */
    internal var sc_update_ms____ae_tts = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_update_as____ae_tts = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_update_ar____ae_tts = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_value_as_show_sense_cue = BehaviorSubject.create<TSETTING>()
    internal var sc_update_as_show_sense_cue = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_value_ar_show_recall_cue = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ar_show_recall_cue = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_value_ms__sense__time = BehaviorSubject.create<TSETTING>()
    internal var sc_value_as__sense__time = BehaviorSubject.create<TSETTING>()
    /**
     * These subjects are var. Assigning a new subject leaves existing subscribers on the old
     * instance, and they stop receiving what is sent to the new one.
     */
    internal var sc_value_as_time_margin_between_page = BehaviorSubject.create<TSETTING>()
    internal var sc_value_ar__recall_time = BehaviorSubject.create<TSETTING>()
    internal var sc_value_ar__sense__time = BehaviorSubject.create<TSETTING>()
    internal var sc_update_ms__sense__time = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_update_as__sense__time = PublishSubject.create<TSETTING>()//pas de operator
    internal var sc_update_as_time_margin_between_page = PublishSubject.create<TSETTING>()//pas de operator

   // tout ce qui concerne les parametre Visual Effect
    internal var sc_update_ve_active_outline_color_method = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_active_outline_size_method = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_normal_outline_size_method = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_normal_outline_color_method = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_active_color_method = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_active_color_random_dynamic_number = PublishSubject.create<TSETTING>()

    internal var sc_update_ve_active_color_random_dynamic_speed_ratio = PublishSubject.create<TSETTING>()

    internal var sc_update_ve_normal_outline_size = PublishSubject.create<TSETTING>()
    internal var sc_update_ve_active_outline_size = PublishSubject.create<TSETTING>()}
