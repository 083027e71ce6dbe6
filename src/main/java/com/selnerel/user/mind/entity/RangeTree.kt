package com.selnerel.user.mind.entity

import com.selnerel.user.mind.repository.AppRepository
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * The content tree.
 *
 * Data model (bundled in src/main/sql/app.sql):
 * - T0 names the levels; its deepest `depth` is the depth of the tree (4 in the bundled data:
 *   shelf, book, page, line). The terminal level (the deepest) holds the lines, the level above
 *   it the pages, the one above that the books.
 * - A node at depth d is a row of table Td (T1 … T12): `d0` its text (TN.getFirstData()), `type`
 *   the type of d0 (TData.TYPE_LANGUAGE = 106: d0 is a locale string such as "en_US"), `d1` a
 *   second text (TN.getData(1), e.g. the cue), `letter` the TLANGUAGE name ("letter_en" …) whose
 *   voice speaks it (TN.getLetter()).
 * - Every inner node has one TABLERANGE row (TRange): the row `node` of table T`depth` (depth 0 is
 *   the root) has the `count` children `first` … `first + count - 1` of table T`depth + 1`, in
 *   order.
 * - A LinkAddress is the path from the root: one 1-based child index per depth, e.g. [1, 2, 3] is
 *   the 3rd page of the 2nd book of the 1st shelf and [1, 2, 3, 4] its 4th line.
 *
 * This tree holds the TABLERANGE rows; node rows are read when a page is requested, and the
 * branch the user is on (book, page, line, stage) lives in the OneBranchTree.
 */
class RangeTree {
    private val ranges = ConcurrentHashMap<Pair<Int, Int>, TRange>()
    private val sc_event_request_end = PublishSubject.create<LinkAddress>()
    private var totalDepthOfTree = 0
    private var sensationRoot = LinkAddress()
    internal var branch: OneBranchTree? = null

    @Volatile var playMethod = 1
        private set
    var playOrder = 0
        private set
    var itemRange = 0
        private set
    @Volatile var stageSize = 1
        private set

    fun setTotalDepthOfTree(aDepth: Int) {
        totalDepthOfTree = aDepth
    }

    /** The depth of the pages: the level above the lines. */
    val pageDepth: Int get() = totalDepthOfTree - 1

    fun addNode(aRange: TRange) {
        ranges[Pair(aRange.depth, aRange.node)] = aRange
    }

    fun get_s_event_request_end(): PublishSubject<LinkAddress> = sc_event_request_end

    fun finalProcess() {}

    /** Loads the first page, so the branch holds a book, page and line once the world is created. */
    fun buildFinalTerminalNode() {
        loadPage(firstPageUnder(LinkAddress()))
    }

    /**
     * Loads the page at newAddress on an io thread (a shorter address means its first page, a longer
     * one the page that holds it), publishes book node, book, page and line through the branch, then
     * the page address as the request-end event. An address outside the tree is ignored.
     */
    fun request_setCurrentPage(newAddress: LinkAddress) {
        val address = LinkAddress(newAddress)
        Schedulers.io().scheduleDirect { loadPage(address) }
    }

    fun setPlayOrder(aPlayOrder: Int) {
        playOrder = aPlayOrder
    }

    fun setPlayMethod(aPlayMethod: Int) {
        playMethod = aPlayMethod
    }

    fun setItemRange(aItemRange: Int) {
        itemRange = aItemRange
    }

    fun setStageSize(aStageSize: Int) {
        stageSize = aStageSize
    }

    /**
     * Playing stays under this address: past its last page it starts again at its first. A page (or
     * line) as the root plays from that page on through its book.
     */
    fun setCurrentSensationRoot(aRoot: LinkAddress) {
        sensationRoot = LinkAddress(aRoot)
        while (sensationRoot.size >= pageDepth && sensationRoot.size > 0) {
            sensationRoot = sensationRoot.parentAddress()
        }
    }

    /** Moves to the next line; after the last line of the page, finishes it and loads the next page. */
    fun action_sensation_next() {
        val b = branch ?: return
        if (!b.nextLine()) {
            b.finishPage()
        }
    }

    /** The page that follows page in tree order, under the sensation root (wrapping to its first page). */
    fun nextPageAddress(page: LinkAddress): LinkAddress {
        var p = LinkAddress(page)
        while (p.size > sensationRoot.size && p.size > 0) {
            val parent = p.parentAddress()
            val index = p.index
            if (index < childCount(parent)) {
                p.setLast(index + 1)
                return firstPageUnder(p)
            }
            p = parent
        }
        return firstPageUnder(sensationRoot)
    }

    private fun firstPageUnder(address: LinkAddress): LinkAddress {
        val p = LinkAddress(address)
        while (p.size < pageDepth) {
            p.addLast(1)
        }
        return p
    }

    private fun childCount(address: LinkAddress): Int {
        val path = resolve(address) ?: return 0
        return ranges[path.last()]?.count ?: 0
    }

    /** The (depth, row) of the root and of each node on the address, or null if it leaves the tree. */
    private fun resolve(address: LinkAddress): List<Pair<Int, Int>>? {
        val path = arrayListOf(Pair(0, 0))
        for (index in address) {
            val range = ranges[path.last()] ?: return null
            if (index < 1 || index > range.count) return null
            path.add(Pair(range.depth + 1, range.first + index - 1))
        }
        return path
    }

    private fun rows(depth: Int, first: Int, count: Int): List<TNODE> =
        if (depth < 1 || count < 1) emptyList()
        else AppRepository.getInstance().getDataNodes(depth, first, first + count - 1).blockingGet(emptyList())

    private fun children(address: LinkAddress, key: Pair<Int, Int>): NodeCollection {
        val range = ranges[key]
        val nodes = NodeCollection()
        if (range != null) {
            rows(range.depth + 1, range.first, range.count).forEachIndexed { i, row ->
                nodes.add(TN(LinkAddress(address).apply { addLast(i + 1) }, row))
            }
        }
        return nodes
    }

    /** One load at a time; the branch's own lock is taken inside, never the other way round. */
    @Synchronized
    private fun loadPage(request: LinkAddress) {
        if (pageDepth < 1) return
        val address = firstPageUnder(LinkAddress(request.take(pageDepth)))
        val path = resolve(address) ?: return
        val bookAddress = address.parentAddress()
        val bookKey = path[path.size - 2]
        val pageKey = path.last()
        val bookNode = TN(bookAddress, rows(bookKey.first, bookKey.second, 1).firstOrNull() ?: TNODE())
        val book = BookAddress(bookNode, children(bookAddress, bookKey))
        val page = PageAddress(book.getChild(address.index - 1), children(address, pageKey))
        branch?.setPage(bookNode, book, page)
        sc_event_request_end.onNext(address)
    }
}
