/*
 * Supplies the settings screen's pages and tab titles for a pager of 6 or 7 pages. Position 0 is
 * always the colour page and the last position is always the language page. Every position in
 * between is mapped through PAGES_6 or PAGES_7 to a page_setting_values page number. Any count
 * other than 7 uses the 6-page tables.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnerel.user.mind.R;

/**
 * Pages of the settings screen, in the order of UI_setting's tab icons: colour, manual sense,
 * description, auto sense, recall (only with 7 pages), hearing, language.
 */
public class pager_adapter_setting extends FragmentStatePagerAdapter {
    /**
     * The 0 entries at both ends are never read, because getItem() handles the first and last
     * positions before it indexes these arrays.
     */
    private static final int[] PAGES_6 = {0, page_setting_values.PAGE_MANUAL_SENSE, page_setting_values.PAGE_DESCRIPTION,
            page_setting_values.PAGE_AUTO_SENSE, page_setting_values.PAGE_HEARING, 0};
    private static final int[] PAGES_7 = {0, page_setting_values.PAGE_MANUAL_SENSE, page_setting_values.PAGE_DESCRIPTION,
            page_setting_values.PAGE_AUTO_SENSE, page_setting_values.PAGE_RECALL, page_setting_values.PAGE_HEARING, 0};
    private static final int[] TITLES_6 = {R.string.tab_setting_color, R.string.tab_setting_manual_sense,
            R.string.tab_setting_description, R.string.tab_setting_auto_sense, R.string.tab_setting_hearing,
            R.string.tab_setting_language};
    private static final int[] TITLES_7 = {R.string.tab_setting_color, R.string.tab_setting_manual_sense,
            R.string.tab_setting_description, R.string.tab_setting_auto_sense, R.string.tab_setting_recall,
            R.string.tab_setting_hearing, R.string.tab_setting_language};

    private final int num_page;
    private final Context owner;

    public pager_adapter_setting(FragmentManager fm, int count, Context owner) {
        super(fm);
        this.num_page = count;
        this.owner = owner;
    }

    /**
     * With 7 pages, position 4 gives PAGE_RECALL; with 6 pages, position 4 gives PAGE_HEARING.
     */
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return page_setting_color.newInstance(position);
        }
        if (position == num_page - 1) {
            return page_setting_language.newInstance(position);
        }
        return page_setting_values.newInstance((num_page == 7 ? PAGES_7 : PAGES_6)[position]);
    }

    @Override
    public int getCount() {
        return num_page;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title tables must stay index for index with the page tables and with getItem().
        return owner.getString((num_page == 7 ? TITLES_7 : TITLES_6)[position]);
    }
}
