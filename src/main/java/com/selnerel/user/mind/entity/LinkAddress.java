package com.selnerel.user.mind.entity;

import java.util.Collection;
import java.util.LinkedList;

/**
 * The path of a node from the root of the content tree: one 1-based child index per depth
 * (book, page, line …). Equal paths are equal addresses.
 */
public class LinkAddress extends LinkedList<Integer> {

    public LinkAddress() {
    }

    public LinkAddress(Collection<? extends Integer> path) {
        super(path);
    }

    /** The index of the node among its siblings, or null for the root. */
    public Integer getIndex() {
        return peekLast();
    }

    public void setLast(int index) {
        if (isEmpty()) {
            add(index);
        } else {
            set(size() - 1, index);
        }
    }

    /** The address one level up, or null for the root. */
    public LinkAddress parentAddress() {
        if (isEmpty()) {
            return null;
        }
        LinkAddress parent = new LinkAddress(this);
        parent.removeLast();
        return parent;
    }

    /** True when child is a direct child of this address. */
    public boolean isParentAddress(LinkAddress child) {
        return child != null && child.size() == size() + 1 && child.subList(0, size()).equals(this);
    }
}
