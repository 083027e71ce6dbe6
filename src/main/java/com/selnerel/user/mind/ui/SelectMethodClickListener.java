package com.selnerel.user.mind.ui;

import android.content.DialogInterface;

/**
 * Callback of the setting dialogs: which is the value the user chose (a method code, a count, a
 * ratio or a size), handed over when OK or Cancel is pressed.
 */
public interface SelectMethodClickListener {
    void onClick(DialogInterface dialog, int which);
}
