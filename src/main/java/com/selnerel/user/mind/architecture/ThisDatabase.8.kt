package com.selnerel.user.mind.architecture

import com.peltatec.user.mind.entity.BookAddress
import com.peltatec.user.mind.entity.ContentsNodeCollection
import com.peltatec.user.mind.entity.LanguageNodeCollection
import com.peltatec.user.mind.entity.LinkAddress
import com.peltatec.user.mind.entity.NodeCollection
import com.peltatec.user.mind.entity.OneBranchTree
import com.peltatec.user.mind.entity.PageAddress
import com.peltatec.user.mind.entity.RangeTree
import com.peltatec.user.mind.entity.SettingDateTimeCollection
import com.peltatec.user.mind.entity.SettingNodeCollection
import com.peltatec.user.mind.entity.TABLERANGE
import com.peltatec.user.mind.entity.TCONTENTS
import com.peltatec.user.mind.entity.TLANGUAGE
import com.peltatec.user.mind.entity.TN
import com.peltatec.user.mind.entity.TRange
import com.peltatec.user.mind.entity.TSETTING
import com.peltatec.user.mind.entity.TSettingDateTime
import com.peltatec.user.mind.repository.AppRepository

import io.reactivex.Maybe
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * Counters are atomics because the load callbacks below run on RxJava io threads, not on the
 * thread that started the load.
 */
class ThisDatabase {

    /**
     * Grows by one per loaded row or request across all tables; each change is pushed through
     * scReadNumberOfData.
     */
    private val readNumberOfData = AtomicLong(0)
    /**
     * Must be assigned before any load starts, or the first progress update throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var scReadNumberOfData: BehaviorSubject<Long>

    private lateinit var rangeTree: RangeTree

    private lateinit var oneBranchTree: OneBranchTree

    private lateinit var TLanguages: LanguageNodeCollection
    private lateinit var TSettings: SettingNodeCollection
    private lateinit var TContents: ContentsNodeCollection
    private lateinit var TSettingsDateTime: SettingDateTimeCollection

    private lateinit var numberOfDataTLanguages: AtomicInteger
    private lateinit var numberOfDataTSettings: AtomicInteger
    private lateinit var numberOfDataTContents: AtomicInteger
    private lateinit var numberOfDataTSettingsDateTime: AtomicInteger

    private lateinit var indexOfTLanguages: AtomicInteger
    private lateinit var indexOfTSettings: AtomicInteger
    private lateinit var indexOfTContents: AtomicInteger
    private lateinit var indexOfTSettingsDateTime: AtomicInteger

    private lateinit var n_playMethod: AtomicInteger
    private var n_playOrder : Int = 0

    private var nQueryNumber = 0

    /**
     * Loads the contents row count first; the tree step runs only after the count is stored, so a
     * failed or empty count query never reaches it.
     */
    fun getCountTContents() {
        val taskCount = AppRepository.getInstance().dataTCONTENTSCount

        val callbackCount = object : MaybeObserver<Int> {

            private lateinit var mDisposable: Disposable

            override fun onSubscribe(d: Disposable) {
                mDisposable = d
            }

            override fun onSuccess(aValue: Int) {
                mDisposable.dispose()

                numberOfDataTContents.set(aValue)
                increaseTotalNumberOfData(aValue)
                getCountTreeOfGnosis()
            }

            override fun onError(e: Throwable) {
                mDisposable.dispose()
            }

            override fun onComplete() {
                mDisposable.dispose()

            }
        }

        // No observeOn is applied, so the callbacks run on the emitting thread rather than the
        // caller's.
        taskCount.subscribeOn(Schedulers.io()).subscribeWith(callbackCount)
    }

    fun getCountTreeOfGnosis() {
        getDataDepthOfTree()
    }

    /**
     * Only depths 1 to 12 have a count source; any other depth throws instead of returning an
     * empty Maybe.
     */
    private fun getDataSourceCountByDepth(nDepth: Int): Maybe<Int> {

        return when (nDepth) {
        1 -> {
            AppRepository.getInstance().dataT1Count
        }
        2 -> {
            AppRepository.getInstance().dataT2Count
        }
        3 -> {
            AppRepository.getInstance().dataT3Count
        }
        4 -> {
            AppRepository.getInstance().dataT4Count
        }
        5 -> {
            AppRepository.getInstance().dataT5Count
        }
        6 -> {
            AppRepository.getInstance().dataT6Count
        }
        7 -> {
            AppRepository.getInstance().dataT7Count
        }
        8 -> {
            AppRepository.getInstance().dataT8Count
        }
        9 -> {
            AppRepository.getInstance().dataT9Count
        }
        10 -> {
            AppRepository.getInstance().dataT10Count
        }
        11 -> {
            AppRepository.getInstance().dataT11Count
        }
        12 -> {
            AppRepository.getInstance().dataT12Count
        }
        else -> {
            throw RuntimeException(
                    "getDataSourceCountByDepth\n" + "nDepth : " + nDepth
            )
        }
    }
}

private fun increaseIndexOfTLanguages() {
    beginNextTLanguages()
}

/**
 * Rows load one at a time: each successful load calls here to request the next. For a count of 3,
 * rows 1, 2 and 3 are requested; after row 3 the next index is 4 > 3 and the finished notification
 * fires.
 */
private fun beginNextTLanguages() {

    val nNextIdx = indexOfTLanguages.get() + 1

    // The count must be set before the chain starts; while it is still 0, the first success ends
    // the chain after row 1.
    if (numberOfDataTLanguages.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTLanguages()
    } else {
        if (nNextIdx <= numberOfDataTLanguages.get()) {
            indexOfTLanguages.set(nNextIdx)

            loadDataTLanguage(indexOfTLanguages.get())

        }
    }
}

private fun increaseIndexOfTSettingsDateTime() {
    beginNextTSettingsDateTime()
}

private fun beginNextTSettingsDateTime() {

    val nNextIdx = indexOfTSettingsDateTime.get() + 1

    if (numberOfDataTSettingsDateTime.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTSettingsDateTime()
    } else {
        if (nNextIdx <= numberOfDataTSettingsDateTime.get()) {
            indexOfTSettingsDateTime.set(nNextIdx)

            loadDataTSettingDateTime(indexOfTSettingsDateTime.get())

        }
    }
}

private fun increaseIndexOfTSettings() {
    beginNextTSettings()
}

private fun beginNextTSettings() {

    val nNextIdx = indexOfTSettings.get() + 1

    if (numberOfDataTSettings.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTSettings()
    } else {
        if (nNextIdx <= numberOfDataTSettings.get()) {
            indexOfTSettings.set(nNextIdx)

            loadDataTSettings(indexOfTSettings.get())

        }
    }
}

private fun increaseIndexOfTContents() {
    beginNextTContents()
}

private fun beginNextTContents() {

    val nNextIdx = indexOfTContents.get() + 1

    if (numberOfDataTContents.get() < nNextIdx) {
        //Load Finished
        notifyBuildFinishedTContents()
    } else {
        if (nNextIdx <= numberOfDataTContents.get()) {
            indexOfTContents.set(nNextIdx)

            loadDataTContents(indexOfTContents.get())

        }
    }
}

/**
 * Always requests row 1, even when the table count is zero.
 */
fun loadDataTLanguage() {
    indexOfTLanguages.set(1)
    loadDataTLanguage(indexOfTLanguages.get())
}

fun loadDataTLanguage(idx1base: Int) {
    val taskNode = AppRepository.getInstance().getDataTLANGUAGENode(idx1base)

    val callbackNode = object : MaybeObserver<List<TLANGUAGE>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        // The next request is made only from here; onError or an empty result (onComplete) ends
        // the chain, and the finished notification is never sent.
        override fun onSuccess(values: List<TLANGUAGE>) {

            for (tl in values) {
                TLanguages.add(tl)
            }

            mDisposable.dispose()
            // Counts one per request, not per list element.
            increaseReadNumberOfData(1)

            // Disposed before the next request, so only one subscription per table is alive at a
            // time.
            increaseIndexOfTLanguages()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTSettingDateTime() {
    indexOfTSettingsDateTime.set(1)
    loadDataTSettingDateTime(indexOfTSettingsDateTime.get())
}

fun loadDataTSettingDateTime(idx1base: Int) {
    val taskNode = AppRepository.getInstance().getDataTSettingDateTimeNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TSettingDateTime>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TSettingDateTime>) {

            for (td in values) {
                TSettingsDateTime.add(td)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTSettingsDateTime()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTSettings() {
    indexOfTSettings.set(1)
    loadDataTSettings(indexOfTSettings.get())
}

fun loadDataTSettings(idx1base: Int) {
    val taskNode = AppRepository.getInstance().getDataTSettingNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TSETTING>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TSETTING>) {

            for (ts in values) {
                TSettings.add(ts)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTSettings()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

fun loadDataTContents() {
    indexOfTContents.set(1)
    loadDataTContents(indexOfTContents.get())
}

fun loadDataTContents(idx1base: Int) {
    val taskNode = AppRepository.getInstance().getDataTCONTENTSNode(idx1base)

    val callbackNode = object : MaybeObserver<List<TCONTENTS>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        override fun onSuccess(values: List<TCONTENTS>) {

            for (tc in values) {
                TContents.add(tc)
            }

            mDisposable.dispose()
            increaseReadNumberOfData(1)

            increaseIndexOfTContents()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskNode.subscribeOn(Schedulers.io()).subscribeWith(callbackNode)

}

/**
 * Reads the value back after adding, so two threads updating together may emit the same total
 * twice; the final value is still correct.
 */
private fun increaseReadNumberOfData(aLong: Long) {
    readNumberOfData.addAndGet(aLong)
    scReadNumberOfData.onNext(readNumberOfData.get())
}

private fun loadDataTableRange() {
    val taskTableRange = AppRepository.getInstance().dataTableRange

    val callbackTableRange = object : MaybeObserver<List<TABLERANGE>> {

        private lateinit var mDisposable: Disposable

        override fun onSubscribe(d: Disposable) {
            mDisposable = d
        }

        // Every range row is added to the tree before the finished notification, so listeners see
        // a complete tree.
        override fun onSuccess(values: List<TABLERANGE>) {

            onCompleteTableRange(values)

            mDisposable.dispose()

            notifyBuildFinishedRangeTree()
        }

        override fun onError(e: Throwable) {
            mDisposable.dispose()
        }

        override fun onComplete() {
            mDisposable.dispose()
        }
    }

    taskTableRange.subscribeOn(Schedulers.io()).subscribeWith(callbackTableRange)

}

private fun onCompleteTableRange(values: List<TABLERANGE>) {

    var tRange: TRange

    for (tableRange in values) {

        tRange = tableRange.get_t_range()

        rangeTree.addNode(tRange)
        // Counted per range row, unlike the table loaders, which count one per request.
        nQueryNumber++

        increaseReadNumberOfData(1)
    }

}

fun get_s_event_change_terminal_node(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_terminal_node()
}

fun get_s_event_change_book_node(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_book_node()
}

fun get_s_event_change_book(): BehaviorSubject<BookAddress> {
    return oneBranchTree.get_s_event_change_book()
}

fun get_s_event_change_page(): BehaviorSubject<PageAddress> {
    return oneBranchTree.get_s_event_change_page()
}

fun get_s_event_change_line(): BehaviorSubject<TN> {
    return oneBranchTree.get_s_event_change_line()
}

fun get_s_event_page_finish(): PublishSubject<LinkAddress> {
    return oneBranchTree.get_s_event_page_finish()
}

fun get_s_event_change_current_stage(): BehaviorSubject<NodeCollection> {
    return oneBranchTree.get_s_event_change_current_stage()
}

fun get_s_event_request_end(): PublishSubject<LinkAddress> {
    return rangeTree.get_s_event_request_end()
}

/**
 * Order matters: the terminal count request is issued first, then the branch tree is initialized,
 * finalized and reset, and the range tree is finalized last.
 */
@Synchronized
fun finalProcess() {
    request_terminal_table_count()

    oneBranchTree.initialize()
    oneBranchTree.finalProcess()
    oneBranchTree.resetStage()

    rangeTree.finalProcess()
}

@Synchronized
fun request_setCurrentPage(newAddress: LinkAddress) {
    rangeTree.request_setCurrentPage(newAddress)
}

@Synchronized
fun getRoot(): TN? {
    return null
}

/**
 * Kept here and forwarded to both trees so they stay in step; setting it on only one tree would
 * let them diverge.
 */
fun setPlayOrder(aPlayOrder: Int) {
    n_playOrder = aPlayOrder

    rangeTree.setPlayOrder(aPlayOrder)
    oneBranchTree.setPlayOrder(aPlayOrder)
}

fun setPlayMethod(aPlayMethod: Int) {
    n_playMethod.set(aPlayMethod)

    rangeTree.setPlayMethod(aPlayMethod)
    oneBranchTree.setPlayMethod(aPlayMethod)
}

/**
 * Returns 1 when there is no terminal node, so callers cannot tell that case from a node numbered
 * 1.
 */
fun getTerminalNodeNumber() : Int {
    val nodeLine = oneBranchTree.getTerminalNode()

    if (nodeLine != null) {
        return nodeLine.number
    }

    return 1
}

fun getTerminalNode() : TN? {
    return oneBranchTree.getTerminalNode()
}

fun setItemRange(aItemRange: Int) {
    rangeTree.setItemRange(aItemRange)
    oneBranchTree.setItemRange(aItemRange)
}

}
