/*
 * Hosts each of pager_adapter_ms, pager_adapter_as and pager_adapter_ar under the play method it
 * is used with (1, 3 or 4) and checks what the grids show. It covers clicks, the played line, zoom
 * and column settings, the page World is on, and recall choices. setUp starts the engine and waits
 * for the world to be created before any setting is touched. Each setting change goes through set,
 * which queues its undo, and tearDown stops play, destroys the activity, then runs the undos
 * newest first.
 */
package com.selnerel.user.mind.ui.node_num_n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selnerel.user.mind.architecture.WorldTest.address;
import static com.selnerel.user.mind.architecture.WorldTest.idle;
import static com.selnerel.user.mind.architecture.WorldTest.setting;
import static com.selnerel.user.mind.architecture.WorldTest.startEngine;
import static com.selnerel.user.mind.architecture.WorldTest.waitFor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.OutlineTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import io.reactivex.subjects.BehaviorSubject;

/**
 * The pages on the bundled data, hosted as UI_app hosts them: a pager adapter in a ViewPager_2 of
 * a FragmentActivity. Page [1,1,1] holds the lines "1" … "5".
 */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    private World world;
    private ThisDatabase db;
    /**
     * The shadow speech engine returned by startEngine; its spoken-text list is how the tests see
     * which line was played.
     */
    private ShadowTextToSpeech tts;
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity activity;

    @Before
    public void setUp() {
        tts = startEngine();
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);

        world = World.getInstance();
        db = ThisDatabase.Companion.getInstance();
        // Settings are read and written only after the database reports the world created, 1 in
        // scWorldCreated.
        waitFor(() -> Integer.valueOf(1).equals(db.getScWorldCreated().getValue()));
        set(db.get_sc_value_as__sense__time(), db::action_setting_as__sense__time, 1000);
        set(db.get_sc_value_ar__recall_time(), db::action_setting_ar__recall_time, 5000);
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // Stops any play a test started, before the pages are destroyed and the settings restored.
        world.cmd_action_stop();
        // The pages let go of World (a process-wide singleton) as they end.
        controller.pause().stop().destroy();
        // The database outlives the test: its settings go back as they were.
        for (Runnable r : restore) r.run();
        // Gives the looper a turn so that work posted by the stop and the restored settings runs
        // before the next test.
        idle(1);
    }

    @Test
    public void aManualPageShowsItsLinesAndAClickSpeaksOne() {
        List<Integer> clicked = new ArrayList<>();
        world.get_sc_event_item_clicked().subscribe(clicked::add);
        world.setPlayMethod(1);
        pager_adapter_ms adapter = new pager_adapter_ms(activity.getSupportFragmentManager());
        adapter.setNodeBook(world.get_s_event_change_book().getValue());
        RecyclerView rv = host(adapter, R.id.recycler_view_ms);
        // texts reads only the cells the grid has laid out, and all five lines of the page are
        // among them.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), texts(rv));

        rv.getChildAt(2).performClick();
        waitFor(() -> tts.getSpokenTextList().contains("3"));
        // The third cell, at child index 2, reports 3, its line number counted from 1.
        assertEquals(Arrays.asList(3), clicked);

        // The settings screen lets the column count go down to 0; the grid keeps one column and
        // still follows the next count.
        set(db.get_sc_value_ms__text_size(), db::action_setting_ms__text_size, 2);
        set(db.get_sc_value_ve_width_num(), db::action_setting_ve_width_num, 0);
        // With a column count of 0 the grid keeps a span of 1.
        idle(1);
        assertEquals(1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // Written straight to the database, not through set, so no undo is queued; the undo that
        // set queued before the 0 still restores the original count.
        db.action_setting_ve_width_num(setting(db.get_sc_value_ve_width_num(), 3));
        idle(1);
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    @Test
    public void pagesThatEndBeforeTheirViewIsMadeEndQuietly() {
        // The activity is only created, never started. The test makes no assertions and passes if
        // destroying the activity with both pages added throws nothing.
        ActivityController<FragmentActivity> created = Robolectric.buildActivity(FragmentActivity.class).create();
        created.get().getSupportFragmentManager().beginTransaction()
                .add(page_ms.newInstance(1, world.get_s_event_change_book().getValue()), "ms")
                .add(page_as.newInstance(1, world.get_s_event_change_book().getValue()), "as")
                .commitNow();
        created.destroy();
    }

    @Test
    public void anAutoSensePageShowsThePlayedLineActiveAndZoomRelaysItsGrid() {
        set(db.get_sc_value_ms__text_size(), db::action_setting_ms__text_size, 2);
        set(db.get_sc_value_as__text_size(), db::action_setting_as__text_size, 2);
        set(db.get_sc_value_ve_width_num(), db::action_setting_ve_width_num, 2);
        world.setPlayMethod(3);
        pager_adapter_as adapter = new pager_adapter_as(activity.getSupportFragmentManager());
        adapter.setShape(1);
        adapter.setNodeBook(world.get_s_event_change_book().getValue());
        RecyclerView rv = host(adapter, R.id.recycler_view_as);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), texts(rv));

        // Play from book [1,1] at page [1,1,1]: the spoken line's cell takes text mode 2 while the
        // others stay at 1, and the next spoken line takes mode 2 over.
        world.cmd_action_play(address(1, 1), address(1, 1, 1));
        waitFor(() -> tts.getSpokenTextList().contains("1"));
        idle(1);
        assertEquals(2, cell(rv, 0).n_text_mode);
        assertEquals(1, cell(rv, 1).n_text_mode);
        waitFor(() -> tts.getSpokenTextList().contains("2"));
        idle(1);
        assertEquals(1, cell(rv, 0).n_text_mode);
        assertEquals(2, cell(rv, 1).n_text_mode);

        int span = ((GridLayoutManager) rv.getLayoutManager()).getSpanCount();
        world.action_zoom_out();
        idle(1);
        // A zoom out from World adds one column to the grid.
        assertEquals(span + 1, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
    }

    /** On a screen 400 px high, shape 1's padding leaves a window shorter than a cell. */
    @Test
    @Config(qualifiers = "h400dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAutoSensePageWithCellsTallerThanItsWindowFollowsTheLineAndRests() {
        set(db.get_sc_value_as__sense__time(), db::action_setting_as__sense__time, 4000);
        // Counts moves into settling; it is a one-element array so that the anonymous listener can
        // change it.
        int[] scrolls = {0};
        RecyclerView.OnScrollListener counter = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int state) {
                // A grid that never rests keeps the looper busy for ever.
                if (RecyclerView.SCROLL_STATE_SETTLING == state && 20 < ++scrolls[0]) throw new AssertionError("never rests");
            }
        };
        // The listener is attached when each page makes its view, because the grid does not exist
        // before that; false keeps this to the activity's own fragment manager.
        activity.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                ((RecyclerView) v.findViewById(R.id.recycler_view_as)).addOnScrollListener(counter);
            }
        }, false);
        world.setPlayMethod(3);
        pager_adapter_as adapter = new pager_adapter_as(activity.getSupportFragmentManager());
        adapter.setShape(1);
        adapter.setNodeBook(world.get_s_event_change_book().getValue());
        RecyclerView rv = host(adapter, R.id.recycler_view_as);

        world.cmd_action_play(address(1, 1), address(1, 1, 1));
        waitFor(() -> tts.getSpokenTextList().contains("2"));
        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        BooleanSupplier secondLineShown = () -> grid.findFirstVisibleItemPosition() <= 1 && 1 <= grid.findLastVisibleItemPosition();
        // Up to 40 idle steps of 50 are allowed for the second line to show with the grid at rest.
        // Another 40 steps with the settle count unchanged show that the grid stays at rest.
        for (int i = 0; i < 40 && !(secondLineShown.getAsBoolean() && RecyclerView.SCROLL_STATE_IDLE == rv.getScrollState()); i++) idle(50);
        assertTrue(secondLineShown.getAsBoolean());
        assertEquals(RecyclerView.SCROLL_STATE_IDLE, rv.getScrollState());
        int atRest = scrolls[0];
        for (int i = 0; i < 40; i++) idle(50);
        assertEquals(atRest, scrolls[0]);
    }

    @Test
    public void anAutoSensePageOfShapeTwoShowsThePageWorldIsOn() {
        set(db.get_sc_value_as__shape(), db::action_setting_as__shape, 2);
        world.setPlayMethod(3);
        // The world moves to page [1,1,2] before the adapter exists, and with shape 2 the grid
        // shows that page's lines instead of the first page's.
        world.request_setCurrentPage(address(1, 1, 2));
        pager_adapter_as adapter = new pager_adapter_as(activity.getSupportFragmentManager());
        adapter.setShape(2);
        adapter.setNodeBook(world.get_s_event_change_book().getValue());
        RecyclerView rv = host(adapter, R.id.recycler_view_as);
        waitFor(() -> texts(rv).contains("6"));
        assertEquals(Arrays.asList("6", "7", "8", "9", "10"), texts(rv));
    }

    @Test
    public void anAutoRecallPageShowsTheStageAndTellsTheRightChoiceFromAWrongOne() {
        List<String> results = new ArrayList<>();
        world.get_sc_event_recall_success().subscribe(n -> results.add("success"));
        world.get_sc_event_recall_miss().subscribe(n -> results.add("miss"));
        world.setPlayMethod(4);
        pager_adapter_ar adapter = new pager_adapter_ar(activity.getSupportFragmentManager());
        adapter.setNodeBook(world.get_s_event_change_book().getValue());
        RecyclerView rv = host(adapter, R.id.recycler_view_ar);

        world.cmd_action_play(address(1, 1), address(1, 1, 1));
        // A stage holds four items and the grid shows all four. Cells are then found by their
        // text, not by their order in the stage.
        waitFor(() -> rv.getChildCount() == 4);
        NodeCollection stage = world.get_s_event_change_current_stage().getValue();
        List<String> shown = texts(rv);
        String right = stage.get(0).getFirstData();
        String wrong = stage.get(1).getFirstData();
        assertTrue(shown.containsAll(Arrays.asList(right, wrong, stage.get(2).getFirstData(), stage.get(3).getFirstData())));

        rv.getChildAt(shown.indexOf(wrong)).performClick();
        rv.getChildAt(shown.indexOf(right)).performClick();
        // The wrong choice and then the right one each give one event, in click order.
        assertEquals(Arrays.asList("miss", "success"), results);
    }

    /** Shows the pager's first page and returns its grid once it has cells. */
    private RecyclerView host(FragmentStatePagerAdapter adapter, int rvId) {
        // Each call replaces the activity's content with a new pager that has its own generated
        // id; a fragment pager adapter hosts its pages in a container found by id.
        ViewPager_2 pager = new ViewPager_2(activity);
        pager.setId(View.generateViewId());
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        idle(1);
        RecyclerView rv = pager.findViewById(rvId);
        // Waits for cells, except under play method 4, where the grid can stay empty until play
        // starts.
        waitFor(() -> 0 < rv.getChildCount() || 4 == world.getPlayMethod());
        return rv;
    }

    private static OutlineTextView cell(RecyclerView rv, int i) {
        // Looks the cell up by adapter position rather than by child index.
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_node_cell);
    }

    private static List<String> texts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((OutlineTextView) rv.getChildAt(i).findViewById(R.id.tv_node_cell)).getText().toString());
        }
        return texts;
    }

    /**
     * Undo steps for set, kept newest first.
     */
    private final List<Runnable> restore = new ArrayList<>();

    private void set(BehaviorSubject<TSETTING> subject, Consumer<TSETTING> action, int value1) {
        int old = subject.getValue().getValue1();
        // The undo goes to the front, so tearDown undoes changes in reverse order and a setting
        // changed twice ends at its first value.
        restore.add(0, () -> action.accept(setting(subject, old)));
        action.accept(setting(subject, value1));
    }
}
