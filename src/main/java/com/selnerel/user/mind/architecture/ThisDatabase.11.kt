package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING

/**
 * Holds one cached TSETTING per setting name and one TCONTENTS per contents name. Each field
 * starts null and is read back through the restore methods. The update methods here only replace a
 * field that already holds an object with the same name.
 */
class ThisDatabase {

    /**
     * All setting fields stay null until assigned. Because instantUpdateSetting matches on a
     * field's current name, a field that is still null cannot take a value with a non-null name
     * through the update path.
     */
    private var setting_ms_text_size: TSETTING? = null
    private var setting_ms_shape: TSETTING? = null

    private var setting_ve_text_align: TSETTING? = null

    private var setting_ve_number_of_item_in_width: TSETTING? = null
    private var setting_ve_background_color: TSETTING? = null

    private var setting_ve_normal_foreground_color: TSETTING? = null
    private var setting_ve_active_foreground_color: TSETTING? = null

    private var setting_ve_normal_outline_color: TSETTING? = null
    private var setting_ve_active_outline_color: TSETTING? = null

    private var setting_ve_normal_color_method: TSETTING? = null
    private var setting_ve_active_color_method: TSETTING? = null

    private var setting_ve_normal_outline_color_method: TSETTING? = null
    private var setting_ve_active_outline_color_method: TSETTING? = null

    private var setting_ve_normal_outline_size: TSETTING? = null
    private var setting_ve_active_outline_size: TSETTING? = null

    private var setting_ve_normal_outline_size_method: TSETTING? = null
    private var setting_ve_active_outline_size_method: TSETTING? = null

    private var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null

    private var setting_ve_item_shape: TSETTING? = null

    private var setting_ar_shape: TSETTING? = null

    private var setting_num_device_small_length: TSETTING? = null

    private var setting_page_margin: TSETTING? = null

    private var setting_item_range: TSETTING? = null

    private var setting_as_ae_tts: TSETTING? = null
    private var setting_ar_ae_tts: TSETTING? = null

    private var setting_as_shape: TSETTING? = null
    private var setting_as_text_size: TSETTING? = null

    private var setting_as_time_margin_between_page: TSETTING? = null
    private var setting_as_sense_time: TSETTING? = null
    private var setting_as_sense_time_tts_done: TSETTING? = null
    private var setting_as_show_sense_cue: TSETTING? = null

    private var setting_ar_show_recall_cue: TSETTING? = null
    private var setting_ar_ve_color: TSETTING? = null
    private var setting_ar_recall_time_tts_done: TSETTING? = null
    private var setting_ar_recall_time: TSETTING? = null
    private var setting_ar_sense__time: TSETTING? = null


    /**
     * Same rule as the setting fields: the update methods refresh these links but cannot fill a
     * field that is still null with a link whose name is non-null.
     */
    private var contents_sense_target: TCONTENTS? = null   // sense target
    private var contents_sense_cue: TCONTENTS? = null   // sense cue
    private var contents_sense_tts: TCONTENTS? = null   // sense tts

    private var contents_recall_target: TCONTENTS? = null   // recall target
    private var contents_recall_cue: TCONTENTS? = null   // recall cue
    private var contents_recall_cue_tts: TCONTENTS? = null   // recall cue tts



    /**
     * Replaces the cached field whose current name equals newValue.name. A null field yields a
     * null name, so it never matches a non-null name. If two fields held the same name, only the
     * first one in this chain would be replaced. A name that matches no field leaves every field
     * unchanged.
     */
    private fun instantUpdateSetting(newValue: TSETTING) {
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

    /**
     * Replaces the cached link by name, using the same matching as instantUpdateSetting. A null
     * field never matches a non-null name, and an unmatched name changes nothing. The field stores
     * the caller's object itself, so later changes to that object also show up in the cache.
     */
    private fun instantUpdateContents(newContentsLink: TCONTENTS) {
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
        // Returns the cached object, or null if this field has never been filled. The update
        // methods here can only refresh a field, not fill an empty one.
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
     * Returns the cached setting_ve_number_of_item_in_width, or null if it was never set.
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
        // A null setting is ignored, so neither the cache nor the stored value changes.
        if (newValue == null) {
            return;
        }
        /**
         * search for old value
         */
        val v = this.getSettingValue(newValue.name)
        // Nothing is cached or saved when no stored setting has this name, so unknown names are
        // dropped without error.
        if (v != null) {
            /**
             * 1. update the cached copy
             */
            instantUpdateSetting(newValue)

            // Only value0 to value3 are copied onto the stored object, and that object is what
            // gets saved. Its other fields, including its name, are kept. The cache, by contrast,
            // holds newValue itself and not v.
            v.value0 = newValue.value0
            v.value1 = newValue.value1
            v.value2 = newValue.value2
            v.value3 = newValue.value3
            // The cache was updated first, so the cached value already reflects newValue before
            // this save runs.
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
        // Nothing is cached or saved when no stored link has this name.
        if (v != null) {

            /**
             * 1. update the cached copy
             */
            instantUpdateContents(newContentsLink)

            // The incoming link takes its i0 from the stored record. This keeps the stored i0 in
            // the saved link and in the cached copy, whatever i0 the caller passed in. For
            // example, if the stored i0 is 5 and the caller sends 0, both end up with 5.
            newContentsLink.i0 = v.i0
            // Unlike update_setting_property, this saves the caller's object rather than the
            // looked-up one. Every other field of newContentsLink therefore replaces what was
            // stored.
            this.updateContentsValue(newContentsLink)
        }
    }
}
