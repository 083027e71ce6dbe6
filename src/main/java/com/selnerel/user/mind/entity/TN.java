package com.selnerel.user.mind.entity;

import java.util.Objects;

/**
 * A node of the content tree (book, page or line): its address, its data (getData(0) is its
 * text, getData(1) a second text), its row number in its table and the letter set (TLANGUAGE
 * name, "letter_en" …) whose voice speaks it.
 */
public class TN {
    private final LinkAddress address;
    private final int number;
    private final String letter;
    private final TData[] data;

    public TN(LinkAddress address, TNODE row) {
        this.address = address;
        this.number = row.getId();
        this.letter = row.getLetter();
        this.data = new TData[]{new TData(row.getType(), row.getD0()), new TData(TData.TYPE_TEXT, row.getD1())};
    }

    public LinkAddress getAddress() {
        return address;
    }

    public Integer getIndex() {
        return address.getIndex();
    }

    public int getNumber() {
        return number;
    }

    /** The row number, unique among the nodes of one depth. */
    public int getTagIndex() {
        return number;
    }

    public String getLetter() {
        return letter;
    }

    public String getFirstData() {
        return data[0].getValue();
    }

    /** The datum i (0 or 1), or null past the last one. */
    public TData getData(int i) {
        return (0 <= i && i < data.length) ? data[i] : null;
    }

    public int getDataSize() {
        return data.length;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TN)) {
            return false;
        }
        TN other = (TN) o;
        return number == other.number && address.equals(other.address) && letter.equals(other.letter)
                && getFirstData().equals(other.getFirstData()) && data[1].getValue().equals(other.data[1].getValue());
    }

    @Override
    public int hashCode() {
        return Objects.hash(address, number);
    }
}
