package com.selnerel.user.mind.entity

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * The one branch of the RangeTree the user is on: the book (with its pages), the page (with its
 * lines), the current line and, in play method 4, the stage (the next stageSize lines of the
 * page). Each change is published on its subject.
 */
class OneBranchTree(private val rangeTree: RangeTree) {
    private val sc_event_change_terminal_node = BehaviorSubject.create<TN>()
    private val sc_event_change_book_node = BehaviorSubject.create<TN>()
    private val sc_event_change_book = BehaviorSubject.create<BookAddress>()
    private val sc_event_change_page = BehaviorSubject.create<PageAddress>()
    private val sc_event_change_line = BehaviorSubject.create<TN>()
    private val sc_event_page_finish = PublishSubject.create<LinkAddress>()
    private val sc_event_change_current_stage = BehaviorSubject.create<NodeCollection>()

    private var page: PageAddress? = null
    private var line: TN? = null
    /** The 0-based position in the page of the next stage's first line. */
    private var stageStart = 0
    private var totalDepthOfTree = 0
    var terminalTableCount = 0
        private set

    init {
        rangeTree.branch = this
    }

    fun get_s_event_change_terminal_node(): BehaviorSubject<TN> = sc_event_change_terminal_node
    fun get_s_event_change_book_node(): BehaviorSubject<TN> = sc_event_change_book_node
    fun get_s_event_change_book(): BehaviorSubject<BookAddress> = sc_event_change_book
    fun get_s_event_change_page(): BehaviorSubject<PageAddress> = sc_event_change_page
    fun get_s_event_change_line(): BehaviorSubject<TN> = sc_event_change_line
    fun get_s_event_page_finish(): PublishSubject<LinkAddress> = sc_event_page_finish
    fun get_s_event_change_current_stage(): BehaviorSubject<NodeCollection> = sc_event_change_current_stage

    fun setTotalDepthOfTree(aDepth: Int) {
        totalDepthOfTree = aDepth
    }

    fun setTerminalTableCount(aCount: Int) {
        terminalTableCount = aCount
    }

    fun initialize() {
        stageStart = 0
    }

    fun finalProcess() {}

    @Synchronized
    fun resetStage() {
        stageStart = 0
    }

    // The play order, method, item range and stage size are kept by the RangeTree, which gets the
    // same values and which this branch reads.
    fun setPlayOrder(aPlayOrder: Int) {}

    fun setPlayMethod(aPlayMethod: Int) {}

    fun setItemRange(aItemRange: Int) {}

    fun setStageSize(aStageSize: Int) {}

    /** The current line, null before a page is loaded. */
    fun getTerminalNode(): TN? = line

    fun get_node_line(): TN = line!!

    fun requestTerminalNode() {
        line?.let { sc_event_change_terminal_node.onNext(it) }
    }

    /** Publishes a loaded page: book node, book, page, then its first line (and stage in method 4). */
    @Synchronized
    internal fun setPage(bookNode: TN, book: BookAddress, newPage: PageAddress) {
        page = newPage
        stageStart = 0
        sc_event_change_book_node.onNext(bookNode)
        sc_event_change_book.onNext(book)
        sc_event_change_page.onNext(newPage)
        newPage.getChild(0)?.let { setLine(it) }
        if (4 == rangeTree.playMethod) {
            fireCurrentStage()
        }
    }

    private fun setLine(aLine: TN) {
        line = aLine
        sc_event_change_line.onNext(aLine)
        sc_event_change_terminal_node.onNext(aLine)
    }

    /** Moves to the next line of the page; false when the current line is the last one. */
    @Synchronized
    internal fun nextLine(): Boolean {
        val next = page?.getChild(line?.index ?: 0) ?: return false
        setLine(next)
        return true
    }

    /** Fires page finish for the current page and requests the next page. */
    @Synchronized
    internal fun finishPage() {
        val current = page ?: return
        sc_event_page_finish.onNext(current.address)
        rangeTree.request_setCurrentPage(rangeTree.nextPageAddress(current.address))
    }

    /**
     * Publishes the next stage: the next stageSize lines of the page, its first line as the
     * current line. Past the last line, the page finishes and the next page brings its own stage.
     */
    @Synchronized
    fun fireCurrentStage() {
        val current = page ?: return
        val lines = current.childrenCollection
        if (stageStart >= lines.size) {
            finishPage()
            return
        }
        val stage = NodeCollection()
        stage.addAll(lines.subList(stageStart, minOf(lines.size, stageStart + maxOf(1, rangeTree.stageSize))))
        stageStart += stage.size
        line = stage[0]
        sc_event_change_terminal_node.onNext(stage[0])
        sc_event_change_current_stage.onNext(stage)
    }
}
