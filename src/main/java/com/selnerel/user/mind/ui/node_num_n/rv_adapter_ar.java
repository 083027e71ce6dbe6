package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.util.Some;

import java.util.Collections;

/**
 * Auto recall: the cells of the current stage; the one the user chooses becomes active and goes
 * to World, which answers with recall success or recall miss.
 */
public class rv_adapter_ar extends rv_adapter_node {

    boolean bScrolling = false;

    public rv_adapter_ar(LinkAddress pageAddress, RecyclerView rv, int nVisible) {
        super(pageAddress, rv, nVisible);
    }

    /** The stage is a square of cells fitted to it. */
    @Override
    int textSizeMode(ThisDatabase db) {
        return 2;
    }

    @Override
    void onClickCell(CellHolder holder, TN node) {
        setActivePosition(holder.getAdapterPosition());
        World.getInstance().action_recall_choice(node);
    }

    public void setData(NodeCollection stage) {
        NodeCollection newData = new NodeCollection();
        if (null != stage) newData.addAll(stage);
        // The stage comes with the line to recall first; the cells show it in a random place.
        Collections.shuffle(newData, Some.mRandom);
        setNodes(newData, new TNTagIndexDiffCallback(mData, newData));
    }

    public void setIsScrolling(boolean b) {
        bScrolling = b;
    }
}
