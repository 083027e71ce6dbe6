package com.selnerel.user.mind.architecture

import android.graphics.Color
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the shape settings, the sense and recall contents and the visual-entity colour settings.
 * Each one has a behavior subject that keeps the current value and a publish subject that carries
 * only later changes.
 */
class ThisDatabase {
    /*******************************************************************************************************************************
     * **************************************************************************************************************************************
     * FIELDS
     * **************************************************************************************************************************************
     */
    private var setting_ve_active_color_method: TSETTING? = null
    /**
     * These setting objects are changed in place by the setters below and then published again. A
     * null entry makes the matching setter store and publish nothing.
     */
    private var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    private var setting_ve_active_foreground_color: TSETTING? = null
    private var setting_ve_active_outline_color: TSETTING? = null
    private var setting_ve_active_outline_color_method: TSETTING? = null
    private var setting_ve_active_outline_size: TSETTING? = null
    private var setting_ve_active_outline_size_method: TSETTING? = null
    private var setting_ve_background_color: TSETTING? = null
    private var setting_ve_normal_color_method: TSETTING? = null
    private var setting_ve_normal_foreground_color: TSETTING? = null
    private var setting_ve_normal_outline_color: TSETTING? = null
    private var setting_ve_normal_outline_color_method: TSETTING? = null
    private var setting_ve_normal_outline_size: TSETTING? = null
    private var setting_ve_normal_outline_size_method: TSETTING? = null

    /**
     * In order to have the behavior of providing default values yet notifying downstream producers when select updates occur,
     * we employ a pair of *Subjects*, as below.
     */
    private var sc_value_as__shape: BehaviorSubject<TSETTING>? = null
    private var sc_value_ar__shape: BehaviorSubject<TSETTING>? = null
    /**
     * The update subjects are lateinit, so they must be assigned before any action runs, or
     * reading them throws UninitializedPropertyAccessException. The value subjects are nullable
     * instead, and while one is null its action quietly does nothing.
     */
    private lateinit var sc_update_as__shape: PublishSubject<TSETTING>
    private lateinit var sc_update_ar__shape: PublishSubject<TSETTING>

    private var sc_value_ve_width_num: BehaviorSubject<TSETTING>? = null
    private lateinit var sc_update_ve_width_num: PublishSubject<TSETTING>

    private var sc_value_sense__target: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__cue: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__tts: BehaviorSubject<TCONTENTS>? = null

    private var sc_value_recall_target: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue: BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>? = null

    private lateinit var sc_update_sense__target: PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__cue: PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__tts: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_target: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue: PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue_tts: PublishSubject<TCONTENTS>

    private var sc_value_ve_background_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING>? = null

    private lateinit var sc_update_ve_background_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_foreground_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_foreground_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_size_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color_method: PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_size_method: PublishSubject<TSETTING>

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
        // A null argument is ignored. onNext returns Unit when the subject exists, so the elvis
        // only returns when the value subject is null, and then no update is published either. The
        // value is stored before the update goes out, so an update subscriber that reads the value
        // subject sees the new value.
        if (aProperty == null) return
        sc_value_as__shape?.onNext(aProperty) ?: return
        sc_update_as__shape.onNext(aProperty)
    }

    fun action_setting_ar__shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ar__shape?.onNext(aProperty) ?: return
        sc_update_ar__shape.onNext(aProperty)
    }

    fun action_setting_ve_width_num(aProperty: TSETTING?) {
        if (aProperty == null) return
        sc_value_ve_width_num?.onNext(aProperty) ?: return
        sc_update_ve_width_num.onNext(aProperty)
    }

    /**************************************************************************************************************************
     * set - CONTENTS
     */

    fun action_contents_sense__target(aData: TCONTENTS?) {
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
        // If the setting is null, nothing is written and the action receives null, so nothing is
        // published.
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

        val context = World.getInstance().application
        val inputStream: InputStream
        try {
            inputStream = context.assets.open(str_json_file!!)
            val inputreader = InputStreamReader(inputStream)
            val buffreader = BufferedReader(inputreader)
            var line: String?
            val text = StringBuffer()
            // Lines are joined with no separator, and trimIndent strips each line's leading
            // indent. For example, "    \"a\": 1," becomes "\"a\": 1,". A whitespace-only line
            // becomes empty. JSON tokens need no whitespace between them, so the joined text still
            // parses.
            line = buffreader.readLine()
            while (line != null) {
                text.append(line.toString().trimIndent())
                line = buffreader.readLine()
            }
            val jsonTexto = text.toString()
            val root = JSONObject(jsonTexto)

            // Every key is required: getString throws JSONException for a missing key. A JSON
            // number such as 3 is also accepted, because getString turns it into a string.
            val s0 = root.getString("n_background_color")
            val s1 = root.getString("n_normal_foreground_color")
            val s2 = root.getString("n_active_foreground_color")
            val s3 = root.getString("n_normal_outline_color")
            val s4 = root.getString("n_active_outline_color")

            val s5 = root.getString("n_normal_color_method")
            val s6 = root.getString("n_active_color_method")
            val s7 = root.getString("n_normal_outline_color_method")
            val s8 = root.getString("n_active_outline_color_method")
            val s9 = root.getString("n_normal_outline_size_method")
            val s10 = root.getString("n_active_outline_size_method")
            val s11 = root.getString("n_normal_outline_size")
            val s12 = root.getString("n_active_outline_size")
            val s13 = root.getString("n_active_color_random_dynamic_number")
            val s14 = root.getString("n_active_color_random_dynamic_speed_ratio")
            // The theme stores colours without the leading '#', so one is added here. For example,
            // "FF000000" becomes "#FF000000", which parses to the ARGB int 0xFF000000 (-16777216).
            // Both six-digit RRGGBB and eight-digit AARRGGBB forms are accepted.
            val v0 = Color.parseColor("#$s0")
            val v1 = Color.parseColor("#$s1")
            val v2 = Color.parseColor("#$s2")
            val v3 = Color.parseColor("#$s3")
            val v4 = Color.parseColor("#$s4")

            // These are read as decimal integers, so "2" becomes 2. A value such as "2.5" does not
            // convert.
            val v5 = s5.toInt()
            val v6 = s6.toInt()
            val v7 = s7.toInt()
            val v8 = s8.toInt()
            val v9 = s9.toInt()
            val v10 = s10.toInt()
            val v11 = s11.toInt()
            val v12 = s12.toInt()
            val v13 = s13.toInt()
            val v14 = s14.toInt()

            // All reading and converting above finish before this first write. A missing key, a
            // bad colour or a bad number therefore stops the method while every setting still
            // holds its old value. A null setting is skipped here, and its action below then
            // publishes nothing.
            setting_ve_background_color?.value1 = v0
            setting_ve_normal_foreground_color?.value1 = v1
            setting_ve_active_foreground_color?.value1 = v2
            setting_ve_normal_outline_color?.value1 = v3
            setting_ve_active_outline_color?.value1 = v4

            setting_ve_normal_color_method?.value1 = v5
            setting_ve_active_color_method?.value1 = v6
            setting_ve_normal_outline_color_method?.value1 = v7
            setting_ve_active_outline_color_method?.value1 = v8
            setting_ve_normal_outline_size_method?.value1 = v9
            setting_ve_active_outline_size_method?.value1 = v10

            setting_ve_normal_outline_size?.value1 = v11
            setting_ve_active_outline_size?.value1 = v12

            setting_ve_active_color_random_dynamic_number?.value1 = v13
            setting_ve_active_color_random_dynamic_speed_ratio?.value1 = v14

            // Publishing starts only after all fields are written. A subscriber reacting to the
            // first update therefore already finds the new theme values in every other setting
            // object.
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

}
