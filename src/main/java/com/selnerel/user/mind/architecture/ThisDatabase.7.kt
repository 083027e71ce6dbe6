package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.OneBranchTree
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.repository.AppRepository
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Shared through `instance`. The lateinit subjects and counters below must be assigned before
 * initialize or any loader runs, or Kotlin throws UninitializedPropertyAccessException.
 */
class ThisDatabase private constructor() {
    /**
     * Running sum of the row counts from every loader. It is atomic because each onSuccess runs on
     * an RxJava io thread.
     */
    private val totalNumberOfData = AtomicLong()
    lateinit var scTotalNumberOfData: BehaviorSubject<Long>
        private set
    lateinit var scReadNumberOfData: BehaviorSubject<Long>
        private set
    lateinit var scWorldCreated: BehaviorSubject<Int>
        private set
    var contents_sense_target: TCONTENTS? = null
    var contents_sense_cue: TCONTENTS? = null
    var contents_sense_tts: TCONTENTS? = null
    var contents_recall_target: TCONTENTS? = null
    var contents_recall_cue: TCONTENTS? = null
    var contents_recall_cue_tts: TCONTENTS? = null
    var language_letter_en: TLANGUAGE? = null
    var language_letter_spanish: TLANGUAGE? = null
    var language_letter_portuguese: TLANGUAGE? = null
    var language_letter_french: TLANGUAGE? = null
    var language_letter_number: TLANGUAGE? = null
    var language_letter_hanzi: TLANGUAGE? = null
    var language_letter_bengali: TLANGUAGE? = null
    var setting_item_range: TSETTING? = null
    var setting_ve_active_color_method: TSETTING? = null
    var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    var setting_ve_active_outline_color_method: TSETTING? = null
    var setting_ve_active_outline_size: TSETTING? = null
    var setting_ve_active_outline_size_method: TSETTING? = null
    var setting_ve_normal_color_method: TSETTING? = null
    var setting_ve_normal_outline_color_method: TSETTING? = null
    var setting_ve_normal_outline_size: TSETTING? = null
    var setting_ve_normal_outline_size_method: TSETTING? = null
    var setting_ar_shape: TSETTING? = null
    var setting_ar_ve_color: TSETTING? = null
    var setting_ar_show_recall_cue: TSETTING? = null
    var setting_ar_recall_time: TSETTING? = null
    var setting_ar_sense__time: TSETTING? = null
    var setting_ar_recall_time_tts_done: TSETTING? = null
    var setting_ar_ae_tts: TSETTING? = null
    var setting_as_shape: TSETTING? = null
    var setting_as_text_size: TSETTING? = null
    var setting_as_sense_time: TSETTING? = null
    var setting_as_show_sense_cue: TSETTING? = null
    var setting_as_sense_time_tts_done: TSETTING? = null
    var setting_as_ae_tts: TSETTING? = null
    var setting_as_time_margin_between_page: TSETTING? = null
    /**
     * Zoom changes are pushed through this subject by fireEventChangeZoom. PublishSubject gives no
     * replay, so only observers already subscribed receive a value.
     */
    internal lateinit var sc_event_change_zoom: PublishSubject<Int>

    internal lateinit var oneBranchTree: OneBranchTree

    private lateinit var totalDepthOfTree: AtomicInteger

    private lateinit var numberOfDataTLanguages: AtomicInteger
    private lateinit var numberOfDataTSettings: AtomicInteger
    private lateinit var numberOfDataTSettingsDateTime: AtomicInteger
    lateinit var n_playMethod: AtomicInteger

    var n_playOrder = 0

    /**
     * Reads n_playMethod, so this throws if that field was never assigned.
     */
    val playMethod: Int
        get() = n_playMethod.get()

    fun get_sc_event_change_zoom(): PublishSubject<Int> {
        return sc_event_change_zoom
    }

    fun fireEventChangeZoom(aNum: Int) {
        sc_event_change_zoom.onNext(aNum)
    }

    fun initialize() {
        // Signals 0 before the count chain starts. The counts themselves arrive later,
        // asynchronously.
        scWorldCreated.onNext(0)
        processInitial()
    }

    fun increaseTotalNumberOfData(aNum: Int) {
        totalNumberOfData.addAndGet(aNum.toLong())
        // Emits the total read after the add. For counts 3, 5 and 2, subscribers see 3, 8 and 10.
        // Values are emitted on the io thread that delivered the count.
        scTotalNumberOfData.onNext(totalNumberOfData.get())
    }

    fun processInitial() {
        // Starts the count chain: TLANGUAGE, then setting date-time, then TSETTING, then contents.
        // Each step starts only from the previous onSuccess, so an error or an empty Maybe stops
        // every later step and their counts are never added.
        getCountTLanguage()
    }

    fun getDataDepthOfTree() {
        val dataT0DepthOfTree = AppRepository.getInstance().dataT0DepthOfTree
        // There is no observeOn, so every callback below runs on an io thread.
        dataT0DepthOfTree.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            // onSubscribe always precedes the other callbacks, so mDisposable is set before they
            // read it.
            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                // Both trees receive the depth before it is checked, so they keep even a zero or
                // negative value.
                totalDepthOfTree.set(aValue)
                oneBranchTree.setTotalDepthOfTree(aValue)
                rangeTree.setTotalDepthOfTree(aValue)

                // A depth of zero or less throws here. That skips dispose, and getCountTableRange
                // is never started.
                if (aValue <= 0) {
                    throw RuntimeException("totalDepthOfTree : " + totalDepthOfTree.toString())
                }
                mDisposable.dispose()
                // Range counting begins only once a positive depth has been set on both trees.
                getCountTableRange()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })

    }

    fun getCountTableRange() {

        val dataTableRangeCount = AppRepository.getInstance().dataTableRangeCount

        dataTableRangeCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                // loadDataTableRange starts only after the range row count is already in the
                // total.
                loadDataTableRange()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })
    }

    fun getCountTLanguage() {

        val dataTLANGUAGECount = AppRepository.getInstance().dataTLANGUAGECount

        dataTLANGUAGECount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                // The per-table count is kept apart from the running total, which mixes every
                // table.
                numberOfDataTLanguages.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTSettingDateTime()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })


    }

    fun getCountTSettingDateTime() {

        val dataTSettingDateTimeCount = AppRepository.getInstance().dataTSettingDateTimeCount

        dataTSettingDateTimeCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettingsDateTime.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTSetting()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })


    }

    fun getCountTSetting() {
        val dataTSETTINGCount = AppRepository.getInstance().dataTSETTINGCount

        dataTSETTINGCount.subscribeOn(Schedulers.io()).subscribeWith(object : MaybeObserver<Int> {
            lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()
                numberOfDataTSettings.set(aValue)
                // Total Number of Data
                increaseTotalNumberOfData(aValue)
                getCountTContents()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()
            }
        })
    }

    companion object {

        /**
         * lazy is synchronized by default, so concurrent first calls still create exactly one
         * instance.
         */
        val instance by lazy { ThisDatabase() }
    }
}
