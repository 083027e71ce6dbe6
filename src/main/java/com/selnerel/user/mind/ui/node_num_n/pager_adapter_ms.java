/*
 * Supplies a ViewPager with one page_ms fragment for each child of the current BookAddress, and
 * titles each tab from the matching node in its child collection. setNodeBook sets the book, the
 * page count and the title collection together. Titles from language-typed data are shown as the
 * locale's display name. Because getItemPosition always reports POSITION_NONE, a
 * notifyDataSetChanged after a new book rebuilds every page.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TData;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.Some;

import java.util.Locale;

public class pager_adapter_ms extends FragmentStatePagerAdapter {

    ViewPager viewPager       =null;
    BookAddress mNodeBook     =null;
    /**
     * Starts at 1, so before any book is set the pager offers one page, built with a null book.
     */
    private int num_page        =1;
    NodeCollection pages =null;

    public pager_adapter_ms( FragmentManager fm) {
        super(fm);
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public Fragment getItem(int position)  {

        if(num_page<=0)
            return null;

        // Page numbers given to page_ms are 1-based: position 0 becomes page 1, while getPageTitle
        // reads pages at the unshifted position.
        return page_ms.newInstance(position+ 1, mNodeBook);
    }

    @Override
    public int getCount() {

        return num_page;
    }

    /**
     * Compares by address. With no book set it returns false, and mb must not be null because its
     * address is read.
     */
    public boolean isSame(BookAddress mb) {

        if(mNodeBook==null)
            return false;

        if(mNodeBook.getAddress().equals(mb.getAddress()))
            return true;
        return false;
    }

    public BookAddress getNodeBook() {
        return mNodeBook;
    }

    public void setNodeBook(BookAddress mNodeBook) {

        this.mNodeBook = null;
        this.mNodeBook = mNodeBook;

        // A null book leaves the earlier num_page and pages as they were.
        if(this.mNodeBook==null){
            return;
        }

        num_page = mNodeBook.getChildSize();
        pages =mNodeBook.getChildrenCollection();
    }

    /**
     * Replaces the count and titles without changing the book that getItem hands to each page.
     */
    protected void setPageCollection(NodeCollection pageCollection) {
        num_page = pageCollection.size();
        pages=pageCollection;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        if( pages==null )
            return "";

        if(pages.size()<=0){
            return "";
        }

        TN nl = pages.get(position);
        if(nl==null)
            return "";

        // The first data string is the title, unless it holds a language.
        String relation = nl.getFirstData();

        // data of type 106 holds a language string; show the locale's display name
        if ( nl.getData(0).getType()==TData.TYPE_LANGUAGE) {
            Locale loc = Some.getLocaleFromLanguageString( relation );

            if(loc ==null)
                return "";

            return loc.getDisplayName();
        }

        return relation;
    }

    // This callback indicates that the contents of the ViewPager are about to change.
    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }


    // This callback indicates that the contents of the ViewPager have been changed.
    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(Object object) {

        // Reporting every page as gone makes the ViewPager destroy and recreate all of them on
        // notifyDataSetChanged, so pages from an old book are not kept.
        return POSITION_NONE;
    }

    public void clean(){
        disconnect_world();
    }


    public void begin(){
        connect_world();
    }

    private void connect_world() {

    }

    private void disconnect_world() {

    }

}
