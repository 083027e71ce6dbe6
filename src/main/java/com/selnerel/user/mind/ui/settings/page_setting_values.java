/*
 * Shows one settings page, chosen by the "page" argument, as a list of rows with -/+ buttons.
 * onCreate() builds the Row list once, and onCreateView() inflates one view per row. onResume()
 * subscribes each row to its BehaviorSubject, which hands over the current setting object. The
 * buttons change that object in place and mark the row. onPause() first writes every marked row
 * back through its action and only then drops the subscriptions, so pending edits are written
 * while the rows still hold their objects.
 */
package com.selnerel.user.mind.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.entity.TCONTENTS;
import com.selnerel.user.mind.entity.TSETTING;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

/**
 * One of the middle tabs of the settings screen (manual sense, description, auto sense, recall,
 * hearing): one row per setting with its current value and -/+ buttons. Like page_setting_color,
 * it keeps the rows it receives from ThisDatabase, changes them in place and writes the changed
 * ones back through the matching action_setting_* / action_contents_* on pause.
 */
public class page_setting_values extends Fragment {
    /**
     * Page numbers stored in the "page" argument; pager_adapter_setting maps tab positions to
     * them.
     */
    public static final int PAGE_MANUAL_SENSE = 1;
    public static final int PAGE_DESCRIPTION = 2;
    public static final int PAGE_AUTO_SENSE = 3;
    public static final int PAGE_RECALL = 4;
    public static final int PAGE_HEARING = 5;

    interface SettingAction { void action(TSETTING t); }
    interface ContentsAction { void action(TCONTENTS t); }

    /** A TSETTING row changes value1; a TCONTENTS row changes i1, the data index of its link. */
    static class Row {
        /**
         * name is a string resource id. source is the subject the value comes from. step is the
         * amount added or taken away per button press. Exactly one of action or contents_action is
         * set, by add() or add_contents().
         */
        int name; BehaviorSubject<?> source; SettingAction action; ContentsAction contents_action; int step;
        /**
         * setting stays null until source first emits; tv_value stays null until the row's view is
         * inflated.
         */
        Object setting = null; boolean changed = false; TextView tv_value = null;

        /**
         * Requires a non-null setting: with null, the instanceof test fails and the TSETTING
         * branch dereferences null. Callers check this first.
         */
        int get() { return (setting instanceof TCONTENTS) ? ((TCONTENTS) setting).getI1() : ((TSETTING) setting).getValue1(); }

        void set(int n) {
            if (setting instanceof TCONTENTS) ((TCONTENTS) setting).setI1(n);
            else ((TSETTING) setting).setValue1(n);
        }

        /**
         * contents_action is non-null only for rows made by add_contents(), so it decides whether
         * the object is written as TCONTENTS or as TSETTING.
         */
        void write() {
            if (contents_action != null) contents_action.action((TCONTENTS) setting);
            else action.action((TSETTING) setting);
        }
    }

    /**
     * Built once in onCreate(), so the rows outlive a recreated view; only tv_value is pointed at
     * the new view.
     */
    private final ArrayList<Row> rows = new ArrayList<>();
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * The page number travels in the fragment's arguments, so a fragment the system recreates gets
     * the same page.
     */
    public static page_setting_values newInstance(int page) {
        page_setting_values fragment = new page_setting_values();
        Bundle args = new Bundle();
        args.putInt("page", page);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Time settings use a step of 100 and the speech settings 10; the rest use 1.
     */
    private void add(int name, BehaviorSubject<TSETTING> source, SettingAction action, int step) {
        Row row = new Row();
        row.name = name; row.source = source; row.action = action; row.step = step;
        rows.add(row);
    }

    private void add_contents(int name, BehaviorSubject<TCONTENTS> source, ContentsAction action) {
        Row row = new Row();
        row.name = name; row.source = source; row.contents_action = action; row.step = 1;
        rows.add(row);
    }

    /**
     * Requires the database instance. A page number that matches no branch leaves the list empty,
     * so the page shows no rows.
     */
    private void init_rows(int page) {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        Objects.requireNonNull(db);
        rows.clear();
        if (page == PAGE_MANUAL_SENSE) {
            add(R.string.setting_text_size, db.get_sc_value_ms__text_size(), db::action_setting_ms__text_size, 1);
            add(R.string.setting_shape, db.get_sc_value_ms__shape(), db::action_setting_ms__shape, 1);
            add(R.string.setting_sense_time, db.get_sc_value_ms__sense__time(), db::action_setting_ms__sense__time, 100);
            add(R.string.setting_sense_time_tts_done, db.get_sc_value_ms__sense__time_tts_done(), db::action_setting_ms__sense__time_tts_done, 1);
            add(R.string.setting_ae_tts, db.get_sc_value_ms____ae_tts(), db::action_setting_ms____ae_tts, 1);
        } else if (page == PAGE_DESCRIPTION) {
            add(R.string.setting_page_margin, db.get_sc_value_page_margin(), db::action_setting_page_margin, 1);
            add(R.string.setting_item_range, db.get_sc_value_item_range(), db::action_setting_item_range, 1);
            add(R.string.setting_ve_width_num, db.get_sc_value_ve_width_num(), db::action_setting_ve_width_num, 1);
            add(R.string.setting_ve_item_shape, db.get_sc_value_ve_item_shape(), db::action_setting_ve_item_shape, 1);
            add(R.string.setting_ve_text_alignment, db.get_sc_value_ve_text_align(), db::action_setting_ve_text_alignment, 1);
            // This is the same subject rv_adapter_node reads the text divisor from, so a change
            // here reaches the grids once it is written.
            add(R.string.setting_text_volume, db.get_s_num_devide_small_length(), db::action_setting_num_devide_small_length, 1);
        } else if (page == PAGE_AUTO_SENSE) {
            add(R.string.setting_text_size, db.get_sc_value_as__text_size(), db::action_setting_as__text_size, 1);
            add(R.string.setting_shape, db.get_sc_value_as__shape(), db::action_setting_as__shape, 1);
            add(R.string.setting_sense_time, db.get_sc_value_as__sense__time(), db::action_setting_as__sense__time, 100);
            add(R.string.setting_sense_time_tts_done, db.get_sc_value_as__sense__time_tts_done(), db::action_setting_as__sense__time_tts_done, 1);
            add(R.string.setting_time_margin_between_page, db.get_sc_value_as_time_margin_between_page(), db::action_setting_as_time_margin_between_page, 100);
            add(R.string.setting_ae_tts, db.get_sc_value_as____ae_tts(), db::action_setting_as____ae_tts, 1);
            add(R.string.setting_show_sense_cue, db.get_sc_value_as_show_sense_cue(), db::action_setting_as_show_sense_cue, 1);
            add_contents(R.string.setting_contents_target, db.get_sc_value_sense__target(), db::action_contents_sense__target);
            add_contents(R.string.setting_contents_cue, db.get_sc_value_sense__cue(), db::action_contents_sense__cue);
            add_contents(R.string.setting_contents_tts, db.get_sc_value_sense__tts(), db::action_contents_sense__tts);
        } else if (page == PAGE_RECALL) {
            add(R.string.setting_text_size, db.get_sc_value_ar__text_size(), db::action_setting_ar__text_size, 1);
            add(R.string.setting_shape, db.get_sc_value_ar__shape(), db::action_setting_ar__shape, 1);
            add(R.string.setting_recall_time, db.get_sc_value_ar__recall_time(), db::action_setting_ar__recall_time, 100);
            add(R.string.setting_sense_time, db.get_sc_value_ar__sense__time(), db::action_setting_ar__sense__time, 100);
            add(R.string.setting_sense_time_tts_done, db.get_sc_value_ar__recall_time_tts_done(), db::action_setting_ar__recall_time_tts_done, 1);
            add(R.string.setting_ae_tts, db.get_sc_value_ar____ae_tts(), db::action_setting_ar____ae_tts, 1);
            add(R.string.setting_show_recall_cue, db.get_sc_value_ar_show_recall_cue(), db::action_setting_ar_show_recall_cue, 1);
            add_contents(R.string.setting_contents_target, db.get_sc_value_recall_target(), db::action_contents_recall_target);
            add_contents(R.string.setting_contents_cue, db.get_sc_value_recall_cue(), db::action_contents_recall_cue);
            add_contents(R.string.setting_contents_tts, db.get_sc_value_recall_cue_tts(), db::action_contents_recall_cue_tts);
        } else if (page == PAGE_HEARING) {
            add(R.string.setting_tts_speech_rate, db.get_sc_value_tts_speech_rate(), db::action_setting_tts_speech_rate, 10);
            add(R.string.setting_tts_pitch, db.get_sc_value_tts_speech_pitch(), db::action_setting_tts_pitch, 10);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments() throws if the fragment was not made through newInstance().
        init_rows(requireArguments().getInt("page"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.page_setting_values, container, false);
        LinearLayout ll = v.findViewById(R.id.ll_setting_values);
        // Each listener captures its own Row. sync_ui() shows a blank value until the subscription
        // delivers one.
        for (final Row row : rows) {
            View r = inflater.inflate(R.layout.row_setting_value, ll, false);
            ((TextView) r.findViewById(R.id.tv_setting_name)).setText(row.name);
            row.tv_value = r.findViewById(R.id.tv_setting_value);
            r.findViewById(R.id.btn_setting_minus).setOnClickListener(b -> onclick_change(row, -row.step));
            r.findViewById(R.id.btn_setting_plus).setOnClickListener(b -> onclick_change(row, row.step));
            ll.addView(r);
            sync_ui(row);
        }
        return v;
    }

    /**
     * Presses are ignored until a value has arrived. The result never goes below 0: a value of 50
     * with step 100 becomes max(0, -50) = 0 on minus. The change is made in place on the object
     * received from source.
     */
    void onclick_change(Row row, int step) {
        if (row.setting == null) return;
        row.set(Math.max(0, row.get() + step));
        row.changed = true;
        sync_ui(row);
    }

    private void sync_ui(Row row) {
        // tv_value is null before the view exists, so values that arrive earlier are only stored.
        if (row.tv_value != null) {
            row.tv_value.setText(row.setting == null ? "" : String.valueOf(row.get()));
        }
    }

    /**
     * Only the rows changed on this page are written, so an unchanged setting fires no update.
     */
    public void update_setting_values() {
        // The flag is cleared before writing, so a row is written at most once per change.
        for (Row row : rows) {
            if (row.changed && row.setting != null) {
                row.changed = false;
                row.write();
            }
        }
    }

    /**
     * A BehaviorSubject replays its latest value to a new observer, so each row gets its current
     * setting as soon as it subscribes. observeOn moves delivery to the main thread before the
     * TextView is touched. Errors are received and ignored.
     */
    private void connect_world() {
        for (final Row row : rows) {
            if (row.source == null) continue;
            compositeDisposable.add(row.source.observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<Object>() {
                        @Override
                        public void onNext(Object t) {
                            row.setting = t;
                            sync_ui(row);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    }));
        }
    }

    /**
     * Subscribing again on each resume does not pile up observers, because onPause() clears them.
     */
    @Override
    public void onResume() {
        super.onResume();
        connect_world();
    }

    @Override
    public void onPause() {
        // Runs before clear() so the changed rows are written while they still hold their setting
        // objects.
        update_setting_values();
        compositeDisposable.clear();
        super.onPause();
    }
}
