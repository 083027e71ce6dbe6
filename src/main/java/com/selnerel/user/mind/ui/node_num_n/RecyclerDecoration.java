/*
 * Adds fixed spacing on all four sides of each RecyclerView item except the last adapter item,
 * with the amounts given once at construction.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerDecoration extends RecyclerView.ItemDecoration {
    private final int nSpaceBottom;
    private final int nSpaceTop;
    private final int nSpaceLeft;
    private final int nSpaceRight;

    public RecyclerDecoration(int nSpaceTop, int nSpaceBottom, int nSpaceLeft, int nSpaceRight){
        this.nSpaceTop = nSpaceTop;
        this.nSpaceBottom = nSpaceBottom;
        this.nSpaceLeft = nSpaceLeft;
        this.nSpaceRight = nSpaceRight;
    }

    /**
     * RecyclerView calls this for each child during layout. The superclass sets the rect to all
     * zeros, so the last item keeps zero offsets. Values are used as given, with no density
     * conversion, so callers pass pixels.
     */
    @Override public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        // The last item gets no spacing
        if(parent.getChildAdapterPosition(view)!=parent.getAdapter().getItemCount()-1) {
            rect.top = nSpaceTop;
            rect.bottom = nSpaceBottom;
            rect.left = nSpaceLeft;
            rect.right = nSpaceRight;
        }
    }


}
