/*
 * Shows one page of a book as a grid of items in a RecyclerView and keeps that grid in step with
 * stored display settings and app-wide events. The constructor's init() reads shape, column count,
 * text-size mode and margin from ThisDatabase into fields. newInstance packs the page number and
 * book address into arguments, and onCreate rebuilds this page's own address from them.
 * onCreateView builds the adapter and GridLayoutManager. Between onResume and onPause,
 * connect_world subscribes to setting and event streams: a page-change event carrying this page's
 * address hands its children to the adapter once, and each setting change re-reads settings,
 * resets the span count and re-attaches the adapter.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_ms extends Fragment {
    /**
     * Holds every subscription made in connect_world; disconnect_world clears it, which disposes
     * them but lets the next onResume add new ones to the same container.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Stays -1 until onCreate reads the argument, which then raises it to at least 1.
     */
    int page_number = -1;
    int n_shape = 1;
    int n_width_num = 1;
    /**
     * Mode 1 gives a single column and mode 2 gives n_width_num columns (see
     * updateGridLayoutManager); any other value leaves the span count as it was.
     */
    int n_text_size_auto = 1;
    /**
     * 0, 1 and 2 select width ratios 1.0, 0.9 and 0.8 in init(); any other value keeps the
     * previous ratio.
     */
    int n_page_margin = 0;
    float n_page_width_ratio = 1.0f;
    final int nSpace = 1;

    /**
     * The book's link address with this page's number appended. It stays null when no book address
     * was given, and then onCreateView returns no view and onChangePage and checkData do nothing.
     */
    LinkAddress mThisPageAddress = null;
    /**
     * Address from the most recent page-change event, whichever page it names; compared with
     * mThisPageAddress by isThisActivePage.
     */
    LinkAddress mActivePageAddress = null;

    PageAddress mActivePageNode = null;

    /**
     * Set once this page's children have reached the adapter, so later page-change events for the
     * same address do not push the data again.
     */
    AtomicBoolean bThisPageDataSet = new AtomicBoolean(false);
    private rv_adapter_ms adapter;

    GridLayoutManager gridLayoutManager = null;

    CustomScrollListener csl = new CustomScrollListener();

    /**
     * Settings are loaded here, so the column count and width ratio are ready before onCreateView
     * uses them.
     */
    public page_ms() {
        init();
    }

    /**
     * For each setting the database returns, its value1 is copied into a field; missing settings
     * keep the current field values, and with no database instance every field keeps its default.
     * Example: margin setting value1 = 2 gives n_page_width_ratio 0.8.
     */
    protected void init(){
        ThisDatabase _thisDB = ThisDatabase.Companion.getInstance();
        if(null == _thisDB){return;}

        TSETTING setting_ShapeManualSense = _thisDB.getSetting_ms_shape();
        TSETTING numberOfItemInRow = _thisDB.getSetting_ve_number_of_item_in_width();
        TSETTING setting_TextSize = _thisDB.getSetting_ms_text_size();

        if(null != setting_ShapeManualSense){
            TSETTING obj = _thisDB.getSetting_ms_shape();
            Objects.requireNonNull(obj);
            n_shape = obj.getValue1();
        }

        if(null != numberOfItemInRow){
            TSETTING obj = _thisDB.getSetting_ve_number_of_item_in_width();
            Objects.requireNonNull(obj);
            n_width_num = obj.getValue1();
        }

        if(null != setting_TextSize){
            TSETTING obj = _thisDB.getSetting_ms_text_size();
            Objects.requireNonNull(obj);
            n_text_size_auto = obj.getValue1();
        }

        // GridLayoutManager needs at least one span, so zero or negative stored counts become 1.
        if(n_width_num < 1){
            n_width_num = 1;
        }

        if(null == _thisDB){return;}

        if(null != _thisDB.getSetting_page_margin()){
            TSETTING obj = _thisDB.getSetting_page_margin();
            Objects.requireNonNull(obj);
            n_page_margin = obj.getValue1();
        }
        if(0 == n_page_margin){
            n_page_width_ratio = 1.0f;
        }else if(1 == n_page_margin){
            n_page_width_ratio = 0.9f;
        }else if(2 == n_page_margin){
            n_page_width_ratio = 0.8f;
        }
    }

    /**
     * The book address is copied into the arguments as an Integer list; without a book the
     * "link_address" key is absent, which leaves mThisPageAddress null in onCreate.
     */
    public static page_ms newInstance(int page_number ,@Nullable BookAddress bookAddressData){
        World.getInstance().action_video_output_done(0);

        page_ms pageFragment = new page_ms();
        Bundle args = new Bundle();
        args.putInt("page_number",page_number);
        if(bookAddressData != null){
            LinkAddress link_address = bookAddressData.getAddress();
            args.putIntegerArrayList("link_address", new ArrayList<>(link_address));
        }
        pageFragment.setArguments(args);
        return pageFragment;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        World.getInstance().action_video_output_done(0);

        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            int page_num = args.getInt("page_number");
            page_number = page_num;
            // Page numbers start at 1, for the field and for the address below.
            if(page_num < 1){
                page_number = 1;
            }
            // Example: book address [3, 7] and page_number 2 give this page the address [3, 7, 2].
            ArrayList<Integer> integer_arrayList = args.getIntegerArrayList("link_address");
            if(integer_arrayList != null){
                LinkAddress link_address = new LinkAddress(integer_arrayList);
                link_address.addLast(page_number);
                mThisPageAddress = link_address;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final ViewGroup rootView =
                (ViewGroup) inflater.inflate(R.layout.page_manual_sense, container, false);

        if(null != mRecyclerView) {
            mRecyclerView = null;
        }

        mRecyclerView = (RecyclerView)rootView.findViewById(R.id.recycler_view_ms);
        mRecyclerView.setBackgroundColor(0);

        if(null != adapter) {
            adapter = null;
        }
        adapter = new rv_adapter_ms(mThisPageAddress, mRecyclerView, 1);

        // The first span count is n_width_num whatever the text-size mode; updateGridLayoutManager
        // applies the mode only when a setting or zoom event arrives.
        gridLayoutManager = new GridLayoutManager(getActivity(), n_width_num){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);
            }
        };
        if(null != adapter){
            adapter.setGridLayoutManager(gridLayoutManager);
        }
        mRecyclerView.setLayoutManager(gridLayoutManager);
        // When the RecyclerView is detached from its window, the layout manager recycles its
        // children into the view pool instead of keeping them attached.
        gridLayoutManager.setRecycleChildrenOnDetach(true);


        mRecyclerView.setAdapter(adapter);
        // Removed again in onDestroyView and onDestroy, so a re-created view does not stack
        // listeners on a stale recycler.
        mRecyclerView.addOnScrollListener(csl);

        scl = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
            }
        };

        // 아이템 드레그에 대한 콜백
        ItemTouchHelper.Callback _ithCallback = new ItemTouchHelper.Callback() {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
            // Returning 0 gives no drag or swipe direction for any item, so onMove and onSwiped
            // are never asked to act.
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                return 0;
            }
        };

        // The cast requires the recycler's parent in page_manual_sense to be a LinearLayout.
        // Example: a 1080-pixel-wide screen with ratio 0.9 gives a recycler width of 972 pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        int _screenWidth = Math.round(Screen.INSTANCE.getWidthPixels());// 스크린 넓이
        params.width = Math.round((float)_screenWidth * n_page_width_ratio);
        mRecyclerView.setLayoutParams(params);


        // The recycler and adapter were already built above, so onDestroy still releases them even
        // though no view is shown.
        if(mThisPageAddress == null){
            return null;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are disposed first, so no setting or page event reaches the recycler while
        // it is being torn down; the listeners are removed before super finishes the view's
        // destruction.
        clean();

        if(null != adapter) {
            adapter.clean();
            adapter = null;
        }

        mRecyclerView.setAdapter(null);

        mRecyclerView.removeOnScrollListener(csl);
        mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scl);
        mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(gll);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repeats the view teardown for the case where the fragment is destroyed without
        // onDestroyView having released everything.
        clean();

        if(null != adapter) {
            adapter.clean();
            adapter = null;
        }

        // mRecyclerView is set only if a view was ever created.
        if(null != mRecyclerView) {
            mRecyclerView.setAdapter(null);

            mRecyclerView.removeOnScrollListener(csl);
            mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener(scl);
            mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(gll);
        }
        super.onDestroy();
    }

    // activePage
    public void setActivePageAddress(LinkAddress rootAddress) {
        this.mActivePageAddress = rootAddress;
    }

    /**
     * True only when both addresses are known and equal; a null on either side counts as not
     * active.
     */
    protected boolean isThisActivePage() {
        if(mThisPageAddress == null){
            return false;
        }
        if(mActivePageAddress == null){
            return false;
        }
        if(mThisPageAddress.equals(mActivePageAddress)){
            return true;
        }
        return false;
    }

    /**
     * A null collection is ignored, and data reaches nothing while the view, and so the adapter,
     * does not exist.
     */
    void onChange_t_n(NodeCollection new_t_n) {
        if (new_t_n == null) {
            return;
        }

        if(null != adapter) {
            adapter.setData(new_t_n);
        }
    }

    @Override
    public void onPause() {
        // Disposing the subscriptions here means setting and page events are only handled while
        // the fragment is resumed; onResume subscribes again.
        clean();
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();

        begin();
    }

    private void clean() {
        disconnect_world();
        if(null != mRecyclerView) mRecyclerView.setAdapter(null);
    }

    private void begin() {
        connect_world();
    }

    /**
     * init() re-reads the stored shape, so the event's value is kept only when no shape setting is
     * stored. The span count is set before the adapter is re-attached, so the rebound items are
     * laid out in the new column count. This relies on adapter and mRecyclerView existing, as they
     * do once onCreateView has run.
     */
    void on_shape(TSETTING data){
        n_shape = data.getValue1();
        init();
        updateGridLayoutManager();
        adapter.init();

        mRecyclerView.setAdapter(adapter);
    }
    /**
     * The span count is set once from the event value and then again after init() re-reads the
     * stored count. Example: event value 4 in mode 2 gives 4 spans, but if the stored setting
     * holds 3, init() sets n_width_num to 3 and the grid ends with 3 spans.
     */
    void on_width_num(TSETTING data){
        // GridLayoutManager rejects a span count below 1; init() keeps the same floor.
        n_width_num = Math.max(1, data.getValue1());
        if(2 == n_text_size_auto){
            gridLayoutManager.setSpanCount(n_width_num);
        }else if(1 == n_text_size_auto){
            gridLayoutManager.setSpanCount(1);
        }

        init();
        updateGridLayoutManager();

        adapter.init();

        mRecyclerView.setAdapter(adapter);
    }
    /**
     * Mode 1 forces one column, mode 2 uses n_width_num, and other modes leave the span count
     * unchanged.
     */
    void updateGridLayoutManager(){
        if(2 == n_text_size_auto){
            gridLayoutManager.setSpanCount(n_width_num);
        }else if(1 == n_text_size_auto){
            gridLayoutManager.setSpanCount(1);
        }
    }
    /**
     * As in on_width_num, the stored text-size mode read by init() decides the final span count.
     */
    void on_text_size(TSETTING data){
        n_text_size_auto = data.getValue1();
        if(2 == n_text_size_auto){
            gridLayoutManager.setSpanCount(n_width_num);
        }else if(1 == n_text_size_auto){
            gridLayoutManager.setSpanCount(1);
        }
        init();
        updateGridLayoutManager();
        adapter.init();

        mRecyclerView.setAdapter(adapter);
    }

    // world 이벤트 추가
    private void connect_world() {
        // New observers are built on every call because a DisposableObserver can be subscribed
        // only once, and disposed ones from the last onPause cannot be reused. Every onError is
        // empty, so a failing stream simply ends its subscription.
        DisposableObserver<TSETTING> observerShape = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(@NonNull TSETTING data) {
                on_shape(data);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };

        DisposableObserver<TSETTING> observerWidthNum = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(@NonNull TSETTING data) {
                on_width_num(data);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };

        DisposableObserver<TSETTING> observerTextSize = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(@NonNull TSETTING data) {
                on_text_size(data);

            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };
        DisposableObserver<Integer> observerChangeZoom = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull Integer data) {
                on_change_zoom(data);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };
        DisposableObserver<PageAddress> observerChangePage = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(@NonNull PageAddress _pageNode) {
                onChangePage(_pageNode);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };

        DisposableObserver<Integer> observerActionMoveTop = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull final Integer position) {
                on_action_move_top(position);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };
        DisposableObserver<Integer> observerActionMoveBottom = new DisposableObserver<Integer>() {
            @Override
            public void onNext(@NonNull final Integer position) {
                on_action_move_bottom(position);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onError(@NonNull Throwable e) {
            }
        };

        // Four streams come from ThisDatabase and three from World; each is moved to the main
        // thread because the handlers change views.
        compositeDisposable.add(
                ThisDatabase.Companion.getInstance()
                        .get_sc_value_ms__text_size()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observerTextSize)
        );

        compositeDisposable.add(
                ThisDatabase.Companion.getInstance()
                        .get_sc_value_ms__shape()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(observerShape)
        );
        compositeDisposable.add(
                ThisDatabase.Companion.getInstance()
                        .get_sc_value_ve_width_num()
                        .observeOn(AndroidSchedulers.mainThread())       //observeOn wil make the return in UI
                        .subscribeWith(observerWidthNum)
        );

        compositeDisposable.add(
                ThisDatabase.Companion.getInstance()
                        .get_sc_event_change_zoom()
                        .observeOn(AndroidSchedulers.mainThread())       //observeOn wil make the return in UI
                        .subscribeWith(observerChangeZoom)
        );

        compositeDisposable.add(
                World.getInstance()
                        .get_s_event_change_page()
                        .observeOn(AndroidSchedulers.mainThread())       //observeOn wil make the return in UI
                        .subscribeWith(observerChangePage)
        );
        compositeDisposable.add(
                World.getInstance()
                        .get_sc_event_action_move_top()
                        .observeOn(AndroidSchedulers.mainThread())       //observeOn wil make the return in UI
                        .subscribeWith(observerActionMoveTop)
        );
        compositeDisposable.add(
                World.getInstance()
                        .get_sc_event_action_move_bottom()
                        .observeOn(AndroidSchedulers.mainThread())       //observeOn wil make the return in UI
                        .subscribeWith(observerActionMoveBottom)
        );
    }
    private void disconnect_world(){
        compositeDisposable.clear();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
    private RecyclerView mRecyclerView;
    /**
     * The zoom value itself is not used; the event only triggers a fresh read of the settings and
     * a rebind of the grid.
     */
    public void on_change_zoom(Integer n_value) {
        init();
        updateGridLayoutManager();
        adapter.init();

        mRecyclerView.setAdapter(adapter);
    }
    /**
     * Every page-change event updates the active page, but only the first one whose address equals
     * this page's delivers children. Example: with this page at [3, 7, 2], an event for [3, 7, 1]
     * only moves the active address; an event for [3, 7, 2] sets the flag and fills the adapter,
     * and later events for it do not refill it.
     */
    void onChangePage(PageAddress node) {
        if(node == null){
            return;
        }
        if(mThisPageAddress == null){
            return;
        }

        mActivePageNode = node;
        setActivePageAddress(node.getAddress());

        if( !bThisPageDataSet.get() ) {
            if( mThisPageAddress.equals(node.getAddress()) ) {
                bThisPageDataSet.set(true);
                onChange_t_n(node.getChildrenCollection());
            }
        }
    }

    public void on_action_move_top(Integer position) {
        if(null != adapter) {
            adapter.on_action_move_top(position);
        }
    }
    public void on_action_move_bottom(Integer position) {
        if(null != adapter) {
            adapter.on_action_move_bottom(position);
        }
    }
    /**
     * If this page is active but its data has not arrived yet, it asks World to set it as the
     * current page using its own address.
     */
    public void checkData(){
        if(mThisPageAddress == null){
            return;
        }
        if( !bThisPageDataSet.get() ) {
            if(isThisActivePage()){
                World.getInstance().request_setCurrentPage(mThisPageAddress);
            }
        }
    }

    ViewTreeObserver.OnScrollChangedListener scl;
    ViewTreeObserver.OnGlobalLayoutListener gll;

    /**
     * Reports an upward scroll to World as over-scroll event 5 when the vertical movement
     * outweighs the horizontal.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // 맨위로 스크롤된 경우
            if(0 > dy){
                // Example: dx = 2, dy = -10 fires the event; dx = -12, dy = -10 does not, and the
                // dx = 0, dy = 0 call made after a layout never fires.
                if(Math.abs(dx) < Math.abs(dy)){
                    World.getInstance().fire_sc_event_over_scroll(5);
                }
            }
        }
    }
}
