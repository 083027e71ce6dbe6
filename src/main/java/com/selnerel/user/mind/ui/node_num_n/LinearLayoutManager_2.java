package com.selnerel.user.mind.ui.node_num_n;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManager_2 extends LinearLayoutManager {

	// Milliseconds per inch used for the scroller's speed per pixel
	private static final float MILLISECONDS_PER_INCH = 5f;

	// This stores the duration to smoothscroll
	private final int mDuration;
	private int currentPosition = 0;


	public LinearLayoutManager_2( Context context, int orientation, boolean reverseLayout, int duration) {
		super(context, orientation, reverseLayout);
		this.mContext = context;
		mDuration = duration;
	}

	@Override
	public void smoothScrollToPosition( RecyclerView recyclerView, RecyclerView.State state, int position) {
		// Only the first visible row is used as the reference point; the last visible row feeds
		// the fallback estimate below.
		int firstVisibleRow = findFirstVisibleItemPosition();
		int lastVisibleRow = findLastVisibleItemPosition();

		View firstVisibleView = findViewByPosition(firstVisibleRow);
		View lastVisibleView = findViewByPosition(lastVisibleRow);

		int distance = 0;
		int nFinishPosition = 0;
		int nStartPosition = 0;
		// Start is always the smaller of the two positions, so the loop below runs the same way
		// whether scrolling up or down.
		if( firstVisibleRow <= position ){
			nFinishPosition = position;
			nStartPosition = firstVisibleRow;
		}else{
			nStartPosition = position;
			nFinishPosition = firstVisibleRow;
		}

		// Sum the heights of the laid out rows between start and finish
		for(int nStart=nStartPosition; nStart < nFinishPosition; nStart++){
			// Rows not laid out have no holder, so the sum stops at the first gap and covers only
			// the visible stretch.
			RecyclerView.ViewHolder rh = recyclerView.findViewHolderForLayoutPosition( nStart );
			if(rh == null){
				break;
			}
			distance += rh.itemView.getHeight();
		}
		if( distance == 0 ) {
			// Used when no holder was found at all, or the target is the first visible row. For
			// example a last row at y=300 and a gap of 4 rows gives 1200 pixels; no gap counts as 1.
			distance = (int) Math.abs( lastVisibleView.getY() * Math.max(1, nFinishPosition - nStartPosition) );
		}

		// The distance sets the pace for the whole scroll. A travel of dx pixels takes mDuration
		// times dx divided by distance milliseconds.
		SmoothScroller smoothScroller = new SmoothScroller(recyclerView.getContext(), distance, mDuration);
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);

		// The position is recorded as soon as the scroll starts, not when it ends.
		setCurrentPosition( position);
	}

	int getCurrentPosition() {
		return currentPosition;
	}

	void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	private class SmoothScroller extends LinearSmoothScroller {

		private final static int TARGET_SEEK_SCROLL_DISTANCE_PX = 10000;
		private final float distanceInPixels;
		private final float duration;

		public SmoothScroller(Context context, int distance, final int duration) {
			super(context);
			this.distanceInPixels = distance;
			final float millisecondsPerInch = this.calculateSpeedPerPixel(context.getResources().getDisplayMetrics());
			this.duration = duration;
		}

		@Override
		protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
			// For example, at 480 dpi this gives 5/480 ms per pixel.
			return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
		}

		@Override
		public  PointF computeScrollVectorForPosition(final int targetPosition) {
			return LinearLayoutManager_2.this.computeScrollVectorForPosition(targetPosition);
		}

		@Override
		protected int getVerticalSnapPreference() {
			return LinearSmoothScroller.SNAP_TO_START;
		}

		@Override
		protected int calculateTimeForScrolling(final int dx) {
			// If distance is 0 this division yields infinity or NaN. That happens only when no row
			// was summed and the last visible row sits at y=0.
			final float proportion = (float) dx / this.distanceInPixels;
			return (int) (this.duration * proportion);
		}
	}

	Context mContext;
}
