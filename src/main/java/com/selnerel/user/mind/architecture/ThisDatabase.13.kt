package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

// Holds the subject fields for language and setting values, their getters,
// and the actions that push new values into those subjects.
class ThisDatabase {

    /**
     * Every subject field stays null until it is assigned, and each getter returns it as it is.
     * Callers of the get_ methods must handle null. A BehaviorSubject replays its latest value to
     * each new subscriber, so these fields double as the current setting or content.
     */
    private var sc_value_num_devide_small_length: BehaviorSubject<TSETTING>? = null
    private var sc_value_page_margin: BehaviorSubject<TSETTING>? = null
    private var sc_value_tts_speech_rate: BehaviorSubject<TSETTING>? = null
    private var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING>? = null
    private var sc_value_ms__text_size: BehaviorSubject<TSETTING>? = null
    private var sc_value_as__text_size: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__text_size: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_item_shape: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_text_align: BehaviorSubject<TSETTING>? = null
    private var sc_value_ms__shape: BehaviorSubject<TSETTING>? = null
    private var sc_value_as__shape: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__shape: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_width_num: BehaviorSubject<TSETTING>? = null
    private var sc_value_sense__target: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__cue: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__tts: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_target: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_ve_background_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_color_random_dynamic_number: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_color_random_dynamic_speed_ratio: BehaviorSubject<TSETTING>? = null
    private var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING>? = null
    private var sc_value_ms____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_value_as____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>? = null
    private var sc_value_ms__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_value_as__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__recall_time: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__sense__time: BehaviorSubject<TSETTING>? = null
    private var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>? = null
    private var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>? = null

    /**
     * Current language values, one per letter set. getTheLanguage reads the latest value from
     * these directly.
     */
    private var sc_value_letter_number: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_en: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_french: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE>? = null
    private var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE>? = null

    /**
     * Change notices paired by suffix with the sc_value_letter_ subjects. A PublishSubject only
     * reaches subscribers present at the time of the emission, so a late subscriber sees no past
     * change here.
     */
    private var sc_update_letter_number: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_hanzi: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_en: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_spanish: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_french: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_portuguese: PublishSubject<TLANGUAGE>? = null
    private var sc_update_letter_bengali: PublishSubject<TLANGUAGE>? = null

    /**
     * The whole action is skipped when the value subject is null. The update subject is then
     * dereferenced with !!, so it must be set whenever the value subject is, or this throws
     * NullPointerException.
     */
    fun action_language_letter_en(aProperty: TLANGUAGE){
        if (sc_value_letter_en == null) { return}
        // The value subject is updated before the update subject emits. A listener on the update
        // subject that reads get_sc_value_letter_en()?.value therefore already sees aProperty.
        sc_value_letter_en?.onNext(aProperty)
        sc_update_letter_en!!.onNext(aProperty)
    }

    /**
     * Same order and preconditions as action_language_letter_en.
     */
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
     * under the key "letter_moonza".
     */
    fun action_language_letter_hanzi(aProperty: TLANGUAGE) {
        if (sc_value_letter_hanzi == null) { return}
        sc_value_letter_hanzi?.onNext(aProperty)
        sc_update_letter_hanzi!!.onNext(aProperty)
    }

    /**
     * Same order and preconditions as action_language_letter_en.
     */
    fun action_language_letter_number(aProperty: TLANGUAGE) {
        if (sc_value_letter_number == null) { return}
        sc_value_letter_number?.onNext(aProperty)
        sc_update_letter_number!!.onNext(aProperty)
    }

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
        // Unmatched keys fall through every branch and come back as passed. For example,
        // getTheLanguage("abc") returns "abc".
        var result = strLanguage
        if (strLanguage == "letter_number") {
            // The !! throws if the subject for a matched key is still null. A subject that has not
            // yet received a value gives "" instead of the key.
            result = sc_value_letter_number!!.value?.lang ?: ""
        } else if (strLanguage == "letter_moonza") {
            // The key "letter_moonza", not "letter_hanzi", selects the hanzi subject. A call with
            // "letter_hanzi" matches no branch and returns "letter_hanzi" unchanged.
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

    /**
     * Null input and an unset value subject both make this a no-op, so nothing is emitted and no
     * zoom event fires. Otherwise the new value goes to the value subject first, then to
     * sc_update_zoom, and only then does fireEventChangeZoom(0) run. By that point, readers of
     * either subject see aProperty.
     */
    fun action_setting_num_devide_small_length(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_num_devide_small_length == null) { return}
        sc_value_num_devide_small_length?.onNext(aProperty)
        sc_update_zoom!!.onNext(aProperty)
        fireEventChangeZoom(0)
    }

    /**
     * Same pattern as the other setting actions: skip on null input or an unset value subject,
     * store, then notify. sc_update_item_range must be set whenever sc_value_item_range is, or the
     * !! throws.
     */
    fun action_setting_item_range(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_item_range == null) { return}
        sc_value_item_range?.onNext(aProperty)
        sc_update_item_range!!.onNext(aProperty)
    }

    /**
     * Stores the value before notifying, so a subscriber to sc_update_page_margin that reads
     * get_sc_value_page_margin() gets aProperty.
     */
    fun action_setting_page_margin(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_page_margin == null) { return}
        sc_value_page_margin?.onNext(aProperty)
        sc_update_page_margin!!.onNext(aProperty)
    }

    /**
     * Skipped on null input or an unset sc_value_tts_speech_rate. The update subject is assumed
     * non-null once the value subject exists.
     */
    fun action_setting_tts_speech_rate(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_tts_speech_rate == null) { return}
        sc_value_tts_speech_rate?.onNext(aProperty)
        sc_update_tts_speech_rate!!.onNext(aProperty)
    }

    /**
     * Writes to the sc_value_tts_speech_pitch subject, which is the one returned by
     * get_sc_value_tts_speech_pitch().
     */
    fun action_setting_tts_pitch(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_tts_speech_pitch == null) { return}
        sc_value_tts_speech_pitch?.onNext(aProperty)
        sc_update_tts_speech_pitch!!.onNext(aProperty)
    }

    /**
     * The ms__, as__ and ar__ text sizes are three separate subject pairs. Updating one never
     * emits on the others.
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

    /**
     * Skipped on null input or an unset value subject. Otherwise it stores, then notifies through
     * sc_update_ve_item_shape.
     */
    fun action_setting_ve_item_shape(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ve_item_shape == null) { return}
        sc_value_ve_item_shape?.onNext(aProperty)
        sc_update_ve_item_shape!!.onNext(aProperty)
    }

    /**
     * Writes to sc_value_ve_text_align, the subject returned by get_sc_value_ve_text_align().
     */
    fun action_setting_ve_text_alignment(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ve_text_align == null) { return}
        sc_value_ve_text_align?.onNext(aProperty)
        sc_update_ve_text_align!!.onNext(aProperty)
    }

    /**
     * Same store-then-notify order. sc_update_ms__shape must be set whenever sc_value_ms__shape
     * is, or the !! throws.
     */
    fun action_setting_ms__shape(aProperty: TSETTING?) {
        if (aProperty == null) { return}
        if (sc_value_ms__shape == null) { return}
        sc_value_ms__shape?.onNext(aProperty)
        sc_update_ms__shape!!.onNext(aProperty)
    }

}
