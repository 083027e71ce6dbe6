/*
 * Routes the screens' requests to the ThisDatabase singleton and drives playback from what its
 * subjects publish. cmd_action_play subscribes to the page-finish subject and to the line subject
 * (the stage subject in method 4), then requests the start page. Each line or stage that arrives
 * is spoken through AppTTS, and a delayed handler step then calls action_sensation_next, which
 * makes the database publish the next one. AppTTS callbacks can arrive on any thread and are
 * posted to the main-thread handler, so the play flags, speaking_node and stage_target are only
 * read and written there. Every play begins with cmd_action_stop, which clears the handler, the
 * play subscriptions and the speech.
 */
package com.selnerel.user.mind.architecture

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.peltatec.user.mind.tts.AppTTS
import com.selnerel.app.mind.architecture.ThisApplication
import com.selnerel.user.mind.entity.BookAddress
import com.selnerel.user.mind.entity.LinkAddress
import com.selnerel.user.mind.entity.NodeCollection
import com.selnerel.user.mind.entity.PageAddress
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TN
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.util.Some
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.Locale

/**
 * The world the screens talk to. The content tree, its pages and the settings live in
 * ThisDatabase: World hands those calls on to it, so a publisher and its subscribers share one
 * subject. World itself plays the tree: auto sense (3), auto recall (4) and manual reading (1),
 * speaking through AppTTS. Every play step runs on the main thread.
 */
class World private constructor() {

    /**
     * Set only by init. Reading it before init throws UninitializedPropertyAccessException.
     */
    lateinit var application: Context
        private set

    private var ad_app_id = ""
    private var ad_unit_id = ""

    private val sc_event_stage_blink_end: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_request_begin: PublishSubject<LinkAddress> = PublishSubject.create()
    private val sc_event_request_end: PublishSubject<LinkAddress> = PublishSubject.create()
    private val s_event_world_initialized: PublishSubject<Int> = PublishSubject.create()
    /**
     * Unlike the publish subjects, which reach only current subscribers, this BehaviorSubject
     * replays its latest play method to a screen that subscribes after init.
     */
    private val s_event_change_play_method: BehaviorSubject<Int> = BehaviorSubject.create()
    private val sc_event_item_clicked: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_manual_play_begin: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_manual_play_end: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_reject_play_system_stop: PublishSubject<Locale> = PublishSubject.create()
    private val sc_event_line_changed: PublishSubject<LinkAddress> = PublishSubject.create()
    private val sc_event_page_changed: PublishSubject<LinkAddress> = PublishSubject.create()
    private val sc_event_book_changed: PublishSubject<LinkAddress> = PublishSubject.create()
    private val sc_event_start_ui: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_finish_ui: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_recall_success: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_recall_miss: PublishSubject<Int> = PublishSubject.create()
    /**
     * Carries the stage's target node when the recall time runs out before the right answer.
     */
    private val recall_expired: PublishSubject<TN> = PublishSubject.create()
    private val sc_event_page_finish: PublishSubject<Int> = PublishSubject.create()
    private val s_event_change_current_language: BehaviorSubject<Locale> = BehaviorSubject.create()
    private val sc_event_over_scroll: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_action_move_top: PublishSubject<Int> = PublishSubject.create()
    private val sc_event_action_move_bottom: PublishSubject<Int> = PublishSubject.create()
    /**
     * Carries the node whose speech failed. It is published on the callback's own thread, not the
     * main thread.
     */
    private val s_tts_play_error: PublishSubject<TN> = PublishSubject.create()

    // ---- play state (main thread only)
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the page-finish forwarder added by init. init and clean clear it.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the subscriptions of one play session. Every cmd_action_stop clears them, so a new
     * play never reacts to an old session's events.
     */
    private val play_disposables = CompositeDisposable()
    private var b_playing = false
    private var b_paused = false
    private var b_new_page = false
    /**
     * The node the user must pick in auto recall. It is null when no stage is awaiting an answer.
     */
    private var stage_target: TN? = null
    /**
     * next_line advances only when this and b_tts_done are both true. The sense timer and the
     * speech run side by side, and whichever finishes second moves play on.
     */
    private var b_sense_time_done = false
    private var b_tts_done = false
    /**
     * The node whose speech end World is waiting for. on_tts_done ignores callbacks while it is
     * null.
     */
    private var speaking_node: TN? = null
    /**
     * Holds a locale from just before setLanguage until that call succeeds. If setLanguage returns
     * a negative value, the locale stays set, so a later reject_play stops play and reports it.
     */
    private var requested_locale: Locale? = null

    /**
     * Looks up the singleton on each call. Nothing is cached here.
     */
    private fun database(): ThisDatabase = ThisDatabase.getInstance()

    fun set_ad(adAppId: String, adUnitId: String) {
        ad_app_id = adAppId
        ad_unit_id = adUnitId
    }

    fun get_AD_UNIT_ID(): String = ad_unit_id

    /**
     * Keeps the application, starts the load chain of ThisDatabase and the speech engine.
     */
    fun init(context: Context) {
        application = context
        // The loaders reach AppRepository without a database: the application's repository makes it.
        ThisApplication.getInstance().repository
        // Cleared first, so calling init twice does not leave two forwarders that would each
        // re-emit every page finish.
        disposables.clear()
        // A page address with a null index is forwarded as 0.
        disposables.add(database().get_s_event_page_finish().subscribe { sc_event_page_finish.onNext(it.index ?: 0) })
        database().initialize()
        // The screen lays itself out by the play method it finds here (1, manual reading, at start).
        s_event_change_play_method.onNext(getPlayMethod())
        AppTTS.getInstance().setEngine(context)
    }

    fun clean() {
        // Stops play first. After that, page finishes stop reaching sc_event_page_finish until
        // init runs again.
        cmd_action_stop()
        disposables.clear()
    }

    fun Toast(msg: String) {
        ThisApplication.Toast(msg)
    }

    // ---- handed on to ThisDatabase

    fun setPlayMethod(aPlayMethod: Int) {
        // The database is written before the event is emitted, so a subscriber that calls
        // getPlayMethod() in response reads what the database now holds.
        database().setPlayMethod(aPlayMethod)
        s_event_change_play_method.onNext(aPlayMethod)
    }

    fun getPlayMethod(): Int = database().playMethod

    fun isRecallEnable(): Boolean = database().isRecallEnable()

    fun request_setCurrentPage(address: LinkAddress) {
        // The begin event is emitted before the database is asked. The matching end is published
        // only when fireEventRequestEnd is called.
        sc_event_request_begin.onNext(address)
        database().request_setCurrentPage(address)
    }

    fun action_zoom_in() = database().action_zoom_in()

    fun action_zoom_out() = database().action_zoom_out()

    fun get_sc_event_change_zoom(): PublishSubject<Int> = database().get_sc_event_change_zoom()

    fun action_language_letter_en(aProperty: TLANGUAGE) = database().action_language_letter_en(aProperty)
    fun action_language_letter_hanzi(aProperty: TLANGUAGE) = database().action_language_letter_hanzi(aProperty)
    fun action_language_letter_number(aProperty: TLANGUAGE) = database().action_language_letter_number(aProperty)
    fun action_language_letter_spanish(aProperty: TLANGUAGE) = database().action_language_letter_spanish(aProperty)
    fun action_language_letter_french(aProperty: TLANGUAGE) = database().action_language_letter_french(aProperty)
    fun action_language_letter_portuguese(aProperty: TLANGUAGE) = database().action_language_letter_portuguese(aProperty)
    fun action_language_letter_bengali(aProperty: TLANGUAGE) = database().action_language_letter_bengali(aProperty)

    fun get_s_event_change_book_node(): BehaviorSubject<TN> = database().get_s_event_change_book_node()
    fun get_s_event_change_book(): BehaviorSubject<BookAddress> = database().get_s_event_change_book()
    fun get_s_event_change_page(): BehaviorSubject<PageAddress> = database().get_s_event_change_page()
    fun get_s_event_change_line(): BehaviorSubject<TN> = database().get_s_event_change_line()
    fun get_s_event_change_current_stage(): BehaviorSubject<NodeCollection> = database().get_s_event_change_current_stage()

    // ---- World's own events

    fun get_s_tts_play_error(): PublishSubject<TN> = s_tts_play_error
    fun get_sc_event_stage_blink_end(): PublishSubject<Int> = sc_event_stage_blink_end
    fun get_sc_event_request_begin(): PublishSubject<LinkAddress> = sc_event_request_begin
    fun get_sc_event_request_end(): PublishSubject<LinkAddress> = sc_event_request_end
    fun get_s_event_world_initialized(): PublishSubject<Int> = s_event_world_initialized
    fun get_s_event_change_play_method(): BehaviorSubject<Int> = s_event_change_play_method
    fun get_sc_event_item_clicked(): PublishSubject<Int> = sc_event_item_clicked
    fun get_sc_event_manual_play_begin(): PublishSubject<Int> = sc_event_manual_play_begin
    fun get_sc_event_manual_play_end(): PublishSubject<Int> = sc_event_manual_play_end
    fun get_sc_event_reject_play_system_stop(): PublishSubject<Locale> = sc_event_reject_play_system_stop
    fun get_sc_event_line_changed(): PublishSubject<LinkAddress> = sc_event_line_changed
    fun get_sc_event_page_changed(): PublishSubject<LinkAddress> = sc_event_page_changed
    fun get_sc_event_book_changed(): PublishSubject<LinkAddress> = sc_event_book_changed
    fun get_sc_event_start_ui(): PublishSubject<Int> = sc_event_start_ui
    fun get_sc_event_finish_ui(): PublishSubject<Int> = sc_event_finish_ui
    fun get_sc_event_recall_success(): PublishSubject<Int> = sc_event_recall_success
    fun get_sc_event_recall_miss(): PublishSubject<Int> = sc_event_recall_miss
    fun get_recall_expired(): PublishSubject<TN> = recall_expired
    fun get_sc_event_page_finish(): PublishSubject<Int> = sc_event_page_finish
    fun get_s_event_change_current_language(): BehaviorSubject<Locale> = s_event_change_current_language
    fun get_sc_event_over_scroll(): PublishSubject<Int> = sc_event_over_scroll
    fun get_sc_event_action_move_top(): PublishSubject<Int> = sc_event_action_move_top
    fun get_sc_event_action_move_bottom(): PublishSubject<Int> = sc_event_action_move_bottom

    fun bookChanged(address: LinkAddress) = sc_event_book_changed.onNext(address)
    fun fireActionMoveTop() = sc_event_action_move_top.onNext(0)
    fun fireActionMoveBottom() = sc_event_action_move_bottom.onNext(0)
    fun fireEventStartUI(aNum: Int) = sc_event_start_ui.onNext(aNum)
    /** UI_app checks its views after a line change; nothing waits for that. */
    fun fireActionCheckUI(aNum: Int) {}
    fun fireEventRequestEnd(address: LinkAddress) = sc_event_request_end.onNext(address)
    fun fireStageBlinkEnd() = sc_event_stage_blink_end.onNext(1)
    fun fire_sc_event_over_scroll(aNum: Int) = sc_event_over_scroll.onNext(aNum)

    /** The pages tell when their views are drawn and when they stop scrolling; play does not wait for them. */
    fun action_video_output_done(aNum: Int) {}

    fun set_ui_moving(bMoving: Boolean) {}

    // ---- AppTTS callbacks (any thread)

    fun event_tts_initialize_complete() {
        // The post moves the rate and pitch update onto the main thread.
        handler.post { setSpeechSettings() }
    }

    fun event_tts_play_start(node: TN?) {}

    fun event_tts_play_done(node: TN?) {
        // The post keeps on_tts_done on the main thread with the rest of the play state.
        handler.post { on_tts_done(node) }
    }

    fun event_tts_play_error(node: TN?) {
        // After publishing the error, it is handled like a finished utterance, so play goes on
        // rather than waiting for a done callback.
        node?.let { s_tts_play_error.onNext(it) }
        handler.post { on_tts_done(node) }
    }

    fun event_tts_shutdown() {}

    fun on_TTS_LANG_MISSING_DATA() = reject_play()

    fun on_TTS_LANG_NOT_SUPPORTED() = reject_play()

    fun setCurrentLanguage(locale: Locale) {
        s_event_change_current_language.onNext(locale)
    }

    /** A voice World asked for is missing: play stops and UI_app offers to install it. */
    private fun reject_play() {
        // Does something only while a locale request is outstanding. A second language callback
        // for the same request finds null and returns.
        val locale = requested_locale ?: return
        requested_locale = null
        // Play is stopped before the event, so the UI already sees play stopped when it reacts.
        cmd_action_stop()
        sc_event_reject_play_system_stop.onNext(locale)
    }

    // ---- play

    /**
     * Plays from the page target_from, staying under target_in. The tree publishes the lines
     * (method 3) or stages (method 4) of that page; World speaks each and, when its time is up,
     * asks the tree for the next one (action_sensation_next), which at the end of a page finishes
     * it and loads the next page.
     */
    fun cmd_action_play(target_in: LinkAddress, target_from: LinkAddress) {
        // Drops the earlier session's subscriptions, delayed steps and speech before the new
        // session starts.
        cmd_action_stop()
        b_playing = true
        val db = database()
        // A stage in method 4 holds width × width nodes. For example, width 3 gives 9. Other
        // methods use 1. A missing width setting counts as 1.
        val width = value(db.get_sc_value_ve_width_num(), 1)
        db.setStageSize(if (getPlayMethod() == 4) width * width else 1)
        db.setCurrentSensationRoot(target_in)
        // Reapplies rate and pitch from the current settings.
        setSpeechSettings()
        b_new_page = false
        // Each page finish marks the next line or stage as the first of a new page, so
        // after_page_margin delays it.
        play_disposables.add(db.get_s_event_page_finish().observeOn(AndroidSchedulers.mainThread())
            .subscribe { b_new_page = true })
        if (getPlayMethod() == 4) {
            val stages = db.get_s_event_change_current_stage()
            // The BehaviorSubject would replay its latest stage at once. Skipping that one means
            // only stages published after this call start play. With no value held, nothing is
            // skipped, so the first emission is not lost.
            play_disposables.add(stages.skip(if (stages.hasValue()) 1L else 0L)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { after_page_margin { on_stage(it) } })
        } else {
            val lines = db.get_s_event_change_line()
            // Same skip rule as the stage subject, applied to the line subject.
            play_disposables.add(lines.skip(if (lines.hasValue()) 1L else 0L)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { after_page_margin { on_line(it) } })
        }
        // Requested last, after the subscriptions exist, so whatever the request publishes is
        // caught.
        request_setCurrentPage(target_from)
    }

    fun cmd_action_stop() {
        b_playing = false
        b_paused = false
        // Removes every pending runnable on this handler. That covers the sense and recall timers,
        // page-margin waits and TTS callbacks already posted but not yet run.
        handler.removeCallbacksAndMessages(null)
        play_disposables.clear()
        stage_target = null
        speaking_node = null
        AppTTS.getInstance().stop()
    }

    /** Keeps the place: resume speaks the current line (or stage) again. */
    fun cmd_action_pause(line: TN?) {
        // Pausing does nothing unless play is running. The play subscriptions stay, and b_paused
        // makes on_line and on_stage ignore what arrives meanwhile.
        if (!b_playing) return
        b_paused = true
        handler.removeCallbacksAndMessages(null)
        // Cleared so the done callback of the interrupted utterance is ignored by on_tts_done.
        speaking_node = null
        AppTTS.getInstance().stop()
    }

    fun cmd_action_resume() {
        // Resumes only a paused play.
        if (!b_playing || !b_paused) return
        b_paused = false
        val db = database()
        if (getPlayMethod() == 4) {
            // Replays the stage the subject holds. If it holds none, nothing resumes.
            db.get_s_event_change_current_stage().value?.let { on_stage(it) }
        } else {
            on_line(db.get_node_line())
        }
    }

    /** Manual reading: the clicked item is spoken between manual play begin and end. */
    fun action_item_clicked(node: TN) {
        // A null index is sent as 0.
        sc_event_item_clicked.onNext(node.index ?: 0)
        sc_event_manual_play_begin.onNext(1)
        // When speak returns false, the end event is sent at once. Otherwise on_tts_done sends it,
        // but only while no auto play is running.
        if (!speak(node, value(database().get_sc_value_ms____ae_tts(), 1))) {
            sc_event_manual_play_end.onNext(1)
        }
    }

    /** Auto recall: the item the user chose for the cue of the current stage. */
    fun action_recall_choice(node: TN) {
        // A choice made while no stage is waiting is ignored.
        val target = stage_target ?: return
        if (node != target) {
            // A miss leaves the stage open, and its recall timer keeps running.
            sc_event_recall_miss.onNext(1)
            return
        }
        sc_event_recall_success.onNext(1)
        end_stage()
    }

    /** The first line or stage of a new page waits the margin between pages. */
    private fun after_page_margin(step: () -> Unit) {
        // A line or stage delivered after a stop is dropped.
        if (!b_playing) return
        if (b_new_page) {
            b_new_page = false
            // A missing margin setting gives 0 ms. The step is still posted, so it runs on a later
            // pass of the main loop, and cmd_action_stop can cancel it.
            handler.postDelayed(step, value(database().get_sc_value_as_time_margin_between_page(), 0).toLong())
        } else {
            step()
        }
    }

    private fun on_line(line: TN) {
        if (!b_playing || b_paused) return
        sc_event_line_changed.onNext(line.address)
        b_sense_time_done = false
        // If nothing is spoken, the speech counts as done, and only the sense timer decides when
        // to advance.
        b_tts_done = !speak(line, value(database().get_sc_value_as____ae_tts(), 1))
        // Rechecked because play may have stopped during speak. In that case no timer is started.
        if (!b_playing) return
        // With sense time 2000 ms and a speech of 1500 ms: when the tts_done setting is 0, the
        // timer starts now and play advances at 2000 ms. When the setting is above 0, the timer
        // starts only after the speech, and play advances at 3500 ms.
        if (b_tts_done || value(database().get_sc_value_as__sense__time_tts_done(), 0) <= 0) {
            start_sense_time()
        }
    }

    private fun start_sense_time() {
        // The sense time defaults to 2000 ms when the setting is missing.
        handler.postDelayed({ b_sense_time_done = true; next_line() }, value(database().get_sc_value_as__sense__time(), 2000).toLong())
    }

    private fun next_line() {
        // Called from both the timer and the speech end. Only the later of the two reaches
        // action_sensation_next.
        if (b_sense_time_done && b_tts_done) {
            database().action_sensation_next()
        }
    }

    /** A stage: its first line is the one to recall, and its cue is spoken. */
    private fun on_stage(stage: NodeCollection) {
        // Empty stages are ignored. stage[0] is both the recall target and the node whose cue is
        // spoken.
        if (!b_playing || b_paused || stage.isEmpty()) return
        stage_target = stage[0]
        fireStageBlinkEnd()
        val b_spoken = speak(stage[0], value(database().get_sc_value_ar____ae_tts(), 1))
        if (!b_playing) return
        // Same timing rule as on_line. When the recall tts_done setting is 0, or nothing was
        // spoken, the recall timer starts now. Otherwise on_tts_done starts it after the speech.
        if (!b_spoken || value(database().get_sc_value_ar__recall_time_tts_done(), 0) <= 0) {
            start_recall_time()
        }
    }

    private fun start_recall_time() {
        // Once the stage has been answered there is no target, and no timer starts.
        val target = stage_target ?: return
        handler.postDelayed({
            recall_expired.onNext(target)
            // The recall time defaults to 3000 ms.
            end_stage()
        }, value(database().get_sc_value_ar__recall_time(), 3000).toLong())
    }

    /** After the answer (or the time) the next stage follows the sense time. */
    private fun end_stage() {
        stage_target = null
        // Also cancels the pending recall timer, so a right answer never produces a recall_expired
        // event.
        handler.removeCallbacksAndMessages(null)
        // The next stage follows after the recall sense time, which defaults to 2000 ms.
        handler.postDelayed({ database().action_sensation_next() }, value(database().get_sc_value_ar__sense__time(), 2000).toLong())
    }

    private fun on_tts_done(node: TN?) {
        val spoken = speaking_node ?: return
        // A null node matches whatever is being spoken. A callback for any other node belongs to
        // an earlier utterance and is ignored.
        if (node != null && node != spoken) return
        speaking_node = null
        if (!b_playing) {
            // With no play running, the speech came from action_item_clicked, so manual reading
            // ends here.
            sc_event_manual_play_end.onNext(1)
        } else if (getPlayMethod() == 4) {
            // If the tts_done setting is 0, the recall timer already started in on_stage.
            if (value(database().get_sc_value_ar__recall_time_tts_done(), 0) > 0) start_recall_time()
        } else {
            b_tts_done = true
            // With a setting above 0, the sense time starts now. Otherwise the timer is already
            // running, and next_line advances only if that timer has already fired.
            if (value(database().get_sc_value_as__sense__time_tts_done(), 0) > 0) start_sense_time() else next_line()
        }
    }

    /** The text shown as the cue of a line: the data the sense (or recall) cue contents names. */
    fun getCueDataString(node: TN): String {
        val db = database()
        // Method 4 uses the recall cue. Every other method uses the sense cue.
        val cue = if (getPlayMethod() == 4) db.get_sc_value_recall_cue() else db.get_sc_value_sense__cue()
        return data_of(node, cue)
    }

    private fun data_of(node: TN, contents: BehaviorSubject<TCONTENTS>?): String {
        // The contents row's i1 picks which data of the node to use. A missing subject or row
        // gives 0. If that data or its value is null, firstData is used instead.
        return node.getData(contents?.value?.i1 ?: 0)?.value ?: node.firstData
    }

    private fun value(setting: BehaviorSubject<TSETTING>?, defaultValue: Int): Int {
        // Returns defaultValue when the subject is missing or holds no value.
        return setting?.value?.value1 ?: defaultValue
    }

    private fun setSpeechSettings() {
        val db = database()
        // Settings are stored as percentages: 100 gives 1.0 and 150 gives 1.5.
        AppTTS.getInstance().setSpeechRate(value(db.get_sc_value_tts_speech_rate(), 100) / 100f)
        AppTTS.getInstance().setSpeechPitch(value(db.get_sc_value_tts_speech_pitch(), 100) / 100f)
    }

    /**
     * Speaks the node's tts data in the voice of its letter set. False when nothing is spoken.
     */
    private fun speak(node: TN, ae_tts: Int): Boolean {
        val tts = AppTTS.getInstance()
        // An ae_tts setting of 0 or less turns speech off. An engine that is not loaded also gives
        // false.
        if (ae_tts <= 0 || !tts.isLoaded) return false
        val db = database()
        // Uses getTheLanguage's answer unless it is empty or just echoes the letter set. In those
        // cases it falls back to the lang of that letter set's language row.
        val lang = db.getTheLanguage(node.letter).takeIf { it != node.letter && it.isNotEmpty() } ?: db.getLanguageValue(node.letter)?.lang
        val locale = Some.getLocaleFromLanguageString(lang) ?: return false
        tts.setNode(node)
        requested_locale = locale
        if (tts.setLanguage(locale) < 0) return false
        requested_locale = null
        val contents = if (getPlayMethod() == 4) db.get_sc_value_recall_cue_tts() else db.get_sc_value_sense__tts()
        // Set before queuing, so on_tts_done recognises this node's callback.
        speaking_node = node
        tts.addQueue(data_of(node, contents))
        return true
    }

    companion object {
        /**
         * Created eagerly with the companion object. Every caller of getInstance shares it.
         */
        private val sInstance = World()

        @JvmStatic
        fun getInstance(): World {
            return sInstance
        }
    }
}
