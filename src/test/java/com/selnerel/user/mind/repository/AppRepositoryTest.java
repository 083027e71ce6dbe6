/*
 * Opens the database bundled with the app, using the calls the application makes at start-up, and
 * checks its row counts and a settings lookup by id. It then writes one setting through
 * UpdateSettingCallable, reads it back and writes the old value again. openBundled is also called
 * by RangeTreeTest, so both work on the same installed database.
 */
package com.selnerel.user.mind.repository;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.selnerel.user.mind.architecture.UpdateSettingCallable;
import com.selnerel.user.mind.database.AppDatabase;
import com.selnerel.user.mind.entity.TSETTING;

import org.junit.Test;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
// A plain application: these tests open the database themselves and start no world.
@Config(application = android.app.Application.class)
public class AppRepositoryTest {

    /** Opens the bundled database the way the application does at start-up. */
    public static AppRepository openBundled() {
        Application app = RuntimeEnvironment.getApplication();
        // The database is initialised, then installed or updated, before the repository is taken
        // from its instance.
        AppDatabase.Companion.init(app);
        AppDatabase.Companion.installOrUpdateIfNecessary(app);
        return AppRepository.getInstance(AppDatabase.Companion.getInstance(app));
    }

    @Test
    public void bundledDatabaseGivesCountsAndSettingsAndTakesUpdates() {
        AppRepository repository = openBundled();
        assertEquals(7, (int) repository.getDataTLANGUAGECount().blockingGet());
        assertEquals(6, (int) repository.getDataTCONTENTSCount().blockingGet());
        assertEquals(4, (int) repository.getDataT0DepthOfTree().blockingGet());
        assertEquals(18, (int) repository.getDataTableRangeCount().blockingGet());

        // Setting ids are looked up one at a time; each lookup returns a list that holds the row,
        // or is empty when no row has that id.
        TSETTING first = repository.getDataTSettingNode(1).blockingGet().get(0);
        assertEquals("contents_type", first.getName());
        int count = repository.getDataTSETTINGCount().blockingGet();
        // An id one past the row count finds no row and gives an empty list, not an error.
        assertEquals(0, repository.getDataTSettingNode(count + 1).blockingGet().size());

        TSETTING margin = repository.getDataTSettingNode(7).blockingGet().get(0);
        assertEquals("page_margin", margin.getName());
        int old = margin.getValue1();
        margin.setValue1(old + 2);
        // written on an io thread, as ThisDatabase.updateSettingValue does
        assertEquals(1, (int) Single.fromCallable(new UpdateSettingCallable(margin)).subscribeOn(Schedulers.io()).blockingGet());
        assertEquals(old + 2, repository.getDataTSettingNode(7).blockingGet().get(0).getValue1());
        // The old value is written back so that the database is left as it was found.
        margin.setValue1(old);
        Single.fromCallable(new UpdateSettingCallable(margin)).subscribeOn(Schedulers.io()).blockingGet();
    }
}
