package com.selnerel.user.mind.util.colorpicker.builder;

import android.content.DialogInterface;

/** Positive button of the picker: lastSelectedColor is the colour chosen when it was pressed. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
