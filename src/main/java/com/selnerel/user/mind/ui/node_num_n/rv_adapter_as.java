package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Auto sense: the line World plays is the active cell, kept in view as World moves on. In shape 2
 * (one square page) the grid shows whichever page World is on.
 */
public class rv_adapter_as extends rv_adapter_node {

    // No initialiser: the base constructor has already read it through readSettings().
    int n_shape;
    boolean bScrolling = false;
    TN mCurrentLine = null;

    public rv_adapter_as(LinkAddress pageAddress, RecyclerView rv, int nVisible) {
        super(pageAddress, rv, nVisible);
    }

    @Override
    void readSettings() {
        super.readSettings();
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null != db) n_shape = value(db.getSetting_as_shape(), 1);
    }

    @Override
    int textSizeMode(ThisDatabase db) {
        return value(db.getSetting_as_text_size(), 2);
    }

    @Override
    void onClickCell(CellHolder holder, TN node) {
    }

    public void setData_page(NodeCollection nodes) {
        setNodes(nodes, null);
        onChangeLine(mCurrentLine);
    }

    public void setIsScrolling(boolean b) {
        bScrolling = b;
    }

    public void begin() {
        compositeDisposable.clear();
        World world = World.getInstance();
        if (2 == n_shape) {
            compositeDisposable.add(world.get_s_event_change_page()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<PageAddress>() {
                        @Override
                        public void accept(PageAddress page) {
                            setData_page(page.getChildrenCollection());
                        }
                    }));
        }
        compositeDisposable.add(world.get_s_event_change_line()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TN>() {
                    @Override
                    public void accept(TN line) {
                        onChangeLine(line);
                    }
                }));
    }

    void onChangeLine(TN line) {
        mCurrentLine = line;
        int position = -1;
        for (int i = 0; null != line && i < mData.size(); i++) {
            if (mData.get(i).getAddress().equals(line.getAddress())) position = i;
        }
        if (position == nActivePosition) return;
        setActivePosition(position);
        sendMessage_is_node_visible();
    }

    /**
     * Once the grid rests, brings the active line into view if none of it is shown. A line partly
     * shown counts as in view: a cell taller than the padded window is never wholly shown.
     */
    public void sendMessage_is_node_visible() {
        if (bScrolling || null == gridLayoutManager || nActivePosition < 0) return;
        if (RecyclerView.SCROLL_STATE_IDLE != mRecyclerView.getScrollState()) return;
        int first = gridLayoutManager.findFirstVisibleItemPosition();
        int last = gridLayoutManager.findLastVisibleItemPosition();
        if (first <= nActivePosition && nActivePosition <= last) return;
        bScrolling = true;
        World.getInstance().set_ui_moving(true);
        mRecyclerView.smoothScrollToPosition(nActivePosition);
    }
}
