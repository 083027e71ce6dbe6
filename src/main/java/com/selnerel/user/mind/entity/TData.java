package com.selnerel.user.mind.entity;

/** One datum of a node: its text and the type of that text. */
public class TData {
    public static final int TYPE_TEXT = 0;
    /** The text is a locale string such as "en_US" (see Some.getLocaleFromLanguageString). */
    public static final int TYPE_LANGUAGE = 106;

    private final int type;
    private final String value;

    public TData(int type, String value) {
        this.type = type;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
