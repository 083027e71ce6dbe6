/*
 * Shows one list of TN nodes as grid cells, with at most one active cell, and leaves the text-size
 * mode and the click action to each subclass. The node list lives in mData and is replaced only
 * through setNodes(), which computes a DiffUtil diff against the old list and clears the active
 * position. setActivePosition() rebinds just the old and the new active cells. onBindViewHolder()
 * sizes each cell and applies the colour settings that readSettings() copies into fields, both at
 * construction and again on init(). Subscriptions that subclasses open are kept in
 * compositeDisposable, and clean() disposes them.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.OutlineTextView;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.ui.movingview.MovingView;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The grid of one page or stage: one OutlineTextView cell per line, drawn in normal mode, or in
 * active mode for the active line, with the ve_* colour settings. In text-size mode 2 (auto size)
 * the cells are squares of the column width with text fitted to them; in mode 1 (fixed size) they
 * take one column and the text is the short screen side divided by num_devide_small_length.
 */
abstract class rv_adapter_node extends RecyclerView.Adapter<rv_adapter_node.CellHolder> {

    /**
     * rv_adapter_ms fills this in its constructor and rv_adapter_as in begin(); clear() disposes
     * the subscriptions but leaves the container usable for new ones.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    LinkAddress mAddress;
    RecyclerView mRecyclerView;
    int nVisible;
    GridLayoutManager gridLayoutManager = null;
    NodeCollection mData = new NodeCollection();
    /**
     * -1 means no active cell; any other value is an index into mData.
     */
    int nActivePosition = -1;

    /**
     * Holds the result of textSizeMode(); only 2 selects the square auto-size layout, and any
     * other value is laid out as fixed size.
     */
    int n_text_size_auto = 2;
    int n_num_devide_small_length = 3;
    int n_normal_text_color = 0xFF000000, n_active_text_color = 0xFF000000;
    int n_normal_outline_color = 0xFF000000, n_active_outline_color = 0xFF000000;
    int n_normal_outline_size = 10, n_active_outline_size = 10, n_normal_color_method = 1, n_active_color_method = 1;
    int n_normal_size_method = 1, n_active_size_method = 1, n_normal_outline_color_method = 1, n_active_outline_color_method = 1;
    int n_dynamic_number = 5, n_dynamic_speed_ratio = 10;

    /**
     * The root of page_node_cell must be a MovingView, or the cast throws when the holder is
     * created.
     */
    static class CellHolder extends RecyclerView.ViewHolder {
        final MovingView movingView;
        final OutlineTextView tv;

        CellHolder(View v) {
            super(v);
            movingView = (MovingView) v;
            tv = v.findViewById(R.id.tv_node_cell);
        }
    }

    /**
     * Settings are read here so the first bind already has them. readSettings() calls the
     * subclass's textSizeMode() before that subclass's own field initialisers run, so any subclass
     * field set there must have no initialiser.
     */
    rv_adapter_node(LinkAddress address, RecyclerView rv, int nVisible) {
        mAddress = address;
        mRecyclerView = rv;
        this.nVisible = nVisible;
        readSettings();
    }

    /** The text-size mode of this kind of page: 1 fixed size, 2 auto size. */
    abstract int textSizeMode(ThisDatabase db);

    /** What a click on the cell of this node does, after the cell's press animation. */
    abstract void onClickCell(CellHolder holder, TN node);

    /**
     * Without a layout manager, auto-size cells are laid out as if the grid had one column.
     */
    public void setGridLayoutManager(GridLayoutManager glm) {
        gridLayoutManager = glm;
    }

    /** Re-reads the settings and re-binds every cell. */
    public void init() {
        // Every cell is rebound because colours and sizes apply to all cells, not just to the
        // changed ones.
        readSettings();
        notifyDataSetChanged();
    }

    public void clean() {
        compositeDisposable.clear();
    }

    /**
     * The diff must be computed before mData is replaced, because the callback compares the old
     * list with the new one. A null nodes gives an empty list. With no callback given,
     * TNDiffCallback is used; rv_adapter_ar passes its own.
     */
    void setNodes(NodeCollection nodes, DiffUtil.Callback diff) {
        NodeCollection newData = new NodeCollection();
        if (null != nodes) newData.addAll(nodes);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(null == diff ? new TNDiffCallback(mData, newData) : diff);
        mData = newData;
        // The active index is cleared because the same position may hold a different node in the
        // new list.
        nActivePosition = -1;
        result.dispatchUpdatesTo(this);
    }

    /**
     * For example, moving from 3 to 5 rebinds cell 3 as normal and cell 5 as active. Passing -1
     * only rebinds the old cell. An out-of-range value is still stored, but no cell is notified
     * for it.
     */
    void setActivePosition(int position) {
        int old = nActivePosition;
        nActivePosition = position;
        if (0 <= old && old < mData.size()) notifyItemChanged(old);
        if (0 <= position && position < mData.size()) notifyItemChanged(position);
    }

    /**
     * A setting that has no row in the database gives the default.
     */
    static int value(TSETTING setting, int defaultValue) {
        return (null == setting) ? defaultValue : setting.getValue1();
    }

    void readSettings() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        // If there is no database yet, the current field values stay as they are.
        if (null == db) return;
        n_text_size_auto = textSizeMode(db);
        // Read from the published value: zooming changes it before the zoom event, while the
        // cached setting only follows once the database thread has written it.
        n_num_devide_small_length = value(db.get_s_num_devide_small_length().getValue(), 3);
        n_normal_text_color = value(db.getSetting_ve_normal_foreground_color(), 0xFF000000);
        n_active_text_color = value(db.getSetting_ve_active_foreground_color(), 0xFF000000);
        n_normal_outline_color = value(db.getSetting_ve_normal_outline_color(), 0xFF000000);
        n_active_outline_color = value(db.getSetting_ve_active_outline_color(), 0xFF000000);
        n_normal_outline_size = value(db.getSetting_ve_normal_outline_size(), 10);
        n_active_outline_size = value(db.getSetting_ve_active_outline_size(), 10);
        n_normal_color_method = value(db.getSetting_ve_normal_color_method(), 1);
        n_active_color_method = value(db.getSetting_ve_active_color_method(), 1);
        n_normal_size_method = value(db.getSetting_ve_normal_outline_size_method(), 1);
        n_active_size_method = value(db.getSetting_ve_active_outline_size_method(), 1);
        n_normal_outline_color_method = value(db.getSetting_ve_normal_outline_color_method(), 1);
        n_active_outline_color_method = value(db.getSetting_ve_active_outline_color_method(), 1);
        n_dynamic_number = value(db.getSetting_ve_active_color_random_dynamic_number(), 5);
        n_dynamic_speed_ratio = value(db.getSetting_ve_active_color_random_dynamic_speed_ratio(), 10);
    }

    @NonNull
    @Override
    public CellHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.page_node_cell, parent, false);
        return new CellHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final CellHolder holder, int position) {
        // A null node is shown as an empty cell with no click listener.
        final TN node = mData.get(position);
        OutlineTextView tv = holder.tv;

        // The cell's height follows the grid: a square of one column in auto size, the text's own
        // height in fixed size.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (2 == n_text_size_auto) {
            // Example: a layout width of 1080, padding of 20 on each side and 4 spans give (1080 -
            // 40) / 4 = 260, so the cell is 260 px square. The width is taken from the explicit
            // layout width first, then from the measured width, then from the screen width,
            // because getWidth() is 0 before the first layout.
            int nSpan = (null == gridLayoutManager) ? 1 : gridLayoutManager.getSpanCount();
            ViewGroup.LayoutParams rvParams = mRecyclerView.getLayoutParams();
            int nWidth = (null != rvParams && 0 < rvParams.width) ? rvParams.width : mRecyclerView.getWidth();
            if (nWidth <= 0) nWidth = Math.round(Screen.INSTANCE.getWidthPixels());
            // The two max() calls keep both the divisor and the side at least 1.
            int nSide = Math.max((nWidth - mRecyclerView.getPaddingLeft() - mRecyclerView.getPaddingRight()) / Math.max(nSpan, 1), 1);
            lp.height = nSide;
            // Text is fitted from 4 px up to half the side. The floor of 5 keeps the maximum above
            // the minimum of 4, which TextViewCompat requires.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv, 4, Math.max(nSide / 2, 5), 1, TypedValue.COMPLEX_UNIT_PX);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Auto size is switched off first because a held cell may still carry the auto size
            // from an earlier bind, made before init() changed the mode. The text size has a floor
            // of 8 px.
            TextViewCompat.setAutoSizeTextTypeWithDefaults(tv, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(Screen.INSTANCE.getPxTextSizeByNumber(n_num_devide_small_length), 8.0f));
        }
        holder.itemView.setLayoutParams(lp);

        // A recycled holder may still be running the moving colours of another line, so that is
        // stopped before the text and mode are set.
        tv.endActiveShow();
        tv.setText(null == node ? "" : node.getFirstData());

        tv.set_normal_text_color(n_normal_text_color);
        tv.set_active_text_color(n_active_text_color);
        tv.set_normal_color_method(n_normal_color_method);
        tv.set_active_color_method(n_active_color_method);
        tv.set_outline_normal_size(n_normal_outline_size);
        tv.set_outline_normal_size_method(n_normal_size_method);
        tv.set_outline_active_size(n_active_outline_size);
        tv.set_outline_active_size_method(n_active_size_method);
        tv.set_outline_normal_color(n_normal_outline_color);
        tv.set_outline_active_color(n_active_outline_color);
        tv.set_outline_normal_color_method(n_normal_outline_color_method);
        tv.set_outline_active_color_method(n_active_outline_color_method);
        tv.set_outline_color_random_dynamic_number(n_dynamic_number);
        tv.set_outline_color_random_dynamic_speed_ratio(n_dynamic_speed_ratio);

        boolean bActive = (position == nActivePosition);
        // Text mode 2 draws the cell with the active settings and mode 1 with the normal ones.
        tv.set_text_mode(bActive ? 2 : 1);
        // Method 3 is the moving colours of the active line.
        if (bActive && 3 == n_active_color_method) tv.beginActiveShow();

        // The listener captures this bind's holder and node. The press animation runs before the
        // subclass action.
        holder.itemView.setOnClickListener(null == node ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.movingView.moveSelectOneView();
                onClickCell(holder, node);
            }
        });
    }

    @Override
    public void onViewRecycled(@NonNull CellHolder holder) {
        // Stops the moving colours of a cell that leaves the screen while active.
        holder.tv.endActiveShow();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
