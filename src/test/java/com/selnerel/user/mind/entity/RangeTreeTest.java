/*
 * Fills a RangeTree from the bundled range rows, asks it for one page, and checks what a
 * OneBranchTree built on the same tree then holds: the page, its lines, its book and the current
 * line. It then steps the sensation cursor line by line. Stepping past the last line emits a
 * page-finish event and a second request-end for the following page. Last, it checks how
 * nextPageAddress moves on or wraps, depending on the sensation root.
 */
package com.selnerel.user.mind.entity;

import static org.junit.Assert.assertEquals;

import com.selnerel.user.mind.repository.AppRepository;
import com.selnerel.user.mind.repository.AppRepositoryTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
// A plain application: these tests open the database themselves and start no world.
@Config(application = android.app.Application.class)
public class RangeTreeTest {

    @Test
    public void requestedPageIsPublishedWithItsLinesAndPlaysOnIntoTheNextBook() throws Exception {
        AppRepository repository = AppRepositoryTest.openBundled();
        RangeTree tree = new RangeTree();
        OneBranchTree branch = new OneBranchTree(tree);
        // The depth, 4 in the bundled data, is set before any node is added. A page address such
        // as [2,1,2] has three parts, and a line address such as [2,1,2,4] has four.
        tree.setTotalDepthOfTree(repository.getDataT0DepthOfTree().blockingGet());
        for (TABLERANGE row : repository.getDataTableRange().blockingGet()) {
            tree.addNode(row.get_t_range());
        }

        // the 2nd page (zh_CN) of the 1st book (Animals) of the 2nd shelf (Words)
        LinkAddress address = new LinkAddress(Arrays.asList(2, 1, 2));
        // Subscribed before the request so the first end event is caught; awaitCount allows up to
        // five seconds for it to arrive.
        TestObserver<LinkAddress> end = tree.get_s_event_request_end().test();
        tree.request_setCurrentPage(address);
        end.awaitCount(1, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        end.assertValue(address);

        PageAddress page = branch.get_s_event_change_page().getValue();
        assertEquals(address, page.getAddress());
        // The page node's first data item has type 106 and its first data is the page's locale
        // name.
        assertEquals(106, page.getNode().getData(0).getType());
        assertEquals("zh_CN", page.getNode().getFirstData());
        NodeCollection lines = page.getChildrenCollection();
        assertEquals(4, lines.size());
        assertEquals("猫", lines.get(0).getFirstData());
        assertEquals("letter_hanzi", lines.get(0).getLetter());
        // The fourth line's address is the page address extended by its position counted from 1.
        assertEquals(new LinkAddress(Arrays.asList(2, 1, 2, 4)), lines.get(3).getAddress());
        // The book holds three pages, so [2,1,3] is its last page.
        assertEquals(3, branch.get_s_event_change_book().getValue().getChildSize());
        assertEquals("Animals", branch.get_s_event_change_book_node().getValue().getFirstData());
        assertEquals(lines.get(0), branch.get_node_line());

        // play on: past the last line the page finishes and the next page is loaded
        tree.setCurrentSensationRoot(new LinkAddress(Arrays.asList(2)));
        TestObserver<LinkAddress> finish = branch.get_s_event_page_finish().test();
        // The cursor starts on the first of four lines, so three steps reach the fourth line and
        // the fourth step passes the end, finishing [2,1,2] and requesting [2,1,3].
        for (int i = 0; i < 3; i++) {
            tree.action_sensation_next();
        }
        assertEquals("鱼", branch.get_node_line().getFirstData());
        finish.assertNoValues();
        tree.action_sensation_next();
        finish.assertValue(address);
        end.awaitCount(2, TestObserver.TestWaitStrategy.SLEEP_10MS, 5000);
        assertEquals(new LinkAddress(Arrays.asList(2, 1, 3)), end.values().get(1));
        assertEquals("gato", branch.get_node_line().getFirstData());
        // With root [2], the page after a book's last page is the next book's first, [2,2,1], and
        // the page after [2,2,2] wraps to [2,1,1], so [2,2,2] is the last page under shelf 2.
        assertEquals(new LinkAddress(Arrays.asList(2, 2, 1)), tree.nextPageAddress(end.values().get(1)));
        assertEquals(new LinkAddress(Arrays.asList(2, 1, 1)), tree.nextPageAddress(new LinkAddress(Arrays.asList(2, 2, 2))));
        // a page as the root (UI_app's play from a two-part book address) goes on through its book
        tree.setCurrentSensationRoot(new LinkAddress(Arrays.asList(2, 1, 2)));
        assertEquals(new LinkAddress(Arrays.asList(2, 1, 3)), tree.nextPageAddress(new LinkAddress(Arrays.asList(2, 1, 2))));
    }
}
