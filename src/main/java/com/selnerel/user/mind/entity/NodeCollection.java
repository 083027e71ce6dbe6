package com.selnerel.user.mind.entity;

import java.util.ArrayList;

/** The children of a node, in order; get returns null for an index that is not there. */
public class NodeCollection extends ArrayList<TN> {
    @Override
    public TN get(int index) {
        return (0 <= index && index < size()) ? super.get(index) : null;
    }
}
