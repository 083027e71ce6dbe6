/*
 * Checks the database singleton once the application's load chain is done. It tests that every
 * setting is published through its subject, and that a setting or language change reaches its
 * subject at once and its stored row later. world() blocks until loading ends, awaitStored polls
 * the repository until a predicate holds, and storedRow scans rows by id for a name. Each write
 * test ends by writing the bundled value back, because the instance and its database are shared
 * with the tests that follow.
 */
package com.selnerel.user.mind.architecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.repository.AppRepository;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThisDatabaseTest {

    /**
     * The one ThisDatabase of the process, once the load chain that the application starts on the
     * bundled database has ended. Every application start runs the chain again on this one
     * instance, so this waits until none is in flight.
     */
    private static ThisDatabase world() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        // combineLatest emits only after all three subjects hold a value, and again on every
        // change. Loading counts as done when the world flag is 1 and the read count equals the
        // total; 30 s without that fails with a timeout.
        Observable.combineLatest(db.getScWorldCreated(), db.getScTotalNumberOfData(), db.getScReadNumberOfData(),
                        (created, total, read) -> created == 1 && read.equals(total))
                .filter(done -> done).timeout(30, TimeUnit.SECONDS).blockingFirst();
        return db;
    }

    /** Waits (bounded) until the stored row that `read` finds has the expected value. */
    private static <T> T awaitStored(Function<AppRepository, T> read, Predicate<T> done) {
        // The row is read again on each 20 ms tick, so a write that lands late is still seen. The
        // first read that passes done is returned, and 10 s without one fails.
        return Observable.interval(20, TimeUnit.MILLISECONDS)
                .map(tick -> read.apply(AppRepository.getInstance()))
                .filter(done::test)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();
    }

    private static <T> T storedRow(Function<Integer, Maybe<List<T>>> node, int count, Function<T, String> name, String wanted) {
        // Ids are tried from 1 up to the row count, and the first row with the wanted name is
        // returned. If none has it, an AssertionError is thrown.
        for (int i = 1; i <= count; i++) {
            for (T row : node.apply(i).blockingGet()) {
                if (wanted.equals(name.apply(row))) return row;
            }
        }
        throw new AssertionError(wanted + " not stored");
    }

    @Test
    public void loadChainCreatesTheWorldAndPublishesTheSettings() {
        ThisDatabase db = world();

        // A positive total shows the bundled data was counted, so the wait in world() did not pass
        // on an empty load.
        assertTrue(db.getScTotalNumberOfData().getValue() > 0);

        // The subjects the pages and the colour page subscribe to hold the rows of the database.
        List<BehaviorSubject<TSETTING>> published = Arrays.asList(
                db.get_sc_value_ms__text_size(), db.get_sc_value_as__text_size(), db.get_sc_value_ms__shape(),
                db.get_sc_value_as__shape(), db.get_sc_value_ve_item_shape(), db.get_sc_value_ve_width_num(),
                db.get_sc_value_as_show_sense_cue(), db.get_sc_value_ve_background_color(),
                db.get_sc_value_ve_normal_foreground_color(), db.get_sc_value_ve_active_foreground_color(),
                db.get_sc_value_ve_normal_outline_color(), db.get_sc_value_ve_active_outline_color(),
                db.get_sc_value_ve_normal_color_method(), db.get_sc_value_ve_active_color_method(),
                db.get_sc_value_ve_normal_outline_color_method(), db.get_sc_value_ve_active_outline_color_method(),
                db.get_sc_value_ve_normal_outline_size_method(), db.get_sc_value_ve_active_outline_size_method(),
                db.get_sc_value_ve_normal_outline_size(), db.get_sc_value_ve_active_outline_size(),
                db.get_sc_value_ve_active_color_random_dynamic_number(),
                db.get_sc_value_ve_active_color_random_dynamic_speed_ratio());
        for (BehaviorSubject<TSETTING> subject : published) {
            assertTrue(subject.hasValue());
        }
        // The getter returns the very object the subject holds, not a separate read of the same
        // row.
        assertSame(db.getSetting_ve_background_color(), db.get_sc_value_ve_background_color().getValue());
        assertEquals("ve_background_color", db.getSetting_ve_background_color().getName());
        assertEquals("zh_CN", db.getTheLanguage("letter_hanzi"));
    }

    @Test
    public void aSettingChangeIsWrittenBackToTheDatabase() {
        ThisDatabase db = world();
        int count = AppRepository.getInstance().getDataTSETTINGCount().blockingGet();
        // For example, a bundled value of 2 is changed to 5 and then back to 2.
        int bundled = db.getSetting_ve_normal_outline_size().getValue1();
        // The second change puts the bundled value back for the tests that follow.
        for (int value : new int[] {bundled + 3, bundled}) {
            TSETTING size = db.getSetting_ve_normal_outline_size();
            db.action_setting_ve_normal_outline_size(
                    new TSETTING(0, size.getName(), size.getValue0(), value, size.getValue2(), size.getValue3()));

            // The subject is checked straight after the action with no wait, while the stored row
            // is waited for because it may be written later.
            assertEquals(value, db.get_sc_value_ve_normal_outline_size().getValue().getValue1());
            awaitStored(repo -> storedRow(repo::getDataTSettingNode, count, TSETTING::getName, "ve_normal_outline_size"),
                    row -> row.getValue1() == value);
        }
    }

    @Test
    public void aLanguageChangeIsWrittenBackToTheDatabase() {
        ThisDatabase db = world();
        int count = AppRepository.getInstance().getDataTLANGUAGECount().blockingGet();
        String bundled = db.getTheLanguage("letter_french");
        // fr_CA is written first and then the bundled value, so the stored row ends as it began.
        for (String lang : new String[] {"fr_CA", bundled}) {
            db.action_language_letter_french(new TLANGUAGE("letter_french", lang));

            assertEquals(lang, db.getTheLanguage("letter_french"));
            awaitStored(repo -> storedRow(repo::getDataTLANGUAGENode, count, TLANGUAGE::getName, "letter_french"),
                    row -> row.getLang().equals(lang));
        }
    }
}
