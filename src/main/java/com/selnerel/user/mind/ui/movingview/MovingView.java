package com.selnerel.user.mind.ui.movingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holder that plays short animations of the view it holds: a press (select), a swell (max), a
 * flip and a tilted step back (stand back).
 */
public class MovingView extends FrameLayout {

    public MovingView(Context context) {
        super(context);
    }

    public MovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    View getOneView() {
        return (0 < getChildCount()) ? getChildAt(0) : this;
    }

    /** Scales the held view to the given factor and tilt, then back, each half in duration ms. */
    void playOneView(final int duration, final float scale, final float degree) {
        final View v = getOneView();
        v.animate().cancel();
        v.animate().scaleX(scale).scaleY(scale).rotation(degree).setDuration(Math.max(duration, 1))
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        v.animate().scaleX(1.0f).scaleY(1.0f).rotation(0.0f).setDuration(Math.max(duration, 1)).start();
                    }
                }).start();
    }

    public void moveSelectOneView() {
        playOneView(90, 0.9f, 0.0f);
    }

    public void moveMaxOneView() {
        playOneView(120, 1.25f, 0.0f);
    }

    public void flipOneView() {
        final View v = getOneView();
        v.animate().cancel();
        v.setRotationX(0.0f);
        v.animate().rotationX(360.0f).setDuration(400).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.setRotationX(0.0f);
            }
        }).start();
    }

    /** Steps the held view back to threshold scale, tilted by degree, and brings it forward again. */
    public void standBackOneView(int duration, float threshold, float degree) {
        playOneView(duration, threshold, degree);
    }
}
