/*
 * A ViewPager whose page-change animations run for one set duration. At construction it uses
 * reflection to replace ViewPager's private scroller field with a scroller that ignores the
 * duration it is asked for and uses its own. setScrollDuration changes that duration for later
 * page scrolls. The nested-scroll overrides only pass the calls on to ViewPager.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPager_2 extends ViewPager {

	private FixedSpeedScroller mScroller = null;

	public ViewPager_2(Context context) {
		super(context);
		init();
	}

	public ViewPager_2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Override the Scroller instance with our own class so we can change the
	 * duration
	 */
	private void init() {
		// Both constructors run this. The name "mScroller" must match ViewPager's private field.
		// If the lookup or the assignment throws, the exception is dropped, the pager keeps its
		// stock scroller, and the mScroller field here may stay null.
		try {
			Class<?> viewpager = ViewPager.class;
			Field scroller = viewpager.getDeclaredField("mScroller");
			scroller.setAccessible(true);
			mScroller = new FixedSpeedScroller(getContext() , new DecelerateInterpolator());
			scroller.set(this , mScroller);
		} catch (Exception e) {
		}
	}

	/**
	 * Set the scroll duration in milliseconds
	 */
	public void setScrollDuration(int duration) {
		mScroller.setScrollDuration(duration);
	}

	@Override
	public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
		return super.onStartNestedScroll(child, target, nestedScrollAxes);
	}

	@Override
	public void onNestedScrollAccepted(View child, View target, int axes) {
		super.onNestedScrollAccepted(child, target, axes);
	}

	@Override
	public void onStopNestedScroll(View target) {
		super.onStopNestedScroll(target);
	}

	@Override
	public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
		super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
	}

	@Override
	public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
		super.onNestedPreScroll(target, dx, dy, consumed);
	}

	private class FixedSpeedScroller extends Scroller {

		/**
		 * 216 ms until setScrollDuration replaces it.
		 */
		private int mDuration = 3 * 72;

		public FixedSpeedScroller(Context context) {
			super(context);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
			super(context, interpolator, flywheel);
		}


		public void setScrollDuration(int duration) {
			mDuration = duration;
		}

		@Override
		public void startScroll(int startX , int startY , int dx , int dy , int duration) {
			// The duration ViewPager works out is discarded, so a page change of any distance
			// takes mDuration.
			super.startScroll(startX , startY , dx , dy , mDuration);
		}

		@Override
		public void startScroll(int startX , int startY , int dx , int dy) {
			// The four-argument form would otherwise use Scroller's default duration, so it is
			// routed to mDuration too.
			super.startScroll(startX , startY , dx , dy , mDuration);
		}
	}
}
