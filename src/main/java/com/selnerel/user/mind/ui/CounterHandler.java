/*
 * Collects two views, a delay, a step and a listener through a builder, then attaches click,
 * long-click and touch listeners to each view. A click calls step once. A long click records the
 * pressed view and posts repeater on the main-looper handler, which steps and reposts itself every
 * counterDelay milliseconds. Lifting or cancelling the touch clears repeatingView and removes the
 * pending repeater, which ends the loop. The listener only receives the step size; it alone
 * changes the value.
 */
package com.selnerel.user.mind.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-repeat helper for a minus/plus pair: a click steps once, a long press keeps stepping
 * every counterDelay milliseconds until the finger is lifted. Bounds are left to the listener
 * (the dialogs' seek bars clamp), so isCycle is only taken.
 */
public class CounterHandler {
    public interface CounterListener {
        void onIncrement(View v, long n);

        void onDecrement(View v, long n);
    }

    /**
     * The main looper makes repeated steps run on the same thread as the views' own listeners.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final View incrementalView, decrementalView;
    final int counterDelay;
    final long counterStep;
    final CounterListener listener;
    /**
     * Non-null only while a long press repeats; repeater does nothing once it is null.
     */
    View repeatingView = null;

    /**
     * Example: with the defaults (100 ms, step 1), holding for two seconds after the long press
     * starts gives about twenty onIncrement(v, 1) calls.
     */
    final Runnable repeater = new Runnable() {
        @Override
        public void run() {
            if (repeatingView == null) return;
            step(repeatingView);
            handler.postDelayed(this, counterDelay);
        }
    };

    CounterHandler(Builder b) {
        incrementalView = b.incrementalView;
        decrementalView = b.decrementalView;
        counterDelay = b.counterDelay;
        counterStep = b.counterStep;
        listener = b.listener;
        attach(incrementalView);
        attach(decrementalView);
    }

    /**
     * Any view other than incrementalView counts as a decrement; with no listener the step is
     * dropped.
     */
    void step(View v) {
        if (listener == null) return;
        if (v == incrementalView) listener.onIncrement(v, counterStep);
        else listener.onDecrement(v, counterStep);
    }

    /**
     * A view the builder was not given is null and gets no handlers.
     */
    void attach(View v) {
        if (v == null) return;
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                step(view);
            }
        });
        v.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                repeatingView = view;
                handler.post(repeater);
                // Returning true consumes the long click, so releasing after a hold does not also
                // fire onClick and add an extra step.
                return true;
            }
        });
        v.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                int a = e.getActionMasked();
                if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                    repeatingView = null;
                    handler.removeCallbacks(repeater);
                }
                // Returning false leaves the event to the view, so click and long-click detection
                // still run.
                return false;
            }
        });
    }

    public static class Builder {
        View incrementalView, decrementalView;
        boolean isCycle = false;
        /**
         * Defaults: one repeat every 100 ms, one unit per step.
         */
        int counterDelay = 100;
        long counterStep = 1L;
        CounterListener listener;

        public Builder() {
        }

        public Builder incrementalView(View v) {
            incrementalView = v;
            return this;
        }

        public Builder decrementalView(View v) {
            decrementalView = v;
            return this;
        }

        public Builder isCycle(boolean b) {
            isCycle = b;
            return this;
        }

        public Builder counterDelay(int ms) {
            counterDelay = ms;
            return this;
        }

        public Builder counterStep(long step) {
            counterStep = step;
            return this;
        }

        public Builder listener(CounterListener l) {
            listener = l;
            return this;
        }

        /** Attaches the click and hold handlers to both views. */
        public CounterHandler build() {
            return new CounterHandler(this);
        }
    }
}
