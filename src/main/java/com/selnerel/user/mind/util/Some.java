package com.selnerel.user.mind.util;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Locale;
import java.util.Random;

public class Some {
    public static Random mRandom = new Random();

    /**
     * Puts the drawable as the icon left of the text; the background is left to the caller.
     */
    public static void img(Context context, TextView view, int drawableRes) {
        view.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawableRes), null, null, null);
    }

    /**
     * "en_US", "en-US" or "en" → Locale; null for null.
     */
    public static Locale getLocaleFromLanguageString(String language) {
        if (language == null) return null;
        return Locale.forLanguageTag(language.replace('_', '-'));
    }
}
