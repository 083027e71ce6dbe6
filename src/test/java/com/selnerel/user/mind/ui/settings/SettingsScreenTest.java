/*
 * Opens the full settings activity over the bundled data and checks its tab set, the voice chosen
 * for a letter set, the saving of middle-page changes on pause, and the auto-sense speech switch.
 * setUp starts a shadowed speech engine offering US and UK English, waits for the application's
 * data load, and records the settings and language the tests alter. tearDown stops the world and
 * writes those values back. open builds the activity and page selects and returns a tab's
 * fragment, while the static helpers click rows and read settings and languages straight from the
 * database DAOs.
 */
package com.selnerel.user.mind.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.selnerel.user.mind.architecture.WorldTest.idle;
import static com.selnerel.user.mind.architecture.WorldTest.startEngine;
import static com.selnerel.user.mind.architecture.WorldTest.waitFor;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.DialogLanguageVoice;
import com.selnerel.user.mind.ui.UI_setting;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The settings screen on the bundled data (recall is enabled there, so it has 7 tabs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SettingsScreenTest.ShadowTextToSpeechVoices.class)
public class SettingsScreenTest {
    /** The engine offers English (US and UK); the framework's list needs a bound service. */
    @Implements(TextToSpeech.class)
    public static class ShadowTextToSpeechVoices extends ShadowTextToSpeech {
        /**
         * Returns a fixed set, so the voice list has a known size of two.
         */
        @Implementation
        protected Set<Locale> getAvailableLanguages() {
            return new HashSet<>(Arrays.asList(Locale.US, Locale.UK));
        }
    }

    private ThisDatabase db;
    /**
     * The shadow of the engine that startEngine returns; its spoken-text list and current language
     * are checked after playback.
     */
    private ShadowTextToSpeech tts;
    private ActivityController<UI_setting> controller;
    private ViewPager_2 pager;
    /**
     * Holds value1 of each setting at setUp, keyed by name, for tearDown to write back.
     */
    private final Map<String, Integer> saved = new HashMap<>();
    private String saved_language;

    @Before
    public void setUp() {
        tts = startEngine();
        // Both locales are also marked available on the shadow, matching the set that the
        // overriding shadow reports.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        ShadowTextToSpeech.addLanguageAvailability(Locale.UK);
        db = ThisDatabase.Companion.getInstance();
        // the load chain the application started has ended, none of its reads still in flight
        waitFor(() -> Integer.valueOf(1).equals(db.getScWorldCreated().getValue())
                && db.getScReadNumberOfData().getValue() != null
                && db.getScReadNumberOfData().getValue().equals(db.getScTotalNumberOfData().getValue()));
        // These six names cover every setting the tests change except recall_enable, which its own
        // test resets in a finally block.
        for (String name : new String[]{"ms__text_size", "page_margin", "as__text_size", "ar__text_size",
                "tts_speech_rate", "as____ae_tts"}) {
            saved.put(name, db.getSettingValue(name).getValue1());
        }
        // The letter_number voice, which the voice test changes.
        saved_language = db.getLanguageValue("letter_number").getLang();
    }

    /** The world outlives a test, so the settings the tests change are put back. */
    @After
    public void tearDown() {
        // Stops any playback a test started before the settings are written back.
        World.getInstance().cmd_action_stop();
        db.action_setting_ms__text_size(restore("ms__text_size"));
        db.action_setting_page_margin(restore("page_margin"));
        db.action_setting_as__text_size(restore("as__text_size"));
        db.action_setting_ar__text_size(restore("ar__text_size"));
        db.action_setting_tts_speech_rate(restore("tts_speech_rate"));
        db.action_setting_as____ae_tts(restore("as____ae_tts"));
        db.action_language_letter_number(new TLANGUAGE("letter_number", saved_language));
    }

    /**
     * Takes the current row for the name, sets its value1 back to the number saved in setUp, and
     * returns it for the matching action_setting call.
     */
    private TSETTING restore(String name) {
        TSETTING t = db.getSettingValue(name);
        t.setValue1(saved.get(name));
        return t;
    }

    private void open() {
        // Builds a new activity on each call, so the second open in the tab test rebuilds the tabs
        // after recall_enable changes.
        controller = Robolectric.buildActivity(UI_setting.class).setup();
        pager = controller.get().findViewById(R.id.pager_setting_1);
    }

    private Fragment page(int position) {
        // Jumps to the page without smooth scrolling and idles, so the pager creates the page
        // before the adapter is asked for it.
        pager.setCurrentItem(position, false);
        idle(100);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void theScreenHasATabPerPageWithRecallOnlyWhenEnabled() {
        open();
        TabLayout tabs = controller.get().findViewById(R.id.tabLayout_setting_1);
        // With recall enabled there are seven tabs: colour at 0, recall at 4 and language at 6.
        assertEquals(7, tabs.getTabCount());
        assertTrue(page(0) instanceof page_setting_color);
        assertEquals(page_setting_values.PAGE_RECALL, page(4).requireArguments().getInt("page"));
        assertTrue(page(6) instanceof page_setting_language);

        TSETTING recall_enable = db.getSettingValue("recall_enable");
        // The change is made on the in-memory row only; finally puts 1 back even when an assertion
        // fails, because tearDown does not restore this setting.
        recall_enable.setValue1(0);
        try {
            open();
            tabs = controller.get().findViewById(R.id.tabLayout_setting_1);
            assertEquals(6, tabs.getTabCount());
            // Without recall, hearing moves into position 4 and language moves to 5.
            assertEquals(page_setting_values.PAGE_HEARING, page(4).requireArguments().getInt("page"));
            assertTrue(page(5) instanceof page_setting_language);
        } finally {
            recall_enable.setValue1(1);
        }
    }

    @Test
    public void aVoiceChosenForALetterSetIsSavedAndPlaySpeaksWithIt() {
        open();
        RecyclerView letters = page(6).requireView().findViewById(R.id.recycler_view_language_voice);
        letters.findViewHolderForAdapterPosition(0).itemView.performClick();   // numbers
        DialogLanguageVoice dialog = (DialogLanguageVoice) ShadowDialog.getLatestDialog();
        // Idles so that the dialog's voice list is populated before it is read.
        idle(100);
        RecyclerView voices = dialog.findViewById(R.id.recycler_view_voices);
        // Two voices, one for each locale the shadow engine offers.
        assertEquals(2, voices.getAdapter().getItemCount());
        voices.findViewHolderForAdapterPosition(0).itemView.performClick();    // en_GB
        dialog.findViewById(R.id.btn_ok).performClick();

        // Waits on the stored row rather than on the view, then idles so that the letter list
        // shows the new voice.
        waitFor(() -> "en_GB".equals(languageInDatabase("letter_number")));
        idle(100);
        TextView voice = letters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_letter_voice);
        assertEquals("en_GB", voice.getText().toString());

        // Plays from address (1, 1) to (1, 1, 1) with play method 3; the spoken language then
        // shows whether the saved voice took effect.
        World.getInstance().setPlayMethod(3);
        World.getInstance().cmd_action_play(address(1, 1), address(1, 1, 1));
        waitFor(() -> !tts.getSpokenTextList().isEmpty());
        assertEquals(Locale.UK, tts.getCurrentLanguage());
    }

    @Test
    public void aChangeOnEachMiddlePageIsInTheDatabaseAfterPause() {
        open();
        String[] first_rows = {"ms__text_size", "page_margin", "as__text_size", "ar__text_size", "tts_speech_rate"};
        // Step sizes per row: one plus press adds 1 to each size or margin and 10 to the speech
        // rate, so a rate of 100 becomes 110.
        int[] steps = {1, 1, 1, 1, 10};
        int[] expected = new int[first_rows.length];
        for (int i = 0; i < first_rows.length; i++) {
            // Expected values come from the database before the press; page i + 1 holds the row
            // for first_rows[i] at index 0.
            expected[i] = settingInDatabase(first_rows[i]) + steps[i];
            plus(page(i + 1), 0);
        }
        // The rows are polled only after the pause, one at a time, each until it matches or the
        // wait times out.
        controller.pause();
        for (int i = 0; i < first_rows.length; i++) {
            final int n = i;
            waitFor(() -> settingInDatabase(first_rows[n]) == expected[n]);
        }
    }

    @Test
    public void speakingTurnedOffOnTheAutoSensePageSilencesAutoSense() {
        open();
        View row = row(page(3), 5);                                            // speak items
        // One minus press is expected to bring the speak-items setting to 0, as the wait below
        // requires.
        row.findViewById(R.id.btn_setting_minus).performClick();
        controller.pause();
        waitFor(() -> settingInDatabase("as____ae_tts") == 0);

        List<Object> lines = new ArrayList<>();
        // Collects each line-change event; two of them show that playback has moved on, and by
        // then nothing may have been spoken.
        World.getInstance().get_sc_event_line_changed().subscribe(lines::add);
        World.getInstance().setPlayMethod(3);
        World.getInstance().cmd_action_play(address(1, 1), address(1, 1, 1));
        waitFor(() -> lines.size() >= 2);
        assertTrue(tts.getSpokenTextList().isEmpty());
    }

    private static View row(Fragment page, int index) {
        // Returns the child at the given index of the page's ll_setting_values list, in layout
        // order.
        return ((LinearLayout) page.requireView().findViewById(R.id.ll_setting_values)).getChildAt(index);
    }

    private static void plus(Fragment page, int index) {
        row(page, index).findViewById(R.id.btn_setting_plus).performClick();
    }

    private static AppDatabase database() {
        return AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Scans rows by ids 1 through count, taking the first element of each node result, and returns
     * value1 of the row with the given name, or -1 when no scanned row matches; count is queried
     * again on every loop test.
     */
    private static int settingInDatabase(String name) {
        for (int i = 1; i <= database().dao_t_setting().count().blockingGet(); i++) {
            TSETTING row = database().dao_t_setting().node(i).blockingGet().get(0);
            if (name.equals(row.getName())) return row.getValue1();
        }
        return -1;
    }

    /**
     * Runs the same scan over the language table and returns null when no row has the name.
     */
    private static String languageInDatabase(String name) {
        for (int i = 1; i <= database().dao_t_language().count().blockingGet(); i++) {
            TLANGUAGE row = database().dao_t_language().node(i).blockingGet().get(0);
            if (name.equals(row.getName())) return row.getLang();
        }
        return null;
    }

    /**
     * Builds a LinkAddress from the path numbers, for example address(1, 1, 1).
     */
    private static LinkAddress address(Integer... path) {
        return new LinkAddress(Arrays.asList(path));
    }
}
