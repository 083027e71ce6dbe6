package com.selnerel.user.mind.entity;

/** A page: its node and its lines. */
public class PageAddress {
    private final TN node;
    private final NodeCollection children;

    public PageAddress(TN node, NodeCollection children) {
        this.node = node;
        this.children = children;
    }

    public TN getNode() {
        return node;
    }

    public LinkAddress getAddress() {
        return node.getAddress();
    }

    /** The 1-based index of this node among its siblings. */
    public Integer getIndex() {
        return node.getIndex();
    }

    public LinkAddress getParentAddress() {
        return node.getAddress().parentAddress();
    }

    public NodeCollection getChildrenCollection() {
        return children;
    }

    public int getChildSize() {
        return children.size();
    }

    /** The child at the 0-based position index, or null. */
    public TN getChild(int index) {
        return children.get(index);
    }
}
