/*
 * Runs the full main activity under Robolectric against an engine started by
 * WorldTest.startEngine. It covers launch and recreation, the page, top, bottom and zoom buttons,
 * the drawer with its theme buttons and menu items, and play in auto-sense and auto-recall with a
 * shadowed speech engine. The app's work runs as posted and timed tasks on the main looper, so
 * every check polls through waitFor. waitFor moves the looper's clock on in steps instead of only
 * sleeping. Each test's activity is destroyed afterwards so that play stops before the next test
 * reuses World.
 */
package com.selnerel.user.mind.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.selnerel.user.mind.architecture.WorldTest.setting;
import static com.selnerel.user.mind.architecture.WorldTest.startEngine;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.navigation.NavigationView;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.Locale;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UI_appTest {

    /**
     * Kept so tearDown can end the activity; it stays null in a test that never calls start.
     */
    private ActivityController<UI_app> controller;
    private UI_app app;

    @Before
    public void setUp() {
        // The engine runs before any activity is built, and start then launches the activity
        // against it.
        startEngine();
    }

    @After
    public void tearDown() {
        // Stops play, and the screen lets go of the world, whose state the next test reuses.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Runs the main looper with its clock for about ms, until done holds. */
    private static boolean waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        // Each pass moves the looper's clock on by 50 ms but costs at least 10 ms of real time, so
        // posted delays can pass up to five times faster than the real-time deadline; the sleep
        // also gives background threads time to run.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop so that a result reached on the last
        // pass is still reported.
        return done.getAsBoolean();
    }

    private static void run(long ms) throws InterruptedException {
        // A condition that never holds makes waitFor spend the full ms of real time, running the
        // looper the whole while.
        waitFor(() -> false, ms);
    }

    private String text(int id) {
        return ((TextView) app.findViewById(id)).getText().toString();
    }

    private int pageIndex() {
        return World.getInstance().get_s_event_change_page().getValue().getIndex();
    }

    /** Starts the app as the launcher does and waits for the main screen with its first page. */
    private void start() throws InterruptedException {
        // setup takes the activity through create, start and resume. The screen counts as ready
        // only once the position text is filled, and loading is given up to 30 seconds.
        controller = Robolectric.buildActivity(UI_app.class).setup();
        app = controller.get();
        assertTrue("main screen", waitFor(() -> app.findViewById(R.id.current_position_2) != null
                && text(R.id.current_position_2).length() > 0, 30_000));
    }

    private int cellCount() {
        RecyclerView grid = find(app.findViewById(R.id.pager_1), RecyclerView.class);
        // Gives 0 while the pager has no grid yet, so callers can poll before the page's views
        // exist.
        return null == grid ? 0 : grid.getChildCount();
    }

    /** Text size of the first cell of the pages' grid. */
    private float cellTextSize() {
        RecyclerView grid = find(app.findViewById(R.id.pager_1), RecyclerView.class);
        // Takes the first TextView found depth-first inside the grid, which is the first cell's
        // text.
        return find(grid, TextView.class).getTextSize();
    }

    /**
     * Depth-first search with children in index order. The view itself is tested first, so asking
     * for a type the starting view has returns that view. Returns null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void select(int itemId) {
        NavigationView nav = app.findViewById(R.id.nav_view_1);
        // Calls the activity's listener directly instead of clicking the item, so the drawer need
        // not be open.
        app.onNavigationItemSelected(nav.getMenu().findItem(itemId));
    }

    @Test
    public void loading_reaches_the_main_screen_with_the_first_book() throws Exception {
        start();
        ViewPager pager = app.findViewById(R.id.pager_1);
        assertTrue(pager.getAdapter() instanceof com.selnerel.user.mind.ui.node_num_n.pager_adapter_ms);
        // Page indexes count from 1 while the pager's items count from 0, so the first page is
        // item 0.
        assertEquals(1, pageIndex());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(pager.getAdapter().getCount() > 0);
        assertEquals(View.VISIBLE, app.findViewById(R.id.app_menu_main_manual_base).getVisibility());

        // A configuration change builds the main screen again in the new activity.
        controller.recreate();
        // recreate replaces the activity instance, so app must be fetched again before any view
        // lookup.
        app = controller.get();
        // The recreated screen counts as ready only once its grid also has cells, not just the
        // position text.
        assertTrue("recreated", waitFor(() -> app.findViewById(R.id.current_position_2) != null
                && text(R.id.current_position_2).length() > 0 && 0 < cellCount(), 10_000));
    }

    @Test
    public void buttons_move_through_pages_and_zoom() throws Exception {
        start();
        app.findViewById(R.id.action_move_next_page_1).performClick();
        // Both World's published page and the pager's current item are polled, since either may
        // follow the click later.
        assertTrue("next", waitFor(() -> pageIndex() == 2, 5_000));
        assertTrue("pager", waitFor(() -> ((ViewPager) app.findViewById(R.id.pager_1)).getCurrentItem() == 1, 5_000));
        app.findViewById(R.id.action_move_previous_page_1).performClick();
        assertTrue("previous", waitFor(() -> pageIndex() == 1, 5_000));

        int[] moves = new int[2];
        // Top and bottom are counted through World's events. The counts are checked right after
        // the clicks with no wait, so each click emits exactly one event at once.
        World.getInstance().get_sc_event_action_move_top().subscribe(n -> moves[0]++);
        World.getInstance().get_sc_event_action_move_bottom().subscribe(n -> moves[1]++);
        app.findViewById(R.id.action_move_top_1).performClick();
        app.findViewById(R.id.action_move_bottom_1).performClick();
        assertEquals(1, moves[0]);
        assertEquals(1, moves[1]);

        // Zoom in must enlarge the first cell's text, and zoom out must bring it back to exactly
        // the size it had.
        float size = cellTextSize();
        app.findViewById(R.id.action_zoom_in_1).performClick();
        assertTrue("zoom in", waitFor(() -> cellTextSize() > size, 5_000));
        app.findViewById(R.id.action_zoom_out_1).performClick();
        assertTrue("zoom out", waitFor(() -> cellTextSize() == size, 5_000));

        // Back at the top of the book leaves the app.
        app.findViewById(R.id.action_back_1).performClick();
        // Checked with no wait, so the back action finishes the activity within the click.
        assertTrue(app.isFinishing());
    }

    @Test
    public void drawer_theme_contents_licences_and_settings() throws Exception {
        start();
        DrawerLayout drawer = app.findViewById(R.id.drawer_layout_1);
        app.findViewById(R.id.action_menu_1).performClick();
        // The drawer slides as it is drawn; here the test drives the slide.
        assertTrue("drawer", waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 5_000));

        // Read before the theme click; the asserted colour differs from this one, so reaching it
        // shows that the third theme button took effect.
        int before = ((ColorDrawable) drawer.getBackground()).getColor();
        assertTrue(waitFor(() -> app.findViewById(R.id.app_btn_color_theme_3) != null, 5_000));
        app.findViewById(R.id.app_btn_color_theme_3).performClick();
        assertTrue("theme", waitFor(() -> ((ColorDrawable) drawer.getBackground()).getColor() == 0xFFE3F2FD, 5_000));
        assertNotEquals(0xFFE3F2FD, before);
        app.findViewById(R.id.app_btn_color_theme_1).performClick();   // the bundled theme again

        select(R.id.action_contents);
        // The contents item opens its DialogNotice at once, so the latest dialog is read with no
        // wait.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof DialogNotice);
        assertTrue(((TextView) notice.findViewById(R.id.dialog_notice)).getText().toString().startsWith("Mind shows"));
        notice.dismiss();

        select(R.id.action_license);
        // Robolectric records started activities instead of launching them. The intent is read
        // back and checked for its target class and for a title extra equal to the menu label.
        Intent licences = shadowOf(app).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), licences.getComponent().getClassName());
        assertEquals(app.getString(R.string.action_license), licences.getStringExtra("title"));

        app.findViewById(R.id.action_settings_1).performClick();
        // Each getNextStartedActivity call takes one recorded intent, so this one is the settings
        // screen's and not the licences screen's.
        assertEquals(UI_setting.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private void play(int buttonId) throws InterruptedException {
        // Making US English available lets play start. playWithoutVoice alone adds no language,
        // and the missing-voice test depends on that.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        playWithoutVoice(buttonId);
    }

    private void playWithoutVoice(int buttonId) throws InterruptedException {
        // Short times, set as the settings screen sets them.
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        // Short times make lines and stages move on fast enough for the counts below to rise
        // within their waits.
        db.action_setting_as__sense__time(setting(db.get_sc_value_as__sense__time(), 300));
        db.action_setting_as_time_margin_between_page(setting(db.get_sc_value_as_time_margin_between_page(), 300));
        db.action_setting_ar__recall_time(setting(db.get_sc_value_ar__recall_time(), 600));
        db.action_setting_ar__sense__time(setting(db.get_sc_value_ar__sense__time(), 300));
        app.findViewById(R.id.action_play_tts_1).performClick();
        // The play button opens DialogPlay, and the mode is then chosen by clicking one of that
        // dialog's buttons.
        assertTrue("engine", waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogPlay, 5_000));
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    @Test
    public void auto_sense_counts_lines_pauses_resumes_and_stops() throws Exception {
        start();
        play(R.id.dlg_play_btn_auto_sense);
        // Auto-sense sets play method 3 and auto-recall sets 4; stopping sets it back to 1.
        assertEquals(3, World.getInstance().getPlayMethod());
        // The right-hand status counts played lines, and a count of 2 shows that play has moved
        // past the first line.
        assertTrue("lines counted", waitFor(() -> Integer.parseInt(text(R.id.play_status_right_3)) >= 2, 10_000));
        assertEquals(View.VISIBLE, app.findViewById(R.id.layout_linear_app_menu_main_line_3_auto).getVisibility());

        app.cmdPausePlay();
        // Waits 500 ms for anything already due to finish, then requires the line text to stay
        // unchanged for another 2000 ms.
        run(500);
        String line = text(R.id.current_position_3);
        run(2_000);
        assertEquals(line, text(R.id.current_position_3));
        app.cmdResumePlay();
        // After resuming, play must reach another line within 15 seconds.
        assertTrue("resumed", waitFor(() -> !text(R.id.current_position_3).equals(line), 15_000));

        app.findViewById(R.id.action_stop_tts_2).performClick();
        // The same 2-second check after the stop shows play no longer moves on. The manual menu
        // returns, the method is back to 1 and the drawer's lock mode is unlocked.
        String stopped = text(R.id.current_position_3);
        run(2_000);
        assertEquals(stopped, text(R.id.current_position_3));
        assertTrue("manual", waitFor(() -> app.findViewById(R.id.app_menu_main_manual_base).getVisibility() == View.VISIBLE, 5_000));
        assertEquals(1, World.getInstance().getPlayMethod());
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, ((DrawerLayout) app.findViewById(R.id.drawer_layout_1)).getDrawerLockMode(android.view.Gravity.START));
    }

    @Test
    public void auto_recall_counts_stages_and_successes() throws Exception {
        start();
        play(R.id.dlg_play_btn_auto_recall);
        assertEquals(4, World.getInstance().getPlayMethod());
        assertTrue(waitFor(() -> app.findViewById(R.id.ll_play_status_left).getVisibility() == View.VISIBLE, 5_000));
        // In auto-recall the right-hand status counts stages, and the cue text is filled.
        assertTrue("stages counted", waitFor(() -> Integer.parseInt(text(R.id.play_status_right_3)) >= 2, 10_000));
        assertNotEquals("", text(R.id.stage_tts_recall_cue_1));

        // The user picks the item the cue asks for, as a click on its cell does.
        World.getInstance().action_recall_choice(World.getInstance().get_s_event_change_current_stage().getValue().get(0));
        assertTrue("success counted", waitFor(() -> text(R.id.play_status_recall_success_number).equals("1 / 1"), 5_000));
        assertEquals("100 %", text(R.id.play_status_recall_success_percent));
    }

    @Test
    public void a_missing_voice_opens_the_install_voice_dialog() throws Exception {
        start();
        playWithoutVoice(R.id.dlg_play_btn_auto_sense);
        // With no language added to the speech engine, choosing a mode opens DialogInstallVoice
        // instead of playing, and its second message line must not be empty.
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof DialogInstallVoice, 5_000));
        TextView locale = ShadowDialog.getLatestDialog().findViewById(R.id.dlg_install_voice_msg2);
        assertNotNull(locale);
        assertTrue(locale.getText().length() > 0);
    }
}
