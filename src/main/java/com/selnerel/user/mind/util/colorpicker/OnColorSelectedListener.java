package com.selnerel.user.mind.util.colorpicker;

/** Told the colour each time the user lets go of the wheel or the lightness bar. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
