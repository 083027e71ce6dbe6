/*
 * Feeds a ViewPager with page_as fragments for the stored book. The page count is fixed when
 * setNodeBook runs: shape 2 gives one page, any other shape gives one page per child. getItem
 * passes a 1-based page number and getPageTitle labels each position from the matching child,
 * turning a language entry into its locale display name. Because the count depends on the shape,
 * setShape has to run before setNodeBook for a new shape to take effect.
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

public class pager_adapter_as extends FragmentStatePagerAdapter {

    private int num_page = 1;
    private int n_shape = 1;

    BookAddress mNodeBook = null;
    NodeCollection pages = null;

    public pager_adapter_as(FragmentManager fm) {
        super(fm);
    }

    public boolean isSame(BookAddress nodeBook){
        if(mNodeBook == null){
            return false;
        }
        return mNodeBook.getAddress().equals(nodeBook.getAddress());
    }

    public void setShape(int _shape){
        n_shape = _shape;
    }
    public int getShape(){
        return n_shape;
    }
    public BookAddress getNodeBook(){
        return mNodeBook;
    }

    /**
     * Example: a book with 5 children gives 5 pages under shape 1 and 1 page under shape 2. A null
     * book leaves the count and pages from the previous book.
     */
    public void setNodeBook(BookAddress nodeBook) {
        mNodeBook = null;
        mNodeBook = nodeBook;
        if(mNodeBook != null) {
            if(2 == n_shape){
                num_page = 1;
            }else {
                num_page = mNodeBook.getChildSize();
            }
            pages = mNodeBook.getChildrenCollection();
        }
    }

    /**
     * Position 0 maps to page 1, position 1 to page 2, and so on; shape 2 always asks for page 1.
     */
    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        if(num_page <= 0){return null;}
        int _pos;
        if(2 == n_shape){
            _pos = 1;
        }else {
            _pos = position + 1;
        }
        return page_as.newInstance(_pos, mNodeBook);
    }

    @Override
    public int getCount() {
        return num_page;
    }

    /**
     * Only replaces the book; the page count and title collection stay as setNodeBook last
     * computed them.
     */
    public void setNode(BookAddress _bAddress) {mNodeBook = _bAddress;}
    protected void setData(NodeCollection _pages) {
        pages = _pages;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if(pages == null){
            return "";
        }
        if (pages.size() <= 0) {
            return "";
        }

        // Uses the position directly as the child index, so under shape 2 the single page is
        // titled by the first child.
        TN node_tn = pages.get(position);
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

    /**
     * Rebuilds every page fragment when the data set is reported as changed, so a new book or
     * shape is not shown with fragments from the old one.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
    }
}
