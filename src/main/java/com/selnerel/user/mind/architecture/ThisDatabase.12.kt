package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Each update stream pairs a PublishSubject with a DisposableObserver. Setting and language values
 * go to update_setting_property or update_language_property, and content values go to
 * update_contents_link.
 */
class ThisDatabase {

    /**
     * These are fields so each observer can be disposed on its own later. They are assigned only
     * in initObserver, so reading one before that call throws
     * UninitializedPropertyAccessException.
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

    /**
     * The subjects must be assigned before initObserver runs, because subscribing reads them. A
     * PublishSubject does not replay, so a value pushed into a subject before its observer
     * subscribes is lost and never written.
     */
    private lateinit var sc_update_zoom: PublishSubject<TSETTING>
    private lateinit var sc_update_page_margin: PublishSubject<TSETTING>
    private lateinit var sc_update_item_range: PublishSubject<TSETTING>
    private lateinit var sc_update_tts_speech_rate: PublishSubject<TSETTING>
    private lateinit var sc_update_tts_speech_pitch: PublishSubject<TSETTING>
    private lateinit var sc_update_ms__text_size: PublishSubject<TSETTING>
    private lateinit var sc_update_as__text_size: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__text_size: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_item_shape: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_text_align: PublishSubject<TSETTING>
    private lateinit var sc_update_ms__shape: PublishSubject<TSETTING>

    /**
     * Content observers take TCONTENTS and go through update_contents_link, not the setting path.
     * Keep each one subscribed to the subject of the same name.
     */
    private lateinit var on_update_sense__target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>

    /**
     * These follow the same one-subject, one-observer pattern as the settings above. Each value is
     * handed to update_setting_property unchanged.
     */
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

    /**
     * Language observers take TLANGUAGE and are the only ones that call update_language_property.
     */
    private lateinit var on_update_letter_number: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_en: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_spanish: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_french: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_bengali: DisposableObserver<TLANGUAGE>

    // Builds the update observers and subscribes each one to its subject on the IO scheduler.
    private fun initObserver() {
        // onNext runs on an IO worker, not on the thread that pushed the value, because every
        // subscription below uses observeOn(Schedulers.io()). The empty onComplete and onError
        // mean a terminated stream stops delivering without any report. Calling initObserver a
        // second time replaces these fields, but the earlier observers stay subscribed, so each
        // value would then be handled twice. The first set could also no longer be disposed
        // through the fields.
        on_update_zoom = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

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

        on_update_ve_width_num = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onComplete() {}
            override fun onError(e: Throwable) {}
        }

        // Unlike the setting observers, this one forwards the whole TCONTENTS to
        // update_contents_link.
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

        // This forwards the TLANGUAGE as is. It behaves the same way as the setting observers,
        // including the silent end on error or completion.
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

        // observeOn keeps the emission order within a single subject, so two quick updates to the
        // same setting are written in the order they were sent. Each subscription gets its own
        // worker, so there is no ordering between different streams. For example, a zoom update
        // sent before an item range update may be written after it.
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

        // Content subscriptions use the same IO scheduler, so update_contents_link also runs off
        // the caller's thread. It may run at the same time as setting writes from other streams.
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

        // Language subscriptions are made last. A language value pushed while initObserver is
        // still running, before this line, is dropped by the PublishSubject.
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

}
