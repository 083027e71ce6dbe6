/*
 * Settings screen that rebuilds its whole layout whenever it is created, resumed or its
 * configuration changes. Each rebuild inflates the layout, installs a toolbar with an up arrow,
 * then builds a tabbed pager with six or seven pages, depending on World's recall flag. The two
 * inner listener classes keep the tab strip and the pager in step. Selecting a tab moves the
 * pager, and swiping the pager selects the matching tab. Listener references are kept in fields so
 * that each rebuild can unregister the previous ones before adding new ones.
 */
package com.selnerel.user.mind.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.ui.node_num_n.ViewPager_2;
import com.selnerel.user.mind.ui.settings.pager_adapter_setting;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

public class UI_setting extends AppCompatActivity {
    private TabLayout tabLayout = null;
    private ViewPager_2 viewPager = null;
    private pager_adapter_setting pagerAdapter = null;
    /**
     * Both listener fields outlive a rebuild so that uiRefresh can remove the old instance before
     * registering a new one.
     */
    private ThisTabSelectedListener tabSelectedListener = null;
    private ThisPageChangeListener pageChangeListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first launch Android calls onResume right after onCreate, so the layout is built
        // twice in a row.
        createUI();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating through createUI picks up resources for the new configuration, but it also
        // resets the pager to its first page.
        createUI();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume means a changed recall flag takes effect on return, and the
        // screen always reopens on the first tab.
        createUI();
    }

//======================================================================================================================

    /// <summary>
    /// アクティビティ作成
    /// </summary>
    void createUI() {
        initialize_ui();
        uiRefresh();
    }

    /// <summary>
    /// 画面初期化
    /// </summary>
    private void initialize_ui() {
        Bundle bundle = getIntent().getExtras();

        ///// 動的ビュー
        { setContentView(R.layout.layout_setting); }
        { // Toolbar
            Toolbar toolbar = findViewById(R.id.toolbar_setting_1);
            setSupportActionBar(toolbar);
            // requireNonNull throws if no action bar exists; setSupportActionBar on the line above
            // normally provides one.
            Objects.requireNonNull(getSupportActionBar()).setTitle(R.string.activity_settings);
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            // The up arrow's press reaches onOptionsItemSelected as android.R.id.home.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /// <summary>
    /// 1つ前の画面に戻る
    /// </summary>
    void cmdMoveBack() {
        super.onBackPressed();
    }

    /// <summary>
    /// Java 固有 ： ツールバーのメニュー項目が選択されたときに呼び出されるメソッド
    /// </summary>
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled here; any other item falls through to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            // 自画面を終了する
            cmdMoveBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /// <summary>
    /// Java 固有 ： 「戻る」ボタンを押したときに呼び出されるメソッド
    /// </summary>
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /// <summary>
    /// 画面の表示を今の状況に基づいて変更する。
    /// </summary>
    void uiRefresh() {
        // This one flag decides both the page count and which icon set is applied below.
        boolean recall_enable = World.getInstance().isRecallEnable();

        tabLayout = null;
        tabLayout = findViewById(R.id.tabLayout_setting_1);
        tabLayout.removeAllTabs();
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);

        // With recall on there are 7 pages, because a recall tab is inserted at index 4 and pushes
        // the hearing and language tabs to 5 and 6; with recall off there are 6.
        int iCount = (recall_enable == true) ? 7 : 6;
        pagerAdapter = null;
        // A new adapter is built on each refresh, so the page count always matches the current
        // flag.
        pagerAdapter = new pager_adapter_setting(getSupportFragmentManager(), iCount, this);
        viewPager = null;
        viewPager = findViewById(R.id.pager_setting_1);
        viewPager.setAdapter(pagerAdapter);

        // Viewpager のスクロールイベントを登録
        if (viewPager != null) {
            // Removing the earlier listener first keeps one pager from notifying two listeners of
            // this activity.
            if (pageChangeListener != null) {
                viewPager.removeOnPageChangeListener(pageChangeListener);
            }
            pageChangeListener = null;
            pageChangeListener = new ThisPageChangeListener();
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // タブのクリックイベントを登録
        if (tabSelectedListener != null) {
            // The same replace-then-add rule applies to the tab listener, so a tab click does not
            // move the pager twice.
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = null;
        tabSelectedListener = new ThisTabSelectedListener();
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        // Tabs are regenerated from the adapter's pages here, so the icon code below expects
        // iCount tabs; requireNonNull throws if any is missing.
        tabLayout.setupWithViewPager(viewPager);
        // Selecting tab 0 and page 0 makes each rebuild start on the first page, whatever was
        // showing before.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null) {
            tab.select();
        }
        viewPager.setCurrentItem(0);

        // Six-tab order: colour, manual sense, description, sense, hearing, language.
        if (recall_enable == false) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_color_all_black_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_play_manual_sense_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_description_black_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_play_sense_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(4)).setIcon(R.drawable.ic_hearing_white_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(5)).setIcon(R.drawable.ic_language_black_24dp);
        }
        // Seven-tab order matches the six-tab one, with the recall icon inserted at index 4.
        if (recall_enable == true) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).setIcon(R.drawable.ic_color_all_black_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(1)).setIcon(R.drawable.ic_play_manual_sense_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(2)).setIcon(R.drawable.ic_description_black_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(3)).setIcon(R.drawable.ic_play_sense_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(4)).setIcon(R.drawable.ic_play_recall_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(5)).setIcon(R.drawable.ic_hearing_white_24dp);
            Objects.requireNonNull(tabLayout.getTabAt(6)).setIcon(R.drawable.ic_language_black_24dp);
        }
    }

//======================================================================================================================

    /// <summary>
    /// タブが選択された（ユーザーによるタブのクリック）ときに発生するイベント
    /// </summary>
    class ThisTabSelectedListener implements TabLayout.OnTabSelectedListener {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Tab positions map one-to-one onto page indices because the tabs were generated from
            // the pager's adapter.
            int pos = tab.getPosition();
            viewPager.setCurrentItem(pos);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    }

    /// <summary>
    /// viewpager のスクロールイベント
    /// </summary>
    class ThisPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            TabLayout.Tab tab;
            // getTabAt returns null for an out-of-range position, which the check below skips.
            tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }

        /**
         * Scroll progress and state changes are ignored; only a settled page selection updates the
         * tabs.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
