/*
 * Drives the colour settings page inside a bare AppCompatActivity under Robolectric and checks
 * that each picker dialog updates the page's in-memory setting rows, its sample views and, once
 * the activity is paused, the TSETTING table. setUp waits for the application's data load,
 * attaches the fragment with commitNow, and waits until its speed-ratio row is assigned. Each test
 * clicks a page button, works the dialog that latest returns, and confirms with click, which idles
 * the main looper after each press. pauseAndWaitForDatabase then pauses the activity and polls
 * stored, which reads value1 straight from SQLite, until every given row agrees.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.util.colorpicker.ColorPickerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PageSettingColorTest {
    ActivityController<AppCompatActivity> controller;
    /**
     * The fragment under test; the tests read its setting rows, sample views and buttons directly
     * through its fields.
     */
    page_setting_color page;

    /** Runs the main looper (and its clock) until done holds; fails after 60 s (the first test waits for the whole data load). */
    static void waitUntil(BooleanSupplier done) {
        // The deadline uses the wall clock, not the looper's clock, because each round below
        // advances the Robolectric clock by 10 ms on its own.
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advances the main looper's clock by 10 ms and runs any tasks that become due, so
            // posted and delayed UI work progresses; the real 5 ms sleep after it gives other
            // threads time to finish their work.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as an unchecked failure instead of being swallowed,
                // so the test stops at once.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Reads value1 of the row with the given name straight from SQLite through the open helper,
     * independent of the in-memory TSETTING object, and returns Integer.MIN_VALUE when no row has
     * that name.
     */
    static int stored(TSETTING row) {
        Cursor c = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication())
                .getOpenHelper().getReadableDatabase().query("SELECT value1 FROM TSETTING WHERE name = ?", new Object[]{row.getName()});
        try {
            // moveToFirst is false for an empty result; if names repeat, only the first matching
            // row is read.
            return c.moveToFirst() ? c.getInt(0) : Integer.MIN_VALUE;
        } finally {
            // Closed in finally so that a failing getInt does not leak a cursor on every polling
            // round.
            c.close();
        }
    }

    /**
     * Depth-first, pre-order search: the root itself is tested first, then its children in index
     * order, so the first match in layout order is returned, or null when the tree holds none.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }

    static Dialog latest() {
        // Runs pending main-looper work first, so a dialog whose show was posted by the preceding
        // click is already the latest one.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idles so that work posted by the click, such as dismissing the dialog or updating the
        // page, has run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    /** Pauses the page and waits until every row it holds is the stored value. */
    void pauseAndWaitForDatabase(final TSETTING... rows) {
        // Pausing the activity also pauses the attached fragment; the loop then compares each
        // row's in-memory value1 with the stored one until all of them match or 60 s pass.
        controller.pause();
        waitUntil(() -> {
            // A row missing from the table reads as Integer.MIN_VALUE, so it keeps the wait going
            // until the timeout.
            for (TSETTING r : rows) if (stored(r) != r.getValue1()) return false;
            return true;
        });
    }

    @Before
    public void setUp() {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();
        // the load chain the application started has ended, none of its reads still in flight
        waitUntil(() -> Integer.valueOf(1).equals(db.getScWorldCreated().getValue())
                && db.getScReadNumberOfData().getValue() != null
                && db.getScReadNumberOfData().getValue().equals(db.getScTotalNumberOfData().getValue()));
        // setup() takes the activity through create, start and resume, so the fragment added next
        // comes up resumed as well.
        controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        page = new page_setting_color();
        // commitNow attaches the page synchronously, so its view exists when this call returns.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, page).commitNow();
        // The setting rows are not all assigned when commitNow returns; the tests begin only once
        // this row is non-null.
        waitUntil(() -> page.setting_ve_active_color_random_dynamic_speed_ratio != null);
    }

    @Test
    public void pickingAColourChangesSwatchSampleAndDatabase() {
        int before = page.setting_ve_background_color.getValue1();
        page.ll_color_background.performClick();
        AlertDialog d = (AlertDialog) latest();
        ColorPickerView wheel = find(d.getWindow().getDecorView(), ColorPickerView.class);
        // The wheel gets an explicit 800 × 800 measure and layout so that touch coordinates map
        // onto known geometry, with its centre at (400, 400).
        wheel.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 800, 800);
        // the outermost ring at angle 0 is full red at the dialog's lightness
        long t = SystemClock.uptimeMillis();
        // The point (790, 400) lies 390 px right of the centre on the horizontal axis, 10 px
        // inside the edge.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 790, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 790, 400, 0));
        int picked = wheel.getSelectedColor();
        // Guards that the touch really changed the colour; without it, the equality checks below
        // could pass while the pick had no effect.
        assertNotEquals(before, picked);
        // The positive button applies the pick, and idling lets the page's update run before the
        // samples are read.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(picked, ((ColorDrawable) page.color_preview_background.getBackground()).getColor());
        assertEquals(picked, ((ColorDrawable) page.tv_normal_color_sample.getBackground()).getColor());
        pauseAndWaitForDatabase(page.setting_ve_background_color);
        assertEquals(picked, stored(page.setting_ve_background_color));
    }

    @Test
    public void pickingColourAndOutlineSizeMethodsChangesSamplesAndDatabase() {
        page.button_method_color_active.performClick();
        // Selecting the random_fix toggle and confirming is expected to set method value 2 on the
        // row, on the active sample and in the button label.
        click(latest(), R.id.toggle_method_random_fix_dlg_color_method);
        // click has already idled the looper, so the latest dialog is fetched here without another
        // idle.
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok_dlg_color_method);
        assertEquals(2, page.setting_ve_active_color_method.getValue1());
        assertEquals(2, page.tv_active_color_sample.n_active_color_method);
        assertEquals(page.getString(R.string.method_random_fix), page.button_method_color_active.getText().toString());

        page.button_method_normal_outline_size.performClick();
        // Choosing the none toggle is expected to give size method 0, and both the normal and the
        // active sample take it.
        click(latest(), R.id.toggle_method_none_dlg_size_method);
        click(ShadowDialog.getLatestDialog(), R.id.btn_ok_dlg_size_method);
        assertEquals(0, page.setting_ve_normal_outline_size_method.getValue1());
        assertEquals(0, page.tv_normal_color_sample.n_outline_normal_size_method);
        assertEquals(0, page.tv_active_color_sample.n_outline_normal_size_method);

        pauseAndWaitForDatabase(page.setting_ve_active_color_method, page.setting_ve_normal_outline_size_method);
        assertEquals(2, stored(page.setting_ve_active_color_method));
        assertEquals(0, stored(page.setting_ve_normal_outline_size_method));
    }

    @Test
    public void pickingNumberSpeedAndOutlineSizeChangesSamplesAndDatabase() {
        // the count goes down to 1 and stays 1 when the dialog is opened again
        page.button_color_number.performClick();
        Dialog d = latest();
        // Fifteen presses reach 1 from any starting count of 16 or less; the assertion below
        // requires that the count ends at 1.
        for (int i = 0; i < 15; i++) click(d, R.id.btn_minus_dlg_color_number);
        click(d, R.id.btn_ok_dlg_color_number);
        assertEquals(1, page.setting_ve_active_color_random_dynamic_number.getValue1());
        // Confirming the reopened dialog unchanged writes back whatever value the dialog started
        // with, so a reset to some default would show up here.
        page.button_color_number.performClick();
        click(latest(), R.id.btn_ok_dlg_color_number);
        assertEquals(1, page.setting_ve_active_color_random_dynamic_number.getValue1());
        assertEquals(1, page.tv_active_color_sample.n_outline_color_random_dynamic_number);

        int speed = page.setting_ve_active_color_random_dynamic_speed_ratio.getValue1();
        // Two plus presses capped at 100: 50 becomes 52, and 99 becomes 100.
        int expectedSpeed = Math.min(100, speed + 2);
        page.button_speed_ratio.performClick();
        d = latest();
        click(d, R.id.btn_plus_speed_ratio);
        click(d, R.id.btn_plus_speed_ratio);
        click(d, R.id.btn_ok_dlg_speed_ratio);
        assertEquals(expectedSpeed, page.setting_ve_active_color_random_dynamic_speed_ratio.getValue1());
        assertEquals(expectedSpeed, page.tv_active_color_sample.n_outline_color_random_dynamic_speed_ratio);
        // The button label is the ratio followed by a percent sign, for example "52%".
        assertEquals(expectedSpeed + "%", page.button_speed_ratio.getText().toString());

        int size = page.setting_ve_active_outline_size.getValue1();
        // One minus press floored at 0: 3 becomes 2, and 0 stays 0.
        int expectedSize = Math.max(0, size - 1);
        page.button_active_outline_size.performClick();
        d = latest();
        click(d, R.id.btn_minus_dlg_size);
        click(d, R.id.btn_ok_dlg_size);
        assertEquals(expectedSize, page.setting_ve_active_outline_size.getValue1());
        assertEquals(expectedSize, page.tv_active_color_sample.n_outline_active_size);

        pauseAndWaitForDatabase(page.setting_ve_active_color_random_dynamic_number,
                page.setting_ve_active_color_random_dynamic_speed_ratio, page.setting_ve_active_outline_size);
        assertEquals(1, stored(page.setting_ve_active_color_random_dynamic_number));
        assertEquals(expectedSpeed, stored(page.setting_ve_active_color_random_dynamic_speed_ratio));
        assertEquals(expectedSize, stored(page.setting_ve_active_outline_size));
    }

    @Test
    public void themePresetSetsAllFifteenSettings() throws Exception {
        // Expected values are read from the asset settings/color_theme_2.json instead of being
        // written into the test.
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open("settings/color_theme_2.json");
        // The \A delimiter matches only at the start of input, so next() returns the whole stream
        // as a single token.
        JSONObject theme = new JSONObject(new Scanner(in).useDelimiter("\\A").next());
        page.btn_color_theme_2.performClick();
        ShadowLooper.idleMainLooper();

        // rows and keys are parallel arrays: index i of each names the same setting, and the first
        // five entries are colours.
        TSETTING[] rows = {page.setting_ve_background_color, page.setting_ve_normal_foreground_color,
                page.setting_ve_active_foreground_color, page.setting_ve_normal_outline_color,
                page.setting_ve_active_outline_color, page.setting_ve_normal_color_method,
                page.setting_ve_active_color_method, page.setting_ve_normal_outline_color_method,
                page.setting_ve_active_outline_color_method, page.setting_ve_normal_outline_size_method,
                page.setting_ve_active_outline_size_method, page.setting_ve_normal_outline_size,
                page.setting_ve_active_outline_size, page.setting_ve_active_color_random_dynamic_number,
                page.setting_ve_active_color_random_dynamic_speed_ratio};
        String[] keys = {"n_background_color", "n_normal_foreground_color", "n_active_foreground_color",
                "n_normal_outline_color", "n_active_outline_color", "n_normal_color_method",
                "n_active_color_method", "n_normal_outline_color_method", "n_active_outline_color_method",
                "n_normal_outline_size_method", "n_active_outline_size_method", "n_normal_outline_size",
                "n_active_outline_size", "n_active_color_random_dynamic_number",
                "n_active_color_random_dynamic_speed_ratio"};
        pauseAndWaitForDatabase(rows);
        for (int i = 0; i < rows.length; i++) {
            // Colours are hex strings parsed as long and narrowed to int, so an ARGB value above
            // 0x7FFFFFFF, such as FF000000 (4278190080), becomes the negative int -16777216; the
            // other ten are plain decimal.
            int expected = i < 5 ? (int) Long.parseLong(theme.getString(keys[i]), 16)
                    : Integer.parseInt(theme.getString(keys[i]));
            // The key is passed as the failure message, so a mismatch names the setting that
            // differs.
            assertEquals(keys[i], expected, stored(rows[i]));
        }
        // Beyond the table, the active sample must show the theme's active foreground colour as
        // its text colour.
        assertEquals((int) Long.parseLong(theme.getString("n_active_foreground_color"), 16),
                page.tv_active_color_sample.n_active_text_color);
    }
}
