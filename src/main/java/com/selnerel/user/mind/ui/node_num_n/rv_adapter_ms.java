package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Manual reading: a click on a cell makes it the active one and has World speak it (World
 * publishes item clicked and manual play begin / end); the cell goes back to normal at the end.
 */
public class rv_adapter_ms extends rv_adapter_node {

    public rv_adapter_ms(LinkAddress pageAddress, RecyclerView rv, int nVisible) {
        super(pageAddress, rv, nVisible);
        compositeDisposable.add(World.getInstance().get_sc_event_manual_play_end()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer v) {
                        setActivePosition(-1);
                    }
                }));
    }

    @Override
    int textSizeMode(ThisDatabase db) {
        return value(db.getSetting_ms_text_size(), 2);
    }

    @Override
    void onClickCell(CellHolder holder, TN node) {
        setActivePosition(holder.getAdapterPosition());
        World.getInstance().action_item_clicked(node);
    }

    public void setData(NodeCollection children) {
        setNodes(children, null);
    }

    public void on_action_move_top(Integer position) {
        if (0 < getItemCount()) mRecyclerView.smoothScrollToPosition(0);
    }

    public void on_action_move_bottom(Integer position) {
        if (0 < getItemCount()) mRecyclerView.smoothScrollToPosition(getItemCount() - 1);
    }
}
