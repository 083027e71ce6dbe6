package com.selnerel.user.mind.entity;

/** A book: its node and its pages. */
public class BookAddress extends PageAddress {
    public BookAddress(TN node, NodeCollection children) {
        super(node, children);
    }
}
