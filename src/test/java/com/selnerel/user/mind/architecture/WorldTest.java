/*
 * Drives the World singleton against the bundled database and Robolectric's shadow speech engine.
 * setUp starts the engine, waits for the world and shortens four timing settings; each test then
 * starts a play method or sends an action and waits on the events World publishes; tearDown stops
 * any play still running. The waits advance the main looper's clock through waitFor and idle, so
 * World's timed steps happen without real delays. Speech is checked through the shadow engine's
 * list of spoken texts.
 */
package com.selnerel.user.mind.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.selnerel.app.mind.architecture.ThisApplication;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.entity.TSETTING;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import io.reactivex.subjects.BehaviorSubject;

/**
 * World on the bundled data (src/main/sql/app.sql): shelf 1, book 1 has the pages [1,1,1]
 * ("1" … "5", cues "one" … "five") and [1,1,2] ("6" … "10"); their letter set speaks en_US.
 */
@RunWith(RobolectricTestRunner.class)
public class WorldTest {
    private World world;
    private ThisDatabase db;
    private ShadowTextToSpeech tts;

    /** A system TTS engine is installed; the engine reports its start as it would on a device. */
    public static ShadowTextToSpeech startEngine() {
        // The engine is entered as a system app answering the TTS service intent. The shadow of
        // the most recently created TextToSpeech then gets onInit with SUCCESS, so that instance
        // counts as started.
        ResolveInfo engine = new ResolveInfo();
        engine.serviceInfo = new ServiceInfo();
        engine.serviceInfo.packageName = "com.example.tts";
        engine.serviceInfo.name = "Engine";
        engine.serviceInfo.applicationInfo = new ApplicationInfo();
        engine.serviceInfo.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), engine);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return tts;
    }

    @Before
    public void setUp() {
        tts = startEngine();
        world = World.getInstance();
        db = ThisDatabase.Companion.getInstance();
        // World and the database are shared singletons, so setUp waits for the world flag to read
        // 1 before it replaces value1 of the four timing settings with 50, 70, 300 and 40.
        waitFor(() -> Integer.valueOf(1).equals(db.getScWorldCreated().getValue()));
        // Short times, set as the settings screen would set them.
        db.action_setting_as__sense__time(setting(db.get_sc_value_as__sense__time(), 50));
        db.action_setting_as_time_margin_between_page(setting(db.get_sc_value_as_time_margin_between_page(), 70));
        db.action_setting_ar__recall_time(setting(db.get_sc_value_ar__recall_time(), 300));
        db.action_setting_ar__sense__time(setting(db.get_sc_value_ar__sense__time(), 40));
    }

    @After
    public void tearDown() {
        // Stopping after each test keeps speech or timed steps of one test from running into the
        // next.
        world.cmd_action_stop();
    }

    @Test
    public void applicationCreatesTheWorldOnTheBundledData() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ThisApplication);
        assertSame(RuntimeEnvironment.getApplication(), world.getApplication());
        PageAddress page = world.get_s_event_change_page().getValue();
        assertEquals(address(1, 1, 1), page.getAddress());
        assertEquals("1", page.getChild(0).getFirstData());
        assertEquals(5, page.getChildSize());
    }

    @Test
    public void aPageRequestPublishesThatPage() {
        world.request_setCurrentPage(address(1, 2, 1));
        // The page change arrives asynchronously, so the test waits on the published page. The
        // book published with it must have 4 children.
        waitFor(() -> address(1, 2, 1).equals(world.get_s_event_change_page().getValue().getAddress()));
        assertEquals(4, world.get_s_event_change_book().getValue().getChildSize());
    }

    @Test
    public void aLanguageChangeIsWrittenToTheDatabase() {
        world.action_language_letter_en(new TLANGUAGE("letter_en", "en_GB"));
        AppDatabase database = AppDatabase.Companion.getInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> {
            // Rows 1 to 7 are scanned for letter_en. While its stored language is still the old
            // one the check returns false, and the wait goes on.
            for (int i = 1; i <= 7; i++) {
                TLANGUAGE row = database.dao_t_language().node(i).blockingGet().get(0);
                if (row.getName().equals("letter_en")) return row.getLang().equals("en_GB");
            }
            return false;
        });
    }

    @Test
    public void autoSenseSpeaksTheLinesInOrderAndGoesOnToTheNextPage() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        List<Integer> finished = new ArrayList<>();
        world.get_sc_event_page_finish().subscribe(finished::add);
        play(3);
        waitFor(() -> tts.getSpokenTextList().size() >= 7);
        // Method 3 speaks the five lines of [1,1,1], then goes on to [1,1,2], whose first two
        // lines give "6" and "7". By then exactly one page-finish event, with value 1, has
        // arrived.
        assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7"), tts.getSpokenTextList().subList(0, 7));
        assertEquals(Arrays.asList(1), finished);
        assertEquals(address(1, 1, 2), world.get_s_event_change_page().getValue().getAddress());
    }

    @Test
    public void autoRecallGivesSuccessMissAndExpired() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        List<String> results = new ArrayList<>();
        world.get_sc_event_recall_success().subscribe(n -> results.add("success"));
        world.get_sc_event_recall_miss().subscribe(n -> results.add("miss"));
        world.get_recall_expired().subscribe(n -> results.add("expired " + n.getFirstData()));
        BehaviorSubject<NodeCollection> stages = world.get_s_event_change_current_stage();
        play(4);
        // Hearing the cue "one" shows the first recall stage is up; that stage offers 4 items.
        waitFor(() -> tts.getSpokenTextList().contains("one"));
        NodeCollection stage = stages.getValue();
        assertEquals(4, stage.size());
        // Item 1 gives a miss and item 0 a success, and both results are present right after the
        // calls, without any looper time passing.
        world.action_recall_choice(stage.get(1));
        world.action_recall_choice(stage.get(0));
        assertEquals(Arrays.asList("miss", "success"), results);

        // The stage is compared by identity, so the wait ends when a new stage object is
        // published. Its first item is "5", and letting it run out gives the third result,
        // "expired 5".
        waitFor(() -> stages.getValue() != stage);
        assertEquals("5", stages.getValue().get(0).getFirstData());
        waitFor(() -> results.size() == 3);
        assertEquals("expired 5", results.get(2));
    }

    @Test
    public void aClickedItemIsSpokenBetweenManualPlayBeginAndEnd() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        List<String> events = new ArrayList<>();
        world.get_sc_event_item_clicked().subscribe(n -> events.add("clicked " + n));
        world.get_sc_event_manual_play_begin().subscribe(n -> events.add("begin"));
        world.get_sc_event_manual_play_end().subscribe(n -> events.add("end"));
        world.setPlayMethod(1);
        // Child index 2 is the third line, so the click event reads 3 and "3" is spoken. begin is
        // published during the call, but end only after speech, hence the wait below.
        world.action_item_clicked(world.get_s_event_change_page().getValue().getChild(2));
        assertEquals(Arrays.asList("clicked 3", "begin"), events);
        assertEquals("3", tts.getLastSpokenText());
        waitFor(() -> events.size() == 3);
        assertEquals("end", events.get(2));
    }

    @Test
    public void stopSilencesPlay() {
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        play(3);
        waitFor(() -> tts.getSpokenTextList().size() >= 2);
        // The spoken count is taken right after stop and must not grow over 500 ms of looper time.
        world.cmd_action_stop();
        int spoken = tts.getSpokenTextList().size();
        idle(500);
        assertTrue(tts.isStopped());
        assertEquals(spoken, tts.getSpokenTextList().size());
    }

    @Test
    public void aMissingVoiceRejectsPlayWithItsLocale() {
        List<Locale> rejected = new ArrayList<>();
        world.get_sc_event_reject_play_system_stop().subscribe(rejected::add);
        // No language availability is declared here, so the US voice counts as missing. The reject
        // event carries Locale.US, and nothing is spoken.
        play(3);
        waitFor(() -> !rejected.isEmpty());
        assertEquals(Locale.US, rejected.get(0));
        assertTrue(tts.getSpokenTextList().isEmpty());
    }

    private void play(int method) {
        world.setPlayMethod(method);
        // Plays book [1,1] from its page [1,1,1] with the given play method.
        world.cmd_action_play(address(1, 1), address(1, 1, 1));
    }

    public static TSETTING setting(BehaviorSubject<TSETTING> subject, int value1) {
        TSETTING old = subject.getValue();
        // Keeps id, name, value0, value2 and value3 of the current setting and replaces only
        // value1.
        return new TSETTING(old.getId(), old.getName(), old.getValue0(), value1, old.getValue2(), old.getValue3());
    }

    public static LinkAddress address(Integer... path) {
        return new LinkAddress(Arrays.asList(path));
    }

    public static void idle(long ms) {
        // Advances the main looper's clock by ms and runs the tasks that fall due, with no real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before the first round, so one that already holds returns at
        // once. Each round advances the looper clock 10 ms and sleeps 5 ms of real time, so looper
        // tasks and other threads both make progress.
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(10);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
