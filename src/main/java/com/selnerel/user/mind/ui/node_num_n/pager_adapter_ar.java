/*
 * Feeds a ViewPager with exactly one page, a page_ar fragment for page 1 of the stored book.
 * setNodeBook stores the book and takes its children as the title source, and getPageTitle labels
 * the page from the first child, turning a language entry into its locale display name. Returning
 * POSITION_NONE makes the pager rebuild the fragment whenever the data set is reported as changed.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TData;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

/**
 * A {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */

public class pager_adapter_ar extends FragmentStatePagerAdapter {

    /**
     * Passed to page_ar as the page number, so the single page always shows page 1.
     */
    private final int num_page = 1;

    BookAddress mNodeBook = null;
    NodeCollection pages = null;

    public pager_adapter_ar(FragmentManager fm) {
        super(fm);
    }
    /**
     * False when no book is stored yet; the argument must not be null because its address is read.
     */
    public boolean isSame(BookAddress nodeBook){
        if(mNodeBook == null){
            return false;
        }
        return mNodeBook.getAddress().equals(nodeBook.getAddress());
    }
    public BookAddress getNodeBook(){
        return mNodeBook;
    }
    /**
     * A null book clears the stored book but leaves the previous pages collection in place for
     * titles.
     */
    public void setNodeBook(BookAddress nodeBook) {
        mNodeBook = null;
        mNodeBook = nodeBook;
        if(mNodeBook != null) {
            pages = mNodeBook.getChildrenCollection();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        return page_ar.newInstance(num_page, mNodeBook);
    }

    public void setData(NodeCollection _pages) {
        pages = _pages;
    }

    /**
     * position is ignored; with one page the title always comes from the first child, or is empty
     * when there are no children or no matching locale.
     */
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(pages == null){
            return "";
        }
        if (pages.size() <= 0) {
            return "";
        }

        TN node_tn = pages.get(0);
        if(null == node_tn){return "";}

        String _label = node_tn.getFirstData();
        if(TData.TYPE_LANGUAGE == node_tn.getData(0).getType()){
            Locale locale = Some.getLocaleFromLanguageString(_label);
            if(null != locale){
                _label = locale.getDisplayName();
            }else {
                _label = "";
            }
        }
        return _label;
    }

    @Override
    public int getCount() {
        return 1;
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
