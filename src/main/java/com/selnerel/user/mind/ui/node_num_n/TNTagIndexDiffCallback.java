/*
 * Lets DiffUtil compare two NodeCollection snapshots keyed only on each TN's tag index. All other
 * fields of a TN play no part in the result.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.DiffUtil;

import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;

public class TNTagIndexDiffCallback extends DiffUtil.Callback {

	private final NodeCollection mOldNodeList;
	private final NodeCollection mNewNodeList;

	public TNTagIndexDiffCallback(NodeCollection oldNodeList, NodeCollection newNodeList) {
		this.mOldNodeList = oldNodeList;
		this.mNewNodeList = newNodeList;
	}

	@Override
	public int getOldListSize() {
		return mOldNodeList.size();
	}

	@Override
	public int getNewListSize() {
		return mNewNodeList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		// Entries with equal tag indexes count as the same item, so duplicates within one list can
		// be paired with either match.
		return  mOldNodeList.get(oldItemPosition).getTagIndex() == mNewNodeList.get( newItemPosition ).getTagIndex();
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		// Contents are checked on the same key as identity, so every matched pair is reported
		// unchanged. Edits to other fields of a TN whose tag index stayed the same trigger no
		// rebind.
		TN old = mOldNodeList.get(oldItemPosition);
		TN now = mNewNodeList.get(newItemPosition);
		return old.getTagIndex() == now.getTagIndex();
	}

	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		// Keeps the default null payload.
		return super.getChangePayload(oldItemPosition, newItemPosition);
	}

}
