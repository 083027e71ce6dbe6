/*
 * Assembles a colour dialog: a vertical layout with the dot wheel on top and a 0 to 100 seek bar
 * below that sets the wheel's lightness. The chained setters hand their values to the wheel or to
 * the wrapped AlertDialog.Builder. build() creates the dialog but does not show it. The bar talks
 * to the rest only through the wheel: moving it changes the wheel's lightness, and releasing it
 * reports the wheel's colour to the listener.
 */
package com.selnerel.user.mind.util.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.selnerel.user.mind.util.colorpicker.ColorPickerView;
import com.selnerel.user.mind.util.colorpicker.OnColorSelectedListener;

/**
 * Builds an AlertDialog holding a ColorPickerView and a lightness bar under it.
 */
public class ColorPickerDialogBuilder {
    final AlertDialog.Builder builder;
    final ColorPickerView pickerView;
    final SeekBar lightnessBar;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels; no bottom padding is set.
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        pickerView = new ColorPickerView(context);
        layout.addView(pickerView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lightnessBar = new SeekBar(context);
        lightnessBar.setMax(100);
        // Starts at full lightness, matching the wheel's own starting value of 1.
        lightnessBar.setProgress(100);
        lightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This runs for changes made from code too, since fromUser is not checked.
                // Progress 40 gives lightness 0.4.
                pickerView.setLightness(progress / 100f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Reports the colour when the bar is released, just as the wheel does when a touch
                // lifts.
                pickerView.fireSelected();
            }
        });
        layout.addView(lightnessBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        builder.setView(layout);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        float[] hsv = new float[3];
        android.graphics.Color.colorToHSV(color, hsv);
        // The bar is set first because its change handler recomputes the wheel's colour from the
        // rounded lightness. setInitialColor afterwards restores the exact colour passed in.
        lightnessBar.setProgress(Math.round(hsv[2] * 100));
        pickerView.setInitialColor(color);
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        pickerView.setWheelType(type);
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener l) {
        pickerView.setOnColorSelectedListener(l);
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, final ColorPickerClickListener l) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The colour is read when the button is pressed, and the array handed on holds
                // only that one colour.
                int color = pickerView.getSelectedColor();
                l.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener l) {
        builder.setNegativeButton(text, l);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
