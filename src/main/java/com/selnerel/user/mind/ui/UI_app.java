/*
 * Runs the app's main reading screen. The activity first shows a loading layout with record
 * counts, a progress bar and elapsed seconds, then switches to the main layout once the world
 * exists. Most behaviour is reactive: connect_loading_world and connect_world subscribe to RxJava
 * subjects from ThisDatabase, World and the two Tornado tickers, keep each subscription in one
 * CompositeDisposable, and route every event to an on... handler that updates views or the
 * UiAppViewModel. State that has to survive recreation lives in the ViewModel: play method,
 * current book, page, line and stage, the pager adapters, timing values and init flags. View
 * references and recall tallies live in fields. The play method (1, 3 or 4) decides which pager
 * adapter, menu rows and sizing apply, and createUI has to run before topSpaceInit and initDrawer,
 * because both look up views in the layout that createUI installs.
 */
package com.selnerel.user.mind.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.Tornado;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.peltatec.user.mind.tts.AppTTS;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;
import com.selnerel.user.mind.ui.node_num_n.page_as;
import com.selnerel.user.mind.ui.node_num_n.page_ms;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ar;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_as;
import com.selnerel.user.mind.ui.node_num_n.pager_adapter_ms;
import com.selnerel.user.mind.util.Some;
import com.selnerel.user.mind.viewmodel.UiAppViewModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

public class UI_app extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    private static String TAG = UI_app.class.getSimpleName();

    private static final long ANIMATION_DURATION = 200;
    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * App bar position as seen by the offset listener in initialize_ui: EXPANDED at offset 0,
     * COLLAPSED once the absolute offset reaches the total scroll range, IDLE anywhere between.
     * Only that listener writes or reads it.
     */
    private enum State {EXPANDED, COLLAPSED, IDLE}

    /**
     * Set by cmdPlay to whether the recall sense-time setting is 2000 or more. With no setting the
     * default of 1 leaves it false.
     */
    boolean b_ar_sense_time = false;
    /**
     * Set by cmdPlay when the page-margin setting (default 2000) is at least 2000. While it is
     * true, onPageFinished reloads vm.senseTime from that margin and restarts the countdown at the
     * end of each page.
     */
    boolean b_time_margin_between_page = false;

    /**
     * True while the loading layout is in charge. onActionUpdateLoading ignores ticks, and
     * cmdStopPlay and cmdPlay return early, while it holds. It is cleared when the world is
     * created (onUpdate or onWorldCreated) or reported initialized (onWorldInitialized).
     */
    boolean isLoading = true;
    /**
     * Latest TN from World's book-node stream, kept apart from vm.mNodeBook. printCurrentBookData
     * reads its first data for the first position label, so it has to be set before that label is
     * printed.
     */
    TN mBookNode = null;
    /**
     * Count of lines or stages passed during auto play: cmdPlay resets it, increaseSenseNumber
     * steps it and printSenseNumber shows it in the third right-hand label. Method 3 steps it per
     * line in onChangeLine, method 4 per stage in onChangeStage.
     */
    AtomicLong mSenseNumber = new AtomicLong(0);
    /**
     * Start instant of the wall-clock play timer shown by printSenseTime. cmdPlay resets it; until
     * then it holds the time this activity object was constructed.
     */
    Date mBeginTimeSense = Calendar.getInstance().getTime();

    /**
     * Shape variant for auto-sense play (method 3), copied from the as_shape setting by
     * updateShape and reSizeUI_AS. The menu and cue code branches only on 1 and 2; other values
     * leave those views as they were. It is 1 until a setting is read.
     */
    int n_shape = 1;

    /// Rx
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Becomes true at the end of createUI and is not cleared again for this instance.
     * onChangeLine, on_change_current_language, cmdStopPlay and cmdPlay test it so that events
     * arriving during loading do not reach main-layout views.
     */
    AtomicBoolean b_ui_created = new AtomicBoolean(false);

    /**
     * Created once and added to the pager the first time initialize_ui finds the pager. It feeds
     * selected pages back into the ViewModel.
     */
    private ThisPageChangeListener pageChangeListener = null;

    /**
     * Toolbar buttons. initialize_buttons finds and wires them, and
     * on_change_ve_normal_foreground_color tints all eleven with the normal foreground colour.
     */
    private ImageButton mBtnBack;
    private ImageButton mBtnMenu;
    private ImageButton mBtnMovePrevious;
    private ImageButton mBtnMoveNext;
    private ImageButton mBtnPlay;
    private ImageButton mBtnStop2;
    private ImageButton mBtnZoomIn;
    private ImageButton mBtnZoomOut;
    private ImageButton mBtnMoveTop;
    private ImageButton mBtnMoveBottom;
    private ImageButton mBtnSetting;

    // top ad
    private LinearLayout llav_top_1;
    /**
     * Banner created once per activity instance by topSpaceInit. Its tag holds a Boolean that
     * starts false, turns true after the first successful load and goes back to false after a
     * failed load. checkLoadTopAdd sends a request only while it is false.
     */
    private AdView mAdView_top_1;

    /**
     * Bar of the loading layout. Its maximum is the total record count and its progress the read
     * count; onWorldInitialized fills it to the maximum.
     */
    private ProgressBar progressDataLoading = null;
    /**
     * Main pager. Its adapter is swapped per play method by setViewPagerMS, setViewPagerAS,
     * setViewPagerAR, onChangeBook and changeBook. reSizeUI_* sets its width and height.
     */
    private ViewPager_2 viewPager = null;
    private PagerTabStrip pagerTabStrip = null;

    /**
     * Found once in initialize_ui. Its lock mode follows the play method: onChangePlayMethod
     * unlocks it for manual play and locks it closed for auto methods, and cmdStopPlay unlocks it
     * again.
     */
    DrawerLayout drawer = null;
    NavigationView navigationView = null;

    /**
     * Wrappers around the two recall tally labels. on_recall_success and on_recall_miss play
     * moveMaxOneView on both each time an answer is counted.
     */
    MovingView movingView_play_status_recall_success_percent = null;
    MovingView movingView_play_status_recall_success_number = null;

    /**
     * Position labels. The first shows book data, the second the current page's data and the third
     * the current line's index. All three are tinted by the normal foreground colour.
     */
    AppCompatTextView tv_current_position_1 = null;
    AppCompatTextView tv_current_position_2 = null;
    AppCompatTextView tv_current_position_3 = null;

    /**
     * Cue text for auto sense and auto recall. It is filled by resetAutoSense and resetAutoRecall
     * and styled by init_tv_tts_recall_cue_1. Its wrapper plays the select effect on every recall
     * success call and the flip effect on every miss call.
     */
    OutlineTextView tv_tts_recall_cue_1 = null;
    MovingView movingView_tts_recall_cue_1 = null;

    /**
     * Left status box holding the recall rate and count. Only setMenuBarAR makes it visible;
     * manual and auto-sense menus set it INVISIBLE, which keeps its third of the row.
     */
    LinearLayout ll_play_status_left = null;
    AppCompatTextView tv_play_status_recall_success_percent = null;
    AppCompatTextView tv_play_status_recall_success_number = null;

    LinearLayout ll_play_status_center = null;

    /**
     * Right status box. Label 1 shows the current language or a speech-engine error, label 2 the
     * elapsed play time and label 3 the sense count.
     */
    LinearLayout ll_play_status_right = null;
    AppCompatTextView tv_play_status_right_1 = null;
    AppCompatTextView tv_play_status_right_2 = null;
    AppCompatTextView tv_play_status_right_3 = null;

    /**
     * Labels of the loading layout, found by createUI_Loading. The loading handlers write elapsed
     * seconds, the count text and the percentage into them.
     */
    AppCompatTextView tv_loading_elapsed_time = null;
    AppCompatTextView tv_total_data_number = null;
    AppCompatTextView tv_loading_percent = null;

    /**
     * Last values from the database's total and read record streams. The read handler divides by
     * the total, so the total has to be delivered first.
     */
    Long totalDataNumber = 0L;
    Long readDataNumber = 0L;

    // Auto recall 결과 집계
    int total_recall_num = 0;
    /**
     * Recall tally for the current play. cmdPlay zeroes all three counts, on_recall_success and
     * on_recall_miss raise them, and outputProgressRecallSucess shows success against total.
     */
    int recall_success_num = 0;
    int recall_miss_num = 0;
    /**
     * Per-question guards: a question counts at most one success and at most one miss.
     * resetAutoRecall clears both when a new stage's cue is shown.
     */
    boolean recall_answer_success_checked = false;
    boolean recall_answer_miss_checked = false;

    /**
     * Most recent dialog of each kind. A new instance is created and shown on each request,
     * replacing the reference held here.
     */
    DialogPlay dialogPlay = null;
    DialogNotice dialogNotice = null;
    DialogInstallVoice dialogInstallVoice = null;
    DialogInstallTTSEngine dialogInstallTTSEngine = null;

    /**
     * Subjects looked up from the database for the loading screen. Their subscriptions are held in
     * compositeDisposable, so clearing that also stops these deliveries.
     */
    BehaviorSubject<Integer> sc_action_worldCreated = null;
    DisposableObserver<Integer> on_action_worldCreated = null;
    BehaviorSubject<Long> sc_action_totalNumberOfData = null;
    BehaviorSubject<Long> sc_action_readNumberOfData = null;

    /**
     * Loading ticker. Its ticks drive the elapsed-seconds label at N_UPDATE_FREQUENCY_HZ; createUI
     * stops and cleans it once the main layout replaces the loading one.
     */
    final Tornado tornadoLoading = new Tornado();
    /**
     * Play ticker. Its ticks advance vm.elapsedTime and the play clock. onUpdate and
     * onWorldCreated ready it, and resetProgressBar, onManualPlayBegin and cmdPlay start it. Stop,
     * pause and a switch to manual play stop it.
     */
    final Tornado tornado = new Tornado();

    /**
     * Update subjects and observers of the two tickers. The loading one is observed on the main
     * thread, the play one on an io thread.
     */
    PublishSubject<Integer> sc_action_update_Loading = null;
    DisposableObserver<Integer> on_action_update_Loading = null;
    PublishSubject<Integer> sc_action_update = null;
    DisposableObserver<Integer> on_action_update = null;

    /**
     * Coordinator, app bar and collapsing toolbar, found once in initialize_ui. They are made
     * transparent there, and the app bar is expanded or collapsed only through appBarExpand.
     */
    CoordinatorLayout mCoordinator = null;
    AppBarLayout mAppBarLayout = null;
    CollapsingToolbarLayout mCollapsingToolbar = null;

    private UiAppViewModel vm = null;

    /**
     * Containers whose sizes and clipping reSizeUI_MS, reSizeUI_AS and reSizeUI_AR set per play
     * method.
     */
    NestedScrollView nestdscrollview_main_1 = null;
    RelativeLayout relative_layout_main_menu_1 = null;

    LinearLayout layout_linear_viewpager_1 = null;
    MovingView movingView_pager = null;

    LinearLayout relative_layout_viewpager_1 = null;

    /**
     * Set by onClickButtonStopPlay. The next onChangePlayMethod expands the app bar once and
     * clears the flag; when the flag is false that method collapses the bar.
     */
    boolean b_app_bar_expand = false;

    // color theme
    MovingView movingView_color_theme_1 = null, movingView_color_theme_2 = null, movingView_color_theme_3 = null, movingView_color_theme_4 = null;
    /**
     * Theme buttons and their wrappers in the drawer. initDrawer finds them each time it runs,
     * wires each button to its handler and paints it from the matching theme asset.
     */
    OutlineTextView btn_color_theme_1, btn_color_theme_2, btn_color_theme_3, btn_color_theme_4;

    // main_menu_header
    LinearLayout main_menu_header_1;

    // contents_stage
    LinearLayout layout_contents_stage ;

    // draw & menu
    LinearLayout app_menu_main_manual_second ;
    LinearLayout app_menu_main_manual_base ;
    LinearLayout app_menu_main_line_3_auto ;
    LinearLayout app_menu_main_line_4 ;
    LinearLayout ll_menu_line_current_position ;
    LinearLayout app_menu_recall_cue ;
    LinearLayout app_menu_main_line_current_position ;
    LinearLayout linearLayout_app_menu_main ;

    // settings
    TSETTING setting_ve_background_color;
    /**
     * Settings most recently pushed by the database streams. setting_as_show_sense_cue stays null
     * until its first value, and the auto-sense layout waits for that.
     */
    TSETTING setting_ve_normal_foreground_color;
    TSETTING setting_ve_active_foreground_color;
    TSETTING setting_as_show_sense_cue;

    /**
     * Pure pass-throughs. Nothing is written to the bundle; what must outlive recreation sits in
     * UiAppViewModel instead.
     */
    @Override
    protected void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle bundle) {
        super.onRestoreInstanceState(bundle);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Entry point. It keeps the display on, binds the ViewModel, clears its per-activity flags and
     * lets onUpdate pick the loading or main layout.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (vm == null) {
            vm = ViewModelProviders.of(this).get(UiAppViewModel.class);
        }
        // A recreated activity keeps the ViewModel but has no views or subscriptions of its own,
        // and the kept pager adapter holds the old activity's fragment manager.
        vm.bAppUiInitialized = false;
        vm.bButtonInitialized = false;
        vm.setLoadingInitialized(false);
        vm.pagerAdapter_ms = null;

        // With the flags cleared above, exactly one branch of onUpdate builds a layout: the main
        // one if the world already exists, else the loading one.
        onUpdate(1);
    }

    /**
     * Chooses between the two layouts. If the world exists and the main UI is not built, it stops
     * the loading ticker, drops the loading subscriptions, subscribes to the world, readies the
     * play ticker and builds the main layout. Otherwise, if loading has not been set up, it starts
     * the loading ticker and subscriptions and shows the loading layout. When the current layout
     * is already built the call does nothing, which lets onResume call it every time. A null
     * ViewModel also makes it return.
     */
    public void onUpdate(Integer n) {
        // onCreate/onResume 에서 호출된다.
        if (null == vm) {
            return;
        }

        if (vm.bWorldCreated) {
            if (!vm.bAppUiInitialized) {
                tornadoLoading.stop();

                disconnect_loading_world();

                isLoading = false;

                // begin subscribes before createUI builds any view. The subscriptions observe on
                // the main thread, which posts each replayed BehaviorSubject value to the main
                // looper, so those handlers run only after this call, and createUI, have finished.
                begin();

                // The play ticker is only readied here; it starts ticking when play begins.
                tornado.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
                tornado.ready();

                createUI();
                topSpaceInit();
                initDrawer();
                appBarExpand(false);
            }
        } else {
            if (!vm.bLoadingInitialized) {
                tornadoLoading.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
                tornadoLoading.ready();

                isLoading = true;

                // The loading subscriptions exist before createUI_Loading finds the labels. Their
                // values are posted to the main looper and handled after this method returns, by
                // which time the labels have been found.
                connect_loading_world();

                tornadoLoading.start();

                createUI_Loading();

                // Marked only after the layout exists, so an onResume during loading does not
                // rebuild it or subscribe twice.
                vm.setLoadingInitialized(true);
            }
        }

    }

    //Rx
    protected void onWorldCreated(Integer n_event) {
        // Handles the world-created signal. 0 is ignored. A positive value records creation in the
        // ViewModel; a negative one skips that flag. Every non-zero value then switches to the
        // main layout, using the same steps as onUpdate but without testing vm.bAppUiInitialized.
        if (0 == n_event.intValue()) {
            return;
        }

        if (1 <= n_event.intValue()) {
            if (null != vm) {
                vm.setWorldCreated(true);
            }
        }

        tornadoLoading.stop();

        // Clearing the loading subscriptions also disposes the observer running this call.
        // Disposal only stops later deliveries, so the remaining steps still run.
        disconnect_loading_world();

        isLoading = false;

        begin();

        tornado.setFrequencyHz_update(N_UPDATE_FREQUENCY_HZ);
        tornado.ready();

        createUI();
        topSpaceInit();
        initDrawer();
        appBarExpand(false);
    }

    /**
     * Records the total from the database's count subject, shows it, and makes it the bar's
     * maximum through a plain int cast.
     */
    protected void onChangeTotalNumberOfData(Long n_value) {
        totalDataNumber = n_value;
        tv_total_data_number.setText(String.format("%d", totalDataNumber));
        progressDataLoading.setMax((int) totalDataNumber.longValue());
    }

    /**
     * Shows "read / total" and a whole percentage computed in long arithmetic as 100 × read /
     * total, truncated: 333 of 1000 gives 33 %. The division needs a non-zero total.
     */
    protected void onChangeReadNumberOfData(Long n_value) {
        readDataNumber = n_value;
        tv_total_data_number.setText(String.format("%d / %d", readDataNumber, totalDataNumber));
        int n_percent = (int) (100L * readDataNumber / totalDataNumber);
        tv_loading_percent.setText(Integer.toString(n_percent) + " %");
        progressDataLoading.setProgress((int) readDataNumber.longValue());
    }

    /**
     * Tick rate of both tickers. The handlers assume each tick lasts 1/4.32 s, about 0.2315 s or
     * 231.48 ms, and add that much per tick.
     */
    static final float N_UPDATE_FREQUENCY_HZ = 4.32f;

    /**
     * Counts loading time in ticks rather than reading a clock. After 13 ticks the total is 13 ×
     * 0.2315 ≈ 3.009 s, shown as Math.round(3.009) = "3 sec". Ticks after loading ends are
     * dropped.
     */
    protected void onActionUpdateLoading(Integer n_count) {
        if (!isLoading) {
            return;
        }
        float f_update_time = 1.0f / N_UPDATE_FREQUENCY_HZ;
        vm.elapsedTimeLoading_sec = vm.elapsedTimeLoading_sec + f_update_time;
        String s_unit = getString(R.string.time_unit_sec);
        String s = Integer.toString(Math.round(vm.elapsedTimeLoading_sec)) + " " + s_unit;
        tv_loading_elapsed_time.setText(s);
    }

    /**
     * Advances vm.elapsedTime by 1000 / 4.32 ≈ 231.48 ms per tick and refreshes the play clock.
     * connect_world observes the play ticker on Schedulers.io(), so this runs off the main thread;
     * that is why printSenseTime posts its view update with runOnUiThread.
     */
    protected void onActionUpdate(Integer n_count) {
        float f_update_time = 1000.0f / N_UPDATE_FREQUENCY_HZ;
        vm.elapsedTime = vm.elapsedTime + f_update_time;
        printSenseTime();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Both timers are stopped and cleaned and the TTS queue is flushed before the
        // subscriptions are disposed. A late tick or speech event then finds no activity to
        // update.
        tornado.stop();
        tornado.clean();
        tornadoLoading.stop();
        tornadoLoading.clean();
        AppTTS.getInstance().initQueue("");
        clean();
        super.onDestroy();
    }

    /**
     * A null address is ignored. Any other request-begin event from World is passed back to World
     * as a start-UI event with value 1.
     */
    public void onRequestBegin(LinkAddress n_value) {
        if (null == n_value) {
            return;
        }
        World.getInstance().fireEventStartUI(1);
    }

    /**
     * The drawer is the only view recoloured from the background setting. The setting is kept so
     * later code can read the last value.
     */
    public void on_change_ve_background_color(TSETTING tSetting) {
        setting_ve_background_color = tSetting;
        int n_background_color = setting_ve_background_color.getValue1();
        drawer.setBackgroundColor(n_background_color);
    }

    /**
     * Applies one colour to all eleven toolbar icons as a colour filter, to the cue view's normal
     * text colour, to the three position labels and the five status labels, and to the tab strip's
     * text and indicator. None of these is null-checked, so initialize_buttons and initialize_ui
     * have to have found them before a value arrives.
     */
    public void on_change_ve_normal_foreground_color(TSETTING tSetting) {
        setting_ve_normal_foreground_color = tSetting;
        int n_normal_text_color = setting_ve_normal_foreground_color.getValue1();
        {
            mBtnBack.setColorFilter(n_normal_text_color);
            mBtnMenu.setColorFilter(n_normal_text_color);
            mBtnZoomIn.setColorFilter(n_normal_text_color);
            mBtnZoomOut.setColorFilter(n_normal_text_color);
            mBtnMovePrevious.setColorFilter(n_normal_text_color);
            mBtnMoveNext.setColorFilter(n_normal_text_color);
            mBtnPlay.setColorFilter(n_normal_text_color);
            mBtnStop2.setColorFilter(n_normal_text_color);
            mBtnMoveTop.setColorFilter(n_normal_text_color);
            mBtnMoveBottom.setColorFilter(n_normal_text_color);
            mBtnSetting.setColorFilter(n_normal_text_color);
        }
        tv_tts_recall_cue_1.set_normal_text_color(n_normal_text_color);
        tv_current_position_1.setTextColor(n_normal_text_color);
        tv_current_position_2.setTextColor(n_normal_text_color);
        tv_current_position_3.setTextColor(n_normal_text_color);
        tv_play_status_recall_success_percent.setTextColor(n_normal_text_color);
        tv_play_status_recall_success_number.setTextColor(n_normal_text_color);
        tv_play_status_right_1.setTextColor(n_normal_text_color);
        tv_play_status_right_2.setTextColor(n_normal_text_color);
        tv_play_status_right_3.setTextColor(n_normal_text_color);
        pagerTabStrip.setTextColor(n_normal_text_color);
        pagerTabStrip.setTabIndicatorColor(n_normal_text_color);
    }

    /**
     * Only records the setting. The active colour reaches the cue view through
     * init_tv_tts_recall_cue_1, which reads it from the database.
     */
    public void on_change_ve_active_foreground_color(TSETTING tSetting) {
        setting_ve_active_foreground_color = tSetting;
        int n_active_text_color = setting_ve_active_foreground_color.getValue1();
    }

    /**
     * Copies fifteen appearance settings from the database into the cue view and keeps a fixed
     * default for each one that is missing: colours default to black (background to -1), outline
     * sizes to 10, text colour and outline size methods to 2, outline colour methods to 3, the
     * random-dynamic number to 5 and its speed ratio to 10. It returns without touching the view
     * when no database instance exists. It ends by putting the view in text mode 1.
     */
    public void init_tv_tts_recall_cue_1() {
        ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
        if (null == thisDatabase) {
            return;
        }
        // 색상 세팅 처리.
        {
            TSETTING ts = thisDatabase.getSetting_ve_background_color();
            TSETTING ts_value = null;
            TSETTING ts_normal_foreground_color = thisDatabase.getSetting_ve_normal_foreground_color();
            TSETTING ts_active_foreground_color = thisDatabase.getSetting_ve_active_foreground_color();
            TSETTING ts_normal_outline_color = thisDatabase.getSetting_ve_normal_outline_color();
            TSETTING ts_active_outline_color = thisDatabase.getSetting_ve_active_outline_color();
            TSETTING ts_normal_outline_size = thisDatabase.getSetting_ve_normal_outline_size();
            TSETTING ts_active_outline_size = thisDatabase.getSetting_ve_active_outline_size();
            TSETTING setting_ve_normal_color_method = thisDatabase.getSetting_ve_normal_color_method();
            TSETTING setting_ve_active_color_method = thisDatabase.getSetting_ve_active_color_method();
            TSETTING setting_ve_normal_outline_size_method = thisDatabase.getSetting_ve_normal_outline_size_method();
            TSETTING ts_active_outline_size_method = thisDatabase.getSetting_ve_active_outline_size_method();
            TSETTING ts_normal_outline_color_method = thisDatabase.getSetting_ve_normal_outline_color_method();
            TSETTING ts_active_outline_color_method = thisDatabase.getSetting_ve_active_outline_color_method();
            TSETTING ts_n_active_color_random_dynamic_number = thisDatabase.getSetting_ve_active_color_random_dynamic_number();
            TSETTING ts_n_active_color_random_dynamic_speed_ratio = thisDatabase.getSetting_ve_active_color_random_dynamic_speed_ratio();

            int n_background_color = -1;
            int n_normal_text_color = Color.BLACK;
            int n_active_text_color = Color.BLACK;
            int n_normal_outline_color = Color.BLACK;
            int n_active_outline_color = Color.BLACK;
            int n_normal_outline_size = 10;
            int n_active_outline_size = 10;
            int n_normal_color_method = 2;
            int n_active_color_method = 2;
            int n_normal_size_method = 2;
            int n_active_size_method = 2;
            int n_normal_outline_color_method = 3;
            int n_active_outline_color_method = 3;

            int n_active_color_random_dynamic_number = 5;
            int n_active_color_random_dynamic_speed_ratio = 10;

            // Each value is read only when its setting exists; a missing one keeps the default
            // above.
            if (null != ts) {
                ts_value = thisDatabase.getSetting_ve_background_color();
                // Java assertions are disabled by default on the Android runtime, so at run time
                // the null check above, not this assert, stands in front of getValue1.
                assert ts_value != null;
                n_background_color = ts_value.getValue1();
            }
            if (null != ts_normal_foreground_color) {
                ts_value = thisDatabase.getSetting_ve_normal_foreground_color();
                assert ts_value != null;
                n_normal_text_color = ts_value.getValue1();
            }
            if (null != ts_active_foreground_color) {
                ts_value = thisDatabase.getSetting_ve_active_foreground_color();
                assert ts_value != null;
                n_active_text_color = ts_value.getValue1();
            }
            if (null != ts_normal_outline_color) {
                ts_value = thisDatabase.getSetting_ve_normal_outline_color();
                assert ts_value != null;
                n_normal_outline_color = ts_value.getValue1();
            }
            if (null != ts_active_outline_color) {
                ts_value = thisDatabase.getSetting_ve_active_outline_color();
                assert ts_value != null;
                n_active_outline_color = ts_value.getValue1();
            }
            if (null != ts_normal_outline_size) {
                ts_value = thisDatabase.getSetting_ve_normal_outline_size();
                assert ts_value != null;
                n_normal_outline_size = ts_value.getValue1();
            }
            if (null != ts_active_outline_size) {
                ts_value = thisDatabase.getSetting_ve_active_outline_size();
                assert ts_value != null;
                n_active_outline_size = ts_value.getValue1();
            }
            if (null != setting_ve_normal_color_method) {
                ts_value = thisDatabase.getSetting_ve_normal_color_method();
                assert ts_value != null;
                n_normal_color_method = ts_value.getValue1();
            }
            if (null != setting_ve_active_color_method) {
                ts_value = thisDatabase.getSetting_ve_active_color_method();
                assert ts_value != null;
                n_active_color_method = ts_value.getValue1();
            }
            if (null != setting_ve_normal_outline_size_method) {
                ts_value = thisDatabase.getSetting_ve_normal_outline_size_method();
                assert ts_value != null;
                n_normal_size_method = ts_value.getValue1();
            }
            if (null != ts_active_outline_size_method) {
                ts_value = thisDatabase.getSetting_ve_active_outline_size_method();
                assert ts_value != null;
                n_active_size_method = ts_value.getValue1();
            }
            if (null != ts_normal_outline_color_method) {
                ts_value = thisDatabase.getSetting_ve_normal_outline_color_method();
                assert ts_value != null;
                n_normal_outline_color_method = ts_value.getValue1();
            }
            if (null != ts_active_outline_color_method) {
                ts_value = thisDatabase.getSetting_ve_active_outline_color_method();
                assert ts_value != null;
                n_active_outline_color_method = ts_value.getValue1();
            }
            if (null != ts_n_active_color_random_dynamic_number) {
                ts_value = thisDatabase.getSetting_ve_active_color_random_dynamic_number();
                assert ts_value != null;
                n_active_color_random_dynamic_number = ts_value.getValue1();
            }
            if (null != ts_n_active_color_random_dynamic_speed_ratio) {
                ts_value = thisDatabase.getSetting_ve_active_color_random_dynamic_speed_ratio();
                assert ts_value != null;
                n_active_color_random_dynamic_speed_ratio = ts_value.getValue1();
            }

            // The view receives every value, defaults included, so a missing setting resets that
            // property to its default rather than keeping an earlier one.
            tv_tts_recall_cue_1.set_background_color(n_background_color);
            tv_tts_recall_cue_1.set_normal_text_color(n_normal_text_color);
            tv_tts_recall_cue_1.set_active_text_color(n_active_text_color);

            tv_tts_recall_cue_1.set_normal_color_method(n_normal_color_method);
            tv_tts_recall_cue_1.set_active_color_method(n_active_color_method);
            tv_tts_recall_cue_1.set_outline_normal_size(n_normal_outline_size);
            tv_tts_recall_cue_1.set_outline_normal_size_method(n_normal_size_method);
            tv_tts_recall_cue_1.set_outline_active_size(n_active_outline_size);
            tv_tts_recall_cue_1.set_outline_active_size_method(n_active_size_method);

            tv_tts_recall_cue_1.set_outline_normal_color(n_normal_outline_color);
            tv_tts_recall_cue_1.set_outline_active_color(n_active_outline_color);
            tv_tts_recall_cue_1.set_outline_normal_color_method(n_normal_outline_color_method);
            tv_tts_recall_cue_1.set_outline_active_color_method(n_active_outline_color_method);

            tv_tts_recall_cue_1.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
            tv_tts_recall_cue_1.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);

            tv_tts_recall_cue_1.set_text_mode(1);
        }
    }

    /**
     * Reacts to World's line-changed event. Under method 3 the cue text is refreshed from
     * vm.mNodeLine, in either shape. Under method 4 the recall cue and tally are refreshed from
     * the current stage. Then World is asked to check the UI with value 1, whatever the method.
     */
    public void onLineChanged(LinkAddress n_value) {
        if (vm.n_playMethod == 3) {
            if (2 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            } else if (1 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            }
        } else if (vm.n_playMethod == 4) {
            resetAutoRecall(vm.mCurrentStage);
        }
        World.getInstance().fireActionCheckUI(1);
    }

    /**
     * A clicked item collapses the app bar and plays the tilted stand-back effect on the pager.
     */
    public void onItemClicked(Integer n_value) {
        appBarExpand(false);
        blinkStage();
    }

    /**
     * Expands the app bar when a page finishes. When cmdPlay found a page margin of 2000 or more,
     * the next countdown uses that margin as vm.senseTime, and resetProgressBar zeroes elapsed
     * time and restarts the ticker for methods 3 and 4.
     */
    public void onPageFinished(Integer n_value) {
        appBarExpand(true);

        if (b_time_margin_between_page) {
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            if (null == thisDatabase) {
                return;
            }
            TSETTING setting_as_time_margin_between_page = thisDatabase.getSetting_as_time_margin_between_page();
            if (null != setting_as_time_margin_between_page) {
                vm.senseTime = setting_as_time_margin_between_page.getValue1();
            }
            resetProgressBar();
        }
    }

    /**
     * Manual play reloads the countdown length for the current method and starts the ticker.
     * onManualPlayEnd does nothing, so the ticker runs until a stop, pause, method change or
     * resetProgressBar stops it.
     */
    public void onManualPlayBegin(Integer n_value) {
        resetSenseTime();
        tornado.start();
    }

    public void onManualPlayEnd(Integer n_value) {
    }

    /**
     * World's reject-play event carries a locale. The ticker and play are stopped (cmdStopPlay
     * also sets method 1), the locale's display name is toasted, and the voice-install dialog
     * opens for that locale.
     */
    public void onRejectPlaySystemStop(final Locale locale) {
        tornado.stop();
        cmdStopPlay();
        World.getInstance().Toast(locale.getDisplayName());
        showInstallVoicesDialog(locale);
    }

    /**
     * Fills the loading bar, if it has been found, and leaves loading mode, so later loading ticks
     * are ignored. The event is observed by connect_world, which runs after the main layout has
     * been chosen.
     */
    public void onWorldInitialized(Integer n_count) {
        if (null != progressDataLoading) {
            progressDataLoading.setProgress(progressDataLoading.getMax());
        }
        isLoading = false;
    }

    public void on_event_over_scroll(Integer n_value) {
        n_value.intValue();
    }

    /**
     * Stores the sense-cue setting and relays it to the layout. setViewPagerAS and reSizeUI_AS
     * both wait for this value, so its first arrival is what lays out auto-sense mode.
     */
    public void on_change_as_show_sense_cue(TSETTING tSetting) {
        setting_as_show_sense_cue = tSetting;
        sync_ui_setting_as_show_sense_cue();
    }

    /**
     * Nothing happens until a value has arrived. After that, reSizeUI lays out whichever method is
     * current, not only method 3.
     */
    public void sync_ui_setting_as_show_sense_cue() {
        if (null == setting_as_show_sense_cue) {
            return;
        }
        reSizeUI();
    }

    /**
     * Puts the language's display name in the first right-hand label. The language stream is a
     * BehaviorSubject observed on the main thread, so its replayed value arrives after createUI,
     * when b_ui_created is already true.
     */
    public void on_change_current_language(Locale locale) {
        if (!b_ui_created.get()) {
            return;
        }
        if (null == tv_play_status_right_1) {
            return;
        }
        tv_play_status_right_1.setText(locale.getDisplayName());
    }

    /**
     * Leaving the screen empties the speech queue and stops the ticker and play. cmdStopPlay
     * returns early while loading or before the main UI exists, so in those states only the queue
     * and the ticker are affected.
     */
    @Override
    protected void onPause() {
        AppTTS.getInstance().initQueue("");
        tornado.stop();
        cmdStopPlay();

        super.onPause();
    }

    /**
     * Fetches the ViewModel again (the same instance for the life of this activity), stops the
     * ticker and reruns onUpdate. onUpdate leaves an already built layout untouched, so resuming
     * does not restart play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        vm = ViewModelProviders.of(this).get(UiAppViewModel.class);

        tornado.stop();
        onUpdate(1);
    }

    /**
     * Installs the loading layout, finds its three labels and the bar, and resets them to "0 sec"
     * and a determinate bar at 0. The bar's maximum comes later from onChangeTotalNumberOfData.
     */
    void createUI_Loading() {
        setContentView(R.layout.layout_loading);

        tv_loading_percent = (AppCompatTextView) findViewById(R.id.loading_percent);
        tv_total_data_number = (AppCompatTextView) findViewById(R.id.total_data_number);
        tv_loading_elapsed_time = (AppCompatTextView) findViewById(R.id.loading_elapsed_time);

        String s_unit = getString(R.string.time_unit_sec);
        tv_loading_elapsed_time.setText("0 " + s_unit);
        progressDataLoading = null;
        progressDataLoading = (ProgressBar) findViewById(R.id.progressBar_database_loading);
        progressDataLoading.setVisibility(View.VISIBLE);
        progressDataLoading.setIndeterminate(false);
        progressDataLoading.setProgress(0);
    }

    /**
     * Builds the main layout. It stops and cleans the loading ticker, installs layout_app, finds
     * buttons and views, then sizes the menu rows; setMenuBarSize also stores vm.menuLineHeight,
     * which later sizers read. b_ui_created and the ViewModel flags are set only at the end, so
     * handlers that test them see a complete view tree.
     */
    void createUI() {
        tornadoLoading.stop();
        tornadoLoading.clean();

        setContentView(R.layout.layout_app);

        initialize_buttons();
        initialize_ui();
        setMenuBarSize();
        setMenuBarMS();
        setMenuBarSize();
        b_ui_created.set(true);

        vm.bAppUiInitialized = true;
        vm.bMainUiInitialized = true;
    }

    /**
     * Finds the toolbar buttons, menu rows and animated wrappers and wires each button to its
     * command. The ViewModel flag limits this to once per activity instance, because onCreate
     * clears the flag after every recreation.
     */
    private void initialize_buttons() {

        if (vm.bButtonInitialized) {
            return;
        }

        mBtnBack = (ImageButton) findViewById(R.id.action_back_1);
        mBtnMenu = (ImageButton) findViewById(R.id.action_menu_1);
        mBtnMovePrevious = (ImageButton) findViewById(R.id.action_move_previous_page_1);
        mBtnMoveNext = (ImageButton) findViewById(R.id.action_move_next_page_1);

        mBtnPlay = (ImageButton) findViewById(R.id.action_play_tts_1);
        movingView_play_status_recall_success_percent = (MovingView) findViewById(R.id.movingView_play_status_recall_success_percent);
        movingView_play_status_recall_success_number = (MovingView) findViewById(R.id.movingView_play_status_recall_success_number);

        mBtnStop2 = (ImageButton) findViewById(R.id.action_stop_tts_2);
        mBtnZoomIn = (ImageButton) findViewById(R.id.action_zoom_in_1);
        mBtnZoomOut = (ImageButton) findViewById(R.id.action_zoom_out_1);
        mBtnMoveTop = (ImageButton) findViewById(R.id.action_move_top_1);
        mBtnMoveBottom = (ImageButton) findViewById(R.id.action_move_bottom_1);
        mBtnSetting = (ImageButton) findViewById(R.id.action_settings_1);

        // draw & menu
        linearLayout_app_menu_main = (LinearLayout) findViewById(R.id.layout_linear_app_menu_main);
        app_menu_main_manual_second = (LinearLayout) findViewById(R.id.app_menu_main_manual_second);
        app_menu_main_manual_base = (LinearLayout) findViewById(R.id.app_menu_main_manual_base);
        app_menu_main_line_3_auto = (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_3_auto);
        app_menu_main_line_4 = (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_4);
        ll_menu_line_current_position = (LinearLayout) findViewById(R.id.ll_menu_line_current_position);
        app_menu_recall_cue = (LinearLayout) findViewById(R.id.layout_linear_app_menu_recall_cue);
        app_menu_main_line_current_position = (LinearLayout) findViewById(R.id.layout_linear_app_menu_main_line_current_position);


        movingView_pager = (MovingView) findViewById(R.id.movingView_pager);

        mBtnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMenu();
            }
        });

        mBtnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdSetting();
            }
        });

        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdBeginPlay();
            }
        });

        mBtnMoveTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMoveTop();
            }
        });

        mBtnMoveBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMoveBottom();
            }
        });

        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMoveBack();
            }
        });

        mBtnZoomIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdZoomIn();
            }
        });

        mBtnZoomOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdZoomOut();
            }
        });

        mBtnMovePrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMovePrevious();
            }
        });

        mBtnMoveNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cmdMoveNext();
            }
        });

        mBtnStop2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickButtonStopPlay();
            }
        });

        vm.bButtonInitialized = true;
    }

    /**
     * Looks up the rest of the main layout and attaches listeners. Most lookups run only while the
     * field is still null, so a repeated call keeps earlier references. The pager and app-bar
     * listeners are attached only when those views are first found, while the drawer listener is
     * added on every call.
     */
    private void initialize_ui() {
        if (null == viewPager) {  // only first
            {
                viewPager = (ViewPager_2) findViewById(R.id.pager_1);

                pagerTabStrip = (PagerTabStrip) findViewById(R.id.pager_title_strip);
            }
            // 페이지넘기는 리스너. 없을 때만 한번 만들고 계속 유지한다.
            if (null == pageChangeListener) {
                pageChangeListener = new ThisPageChangeListener();
            }
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        if (null == mCoordinator) {
            mCoordinator = (CoordinatorLayout) findViewById(R.id.coordinator);
        }
        if (null == mAppBarLayout) {
            mAppBarLayout = (AppBarLayout) findViewById(R.id.appBar);
            // The offset is 0 when the bar is fully open and falls toward minus the total scroll
            // range as it collapses. With a 150 px range, -150 gives COLLAPSED and -60 gives IDLE.
            // The state stays inside this listener.
            mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                private UI_app.State state;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    if (verticalOffset == 0) {
                        state = UI_app.State.EXPANDED;
                    } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                        state = UI_app.State.COLLAPSED;
                    } else {
                        state = UI_app.State.IDLE;
                    }
                }
            });
        }
        if (null == mCollapsingToolbar) {
            mCollapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        }
        {
            mCoordinator.setBackgroundColor(Color.TRANSPARENT);
            mAppBarLayout.setBackgroundColor(Color.TRANSPARENT);
            mCollapsingToolbar.setBackgroundColor(Color.TRANSPARENT);
            mAppBarLayout.getRootView().setBackgroundColor(Color.TRANSPARENT);
            mCollapsingToolbar.getRootView().setBackgroundColor(Color.TRANSPARENT);
            mCoordinator.getRootView().setBackgroundColor(Color.TRANSPARENT);
        }

        if (drawer == null) {
            drawer = findViewById(R.id.drawer_layout_1);
        }
        if (drawer != null) {
            int n_normal_background_color = getResources().getColor(R.color.colorWorldBackground);
            drawer.setBackgroundColor(n_normal_background_color);
        }
        if (drawer != null) {
            // Opening the drawer collapses the app bar and readies the four theme buttons. Each
            // time the drawer starts settling, initDrawer finds the theme views again and rereads
            // the four theme assets.
            drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
                @Override
                public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                }

                @Override
                public void onDrawerOpened(@NonNull View drawerView) {
                    appBarExpand(false);
                    updateColorThemeButtons();
                }

                @Override
                public void onDrawerClosed(@NonNull View drawerView) {
                }

                @Override
                public void onDrawerStateChanged(int newState) {
                    if (DrawerLayout.STATE_SETTLING == newState) {
                        initDrawer();
                    }
                }
            });

            // A scrim colour of 0 has zero alpha, so the content behind the open drawer is not
            // dimmed.
            int n_background_transparent = 0;
            drawer.setScrimColor(n_background_transparent);
        }

        if (null != navigationView) {
            navigationView.removeAllViews();
        }

        if (navigationView == null) {
            navigationView = findViewById(R.id.nav_view_1);
        }
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(this);
        }

        if (null == movingView_tts_recall_cue_1) {
            movingView_tts_recall_cue_1 = (MovingView) findViewById(R.id.movingView_stage_tts_recall_cue_1);
        }
        if (null != movingView_tts_recall_cue_1) {

            tv_tts_recall_cue_1 = (OutlineTextView) movingView_tts_recall_cue_1.findViewById(R.id.stage_tts_recall_cue_1); // find for holder
        }
        if (null == ll_play_status_left) {
            ll_play_status_left = (LinearLayout) findViewById(R.id.ll_play_status_left);
        }
        if (null != ll_play_status_left) {
            tv_play_status_recall_success_percent = (AppCompatTextView) ll_play_status_left.findViewById(R.id.play_status_recall_success_percent);
            tv_play_status_recall_success_number = (AppCompatTextView) ll_play_status_left.findViewById(R.id.play_status_recall_success_number);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_play_status_recall_success_percent, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_play_status_recall_success_number, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        if (null == ll_play_status_center) {
            ll_play_status_center = (LinearLayout) findViewById(R.id.ll_play_status_center);
        }
        if (null == ll_play_status_right) {
            ll_play_status_right = (LinearLayout) findViewById(R.id.ll_play_status_right);
        }
        if (null != ll_play_status_right) {

            if (null == tv_play_status_right_1)
                tv_play_status_right_1 = (AppCompatTextView) ll_play_status_right.findViewById(R.id.play_status_right_1);
            if (null == tv_play_status_right_2)
                tv_play_status_right_2 = (AppCompatTextView) ll_play_status_right.findViewById(R.id.play_status_right_2);
            if (null == tv_play_status_right_3)
                tv_play_status_right_3 = (AppCompatTextView) ll_play_status_right.findViewById(R.id.play_status_right_3);

            // Right-hand labels shrink or grow uniformly to fit, between 2 and 16 in steps of 1.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_play_status_right_1, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_play_status_right_2, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_play_status_right_3, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        }

        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_tts_recall_cue_1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        if (null == tv_current_position_1) {
            tv_current_position_1 = (AppCompatTextView) findViewById(R.id.current_position_1);
        }
        if (null == tv_current_position_2) {
            tv_current_position_2 = (AppCompatTextView) findViewById(R.id.current_position_2);
        }
        if (null == tv_current_position_3) {
            tv_current_position_3 = (AppCompatTextView) findViewById(R.id.current_position_3);
        }
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_1, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_2, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_current_position_3, 2, 16, 1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_1, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_2, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(tv_current_position_3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);

        {   /// AppBar
            appBarExpand(false); // 최초 실행 시 접음으로 만들고 시작한다.
        }
        {   // contents
            if (null == nestdscrollview_main_1) {
                nestdscrollview_main_1 = (NestedScrollView) findViewById(R.id.nestdscrollview_main_1);
            }
        }
        {   // header
            if (null == main_menu_header_1) {
                main_menu_header_1 = (LinearLayout) findViewById(R.id.main_menu_header_1);
            }
        }
        {   // contents
            layout_contents_stage = (LinearLayout) findViewById(R.id.layout_contents_stage);
        }
        {   // viewPager
            if (null == relative_layout_viewpager_1) {
                relative_layout_viewpager_1 = (LinearLayout) findViewById(R.id.relative_layout_viewpager_1);
            }
            if (null == layout_linear_viewpager_1) {
                layout_linear_viewpager_1 = (LinearLayout) findViewById(R.id.layout_linear_viewpager_1);
            }
        }
        {   // menu
            if (null == relative_layout_main_menu_1) {
                relative_layout_main_menu_1 = (RelativeLayout) findViewById(R.id.relative_layout_main_menu_1);
            }
        }

        {   /// root views
            nestdscrollview_main_1.getRootView().setBackgroundColor(Color.TRANSPARENT);
            layout_linear_viewpager_1.getRootView().setBackgroundColor(Color.TRANSPARENT);
            relative_layout_main_menu_1.getRootView().setBackgroundColor(Color.TRANSPARENT);
        }
        {   /// views
            nestdscrollview_main_1.setBackgroundColor(Color.TRANSPARENT);
            layout_linear_viewpager_1.setBackgroundColor(Color.TRANSPARENT);
            relative_layout_main_menu_1.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Each theme handler animates its wrapper, toasts the theme name, asks the database to apply
     * the matching asset and then resends the current play method to World. onChangePlayMethod,
     * the handler for play-method values, is where the cue view reloads its colours through
     * init_tv_tts_recall_cue_1.
     */
    public void onclick_color_theme_1(View v) {
        {
            if (null != movingView_color_theme_1) {
                movingView_color_theme_1.moveSelectOneView();
            }
            World.getInstance().Toast(getString(R.string.apply_color_theme_1));
            // file 읽어서 처리
            set_color_theme_json("settings/color_theme_1.json");
            World.getInstance().setPlayMethod(vm.n_playMethod);
        }
    }

    /**
     * Same steps as theme 1, with the second asset.
     */
    public void onclick_color_theme_2(View v) {
        {
            if (null != movingView_color_theme_2) {
                movingView_color_theme_2.moveSelectOneView();
            }
            World.getInstance().Toast(getString(R.string.apply_color_theme_2));
            // file 읽어서 처리
            set_color_theme_json("settings/color_theme_2.json");
            World.getInstance().setPlayMethod(vm.n_playMethod);
        }
    }

    /**
     * Same steps as theme 1, with the third asset.
     */
    public void onclick_color_theme_3(View v) {
        {
            if (null != movingView_color_theme_3) {
                movingView_color_theme_3.moveSelectOneView();
            }
            World.getInstance().Toast(getString(R.string.apply_color_theme_3));
            // file 읽어서 처리
            set_color_theme_json("settings/color_theme_3.json");
            World.getInstance().setPlayMethod(vm.n_playMethod);
        }
    }

    /**
     * Same steps as theme 1, with the fourth asset.
     */
    public void onclick_color_theme_4(View v) {
        {
            if (null != movingView_color_theme_4) {
                movingView_color_theme_4.moveSelectOneView();
            }
            World.getInstance().Toast(getString(R.string.apply_color_theme_4));
            // file 읽어서 처리
            set_color_theme_json("settings/color_theme_4.json");
            World.getInstance().setPlayMethod(vm.n_playMethod);
        }
    }

    /**
     * Readies each theme button that initDrawer has found; a button still null is skipped.
     */
    void updateColorThemeButtons() {
        if (null != btn_color_theme_1) {
            btn_color_theme_1.ready();
        }
        if (null != btn_color_theme_2) {
            btn_color_theme_2.ready();
        }
        if (null != btn_color_theme_3) {
            btn_color_theme_3.ready();
        }
        if (null != btn_color_theme_4) {
            btn_color_theme_4.ready();
        }
    }

    /**
     * Pairs each drawer button with its theme asset. The order matches onclick_color_theme_1 to 4,
     * so a button previews the theme it applies.
     */
    void init_color_theme_buttons() {
        init_color_theme_buttons(btn_color_theme_1, "settings/color_theme_1.json");
        init_color_theme_buttons(btn_color_theme_2, "settings/color_theme_2.json");
        init_color_theme_buttons(btn_color_theme_3, "settings/color_theme_3.json");
        init_color_theme_buttons(btn_color_theme_4, "settings/color_theme_4.json");
    }

    /**
     * Reads a theme JSON asset and paints one button with it, so the button previews its theme.
     * Fifteen keys are read. Every value is parsed before the first setter runs, so a
     * JSONException (bad document or missing key) or an IOException leaves the button as it was.
     * The asset stream is closed in every case.
     */
    void init_color_theme_buttons(OutlineTextView otv, String s_path) {
        if (null == otv) {
            return;
        }
        AssetManager assetManager = getAssets();

        InputStream is = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        StringBuffer sb = null;
        // Lines are joined back with a newline, which the JSON parser treats as whitespace.
        String s_line;

        try {
            is = assetManager.open(s_path);
            isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
            sb = new StringBuffer();
            s_line = br.readLine();

            while (s_line != null) {
                sb.append(s_line + "\n");
                s_line = br.readLine();
            }

            String json = sb.toString();
            JSONObject jo = new JSONObject(json);

            // value info
            String s_n_background_color = jo.getString("n_background_color");
            String s_n_normal_foreground_color = jo.getString("n_normal_foreground_color");
            String s_n_active_foreground_color = jo.getString("n_active_foreground_color");
            String s_n_normal_outline_color = jo.getString("n_normal_outline_color");
            String s_n_active_outline_color = jo.getString("n_active_outline_color");
            String s_n_normal_color_method = jo.getString("n_normal_color_method");
            String s_n_active_color_method = jo.getString("n_active_color_method");
            String s_n_normal_outline_color_method = jo.getString("n_normal_outline_color_method");
            String s_n_active_outline_color_method = jo.getString("n_active_outline_color_method");
            String s_n_normal_outline_size_method = jo.getString("n_normal_outline_size_method");
            String s_n_active_outline_size_method = jo.getString("n_active_outline_size_method");
            String s_n_normal_outline_size = jo.getString("n_normal_outline_size");
            String s_n_active_outline_size = jo.getString("n_active_outline_size");
            String s_n_active_color_random_dynamic_number = jo.getString("n_active_color_random_dynamic_number");
            String s_n_active_color_random_dynamic_speed_ratio = jo.getString("n_active_color_random_dynamic_speed_ratio");

            // Colours are hex strings parsed as long and narrowed to int, so an eight-digit ARGB
            // value keeps its sign bit: FF000000 parses to 4278190080 and casts to -16777216. The
            // remaining fields are decimal ints.
            int n_background_color = (int) Long.parseLong(s_n_background_color, 16);
            int n_normal_foreground_color = (int) Long.parseLong(s_n_normal_foreground_color, 16);
            int n_active_foreground_color = (int) Long.parseLong(s_n_active_foreground_color, 16);
            int n_normal_outline_color = (int) Long.parseLong(s_n_normal_outline_color, 16);
            int n_active_outline_color = (int) Long.parseLong(s_n_active_outline_color, 16);
            int n_normal_color_method = Integer.parseInt(s_n_normal_color_method);
            int n_active_color_method = Integer.parseInt(s_n_active_color_method);
            int n_normal_outline_color_method = Integer.parseInt(s_n_normal_outline_color_method);
            int n_active_outline_color_method = Integer.parseInt(s_n_active_outline_color_method);
            int n_normal_outline_size_method = Integer.parseInt(s_n_normal_outline_size_method);
            int n_active_outline_size_method = Integer.parseInt(s_n_active_outline_size_method);
            int n_normal_outline_size = Integer.parseInt(s_n_normal_outline_size);
            int n_active_outline_size = Integer.parseInt(s_n_active_outline_size);
            int n_active_color_random_dynamic_number = Integer.parseInt(s_n_active_color_random_dynamic_number);
            int n_active_color_random_dynamic_speed_ratio = Integer.parseInt(s_n_active_color_random_dynamic_speed_ratio);

            // Setting runs only after all parsing has succeeded, which is why failures above leave
            // the button unchanged.
            otv.set_background_color(n_background_color);
            otv.set_normal_text_color(n_normal_foreground_color);
            otv.set_active_text_color(n_active_foreground_color);

            otv.set_outline_normal_color(n_normal_outline_color);
            otv.set_outline_active_color(n_active_outline_color);

            otv.set_normal_color_method(n_normal_color_method);
            otv.set_active_color_method(n_active_color_method);
            otv.set_outline_normal_color_method(n_normal_outline_color_method);
            otv.set_outline_active_color_method(n_active_outline_color_method);
            otv.set_outline_normal_size_method(n_normal_outline_size_method);
            otv.set_outline_active_size_method(n_active_outline_size_method);
            otv.set_outline_normal_size(n_normal_outline_size);
            otv.set_outline_active_size(n_active_outline_size);
            otv.set_outline_color_random_dynamic_number(n_active_color_random_dynamic_number);
            otv.set_outline_color_random_dynamic_speed_ratio(n_active_color_random_dynamic_speed_ratio);

            otv.set_text_mode(1);

        } catch (JSONException ignored) {
        } catch (IOException ignored) {
        } finally {
            // The readers hold nothing of their own, so closing the asset stream is enough.
            if (null != is) try { is.close(); } catch (IOException ignored) { }
        }
    }


    /**
     * Applying a theme is left entirely to the database, which receives the asset path. With no
     * database instance, a theme click only animates, toasts and resends the play method.
     */
    void set_color_theme_json(String s_path) {
        ThisDatabase server = ThisDatabase.Companion.getInstance();
        if (null != server) {
            server.set_color_theme_json(s_path);
        }
    }

    /**
     * Stops the play ticker and drops every subscription. onDestroy calls it after both tickers
     * have been stopped and cleaned.
     */
    private void clean() {
        tornado.stop();
        disconnect_world();
    }

    /**
     * Subscribes to the world streams. connect_world clears the shared CompositeDisposable first,
     * so calling this twice does not double the handlers.
     */
    private void begin() {
        connect_world();
    }

    /**
     * Clears, rather than disposes, the shared CompositeDisposable, so connect_world can reuse it.
     * Every subscription it holds is dropped, not only the loading ones.
     */
    private void disconnect_loading_world() {
        compositeDisposable.clear();
    }

    /**
     * Subscribes the loading screen to four sources: the database's total and read record counts,
     * its world-created signal and the loading ticker. The two counts become Flowables with
     * BackpressureStrategy.LATEST, so if the main thread lags only the newest count is kept.
     * Errors and completions are ignored on all four streams.
     */
    private void connect_loading_world() {
        Consumer<Long> sc_action_totalNumberOfData_consumer = new Consumer<Long>() {
            @Override
            public void accept(Long val) throws Exception {
                onChangeTotalNumberOfData(val);
            }
        };
        Consumer<Throwable> sc_action_totalNumberOfData_error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        };
        Action sc_action_totalNumberOfData_complete = new Action() {
            @Override
            public void run() throws Exception {
            }
        };
        {
            ThisDatabase server = ThisDatabase.Companion.getInstance();
            if (null != server) {
                sc_action_totalNumberOfData = server.getScTotalNumberOfData();
            }
        }
        {
            // Observed on the main thread, so onChangeTotalNumberOfData can write the label and
            // bar directly.
            Disposable disposable = sc_action_totalNumberOfData
                    .toFlowable(BackpressureStrategy.LATEST)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sc_action_totalNumberOfData_consumer, sc_action_totalNumberOfData_error, sc_action_totalNumberOfData_complete);
            compositeDisposable.add(disposable);
        }
        {
            on_action_worldCreated = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    onWorldCreated(integer);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };

            // This lookup has no null check, so a database instance has to exist by the time
            // loading starts.
            sc_action_worldCreated = ThisDatabase.Companion.getInstance().getScWorldCreated();
            Disposable disposable = sc_action_worldCreated.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(on_action_worldCreated);
            compositeDisposable.add(disposable);
        }
        //
        Consumer<Long> sc_action_readNumberOfData_consumer = new Consumer<Long>() {
            @Override
            public void accept(Long val) throws Exception {
                onChangeReadNumberOfData(val);
            }
        };
        Consumer<Throwable> sc_action_readNumberOfData_error = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
            }
        };
        Action sc_action_readNumberOfData_complete = new Action() {
            @Override
            public void run() throws Exception {
            }
        };
        {
            ThisDatabase server = ThisDatabase.Companion.getInstance();
            if (null != server) {
                sc_action_readNumberOfData = server.getScReadNumberOfData();
            }
        }
        {
            Disposable disposable = sc_action_readNumberOfData
                    .toFlowable(BackpressureStrategy.LATEST)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(sc_action_readNumberOfData_consumer, sc_action_readNumberOfData_error, sc_action_readNumberOfData_complete);
            compositeDisposable.add(disposable);
        }
        //
        {
            on_action_update_Loading = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    onActionUpdateLoading(integer);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // The loading ticker's update subject is observed on the main thread, so each tick can
            // write the elapsed label directly.
            sc_action_update_Loading = tornadoLoading.get_sc_action_update();
            Disposable disposable = sc_action_update_Loading.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(on_action_update_Loading);
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Starts the next item in auto play. It reloads the countdown length, restarts the ticker,
     * then for method 3 prints the line index, refreshes the cue in shape 2 and prints the count;
     * for method 4 it refreshes the recall cue from the current stage and prints the count. Its
     * caller, onStageBlinkEnd, acts only under method 4.
     */
    void beginNewStage() {
        resetSenseTime();
        resetProgressBar();
        if (vm.n_playMethod == 3) {
            printCurrentLineData();
            if (2 == n_shape) {
                resetAutoSense(vm.mNodeLine);
            }
            printSenseNumber();
        } else if (vm.n_playMethod == 4) {
            if (null != vm)
                if (null != vm.mCurrentStage)
                    resetAutoRecall(vm.mCurrentStage);
            printSenseNumber();
        }
    }

    void resetSenseNumber() {
        mSenseNumber.set(0);
    }

    /**
     * Wraps to zero before stepping once the counter has reached Long.MAX_VALUE. The value after
     * the wrap is 1, and the shown count does not go negative.
     */
    void increaseSenseNumber() {
        if (Long.MAX_VALUE <= mSenseNumber.get()) {
            mSenseNumber.set(0);
        }
        mSenseNumber.addAndGet(1);
    }

    /**
     * Splits a millisecond span into days, hours, minutes and seconds by repeated division and
     * drops the sub-second part. 93,784,000 ms gives "1 - 2 : 3 : 4"; spans under a day leave out
     * the day part, so 3,723,000 ms gives "1 : 2 : 3". Fields are not zero-padded.
     */
    public static String GetFormattedTimeSpan(long n) {
        long n_sec_sense = n;
        n_sec_sense = n_sec_sense / 1000;
        long n_second = (n_sec_sense % 60);
        n_sec_sense = n_sec_sense / 60;
        long n_minute = (n_sec_sense % 60);
        n_sec_sense = n_sec_sense / 60;
        long n_hour = (n_sec_sense % 24);
        n_sec_sense = n_sec_sense / 24;
        long n_remain_day = n_sec_sense;
        if (0L < n_remain_day) {
            return String.format("%d - %d : %d : %d", n_remain_day, n_hour, n_minute, n_second);
        } else {
            return String.format("%d : %d : %d", n_hour, n_minute, n_second);
        }
    }

    /**
     * Shows wall-clock time since mBeginTimeSense, not the tick-based vm.elapsedTime. It posts the
     * label change to the UI thread because its caller runs on an io thread.
     */
    void printSenseTime() {
        final Date CurrentTime = Calendar.getInstance().getTime();
        final String strTime = GetFormattedTimeSpan(CurrentTime.getTime() - mBeginTimeSense.getTime());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != tv_play_status_right_2) {
                    tv_play_status_right_2.setText(strTime);
                }
            }
        });
    }

    /**
     * Every caller runs on the main thread, so unlike printSenseTime this sets the label directly.
     */
    void printSenseNumber() {
        if (null != tv_play_status_right_3) {
            tv_play_status_right_3.setText(String.format("%d", mSenseNumber.get()));
        }
    }

    /**
     * Only two engine states produce a message, missing language data and unsupported language.
     * Any other state leaves the first right-hand label as it was.
     */
    void onTTSPlayError(TN tn) {
        if (null == tv_play_status_right_1) {
            return;
        }
        int tts_state = AppTTS.getInstance().getTTSState();
        switch (tts_state) {
            case TextToSpeech.LANG_MISSING_DATA:
                tv_play_status_right_1.setText("TTS LANG_MISSING_DATA");
                break;
            case TextToSpeech.LANG_NOT_SUPPORTED:
                tv_play_status_right_1.setText("TTS LANG_NOT_SUPPORTED");
                break;
        }
    }

    /**
     * Under method 4 the end of a stage blink starts the next stage; other methods ignore it.
     * Under method 3 in shape 2, onChangeLine fires this same event instead of refreshing the cue
     * itself.
     */
    void onStageBlinkEnd(Integer n_value) {
        if (4 == vm.n_playMethod) {
            beginNewStage();
        }
    }

    /**
     * Subscribes the main screen to every World and database stream it reacts to, after clearing
     * the previous subscriptions. All but the play ticker observe on the main thread. The
     * BehaviorSubject sources (three colours, play method, book node, book, page, line, stage,
     * sense-cue setting and language) replay their latest value at subscription, so the screen
     * catches up at once. PublishSubject sources deliver only later events.
     */
    private void connect_world() {
        compositeDisposable.clear();

        {
            DisposableObserver<TN> ttsErrorObserver = new DisposableObserver<TN>() {
                @Override
                public void onNext(TN tn) {
                    onTTSPlayError(tn);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // World's speech-error stream. Each error updates the first right-hand label according
            // to the engine state.
            PublishSubject<TN> ttsErrorStatus = World.getInstance().get_s_tts_play_error();
            Disposable disposable = ttsErrorStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(ttsErrorObserver);
            compositeDisposable.add(disposable);
        }

        {
            DisposableObserver<Integer> stageBlinkEndObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer n_value) {
                    onStageBlinkEnd(n_value);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // The stage-blink end drives stage-to-stage progress in auto recall through
            // onStageBlinkEnd.
            PublishSubject<Integer> stage_blink_end = World.getInstance().get_sc_event_stage_blink_end();
            Disposable disposable = stage_blink_end.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(stageBlinkEndObserver);
            compositeDisposable.add(disposable);
        }
        {
            // The three colour settings come from the database as BehaviorSubjects, so the current
            // colours are applied right after the main layout is built.
            DisposableObserver<TSETTING> tseObserver = new DisposableObserver<TSETTING>() {
                @Override
                public void onNext(TSETTING value) {
                    on_change_ve_background_color(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            BehaviorSubject<TSETTING> tseColor = thisDatabase.get_sc_value_ve_background_color();
            Disposable disposable = tseColor.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(tseObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<TSETTING> tseObserver = new DisposableObserver<TSETTING>() {
                @Override
                public void onNext(TSETTING value) {
                    on_change_ve_normal_foreground_color(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            BehaviorSubject<TSETTING> tseColor = thisDatabase.get_sc_value_ve_normal_foreground_color();
            Disposable disposable = tseColor.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(tseObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<TSETTING> tseObserver = new DisposableObserver<TSETTING>() {
                @Override
                public void onNext(TSETTING value) {
                    on_change_ve_active_foreground_color(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            BehaviorSubject<TSETTING> tseStatus = thisDatabase.get_sc_value_ve_active_foreground_color();
            Disposable disposable = tseStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(tseObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onRequestEnd(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            // Request-end events arrive from both the database and World; both go to onRequestEnd.
            ThisDatabase ta = ThisDatabase.Companion.getInstance();
            PublishSubject<LinkAddress> ps = ta.get_s_event_request_end();
            Disposable disposable = ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onRequestBegin(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject<LinkAddress> ps = World.getInstance().get_sc_event_request_begin();
            Disposable disposable = ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onRequestEnd(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject<LinkAddress> ps = World.getInstance().get_sc_event_request_end();
            Disposable disposable = ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // World's initialized event ends loading mode even while the main layout is up. The
            // bar it fills belongs to the loading layout.
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onWorldInitialized(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            // With the raw PublishSubject type, subscribeWith returns Object, hence the cast.
            // subscribeWith returns the observer it was given, which is a Disposable.
            PublishSubject ps = World.getInstance().get_s_event_world_initialized();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // Subscribed before the book, page, line and stage streams. Replayed values are posted
            // to the main looper in subscription order, so onChangePlayMethod sets vm.n_playMethod
            // and the pager before onChangeBook and onChangePage read them.
            DisposableObserver<Integer> playMethodStatusObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer play_method) {
                    onChangePlayMethod(play_method);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<Integer> playMethodStatus = World.getInstance().get_s_event_change_play_method();
            Disposable disposable = playMethodStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(playMethodStatusObserver);
            compositeDisposable.add(disposable);
        }
        {
            // Item clicks from World collapse the app bar and blink the pager.
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onItemClicked(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_item_clicked();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // Manual play begin starts the ticker; the matching end event below has no effect
            // here.
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onManualPlayBegin(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_manual_play_begin();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onManualPlayEnd(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject<Integer> ps = World.getInstance().get_sc_event_manual_play_end();
            Disposable disposable = ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // A rejected play arrives with the locale that could not be used.
            DisposableObserver<Locale> dobs = new DisposableObserver<Locale>() {
                @Override
                public void onNext(Locale locale) {
                    onRejectPlaySystemStop(locale);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject<Locale> ps = World.getInstance().get_sc_event_reject_play_system_stop();
            Disposable disposable = ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // Line-changed events refresh the cue for the auto methods.
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onLineChanged(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_line_changed();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onPageChanged(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_page_changed();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<LinkAddress> dobs = new DisposableObserver<LinkAddress>() {
                @Override
                public void onNext(LinkAddress value) {
                    onBookChanged(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_book_changed();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // The book-node stream is separate from the book stream: one feeds mBookNode and the
            // first label, the other vm.mNodeBook and the pager.
            DisposableObserver<TN> bookNodeChangeObserver = new DisposableObserver<TN>() {
                @Override
                public void onNext(TN nc) {
                    onChangeBookNode(nc);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<TN> bookNodeChangeStatus = World.getInstance().get_s_event_change_book_node();
            Disposable disposable = bookNodeChangeStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(bookNodeChangeObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<BookAddress> bookChangeObserver = new DisposableObserver<BookAddress>() {
                @Override
                public void onNext(BookAddress nc) {
                    onChangeBook(nc);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<BookAddress> bookChangeStatus = World.getInstance().get_s_event_change_book();
            Disposable disposable = bookChangeStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(bookChangeObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<PageAddress> pageChangeObserver = new DisposableObserver<PageAddress>() {
                @Override
                public void onNext(PageAddress pa) {
                    onChangePage(pa);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<PageAddress> pageChangeStatus = World.getInstance().get_s_event_change_page();
            Disposable disposable = pageChangeStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(pageChangeObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<TN> lineChangeObserver = new DisposableObserver<TN>() {
                @Override
                public void onNext(TN tn) {
                    onChangeLine(tn);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<TN> lineChangeStatus = World.getInstance().get_s_event_change_line();
            Disposable disposable = lineChangeStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(lineChangeObserver);
            compositeDisposable.add(disposable);
        }
        {
            // Stage changes matter mostly for auto recall, where each stage is one question.
            DisposableObserver<NodeCollection> stageChangeObserver = new DisposableObserver<NodeCollection>() {
                @Override
                public void onNext(NodeCollection nc) {
                    onChangeStage(nc);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            BehaviorSubject<NodeCollection> stageChangeStatus = World.getInstance().get_s_event_change_current_stage();
            Disposable disposable = stageChangeStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(stageChangeObserver);
            compositeDisposable.add(disposable);
        }
        {
            // Start-UI and finish-UI events reach empty handlers here.
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onEventStartUI(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_start_ui();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onEventFinishUI(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_finish_ui();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            // Zoom changes are reported by the database and reach on_change_zoom.
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    on_change_zoom(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            ThisDatabase th = ThisDatabase.Companion.getInstance();
            PublishSubject ps = th.get_sc_event_change_zoom();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }
        {
            on_action_update = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer integer) {
                    onActionUpdate(integer);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // Observed on Schedulers.io() rather than the main thread, so onActionUpdate and its
            // vm.elapsedTime update run off the main thread.
            sc_action_update = tornado.get_sc_action_update();
            Disposable disposable = sc_action_update.
                    observeOn(Schedulers.io()).
                    subscribeWith(on_action_update);
            compositeDisposable.add(disposable);
        }
        {
            // Recall success and miss events update the tally; each has its own per-question
            // guard.
            DisposableObserver<Integer> recallSuccessObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    on_recall_success(value);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            PublishSubject<Integer> recallsuccessstatus = World.getInstance().get_sc_event_recall_success();

            Disposable disposable = recallsuccessstatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(recallSuccessObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<Integer> recallMissObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    on_recall_miss(value);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            PublishSubject<Integer> recallmissstatus = World.getInstance().get_sc_event_recall_miss();

            Disposable disposable = recallmissstatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(recallMissObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<TN> recallExpiredObserver = new DisposableObserver<TN>() {
                @Override
                public void onNext(TN tn) {
                    on_recall_expired(tn);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };
            // An expired recall resets the countdown to the recall sense time.
            PublishSubject<TN> recallExpiredStatus = World.getInstance().get_recall_expired();
            Disposable disposable = recallExpiredStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(recallExpiredObserver);
            compositeDisposable.add(disposable);
        }
        {
            // Page-finished events expand the app bar and, with a long page margin, restart the
            // countdown.
            DisposableObserver<Integer> pageFinishedObserver = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    onPageFinished(value);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            };

            PublishSubject<Integer> pageFinishedStatus = World.getInstance().get_sc_event_page_finish();

            Disposable disposable = pageFinishedStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(pageFinishedObserver);
            compositeDisposable.add(disposable);
        }
        {
            // The sense-cue setting is a BehaviorSubject, so its current value lays out auto-sense
            // mode right after subscription.
            DisposableObserver<TSETTING> tseObserver = new DisposableObserver<TSETTING>() {
                @Override
                public void onNext(TSETTING value) {
                    on_change_as_show_sense_cue(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            BehaviorSubject<TSETTING> tseStatus = thisDatabase.get_sc_value_as_show_sense_cue();
            Disposable disposable = tseStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(tseObserver);
            compositeDisposable.add(disposable);
        }
        {
            // Language changes update the first right-hand label.
            DisposableObserver<Locale> tseObserver = new DisposableObserver<Locale>() {
                @Override
                public void onNext(Locale value) {
                    on_change_current_language(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            BehaviorSubject<Locale> tseStatus = World.getInstance().get_s_event_change_current_language();
            Disposable disposable = tseStatus.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(tseObserver);
            compositeDisposable.add(disposable);
        }
        {
            DisposableObserver<Integer> dobs = new DisposableObserver<Integer>() {
                @Override
                public void onNext(Integer value) {
                    on_event_over_scroll(value);
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            PublishSubject ps = World.getInstance().get_sc_event_over_scroll();
            Disposable disposable = (Disposable) ps.
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribeWith(dobs);
            compositeDisposable.add(disposable);
        }

    }

    void cmdNavigation() {
    }

    public void cmdSearch() {
    }

    public void onRequestEnd(LinkAddress n) {
    }

    public void onEventStartUI(Integer num) {
    }

    public void onEventFinishUI(Integer num) {
    }

    public void on_change_zoom(Integer n_value) {
    }

    /**
     * Switches the screen to a play method. It waits for both the world and the main UI, clears
     * the cue text, stores the method and rereads the shape. Method 1 stops the ticker, zeroes
     * elapsed time and unlocks the drawer; other methods lock it closed. Menu rows, pager and
     * sizes are rebuilt, method 1 returns the pager to the stored page, the cue view reloads its
     * colours, and the app bar expands once if a stop click asked for it, otherwise it collapses.
     */
    void onChangePlayMethod(Integer n_play_method) {

        if (!vm.bWorldCreated) {
            return;
        }

        if (!vm.bAppUiInitialized) {
            return;
        }

        if (null == n_play_method) {
            return;
        }

        if (null != tv_tts_recall_cue_1) {
            tv_tts_recall_cue_1.setText("");
        }

        vm.n_playMethod = n_play_method;
        updateShape();
        if (1 == n_play_method.intValue()) {
            tornado.stop();
            vm.elapsedTime = 0.0f;
            if (null != drawer) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        } else {
            if (null != drawer) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }
        }

        // Both setters reread the method from World into vm.n_playMethod, so the layout follows
        // World's current method.
        setMenuBarByPlayMethod();
        setViewPagerByPlayMethod();
        reSizeUI();

        if (1 == n_play_method.intValue()) {
            if (null != viewPager) {
                // 현재 위치로 다시 보낸다.
                if (null != vm.mNodePageAddress) {
                    // Page addresses are 1-based and pager items 0-based: page 3 is item 2.
                    int n_current_page_index = vm.mNodePageAddress.getIndex().intValue() - 1;
                    viewPager.setCurrentItem(n_current_page_index);
                }
            }
        }

        // Reloading the cue colours here is what makes a theme change visible, since the theme
        // handlers resend the play method.
        init_tv_tts_recall_cue_1();

        // The flag is consumed so the expansion asked for by a stop click happens only once.
        if (b_app_bar_expand) {
            appBarExpand(true);
            b_app_bar_expand = false;
        } else {
            appBarExpand(false);
        }
    }

    /**
     * Handles the current-line stream. The line is always stored, but method 4 returns at once
     * because auto recall works on stages. After the guards (UI built, line, page and book
     * present), method 1 only prints the line index. Other methods reload the countdown length;
     * method 3 also counts the line, prints it and, in shape 2, fires a stage-blink end or
     * otherwise refreshes the cue and count. For all non-manual methods the ticker then restarts.
     */
    void onChangeLine(TN nodeLine) {
        vm.mNodeLine = nodeLine;

        if (4 == vm.n_playMethod) {
            return;
        }

        if (vm.mNodePage != null) {
            PageAddress page = vm.mNodePage;
            page.getAddress().isParentAddress(nodeLine.getAddress());
        }

        if (false == b_ui_created.get()) {
            return;
        }
        if (null == nodeLine) {
            return;
        }
        if (null == vm.mNodePage) {
            return;
        }
        if (null == vm.mNodeBook) {
            return;
        }

        vm.mNodeLine = nodeLine;
        {
            TN currentLine = vm.mNodeLine;
            PageAddress pvmPage = vm.mNodePage;
            BookAddress pvmBook = vm.mNodeBook;
            pvmPage.getAddress();
            pvmBook.getAddress();
            nodeLine.getAddress().parentAddress().parentAddress();
        }

        // The countdown is reset only for auto methods; manual reading just updates the position
        // label.
        if (vm.n_playMethod == 1) {
            printCurrentLineData();
        } else {
            resetSenseTime();
            if (vm.n_playMethod == 3) {
                increaseSenseNumber();
                printCurrentLineData();
                if (2 == n_shape) {
                    World.getInstance().fireStageBlinkEnd();
                } else {
                    resetAutoSense(vm.mNodeLine);
                    printSenseNumber();
                }

            } else if (vm.n_playMethod == 4) {
                printSenseNumber();
            }
            resetProgressBar();
        }

        if (vm.n_playMethod == 4) {
            resetAutoRecall(vm.mCurrentStage);
        } else if (vm.n_playMethod == 3) {
            resetAutoSense(vm.mNodeLine);
        }
    }

    /**
     * Puts the book node's first data in the first position label when the ViewModel's book
     * address has more than two parts, and blanks it for shorter addresses. It reads mBookNode, so
     * the book-node stream has to have delivered.
     */
    void printCurrentBookData() {
        if (null == vm.mNodeBook) {
            return;
        }
        String textView_data = mBookNode.getFirstData();

        if (null == tv_current_position_1) {
            return;
        }
        if (2 < vm.mNodeBook.getAddress().size()) {
            tv_current_position_1.setText(textView_data);
        } else {
            tv_current_position_1.setText("");
        }
    }

    /**
     * Finds the current page's child of the book by 1-based page index minus one (page 4 reads
     * child 3). It shows that child's first data when the page address has more than two parts and
     * blanks the label otherwise.
     */
    void printCurrentPageData() {
        if (null == vm.mNodeBook) {
            return;
        }
        if (null == vm.mNodePage) {
            return;
        }

        int index = vm.mNodePage.getAddress().getIndex() - 1;

        if (null != vm.mNodeBook.getChild(index)) {
            String textView_data = "";
            textView_data = vm.mNodeBook.getChild(index).getFirstData();
            if (null == tv_current_position_2) {
                return;
            }
            if (2 < vm.mNodePage.getAddress().size()) {
                tv_current_position_2.setText(textView_data);
            } else {
                tv_current_position_2.setText("");
            }
        } else {
            tv_current_position_2.setText("");
        }
    }

    /**
     * Shows the line's index from its address, not the line's text.
     */
    void printCurrentLineData() {
        if (null == vm.mNodeLine) {
            return;
        }
        String textView_data = vm.mNodeLine.getAddress().getIndex().toString();
        if (null != tv_current_position_3) {
            tv_current_position_3.setText(textView_data);
        }


    }

    void xxx_printCurrentStageInfo() {
        if (null == vm) {
            return;
        }
        if (null == vm.mCurrentStage) {
        }
    }

    /**
     * Shows World's cue string for vm.mNodeLine and puts the view back in text mode 1. Every
     * caller passes vm.mNodeLine, and the argument only has to be non-null.
     */
    void resetAutoSense(TN tn) {
        if (null == vm) {
            return;
        }
        if (null == vm.mNodeLine) {
            return;
        }
        if (null == tn) {
            return;
        }

        String s = World.getInstance().getCueDataString(vm.mNodeLine);
        tv_tts_recall_cue_1.setText(s);

        tv_tts_recall_cue_1.set_text_mode(1);
    }

    /**
     * Shows "success / total" and the success rate rounded to a whole percent. With no answers yet
     * the rate stays 0 and nothing is divided. 2 of 3 gives 0.6667, shown as "67 %".
     */
    void outputProgressRecallSucess() {
        String txt_recall_number = Integer.toString(recall_success_num) + " / " + Integer.toString(total_recall_num);
        tv_play_status_recall_success_number.setText(txt_recall_number);
        float n_ratio = 0.0f;
        if (total_recall_num > 0) {
            n_ratio = (float) recall_success_num / (float) total_recall_num;
        }
        int n_percent = Math.round(n_ratio * 100.0f);
        tv_play_status_recall_success_percent.setText(Integer.toString(n_percent) + " %");
    }

    void setCurrentLine(TN tn) {
        if (null == tn) {
            return;
        }
        int n_line_index = tn.getIndex().intValue();
    }

    void setCurrentPage(PageAddress nodePage) {
        if (null == nodePage) {
            return;
        }

        vm.mNodePage = nodePage;

        if (null != viewPager) {
            onEventStartUI(0);
        }

    }

    /**
     * Handles the current-page stream. Outside manual mode it collapses the app bar. The
     * page-event counter is stepped before the null check, so even a null page counts toward the
     * two events checkPageVisible waits for. A page is stored with a copied address. Method 4
     * stops there. Otherwise, when the book's address accepts the page address in isParentAddress,
     * the pager moves and World is told the request ended, and then the page label is refreshed.
     */
    void onChangePage(PageAddress nodePage) {
        if (1 != vm.n_playMethod) {
            appBarExpand(false);
        }

        vm.n_eventPageChanged = vm.n_eventPageChanged + 1;
        if (null == nodePage) {
            return;
        }
        vm.mNodePage = nodePage;
        vm.mNodePageAddress = new LinkAddress(vm.mNodePage.getAddress());

        if (vm.n_playMethod == 4) {
            return;
        }

        if (null != vm && null != vm.mNodeBook && null != vm.mNodePageAddress
                && vm.mNodeBook.getAddress().isParentAddress(vm.mNodePageAddress)) {
            checkPageVisible();
            World.getInstance().fireEventRequestEnd(vm.mNodePageAddress);
        }
        if (vm.n_playMethod != 4) {
            printCurrentPageData();
        }
    }

    void onChangeBookNode(TN nodeLine) {
        mBookNode = nodeLine;
        printCurrentBookData();
    }

    /**
     * Handles the current-book stream. It steps the page-event counter and stores the book; except
     * under method 4 it makes sure the current method's adapter exists and holds this book. The
     * pager is rebuilt only when isSame reports a different book, so a replayed identical book
     * keeps the pager's pages. Finally checkPageVisible may move to the stored page.
     */
    void onChangeBook(BookAddress nodeBook) {
        vm.n_eventPageChanged = vm.n_eventPageChanged + 1;
        vm.mNodeBook = nodeBook;

        if (vm.n_playMethod == 4) {
            return;
        }

        {
            switch (vm.n_playMethod) {
                case 1:
                    if (null == vm.pagerAdapter_ms) {
                        vm.pagerAdapter_ms = new pager_adapter_ms(getSupportFragmentManager());
                    }
                    {
                        if (null != vm.pagerAdapter_ms) {
                            if (!vm.pagerAdapter_ms.isSame(nodeBook)) {
                                vm.pagerAdapter_ms.setNodeBook(nodeBook);
                                // Detaching first makes the pager destroy its current items, so
                                // they are rebuilt from the adapter's new book when it is set
                                // again.
                                viewPager.setAdapter(null);
                                viewPager.setAdapter(vm.pagerAdapter_ms);
                            }
                        }
                    }
                    break;
                case 3:
                    if (null == vm.pagerAdapter_as) {
                        vm.pagerAdapter_as = new pager_adapter_as(getSupportFragmentManager());
                    }
                    {
                        if (null != vm.pagerAdapter_as) {
                            if (!vm.pagerAdapter_as.isSame(nodeBook)) {
                                vm.pagerAdapter_as.setNodeBook(nodeBook);
                                viewPager.setAdapter(null);
                                viewPager.setAdapter(vm.pagerAdapter_as);
                            }
                        }
                    }
                    break;
                case 4:
                    if (null == vm.pagerAdapter_ar) {
                        vm.pagerAdapter_ar = new pager_adapter_ar(getSupportFragmentManager());
                    }
                    {
                        if (null != vm.pagerAdapter_ar) {
                            if (!vm.pagerAdapter_ar.isSame(nodeBook)) {
                                vm.pagerAdapter_ar.setNodeBook(nodeBook);
                                viewPager.setAdapter(null);
                                viewPager.setAdapter(vm.pagerAdapter_ar);
                            }
                        }
                    }
                    break;
            }
        }

        checkPageVisible();
    }

    /**
     * Same adapter choice as onChangeBook, but the flag decides instead of isSame. With true it
     * loads vm.mNodeBook, reattaches the adapter and tells World the book changed; with false it
     * only makes sure the adapter exists.
     */
    void changeBook(boolean bSetNodeBook) {
        switch (vm.n_playMethod) {
            case 1:
                if (null == vm.pagerAdapter_ms) {
                    vm.pagerAdapter_ms = new pager_adapter_ms(getSupportFragmentManager());
                }
                if (null != vm.pagerAdapter_ms) {
                    if (bSetNodeBook) {
                        vm.pagerAdapter_ms.setNodeBook(vm.mNodeBook);
                        viewPager.setAdapter(null);
                        viewPager.setAdapter(vm.pagerAdapter_ms);
                    }
                }
                break;
            case 3:
                if (null == vm.pagerAdapter_as) {
                    vm.pagerAdapter_as = new pager_adapter_as(getSupportFragmentManager());
                }
                if (null != vm.pagerAdapter_as) {
                    if (bSetNodeBook) {
                        vm.pagerAdapter_as.setNodeBook(vm.mNodeBook);
                        viewPager.setAdapter(null);
                        viewPager.setAdapter(vm.pagerAdapter_as);
                    }
                }
                break;
            case 4:
                if (null == vm.pagerAdapter_ar) {
                    vm.pagerAdapter_ar = new pager_adapter_ar(getSupportFragmentManager());
                }
                if (null != vm.pagerAdapter_ar) {
                    if (bSetNodeBook) {
                        vm.pagerAdapter_ar.setNodeBook(vm.mNodeBook);
                        viewPager.setAdapter(null);
                        viewPager.setAdapter(vm.pagerAdapter_ar);
                    }
                }
                break;
        }

        if (bSetNodeBook) {
            World.getInstance().bookChanged(vm.mNodeBook.getAddress());
        }
    }

    void changePage() {
        PageAddress pvmPageAddress = vm.mNodePage;
    }

    /**
     * Compares the adapter's book address with the ViewModel's book for the current method and
     * rebuilds through changeBook only when they differ. A missing adapter or adapter book returns
     * without any change.
     */
    void xxx_checkBookStructure(boolean bSetNodeBook) {
        if (null == vm) {
            return;
        }
        if (null == vm.mNodeBook) {
            return;
        }
        boolean bBookFullyChanged = false;
        switch (vm.n_playMethod) {
            case 1:
                if (null == vm.pagerAdapter_ms) {
                    return;
                }
                if (null == vm.pagerAdapter_ms.getNodeBook()) {
                    return;
                }
                boolean bSame = vm.pagerAdapter_ms.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());
                bBookFullyChanged = !bSame;
                break;
            case 3:
                if (null == vm.pagerAdapter_as) {
                    return;
                }
                if (null == vm.pagerAdapter_as.getNodeBook()) {
                    return;
                }
                bSame = vm.pagerAdapter_as.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());
                bBookFullyChanged = !bSame;
                break;
            case 4:
                if (null == vm.pagerAdapter_ar) {
                    return;
                }
                if (null == vm.pagerAdapter_ar.getNodeBook()) {
                    return;
                }
                bSame = vm.pagerAdapter_ar.getNodeBook().getAddress().equals(vm.mNodeBook.getAddress());
                bBookFullyChanged = !bSame;
                break;
        }

        if (bBookFullyChanged) {
            changeBook(bBookFullyChanged);
        }
    }

    /**
     * Moves the pager to the stored page unconditionally, converting the 1-based page index to a
     * 0-based item.
     */
    void checkPageVisibleForce() {
        if (null != vm.mNodePage) {
            int n_current_page_index = vm.mNodePage.getIndex() - 1;
            if (null != viewPager) {
                viewPager.setCurrentItem(n_current_page_index);
            }
        }
    }

    /**
     * Moves the pager only once at least two page events have been counted since the last move,
     * then resets the count. After a new book, the book event makes 1 and the page event 2, so the
     * pager moves once. A drag in onPageScrollStateChanged sets the count back to 0, so a single
     * event right after a swipe does not pull the pager away.
     */
    void checkPageVisible() {
        // just ui effect
        if (null != vm.mNodePage) {
            int n_current_page_index = vm.mNodePage.getIndex() - 1;
            if (null != viewPager) {
                if (2 <= vm.n_eventPageChanged) {
                    viewPager.setCurrentItem(n_current_page_index);
                    vm.n_eventPageChanged = 0;
                }
            }
        }
    }

    /**
     * Stores the stage, counts it under method 4, collapses the app bar and plays the short
     * untilted bounce. The stage's cue is shown through resetAutoRecall, called from onLineChanged
     * or beginNewStage.
     */
    void onChangeStage(NodeCollection stage) {

        if (null != vm) {
            vm.mCurrentStage = stage;
        }

        if (vm.n_playMethod == 4) {
            increaseSenseNumber();
        }
        appBarExpand(false);

        blinkStageNew();
    }

    /**
     * Plays the pager's stand-back effect with duration 36 and touch threshold 0.95. Outside
     * manual mode it adds a random tilt of magnitude below 9.23 in either direction: a random 0.5
     * with the sign flag true gives -4.615.
     */
    void blinkStage() {
        if (null != movingView_pager) {
            int n_duration = 36;
            float f_degree = 0.0f;
            float f_threshold_touch = 0.95f;
            if (1 != vm.n_playMethod) {
                boolean b = Some.mRandom.nextBoolean();
                float f_random = Some.mRandom.nextFloat();
                f_degree = f_random * 9.23f * (b ? -1.0f : 1.0f);
            }
            movingView_pager.standBackOneView(n_duration, f_threshold_touch, f_degree);
        }
    }

    /**
     * Fixed variant with duration 66, threshold 0.8 and no tilt, used on page moves, back, and
     * stage changes.
     */
    void blinkStageNew() {
        if (null != movingView_pager) {
            movingView_pager.standBackOneView(66, 0.8f, 0.0f);
        }
    }

    /**
     * Starts a fresh recall question. Both answer guards are cleared, then World's cue for the
     * stage's first node is shown and the tally refreshed. An empty or null stage still clears the
     * guards but leaves the cue and tally as they were.
     */
    void resetAutoRecall(NodeCollection selectNodeLines) {
        recall_answer_success_checked = false;
        recall_answer_miss_checked = false; // 이게 없으면서 오답일 때 오답처리가 두 번 된다.

        if (null == selectNodeLines) {
            return;
        }
        if (selectNodeLines.size() <= 0) {
            return;
        }
        TN tn = selectNodeLines.get(0);
        if (null == tn) {
            return;
        }

        String s = World.getInstance().getCueDataString(tn);
        tv_tts_recall_cue_1.setText(s);

        tv_tts_recall_cue_1.set_text_mode(1);

        outputProgressRecallSucess();
    }

    public void onBookChanged(LinkAddress pa) {

    }

    public void onPageChanged(LinkAddress la) {

    }

    /**
     * Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0 when no
     * such resource exists, and the height is then 0.
     */
    private int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Takes the navigation bar height as real display height minus the usable height from
     * getMetrics: 2400 real and 2274 usable gives 126 px. Below API 17, where getRealMetrics is
     * missing, and whenever the two heights match, it returns 0. The context is cast to Activity,
     * so it has to be one.
     */
    public static int getNavigationBarHeight(Context context) {
        if (Build.VERSION.SDK_INT < 17) {
            return 0;
        }
        DisplayMetrics getMetrics = new DisplayMetrics();
        Activity activity = ((Activity) context);
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        defaultDisplay.getMetrics(getMetrics);
        int usableHeight = getMetrics.heightPixels;
        defaultDisplay.getRealMetrics(getMetrics);
        int realHeight = getMetrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        }
        return 0;
    }

    /**
     * Takes the method from World rather than from the caller and installs the matching pager. A
     * method other than 1, 3 or 4 leaves the pager as it is.
     */
    void setViewPagerByPlayMethod() {
        vm.n_playMethod = World.getInstance().getPlayMethod();
        switch (vm.n_playMethod) {
            case 1:
                setViewPagerMS();
                break;
            case 3:
                setViewPagerAS();
                break;
            case 4:
                setViewPagerAR();
                break;
        }
    }

    /**
     * Reuses the manual adapter when one exists, but reloads it with the current book and
     * reattaches it on every call. The tab strip is shown in manual mode.
     */
    void setViewPagerMS() {
        if (null == vm.pagerAdapter_ms) {
            vm.pagerAdapter_ms = new pager_adapter_ms(getSupportFragmentManager());
        }
        if (null != vm.pagerAdapter_ms) {
            vm.pagerAdapter_ms.setNodeBook(vm.mNodeBook);
            viewPager.setAdapter(null);
            viewPager.setAdapter(vm.pagerAdapter_ms);
            pagerTabStrip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new adapter is built on every call, unlike method 1, which reuses one. The shape is set
     * before the book. The menus are left until setting_as_show_sense_cue has arrived.
     */
    void setViewPagerAS() {
        vm.pagerAdapter_as = null;
        vm.pagerAdapter_as = new pager_adapter_as(getSupportFragmentManager());
        vm.pagerAdapter_as.setShape(n_shape);
        vm.pagerAdapter_as.setNodeBook(vm.mNodeBook);
        viewPager.setAdapter(null);
        viewPager.setAdapter(vm.pagerAdapter_as);

        // The cue starts hidden; only the sense-cue branches below make it visible.
        tv_tts_recall_cue_1.setVisibility(View.GONE);
        // The menus wait for the sense-cue setting, whose arrival lays them out through reSizeUI.
        if (null == setting_as_show_sense_cue) {
            return;
        }
        // 0 leaves the cue hidden in shape 1 and shows the tab strip there; 1 or more shows the
        // cue rows and hides the strip. Shape 2 shows the cue rows even at 0 and hides the strip
        // for both values. A negative value applies only the shape's base block.
        int n_sense_cue = setting_as_show_sense_cue.getValue1();
        // 일단 코드는 보기 좋게 중복을 허용한다.
        if (1 == n_shape) {
            {
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);
                app_menu_main_line_4.setVisibility(View.GONE);
                app_menu_recall_cue.setVisibility(View.GONE);
                tv_tts_recall_cue_1.setVisibility(View.GONE);
                movingView_tts_recall_cue_1.setVisibility(View.GONE);
            }
            if (n_sense_cue == 0) {
                pagerTabStrip.setVisibility(View.VISIBLE);
            } else if (n_sense_cue >= 1) {
                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
                pagerTabStrip.setVisibility(View.GONE);
            }
        } else if (2 == n_shape) {

            {
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);
                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
            }

            if (n_sense_cue == 0) {
                pagerTabStrip.setVisibility(View.GONE);
            } else if (n_sense_cue >= 1) {
                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
                pagerTabStrip.setVisibility(View.GONE);
                pagerTabStrip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Always builds a new recall adapter for the current book, then shows the cue and hides the
     * tab strip.
     */
    void setViewPagerAR() {
        vm.pagerAdapter_ar = null;
        vm.pagerAdapter_ar = new pager_adapter_ar(getSupportFragmentManager());
        vm.pagerAdapter_ar.setNodeBook(vm.mNodeBook);
        viewPager.setAdapter(null);
        viewPager.setAdapter(vm.pagerAdapter_ar);

        {
            tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
            movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
        }

        pagerTabStrip.setVisibility(View.GONE);
    }

    /**
     * Manual menu: it sets the recall tally INVISIBLE, which keeps its third of the status row,
     * shows both manual rows and the two position rows, and hides the auto and cue rows. It
     * returns at once if the status box has not been found.
     */
    void setMenuBarMS() {
        if (null == ll_play_status_left) {
            return;
        }

        ll_play_status_left.setVisibility(View.INVISIBLE);

        {
            app_menu_main_manual_second.setVisibility(View.VISIBLE);
            app_menu_main_manual_base.setVisibility(View.VISIBLE);
            app_menu_main_line_3_auto.setVisibility(View.GONE);
            app_menu_recall_cue.setVisibility(View.GONE);
            app_menu_main_line_4.setVisibility(View.GONE);
            app_menu_main_line_current_position.setVisibility(View.VISIBLE);
            ll_menu_line_current_position.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the shape setting into n_shape. Without a database or a setting, the previous shape
     * stays.
     */
    void updateShape() {
        ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
        if (null == thisDatabase) {
            return;
        }
        if (null == thisDatabase.getSetting_as_shape()) {
            return;
        }
        n_shape = thisDatabase.getSetting_as_shape().getValue1();
    }

    void setMenuBarAS() {
        {
            ll_play_status_left.setVisibility(View.INVISIBLE);
            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            app_menu_main_line_current_position.setVisibility(View.VISIBLE);
            ll_menu_line_current_position.setVisibility(View.VISIBLE);

            {/// MenuLayoutItem
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                app_menu_main_line_4.setLayoutParams(layoutParams);
            }
        }
        if (null == setting_as_show_sense_cue) {
            return;
        }
        int n_sense_cue = setting_as_show_sense_cue.getValue1();
        if (1 == n_shape) {
            {
                app_menu_main_manual_second.setVisibility(View.GONE);
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

                app_menu_recall_cue.setVisibility(View.GONE);
                tv_tts_recall_cue_1.setVisibility(View.GONE);
                movingView_tts_recall_cue_1.setVisibility(View.GONE);

                app_menu_main_line_4.setVisibility(View.GONE);
            }
        } else if (2 == n_shape) {
            {
                app_menu_main_manual_second.setVisibility(View.GONE);
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);
                app_menu_main_line_4.setVisibility(View.VISIBLE);

                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);
            }
        }
    }

    void setMenuBarAR() {
        {
            ll_play_status_left.setVisibility(View.VISIBLE);
            app_menu_main_manual_second.setVisibility(View.GONE);
            app_menu_main_manual_base.setVisibility(View.GONE);
            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);
            app_menu_main_line_current_position.setVisibility(View.GONE);
            ll_menu_line_current_position.setVisibility(View.GONE);
            app_menu_main_line_4.setVisibility(View.VISIBLE);
            app_menu_recall_cue.setVisibility(View.VISIBLE);
            tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
            movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

            {/// MenuLayoutItem
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layoutParams.height = Math.round(2 * vm.menuLineHeight);
                app_menu_main_line_4.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Passes the fixed 50 dp menu line and 20 dp position line through Screen.INSTANCE.pxFromDp
     * and applies them to the menu rows. The rounded line height is stored in vm.menuLineHeight,
     * which setMenuBarAS, setMenuBarAR and every reSizeUI_* read, so this has to run before them.
     * The three status boxes and the stop button each get a third of the screen width.
     */
    void setMenuBarSize() {
        float m_n_line_height_dip = 50.0f;
        float m_n_line_current_position_dip = 20.0f; // currentposition line 크기
        float m_n_line_height = Screen.INSTANCE.pxFromDp(this, m_n_line_height_dip);
        float m_n_line_current_position_height = Screen.INSTANCE.pxFromDp(this, m_n_line_current_position_dip);
        int m_n_status_bar_height = getStatusBarHeight();
        int m_nNavigaionBar = getNavigationBarHeight(this);
        float m_n_Screen_Width = Screen.INSTANCE.getWidthPixels();
        float m_n_Screen_Height = Screen.INSTANCE.getHeightPixels();
        vm.SCREEN_HEIGHT_PX = m_n_Screen_Height;
        vm.SCREEN_STAGE_PX = m_n_Screen_Width;
        float m_n_Screen_Stage = m_n_Screen_Width;
        m_n_line_height = Math.round(m_n_line_height);
        vm.menuLineHeight = m_n_line_height;

        float m_layout_height = m_n_line_height;
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_manual_second.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = Math.round(m_layout_height);
            app_menu_main_manual_second.setLayoutParams(layoutParams);
        }
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_manual_base.getLayoutParams();
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = Math.round(m_layout_height);
            app_menu_main_manual_base.setLayoutParams(layoutParams);
        }
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_3_auto.getLayoutParams();
            layoutParams.height = Math.round(m_layout_height);
            app_menu_main_line_3_auto.setLayoutParams(layoutParams);
        }
        {
            // One third of the width per status box: a 1080 px screen gives 360 px each.
            float m_n_tv_width = m_n_Screen_Stage / 3.0f; // play_status_area
            float m_n_tv_height = m_layout_height;
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_play_status_left.getLayoutParams();
                layoutParams.width = Math.round(m_n_tv_width);
                layoutParams.height = Math.round(m_n_tv_height);
                ll_play_status_left.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_play_status_center.getLayoutParams();
                layoutParams.width = Math.round(m_n_tv_width);
                layoutParams.height = Math.round(m_n_tv_height);
                ll_play_status_center.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_play_status_right.getLayoutParams();
                layoutParams.width = Math.round(m_n_tv_width);
                layoutParams.height = Math.round(m_n_tv_height);
                ll_play_status_right.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBtnStop2.getLayoutParams();
                layoutParams.width = Math.round(m_n_tv_width);
                layoutParams.height = Math.round(m_n_tv_height);
                mBtnStop2.setLayoutParams(layoutParams);
            }
        }

        // MenuBarLineCurrentPosition
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_current_position.getLayoutParams();
            layoutParams.height = Math.round(m_n_line_current_position_height);
            app_menu_main_line_current_position.setLayoutParams(layoutParams);
        }
        {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_menu_line_current_position.getLayoutParams();
            layoutParams.height = Math.round(m_n_line_current_position_height);
            ll_menu_line_current_position.setLayoutParams(layoutParams);
        }

        {/// MenuLayoutItem
            float n_height = 1.0f * vm.menuLineHeight;
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layoutParams.height = Math.round(n_height);
                app_menu_main_line_4.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                layoutParams.height = Math.round(n_height);
                app_menu_recall_cue.setLayoutParams(layoutParams);
            }
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                layoutParams.height = Math.round(n_height);
                movingView_tts_recall_cue_1.setLayoutParams(layoutParams);
            }
        }

        {/// ViewPager - TabStrip
            // The tab strip gets half a menu line, e.g. 75 px with a 150 px line.
            float n_height = m_layout_height * 0.5f;
            {
                ViewPager.LayoutParams layoutParams = (ViewPager.LayoutParams) pagerTabStrip.getLayoutParams();
                layoutParams.height = Math.round(n_height);
                pagerTabStrip.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Rereads the method from World, applies that method's menu rows and collapses the app bar.
     * For any other method only the collapse happens.
     */
    void setMenuBarByPlayMethod() {
        // MenuBar
        vm.n_playMethod = World.getInstance().getPlayMethod();
        switch (vm.n_playMethod) {
            case 1:
                setMenuBarMS();
                break;
            case 3:
                setMenuBarAS();
                break;
            case 4:
                setMenuBarAR();
                break;
        }
        appBarExpand(false);
    }

    /**
     * Dispatches on the stored method. Each sizer checks the method again, so a direct call for
     * the wrong method does nothing.
     */
    public void reSizeUI() {
        if (1 == vm.n_playMethod) {
            reSizeUI_MS();
        } else if (3 == vm.n_playMethod) {
            reSizeUI_AS();
        } else if (4 == vm.n_playMethod) {
            reSizeUI_AR();
        }
    }

    /**
     * Manual-mode sizing. It clips the stage and pager, shows the manual rows, gives the scroll
     * view the full screen height, and gives the pager wrapper and the pager the full width and
     * the screen height minus one menu line and the 20 dp position line, plus 1 px.
     */
    public void reSizeUI_MS() {
        if (1 != vm.n_playMethod) {
            return;
        }

        {
            if (null != layout_contents_stage) {
                layout_contents_stage.setClipChildren(true);
                layout_contents_stage.setClipToPadding(true);
            }
            if (null != viewPager) {
                viewPager.setClipChildren(true);
                viewPager.setClipToPadding(true);
            }
        }

        // 1. 너비높이를 구한다.
        float m_n_device_height_px = Screen.INSTANCE.getHeightPixels();
        float m_n_device_height_px_rounded = Math.round(m_n_device_height_px);
        float m_n_contents_stage_width_px = Screen.INSTANCE.getWidthPixels();
        m_n_contents_stage_width_px = Math.round(m_n_contents_stage_width_px);

        {/// 2. Menu
            float n_height = 1.0f * vm.menuLineHeight;
            float n_current_height = vm.menuLineHeight;
            app_menu_main_manual_second.setVisibility(View.VISIBLE);
            app_menu_main_manual_base.setVisibility(View.VISIBLE);
            app_menu_main_line_3_auto.setVisibility(View.GONE);
            app_menu_main_line_4.setVisibility(View.GONE);
            app_menu_recall_cue.setVisibility(View.GONE);
            tv_tts_recall_cue_1.setVisibility(View.GONE);
            movingView_tts_recall_cue_1.setVisibility(View.GONE);

            float height = Screen.INSTANCE.pxFromDp(this, 20.0f);
            {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_menu_line_current_position.getLayoutParams();
                layoutParams.height = Math.round(height);
                ll_menu_line_current_position.setLayoutParams(layoutParams);
            }
            // With a 2400 px screen, a 150 px line and a 60 px position line: 2400 − round(210) =
            // 2190, and the +1 below makes 2191 px.
            float m_n_in_menu_height_px_rounded = Math.round(m_n_device_height_px_rounded - Math.round(n_height + height));

            // ads
            getAdSize();
            m_n_in_menu_height_px_rounded = m_n_in_menu_height_px_rounded + 1;

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) nestdscrollview_main_1.getLayoutParams();
            layoutParams.height = Math.round(m_n_device_height_px_rounded);
            nestdscrollview_main_1.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams_movingView_pager = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
            layoutParams_movingView_pager.width = Math.round(m_n_contents_stage_width_px);
            layoutParams_movingView_pager.height = Math.round(m_n_in_menu_height_px_rounded);
            movingView_pager.setLayoutParams(layoutParams_movingView_pager);

            ViewGroup.LayoutParams layoutParams_viewPager = viewPager.getLayoutParams();
            layoutParams_viewPager.width = (int) m_n_contents_stage_width_px;
            layoutParams_viewPager.height = (int) m_n_in_menu_height_px_rounded;

            viewPager.setLayoutParams(layoutParams_viewPager);
        }
    }

    /**
     * Auto-sense sizing. It clips like manual mode, refreshes n_shape from settings and waits for
     * the sense-cue setting. The 0 and positive branches size the pager the same way, screen
     * height minus one line and the 20 dp line plus 1 px (2400 − 210 + 1 = 2191 px in the example
     * above); they differ in visibility, 0 showing the position rows and hiding the cue, a
     * positive value the reverse.
     */
    public void reSizeUI_AS() {
        if (3 != vm.n_playMethod) {
            return;
        }

        {
            if (null != layout_contents_stage) {
                layout_contents_stage.setClipChildren(true);
                layout_contents_stage.setClipToPadding(true);
            }
            if (null != viewPager) {
                viewPager.setClipChildren(true);
                viewPager.setClipToPadding(true);
            }
        }

        // 1. 너비높이를 구한다.
        float m_n_device_height_px = Screen.INSTANCE.getHeightPixels();
        float m_n_device_height_px_rounded = Math.round(m_n_device_height_px);
        float m_n_contents_stage_width_px = Screen.INSTANCE.getWidthPixels();
        m_n_contents_stage_width_px = Math.round(m_n_contents_stage_width_px);

        {/// 2. Menu
            float n_height = 1.0f * vm.menuLineHeight;
            float n_current_height = vm.menuLineHeight;

            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            if (null != thisDatabase) {
                if (null != thisDatabase.getSetting_as_shape()) {
                    n_shape = thisDatabase.getSetting_as_shape().getValue1();
                }
            }

            // Until the sense-cue setting arrives there is nothing to lay out; its arrival calls
            // this again. A negative value changes only the first three rows above.
            if (null == setting_as_show_sense_cue) {
                return;
            }
            int n_sense_cue = setting_as_show_sense_cue.getValue1();
            app_menu_main_manual_second.setVisibility(View.GONE);
            app_menu_main_manual_base.setVisibility(View.GONE);
            app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

            // Both branches size the cue rows to one menu line, so switching the setting changes
            // only which rows are visible.
            if (n_sense_cue == 0) {
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);
                {
                    app_menu_main_line_4.setVisibility(View.GONE);
                    app_menu_recall_cue.setVisibility(View.GONE);
                    tv_tts_recall_cue_1.setVisibility(View.GONE);
                    movingView_tts_recall_cue_1.setVisibility(View.GONE);
                }
                {
                    app_menu_main_line_current_position.setVisibility(View.VISIBLE);
                    ll_menu_line_current_position.setVisibility(View.VISIBLE);
                }
                {/// MenuLayoutItem
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                    layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                    app_menu_main_line_4.setLayoutParams(layoutParams);
                }
                {
                    float height = Screen.INSTANCE.pxFromDp(this, 20.0f);
                    {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_menu_line_current_position.getLayoutParams();
                        layoutParams.height = Math.round(height);
                        ll_menu_line_current_position.setLayoutParams(layoutParams);
                    }
                    {
                        float n_video_height = Math.round(height);
                        {/// MenuLayoutItem
                            {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                                layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                                app_menu_recall_cue.setLayoutParams(layoutParams);
                            }
                            {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                                layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                                movingView_tts_recall_cue_1.setLayoutParams(layoutParams);
                            }
                        }
                        float m_n_in_menu_height_px_rounded = Math.round(m_n_device_height_px_rounded - Math.round((n_current_height + n_video_height)));

                        // ads
                        getAdSize();
                        m_n_in_menu_height_px_rounded = m_n_in_menu_height_px_rounded + 1;
                        {
                            LinearLayout.LayoutParams layoutParams_movingView_pager = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
                            layoutParams_movingView_pager.width = Math.round(m_n_contents_stage_width_px);
                            layoutParams_movingView_pager.height = Math.round(m_n_in_menu_height_px_rounded);
                            movingView_pager.setLayoutParams(layoutParams_movingView_pager);
                        }
                        {
                            ViewGroup.LayoutParams layoutParams_viewPager = viewPager.getLayoutParams();
                            layoutParams_viewPager.width = (int) m_n_contents_stage_width_px;
                            layoutParams_viewPager.height = (int) m_n_in_menu_height_px_rounded;

                            viewPager.setLayoutParams(layoutParams_viewPager);
                        }
                    }
                }
            } else if (n_sense_cue >= 1) {
                app_menu_main_manual_base.setVisibility(View.GONE);
                app_menu_main_line_3_auto.setVisibility(View.VISIBLE);

                app_menu_main_line_4.setVisibility(View.VISIBLE);
                app_menu_recall_cue.setVisibility(View.VISIBLE);
                tv_tts_recall_cue_1.setVisibility(View.VISIBLE);
                movingView_tts_recall_cue_1.setVisibility(View.VISIBLE);

                app_menu_main_line_current_position.setVisibility(View.GONE);
                ll_menu_line_current_position.setVisibility(View.GONE);

                {/// MenuLayoutItem
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                    layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                    app_menu_main_line_4.setLayoutParams(layoutParams);
                }
                {
                    float height = Screen.INSTANCE.pxFromDp(this, 20.0f);
                    {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_menu_line_current_position.getLayoutParams();
                        layoutParams.height = Math.round(height);
                        ll_menu_line_current_position.setLayoutParams(layoutParams);
                    }
                    {
                        float n_video_height = Math.round(height);
                        {/// MenuLayoutItem
                            {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                                layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                                app_menu_recall_cue.setLayoutParams(layoutParams);
                            }
                            {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                                layoutParams.height = Math.round(1.0f * vm.menuLineHeight);
                                movingView_tts_recall_cue_1.setLayoutParams(layoutParams);
                            }
                        }
                        float m_n_in_menu_height_px_rounded = Math.round(m_n_device_height_px_rounded - Math.round((n_current_height + n_video_height)));

                        // ads
                        getAdSize();
                        m_n_in_menu_height_px_rounded = m_n_in_menu_height_px_rounded + 1;
                        {
                            LinearLayout.LayoutParams layoutParams_movingView_pager = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
                            layoutParams_movingView_pager.width = Math.round(m_n_contents_stage_width_px);
                            layoutParams_movingView_pager.height = Math.round(m_n_in_menu_height_px_rounded);
                            movingView_pager.setLayoutParams(layoutParams_movingView_pager);
                        }
                        {
                            ViewGroup.LayoutParams layoutParams_viewPager = viewPager.getLayoutParams();
                            layoutParams_viewPager.width = (int) m_n_contents_stage_width_px;
                            layoutParams_viewPager.height = (int) m_n_in_menu_height_px_rounded;

                            viewPager.setLayoutParams(layoutParams_viewPager);
                        }
                    }
                }
            }
        }
    }

    public void reSizeUI_AR() {
        if (4 != vm.n_playMethod) {
            return;
        }

        {
            if (null != layout_contents_stage) {
                layout_contents_stage.setClipChildren(false);
                layout_contents_stage.setClipToPadding(false);
            }
            if (null != viewPager) {
                viewPager.setClipChildren(false);
                viewPager.setClipToPadding(false);
            }
        }

        // 1. 너비높이를 구한다.
        float m_n_device_height_px = Screen.INSTANCE.getHeightPixels();
        float m_n_device_height_px_rounded = Math.round(m_n_device_height_px);
        float m_n_contents_stage_width_px = Screen.INSTANCE.getWidthPixels();
        m_n_contents_stage_width_px = Math.round(m_n_contents_stage_width_px);
        float m_n_in_menu_height_px_rounded = m_n_device_height_px_rounded;

        {/// 2. Menu
            float n_line_height_2x = 2.0f * vm.menuLineHeight;
            float n_line_height_1x = 1.0f * vm.menuLineHeight;

            {// MenuItem - app_menu_main_line_4
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_main_line_4.getLayoutParams();
                layoutParams.height = Math.round(n_line_height_2x);
                app_menu_main_line_4.setLayoutParams(layoutParams);
            }
            {// MenuItem - app_menu_recall_cue
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) app_menu_recall_cue.getLayoutParams();
                layoutParams.height = Math.round(n_line_height_2x);
                app_menu_recall_cue.setLayoutParams(layoutParams);
            }
            {// MenuItem - movingView_tts_recall_cue_1
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) movingView_tts_recall_cue_1.getLayoutParams();
                layoutParams.height = Math.round(n_line_height_1x);
                movingView_tts_recall_cue_1.setLayoutParams(layoutParams);
            }

            // With a 150 px line: 2400 − round(450) = 1950, and the +1 below makes 1951 px.
            m_n_in_menu_height_px_rounded = Math.round(m_n_device_height_px_rounded - Math.round((n_line_height_1x * 3.0f)));

            // ads
            getAdSize();
            m_n_in_menu_height_px_rounded = m_n_in_menu_height_px_rounded + 1;
            {
                LinearLayout.LayoutParams layoutParams_movingView_pager = (LinearLayout.LayoutParams) movingView_pager.getLayoutParams();
                layoutParams_movingView_pager.width = Math.round(m_n_contents_stage_width_px);
                layoutParams_movingView_pager.height = Math.round(m_n_in_menu_height_px_rounded);
                movingView_pager.setLayoutParams(layoutParams_movingView_pager);
            }
            {
                ViewGroup.LayoutParams layoutParams_viewPager = viewPager.getLayoutParams();
                layoutParams_viewPager.width = (int) m_n_contents_stage_width_px;
                layoutParams_viewPager.height = (int) m_n_in_menu_height_px_rounded;

                viewPager.setLayoutParams(layoutParams_viewPager);
            }
        }
    }

    /**
     * Finds the four theme wrappers and buttons in the drawer and stops unless all four buttons
     * exist. It then wires each button to its theme handler, applies uniform auto-size with a 6 to
     * 200 range in steps of 3, and paints each button from its theme asset. It runs after createUI
     * and again whenever the drawer starts settling; setOnClickListener replaces the earlier
     * listener rather than adding one.
     */
    public void initDrawer() {
        if (null == drawer) {
            return;
        }
        {
            {
                movingView_color_theme_1 = findViewById(R.id.app_movingView_color_theme_1);
                movingView_color_theme_2 = findViewById(R.id.app_movingView_color_theme_2);
                movingView_color_theme_3 = findViewById(R.id.app_movingView_color_theme_3);
                movingView_color_theme_4 = findViewById(R.id.app_movingView_color_theme_4);
                //
                btn_color_theme_1 = findViewById(R.id.app_btn_color_theme_1);
                btn_color_theme_2 = findViewById(R.id.app_btn_color_theme_2);
                btn_color_theme_3 = findViewById(R.id.app_btn_color_theme_3);
                btn_color_theme_4 = findViewById(R.id.app_btn_color_theme_4);
            }
            if (null == btn_color_theme_1) {
                return;
            }
            if (null == btn_color_theme_2) {
                return;
            }
            if (null == btn_color_theme_3) {
                return;
            }
            if (null == btn_color_theme_4) {
                return;
            }
            btn_color_theme_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_1(v);
                }
            });
            btn_color_theme_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_2(v);
                }
            });
            btn_color_theme_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_3(v);
                }
            });
            btn_color_theme_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_4(v);
                }
            });

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_1, 6, 200, 3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_2, 6, 200, 3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_3, 6, 200, 3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_4, 6, 200, 3, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);

            init_color_theme_buttons();
        }
    }

    /**
     * Counts a success only for a positive value and only once per question. The first counted one
     * raises the success and total counts, refreshes and animates the tally, then reloads the
     * countdown from the recall sense-time setting (3 if missing) and restarts the ticker. Every
     * call animates the cue with the select effect, except when no database exists after counting,
     * where the method returns before that animation.
     */
    public void on_recall_success(Integer value) {
        if (1 <= value) {
            if (!recall_answer_success_checked) {
                recall_success_num++;
                total_recall_num++;
                outputProgressRecallSucess();

                movingView_play_status_recall_success_percent.moveMaxOneView();
                movingView_play_status_recall_success_number.moveMaxOneView();
                recall_answer_success_checked = true;

                ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
                if (null == thisDatabase) {
                    return;
                }
                int n_sense_time = 3;
                // 인식하면 다시 sense-time 이 설정됨
                if (null != thisDatabase) {
                    if (null != thisDatabase.getSetting_ar_sense__time()) {
                        n_sense_time = thisDatabase.getSetting_ar_sense__time().getValue1();
                    }
                }

                // The same value goes into senseTimeAfterRecall and senseTime; on_recall_expired
                // does the same.
                vm.senseTimeAfterRecall = n_sense_time;
                vm.senseTime = vm.senseTimeAfterRecall;

                resetProgressBar();
            }
        }
        movingView_tts_recall_cue_1.moveSelectOneView();
    }

    /**
     * Counts at most one miss per question: raises the miss and total counts and animates the
     * tally. Every call flips the cue. Success and miss have separate guards, so one of each for
     * the same question is counted twice in the total: the tally then reads "1 / 2".
     */
    public void on_recall_miss(Integer value) {
        if (!recall_answer_miss_checked) {
            recall_miss_num++;
            total_recall_num++;

            outputProgressRecallSucess();

            movingView_play_status_recall_success_percent.moveMaxOneView();
            movingView_play_status_recall_success_number.moveMaxOneView();
            recall_answer_miss_checked = true;
        }

        movingView_tts_recall_cue_1.flipOneView();
    }

    /**
     * When recall time runs out, the countdown switches to the recall sense-time setting and
     * restarts. With no database instance nothing changes.
     */
    public void on_recall_expired(TN nodeLine) {
        ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
        if (null == thisDatabase) {
            return;
        }

        TSETTING setting_ar_sense_time = thisDatabase.getSetting_ar_sense__time();
        int n_sense_time = setting_ar_sense_time.getValue1();
        vm.senseTimeAfterRecall = n_sense_time;
        vm.senseTime = vm.senseTimeAfterRecall;
        resetProgressBar();
    }

    /**
     * Restarts the countdown. Every branch zeroes vm.elapsedTime; methods 3 and 4 start the
     * ticker, while method 1 and any other value stop it.
     */
    void resetProgressBar() {
        if (1 == vm.n_playMethod) {
            tornado.stop();
            vm.elapsedTime = 0.0f;
        } else if (3 == vm.n_playMethod) {
            vm.elapsedTime = 0.0f;
            tornado.start();
        } else if (4 == vm.n_playMethod) {
            vm.elapsedTime = 0.0f;
            tornado.start();
        } else {
            tornado.stop();
            vm.elapsedTime = 0.0f;
        }

    }

    /**
     * Same effect as disconnect_loading_world: the shared CompositeDisposable is cleared and stays
     * reusable.
     */
    private void disconnect_world() {
        compositeDisposable.clear();
    }

    /**
     * Toasts and opens UI_setting with no extras.
     */
    public void cmdSetting() {
        World.getInstance().Toast(getString(R.string.activity_settings));
        Intent intent = new Intent(this, UI_setting.class);
        ActivityCompat.startActivity(this, intent, null);
    }

    /**
     * Closes the drawer if open, then shows the notice dialog for contents.txt at 90% of the
     * screen in each direction: 972 × 2160 px on a 1080 × 2400 screen. The dialog does not dim
     * what is behind it, is centred and can be cancelled.
     */
    public void cmdContents() {
        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }
        float f_display_width_ratio = 0.9f;
        float f_display_height_ratio = 0.9f;
        int n_dialog_width = Math.round(Screen.INSTANCE.getWidthPixels() * f_display_width_ratio);
        int n_dialog_height = Math.round(Screen.INSTANCE.getHeightPixels() * f_display_height_ratio);

        dialogNotice = new DialogNotice(this, getString(R.string.action_contents), "contents.txt");
        {
            {
                dialogNotice.getWindow().setLayout(n_dialog_width, n_dialog_height);

                {
                    dialogNotice.requestWindowFeature(Window.FEATURE_NO_TITLE);
                }
                {
                    float f_no_dim_amount = 0.0f;
                    dialogNotice.getWindow().setDimAmount(f_no_dim_amount);
                }

                dialogNotice.setCancelable(true);

                {
                    dialogNotice.getWindow().setGravity(Gravity.CENTER);
                }

                dialogNotice.show();
            }
        }
    }

    /**
     * Closes the drawer if open and opens OssLicensesMenuActivity, with the localized licence
     * label as its "title" extra.
     */
    public void cmdAttribution() {
        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }

        Intent intent = new Intent(this, OssLicensesMenuActivity.class);
        intent.putExtra("title", getString(R.string.action_license));
        ActivityCompat.startActivity(this, intent, null);
    }

    /**
     * Play starts through a dialog. If AppTTS reports a speech engine the play dialog opens,
     * otherwise the engine-install dialog; playback is not started here.
     */
    public void cmdBeginPlay() {
        appBarExpand(false);

        World.getInstance().Toast(getString(R.string.action_play));
        boolean exist_TTS = AppTTS.getInstance().isEngineExist();
        if (exist_TTS) {
            showBeginPlayDialog();
        } else {
            showInstallTTSEngineDialog();
        }
    }

    /**
     * Checks one fixed package name through isPackageInstalled.
     */
    public boolean isMarketExist() {
        return isPackageInstalled("com.android.vending", getPackageManager());
    }

    /**
     * A package that is installed but disabled counts as absent. An unknown name raises
     * NameNotFoundException, which is caught and gives false.
     */
    public static boolean isPackageInstalled(String sPackageName, PackageManager packageManager) {
        try {
            ApplicationInfo appInfo = packageManager.getApplicationInfo(sPackageName, 0);
            return appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Unlike the install and contents dialogs, the play dialog keeps its default size; it is
     * centred, undimmed and cancellable.
     */
    public void showBeginPlayDialog() {
        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }
        {
            dialogPlay = new DialogPlay(this);

            dialogPlay.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float f_no_dim_amount = 0.0f;
            dialogPlay.getWindow().setDimAmount(f_no_dim_amount);
            dialogPlay.setCancelable(true);
            dialogPlay.getWindow().setGravity(Gravity.CENTER);
            dialogPlay.show();
        }
    }

    /**
     * Same 90% sizing as the contents dialog. The locale is handed to the dialog before it is
     * shown.
     */
    public void showInstallVoicesDialog(Locale locale) {
        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }

        float f_display_width_ratio = 0.9f;
        float f_display_height_ratio = 0.9f;
        int n_dialog_width = Math.round(Screen.INSTANCE.getWidthPixels() * f_display_width_ratio);
        int n_dialog_height = Math.round(Screen.INSTANCE.getHeightPixels() * f_display_height_ratio);

        dialogInstallVoice = new DialogInstallVoice(this);
        dialogInstallVoice.setLocale(locale);
        {
            dialogInstallVoice.getWindow().setLayout(n_dialog_width, n_dialog_height);

            dialogInstallVoice.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float f_no_dim_amount = 0.0f;
            dialogInstallVoice.getWindow().setDimAmount(f_no_dim_amount);
            dialogInstallVoice.setCancelable(true);
            dialogInstallVoice.getWindow().setGravity(Gravity.CENTER);
            dialogInstallVoice.show();
        }
    }

    /**
     * Same 90% sizing and window settings as the voice dialog, with no locale.
     */
    public void showInstallTTSEngineDialog() {
        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }

        float f_display_width_ratio = 0.9f;
        float f_display_height_ratio = 0.9f;
        int n_dialog_width = Math.round(Screen.INSTANCE.getWidthPixels() * f_display_width_ratio);
        int n_dialog_height = Math.round(Screen.INSTANCE.getHeightPixels() * f_display_height_ratio);

        dialogInstallTTSEngine = new DialogInstallTTSEngine(this);
        {
            dialogInstallTTSEngine.getWindow().setLayout(n_dialog_width, n_dialog_height);

            dialogInstallTTSEngine.requestWindowFeature(Window.FEATURE_NO_TITLE);
            float f_no_dim_amount = 0.0f;
            dialogInstallTTSEngine.getWindow().setDimAmount(f_no_dim_amount);
            dialogInstallTTSEngine.setCancelable(true);
            dialogInstallTTSEngine.getWindow().setGravity(Gravity.CENTER);
            dialogInstallTTSEngine.show();
        }
    }

    /**
     * Pausing hands World the current line; resuming passes nothing.
     */
    public void cmdPausePlay() {
        World.getInstance().cmd_action_pause(vm.mNodeLine);
    }

    public void cmdResumePlay() {
        World.getInstance().cmd_action_resume();

    }

    protected void onFocusChangedBtnStopPlay(View button_view, boolean bFocused) {
    }

    /**
     * Turns a touch into a click and returns false, so the view's own touch handling still runs.
     */
    protected boolean onTouchBtnStopPlay(View button_view, MotionEvent event) {
        button_view.performClick();
        return false;
    }

    /**
     * The flag is set before cmdStopPlay so the method change it causes expands the app bar once.
     * The direct expand below also applies when cmdStopPlay returns early.
     */
    public void onClickButtonStopPlay() {
        b_app_bar_expand = true; // 펼침 여부는 onChangePlayMethod 에서 처리한다.
        cmdStopPlay();
        appBarExpand(true);
    }

    /**
     * Stops every kind of play. It is ignored while loading or before the main UI exists;
     * otherwise it toasts, empties the speech queue, stops the ticker, tells World to stop,
     * switches World to manual mode and unlocks the drawer.
     */
    public void cmdStopPlay() {
        if (isLoading) {
            return;
        }
        if (!b_ui_created.get()) {
            return;
        }

        World.getInstance().Toast(getString(R.string.action_stop));
        {
            AppTTS.getInstance().initQueue("");
        }
        {
            tornado.stop();
            World.getInstance().cmd_action_stop();
            // Back to manual reading; onChangePlayMethod lays the screen out for it.
            World.getInstance().setPlayMethod(1);
        }

        if (null != drawer) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * Zoom is handed to World after a toast; nothing on this screen changes directly.
     */
    public void cmdZoomIn() {
        World.getInstance().Toast(getString(R.string.action_zoom_in));
        World.getInstance().action_zoom_in();

    }

    public void cmdZoomOut() {
        World.getInstance().Toast(getString(R.string.action_zoom_out));
        World.getInstance().action_zoom_out();

    }

    /**
     * Maps each toolbar item to its command, then passes every item to the superclass, whose
     * return value is returned.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int id = item.getItemId();
        if (android.R.id.home == id) {
            cmdMoveBack();
        } else if (R.id.action_menu == id) {
            cmdMenu();
        } else if (R.id.action_zoom_in == id) {
            cmdZoomIn();
        } else if (R.id.action_zoom_out == id) {
            cmdZoomOut();

        } else if (R.id.action_move_next_page == id) {
            cmdMoveNext();
        } else if (R.id.action_move_previous_page == id) {
            cmdMovePrevious();
        } else if (R.id.action_move_top == id) {
            cmdMoveTop();
        } else if (R.id.action_move_bottom == id) {
            cmdMoveBottom();

        } else if (R.id.action_play_tts == id) {
            cmdBeginPlay();
        } else if (R.id.action_stop_tts == id) {
            cmdStopPlay();

        } else if (R.id.action_settings == id) {
            cmdSetting();
        } else if (R.id.action_contents == id) {
            cmdContents();
        } else if (R.id.action_license == id) {
            cmdAttribution();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Drawer items run the same commands as the toolbar. Only the menu item returns true, which
     * makes the navigation view show it as selected; every other item returns false and is not
     * highlighted.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (R.id.action_menu == id) {
            cmdMenu();
            return true;
        } else if (R.id.action_zoom_in == id) {
            cmdZoomIn();
            return false;
        } else if (R.id.action_zoom_out == id) {
            cmdZoomOut();
            return false;
        } else if (R.id.action_move_next_page == id) {
            cmdMoveNext();
            return false;
        } else if (R.id.action_move_previous_page == id) {
            cmdMovePrevious();
            return false;
        } else if (R.id.action_move_top == id) {
            cmdMoveTop();
            return false;
        } else if (R.id.action_move_bottom == id) {
            cmdMoveBottom();
            return false;
        } else if (R.id.action_play_tts == id) {
            cmdBeginPlay();
            return false;
        } else if (R.id.action_stop_tts == id) {
            cmdStopPlay();
            return false;
        } else if (android.R.id.home == id) {
            return false;
        } else if (R.id.action_settings == id) {
            cmdSetting();
            return false;
        } else if (R.id.action_contents == id) {
            cmdContents();
            return false;
        } else if (R.id.action_license == id) {
            cmdAttribution();
        }

        return false;
    }

    /**
     * Asks World for the page after the current one: the address is copied and its last part set
     * to index + 1, so page 4 of a book requests page 5. With no page or no address nothing is
     * requested.
     */
    void cmdMoveNext() {
        World.getInstance().Toast(getString(R.string.action_nav_next));
        if (null == vm.mNodePage) {
            return;
        }
        int n_current_page_index = vm.mNodePage.getIndex();
        if (null == vm.mNodePage.getAddress()) {
            return;
        }
        LinkAddress pa = new LinkAddress(vm.mNodePage.getAddress());
        pa.setLast(n_current_page_index + 1);
        {
            World.getInstance().request_setCurrentPage(pa);
        }
        blinkStageNew();
    }

    /**
     * Same as cmdMoveNext with index − 1: page 4 requests page 3.
     */
    void cmdMovePrevious() {
        World.getInstance().Toast(getString(R.string.action_nav_prev));

        if (null == vm.mNodePage) {
            return;
        }
        int n_current_page_index = vm.mNodePage.getIndex();
        LinkAddress pa = new LinkAddress(vm.mNodePage.getAddress());
        pa.setLast(n_current_page_index - 1);
        {
            World.getInstance().request_setCurrentPage(pa);
        }
        blinkStageNew();
    }

    /**
     * Top and bottom moves are single events sent to World after a toast.
     */
    void cmdMoveTop() {
        World.getInstance().Toast(getString(R.string.action_nav_up));
        World.getInstance().fireActionMoveTop();
    }

    void cmdMoveBottom() {
        World.getInstance().Toast(getString(R.string.action_nav_down));
        World.getInstance().fireActionMoveBottom();
    }

    /**
     * Toggles the drawer at the start edge; with no drawer only the toast appears.
     */
    void cmdMenu() {
        World.getInstance().Toast(getString(R.string.action_menu));
        if (null == drawer) {
            return;
        }
        if (null != drawer) {
            int n_gravity_left = Gravity.START;
            if (drawer.isDrawerOpen(n_gravity_left)) {
                drawer.closeDrawer(n_gravity_left);
            } else {
                drawer.openDrawer(n_gravity_left);
            }
        }
    }

    /**
     * Expands or collapses the app bar; before initialize_ui has found it, the call does nothing.
     */
    void appBarExpand(boolean expand) {
        if (null != mAppBarLayout) {
            mAppBarLayout.setExpanded(expand);
        }
    }

    /**
     * Back navigation in order: an open drawer is closed; otherwise the current page's parent is
     * requested when it exists, has a parent and has at least three parts; in every other case the
     * default back behaviour runs. A page whose parent address has two parts therefore leaves
     * through the default back.
     */
    void cmdMoveBack() {
        blinkStageNew();

        World.getInstance().Toast(getString(R.string.action_back));
        if (null == drawer) {
            super.onBackPressed();
            return;
        }
        {
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
                return;
            }
        }
        if (null == vm.mNodePage) {
            super.onBackPressed();
            return;
        }
        LinkAddress pa = vm.mNodePage.getParentAddress();
        if (null == pa) {
            super.onBackPressed();
            return;
        }
        if (null == pa.parentAddress() || pa.size() < 3) {
            super.onBackPressed();
            return;
        }
        World.getInstance().request_setCurrentPage(pa);
    }

    /**
     * Routes the system back key through cmdMoveBack, which calls super.onBackPressed itself when
     * there is nothing to close or go up to.
     */
    @Override
    public void onBackPressed() {
        cmdMoveBack();
    }

    /**
     * Starts auto play from the current page. It resets the clock and count, derives the two
     * threshold flags from settings (defaults 1 and 2000), closes the drawer, zeroes the recall
     * tally, and asks World to play before restarting the countdown. It returns early while
     * loading, before the UI exists, or without a database, page address or book.
     */
    void cmdPlay() {
        if (isLoading) {
            return;
        }
        if (!b_ui_created.get()) {
            return;
        }
        mBeginTimeSense = Calendar.getInstance().getTime();
        resetSenseNumber();
        printSenseNumber();

        {
            ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
            if (null == thisDatabase) {
                return;
            }
            int n_sense__time = 1;
            if (null != thisDatabase.getSetting_ar_sense__time()) {
                n_sense__time = thisDatabase.getSetting_ar_sense__time().getValue1();
            }

            int n_time_margin_between_page = 2000;
            if (null != thisDatabase.getSetting_as_time_margin_between_page()) {
                n_time_margin_between_page = thisDatabase.getSetting_as_time_margin_between_page().getValue1();
            }

            // Both thresholds are 2000: a page margin of 2000 turns on the reload in
            // onPageFinished, while 1999 leaves it off.
            b_ar_sense_time = 2000 <= n_sense__time;
            b_time_margin_between_page = 2000 <= n_time_margin_between_page;
        }


        {
            if (drawer != null) {
                int n_gravity_left = Gravity.START;
                if (drawer.isDrawerOpen(n_gravity_left)) {
                    drawer.closeDrawer(n_gravity_left);
                }
            }
        }

        total_recall_num = 0;
        recall_success_num = 0;
        recall_miss_num = 0;

        World.getInstance().Toast(getString(R.string.action_play));

        if (null == vm.mNodePageAddress) {
            return;
        }
        if (null == vm.mNodeBook) {
            return;
        }

        {
            // The play target is the book address and the start point is that address plus the
            // current page index. When the book address has fewer than three parts, the start
            // point is also the target: a two-part book and page 5 give the book address with 5
            // appended for both.
            int n_index = vm.mNodePageAddress.getIndex();
            LinkAddress target_in = new LinkAddress(vm.mNodeBook.getAddress());
            LinkAddress target_from = new LinkAddress(target_in);
            target_from.addLast(n_index);
            if (target_in.size() < 3) {
                target_in = target_from;
            }
            {
                World.getInstance().cmd_action_play(target_in, target_from);
                resetSenseTime();
                tornado.start();
            }
        }
    }

    /**
     * Zeroes elapsed time and loads the countdown length from the database: the sense-time setting
     * for methods 1 and 3, the recall-time setting for method 4. The method comes from World
     * rather than the ViewModel. Without a database only the zeroing happens.
     */
    void resetSenseTime() {
        vm.elapsedTime = 0.0f;

        ThisDatabase thisDatabase = ThisDatabase.Companion.getInstance();
        if (null == thisDatabase) {
            return;
        }

        switch (World.getInstance().getPlayMethod()) {
            case 1:
            case 3:
                vm.senseTime = thisDatabase.getSetting_as_sense_time().getValue1();
                break;
            case 4:
                vm.senseTime = thisDatabase.getSetting_ar_recall_time().getValue1();
                break;
        }
    }

    /**
     * Returns the adapter stored for World's current method, which can still be null if that
     * method's pager was never set up; any other method gives null.
     */
    protected FragmentStatePagerAdapter getPagerAdapterByPlayMethod() {
        vm.n_playMethod = World.getInstance().getPlayMethod();
        switch (vm.n_playMethod) {
            case 1:
                return vm.pagerAdapter_ms;
            case 3:
                return vm.pagerAdapter_as;
            case 4:
                return vm.pagerAdapter_ar;
        }
        return null;
    }

    /**
     * Converts the display width from pixels to dp for the adaptive banner size: 1080 px at
     * density 2.75 gives 392.7, truncated to 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Requests a banner only when the view exists, no ad has loaded yet (tag false), and at least
     * one of ad size and unit id is set.
     */
    void checkLoadTopAdd() {
        if (null == mAdView_top_1) {
            return;
        }
        if ((Boolean) mAdView_top_1.getTag()) {
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        if ((null == mAdView_top_1.getAdSize()) && (null == mAdView_top_1.getAdUnitId())) {
            return;
        }
        mAdView_top_1.loadAd(adRequest);
    }

    /**
     * Creates the banner once per activity instance, adds it to its placeholder the first time the
     * placeholder is found, and sends the first request only on the call that created the banner.
     * The first successful load collapses the app bar and marks the tag true, so later loads do
     * not collapse it; a failed load sets the tag back to false.
     */
    void topSpaceInit() {
        boolean b_create = false;

        if (null == mAdView_top_1) {
            b_create = true;
        }
        if (b_create) {
            mAdView_top_1 = new AdView(this);
            {
                mAdView_top_1.setTag(false);
            }
            mAdView_top_1.setAdSize(getAdSize());
            mAdView_top_1.setAdUnitId(World.getInstance().get_AD_UNIT_ID());
            mAdView_top_1.setAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                    super.onAdClicked();
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when the user is about to return
                    // to the app after tapping on an ad.
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                    super.onAdFailedToLoad(adError);

                    mAdView_top_1.setTag(false);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                    if (!(Boolean) mAdView_top_1.getTag()) {
                        appBarExpand(false);
                    }
                    mAdView_top_1.setTag(true);
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                    super.onAdOpened();

                }
            });
        }
        // Fields start null in a recreated activity, so the banner and its placeholder are created
        // and found again for the new layout.
        if (null == llav_top_1) {
            llav_top_1 = (LinearLayout) findViewById(R.id.adView_top_place_holder_1);
            if (null != llav_top_1) {
                llav_top_1.addView(mAdView_top_1);
            }
            if (null != llav_top_1) {
                // The empty listener makes the placeholder clickable, so taps on it are consumed
                // there instead of reaching views behind it.
                llav_top_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }
        if (b_create) {
            checkLoadTopAdd();
        }
    }

    /**
     * Keeps the ViewModel in step with the pager. A selected item becomes a 1-based page address
     * under the current book, and a drag resets the page-event counter so checkPageVisible will
     * not move the pager until two more page events arrive.
     */
    class ThisPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int n_target_page_number = position + 1; //0 base

            {
                if (null == vm.mNodeBook) {
                    return;
                }
                // Item 2 becomes page 3: the book address with 3 appended.
                LinkAddress pvm_TargetAddress_with_MS_position = new LinkAddress(vm.mNodeBook.getAddress());
                pvm_TargetAddress_with_MS_position.addLast(n_target_page_number);
                if (1 == vm.n_playMethod) {
                    // In manual mode, instantiateItem on a FragmentStatePagerAdapter returns the
                    // fragment already created for that position. That page is given its address
                    // and asked to check its data, and the address is also stored in the
                    // ViewModel.
                    page_ms pageMs = (page_ms) vm.pagerAdapter_ms.instantiateItem(viewPager, position);
                    if (null != pageMs) {
                        vm.mNodePageAddress = pvm_TargetAddress_with_MS_position;
                        pageMs.setActivePageAddress(pvm_TargetAddress_with_MS_position);
                        pageMs.checkData();
                    }
                }
                if (3 == vm.n_playMethod) {
                    page_as pageAs = (page_as) vm.pagerAdapter_as.instantiateItem(viewPager, position);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                vm.n_eventPageChanged = 0;
            }
        }
    }
}
