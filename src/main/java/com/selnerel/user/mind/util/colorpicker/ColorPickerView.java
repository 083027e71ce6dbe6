/*
 * Turns touches into a colour and draws where it lies. hue, saturation, lightness and
 * selectedColor are the shared state: touches and setters change them and call invalidate, and
 * onDraw then repaints every dot and the marker from them. Lightness is the HSV value that all
 * dots share and is set only from outside. Listeners hear of a choice only through fireSelected,
 * which a touch calls when the finger lifts.
 */
package com.selnerel.user.mind.util.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour wheel of dots: ring i of density rings holds 6*i dots, hue by angle and saturation by
 * ring (white in the centre), all at one lightness. A touch picks the nearest dot.
 */
public class ColorPickerView extends View {
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    WHEEL_TYPE wheelType = WHEEL_TYPE.CIRCLE;
    int density = 8;
    float hue = 0f, saturation = 0f, lightness = 1f;
    int selectedColor = Color.WHITE;
    OnColorSelectedListener listener = null;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWheelType(WHEEL_TYPE t) { wheelType = t; invalidate(); }

    /**
     * Clamped to at least 2 because saturation divides by density - 1, which would be zero with a
     * single ring.
     */
    public void setDensity(int n) { density = Math.max(2, n); invalidate(); }

    public void setOnColorSelectedListener(OnColorSelectedListener l) { listener = l; }

    public int getSelectedColor() { return selectedColor; }

    public void setInitialColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hue = hsv[0];
        saturation = hsv[1];
        lightness = hsv[2];
        selectedColor = color;
        invalidate();
    }

    public void setLightness(float v) {
        lightness = v;
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, lightness});
        invalidate();
    }

    public void fireSelected() {
        if (listener != null) listener.onColorSelected(selectedColor);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        // The view is always square, its height following the width. It falls back to 250 dp when
        // the parent gives no width.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || w == 0) {
            w = Math.round(250 * getResources().getDisplayMetrics().density);
        }
        setMeasuredDimension(w, w);
    }

    /**
     * Pixel spacing between rings: half the shorter side split into density steps. For example, a
     * view 400 px wide with density 8 gives 25.
     */
    float step() { return Math.min(getWidth(), getHeight()) / 2f / density; }

    int dots(int ring) { return ring == 0 ? 1 : 6 * ring; }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, step = step();
        paint.setStyle(Paint.Style.FILL);
        for (int ring = 0; ring < density; ring++) {
            // Saturation runs from 0 at the centre dot to 1 on the outer ring; with density 8,
            // ring 2 gets 2/7, about 0.29. FLOWER dots grow with saturation, while CIRCLE dots all
            // share one size.
            float sat = ring / (float) (density - 1);
            float dot = wheelType == WHEEL_TYPE.FLOWER ? step * (0.3f + 0.3f * sat) : step * 0.45f;
            for (int j = 0; j < dots(ring); j++) {
                double a = 2 * Math.PI * j / dots(ring);
                paint.setColor(Color.HSVToColor(new float[]{360f * j / dots(ring), sat, lightness}));
                canvas.drawCircle(cx + (float) (ring * step * Math.cos(a)), cy + (float) (ring * step * Math.sin(a)), dot, paint);
            }
        }
        // The chosen dot gets a ring drawn in the opposite of its lightness, so it shows on both.
        double a = Math.toRadians(hue);
        // The marker is placed from the stored hue and saturation, so a colour from
        // setInitialColor is marked even when it falls between dots.
        float r = saturation * (density - 1) * step;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(step * 0.12f);
        paint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), step * 0.5f, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float dx = e.getX() - getWidth() / 2f, dy = e.getY() - getHeight() / 2f;
        // The ring is the distance from the centre in steps, rounded and capped at the outer ring.
        // With step 25, a touch 60 px right of centre gives 2.4, so ring 2.
        int ring = Math.min(density - 1, Math.round((float) Math.hypot(dx, dy) / step()));
        double deg = (Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360;
        // The angle is scaled to a dot index and wrapped. For example, 350° on ring 2 with 12 dots
        // rounds to 12, which becomes dot 0, hue 0.
        int j = (int) Math.round(deg / 360 * dots(ring)) % dots(ring);
        hue = 360f * j / dots(ring);
        saturation = ring / (float) (density - 1);
        selectedColor = Color.HSVToColor(new float[]{hue, saturation, lightness});
        invalidate();
        if (e.getActionMasked() == MotionEvent.ACTION_UP) fireSelected();
        return true;
    }
}
