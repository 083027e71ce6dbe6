/*
 * Lets DiffUtil compare two NodeCollection snapshots, matching entries by TN equals, so a list
 * update can be split into inserts, removes, moves and changes.
 */
package com.selnerel.user.mind.ui.node_num_n;

import androidx.recyclerview.widget.DiffUtil;

import com.selnerel.user.mind.entity.NodeCollection;

public class TNDiffCallback extends DiffUtil.Callback {

	private final NodeCollection mOldNodeList;
	private final NodeCollection mNewNodeList;

	public TNDiffCallback(NodeCollection oldNodeList, NodeCollection newNodeList) {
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
		// Identity and content use the same equals call, so an entry whose content differs is seen
		// as a removal plus an insertion, never as an in-place change.
		return  mOldNodeList.get(oldItemPosition).equals( mNewNodeList.get( newItemPosition ) );
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		return mOldNodeList.get(oldItemPosition).equals( mNewNodeList.get(newItemPosition) );
	}

	@Override
	public Object getChangePayload(int oldItemPosition, int newItemPosition) {
		// Keeps the default null payload, so changed items are rebound in full.
		return super.getChangePayload(oldItemPosition, newItemPosition);
	}

}
