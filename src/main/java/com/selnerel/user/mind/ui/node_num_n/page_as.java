/*
 * A fragment that shows one page of a book as a grid of items in a RecyclerView, sized and shaped
 * from stored settings. Its arguments carry a page number and a parent link address, which
 * onCreate joins into this page's own address. Settings are first read from ThisDatabase when the
 * fragment is constructed, then kept current by subscriptions opened in onResume and dropped in
 * onPause and on teardown. Page-change events record which page is active and hand this page's
 * children to the adapter once. Scroll and layout callbacks ask the adapter to report which nodes
 * are visible.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_as extends Fragment {

    /**
     * Holds every subscription made by connect_world; disconnect_world clears it rather than
     * disposing it, so the same container accepts new subscriptions after the next resume.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stays -1 until onCreate reads the arguments; after that it is at least 1.
     */
    int page_number = -1;

    //설정관련
    int n_shape = 1;
    int n_item_shape = 1;
    /**
     * Column count used by the grid only while n_text_size_auto is 2; init and on_width_num keep
     * it at 1 or more.
     */
    int n_width_num = 1;
    /**
     * Chooses the span count in updateGridLayoutManager: 2 uses n_width_num, 1 forces a single
     * column, and any other value leaves the span unchanged.
     */
    int n_text_size_auto = 1;
    /**
     * Setting values 0, 1 and 2 map to width ratios 1.0, 0.9 and 0.8 in init; any other value
     * keeps the ratio it already had.
     */
    int n_page_margin = 0;
    float n_page_width_ratio = 1.0f;

    /**
     * Parent link address with the page number appended; stays null when no address was supplied,
     * in which case onCreateView returns no view and most handlers return early.
     */
    LinkAddress mThisPageAddress = null;
    /**
     * Address from the latest page-change event, whichever page it names; isThisActivePage
     * compares it with mThisPageAddress.
     */
    LinkAddress mActivePageAddress = null;
    PageAddress mActivePageNode = null;
    TN mCurrentLine = null;

    /**
     * Set once, by the first page-change event that names this page; nothing in this class sets it
     * back to false, so checkData stops requesting data after that.
     */
    AtomicBoolean bThisPageDataArrived = new AtomicBoolean(false);

    private rv_adapter_as adapter;
    private RecyclerView mRecyclerView;

    GridLayoutManager gridLayoutManager = null;
    final int nSpace = 1;
    ViewTreeObserver.OnScrollChangedListener scrollChangedListener;
    ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    /**
     * Kept as a single instance so onDestroyView and onDestroy can remove the exact listener that
     * onCreateView added.
     */
    CustomScrollListener csl = new CustomScrollListener();

    int nColorTransparent =  ThisColor.getInstance().color000[0];

    /**
     * Passes its inputs through the arguments Bundle rather than fields, since the framework
     * recreates fragments through the no-argument constructor and restores only the arguments. For
     * example, page 2 of a book at address [3, 7] is stored as 2 and [3, 7], and onCreate later
     * builds [3, 7, 2].
     */
    public static page_as newInstance(int page_number, BookAddress _address) {
        World.getInstance().action_video_output_done(0);

        page_as f = new page_as();

        // Supply index input as an argument.
        Bundle args = new Bundle();
        args.putInt("page_number", page_number);
        // Without a book address the "link_address" key is never written, so mThisPageAddress
        // stays null for the life of the fragment.
        if (_address != null) {
            LinkAddress address = _address.getAddress();
            args.putIntegerArrayList("link_address", new ArrayList(address));
        }
        f.setArguments(args);

        return f;
    }

    /**
     * Each setting that is missing leaves its field at the value it already had, and a missing
     * database leaves every field untouched. Runs from the constructor and again from
     * on_change_zoom, so a zoom change also picks up a new page margin.
     */
    protected void init() {
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (null == db) return;


        //설정관련 초기화.
        //TSETTING 얻기.
        TSETTING as_shape = db.getSetting_as_shape();
        TSETTING ve_item_shape = db.getSetting_ve_item_shape();
        TSETTING ve_width_num = db.getSetting_ve_number_of_item_in_width();
        TSETTING as_text_size = db.getSetting_as_text_size();

        if (null != as_shape) n_shape = as_shape.getValue1();
        if (null != ve_item_shape) n_item_shape = ve_item_shape.getValue1();
        if (null != ve_width_num) n_width_num = ve_width_num.getValue1();
        if (null != as_text_size) n_text_size_auto = as_text_size.getValue1();

        //안전장치.
        if (n_width_num < 1) n_width_num = 1;

        if (null != db) {
            //페이지 폭 여백은 ThisDatabase를 통해
            if (null != db.getSetting_page_margin()) {
                n_page_margin = db.getSetting_page_margin().getValue1();
            }
            // For example, margin 1 on a 1080-pixel-wide screen gives ratio 0.9, and onCreateView
            // later makes the grid 972 pixels wide.
            if (n_page_margin == 0) {
                n_page_width_ratio = 1.0f;
            } else if (1 == n_page_margin) {
                n_page_width_ratio = 0.9f;
            } else if (2 == n_page_margin) {
                n_page_width_ratio = 0.8f;
            }
        }
    }

    /**
     * Requires mThisPageAddress to be set, since it is dereferenced without a null check; lines
     * outside this page and lines with an index below 1 return at once.
     */
    void onActionPlayStart(TN line) {
        if (null == line) return;

        if (!mThisPageAddress.isParentAddress(line.getAddress())) {
            return;
        }

        //리스트 관련.
        int index = line.getIndex();
        if (index - 1 < 0) return;
    }

    void onActionPlayDone(TN line) {
        if (null == line) return;

        if (!mThisPageAddress.isParentAddress(line.getAddress())) {
            return;
        }

        //리스트 관련.
        int index = line.getIndex();
        if (index - 1 < 0) return;
    }

    public void setActivePageAddress(LinkAddress address) {
        mActivePageAddress = address;
    }

    /**
     * True only when both addresses are known and LinkAddress.equals reports them equal;
     * visibility reports and data requests depend on it.
     */
    protected boolean isThisActivePage() {
        if (null == mThisPageAddress) return false;
        if (null == mActivePageAddress) return false;
        if (mThisPageAddress.equals(mActivePageAddress)) return true;

        return false;
    }

    /**
     * Reading the settings here means n_width_num, n_shape and the width ratio are already set
     * when onCreateView sizes the grid.
     */
    public page_as() {
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        World.getInstance().action_video_output_done(0);
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (null != args) {
            page_number = args.getInt("page_number");
            // args.getInt returns 0 when "page_number" is absent, so page_number becomes at least
            // 1 here, for the field and for the address below.
            if (page_number < 1) page_number = 1;

            ArrayList addressArrayList = args.getIntegerArrayList("link_address");
            if (null != addressArrayList) {
                // The copy gets the page number appended, so arguments [3, 7] with page 2 give
                // this page the address [3, 7, 2].
                LinkAddress address = new LinkAddress(addressArrayList);
                address.addLast(page_number);
                mThisPageAddress = address;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page_auto_sense, container, false);

        if (null != mRecyclerView) {
            mRecyclerView = null;
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_as);
        // Colour 0 is fully transparent ARGB, so the page background shows through the grid.
        mRecyclerView.setBackgroundColor(0);

        if (adapter != null) adapter = null;
        int nVisibleItemCount = 1;
        adapter = new rv_adapter_as(mThisPageAddress, mRecyclerView, nVisibleItemCount);

        // Starts with n_width_num columns whatever the text-size mode; the replayed text-size
        // setting delivered after onResume runs updateGridLayoutManager and can reduce it to one
        // column.
        gridLayoutManager = new GridLayoutManager(getActivity(), n_width_num) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
            }

            /**
             * 창 크기 변경시 등 gridLayoutManager 레이아웃이 변경되면, 아래 함수가 호출된다.
             * @param state RecyclerView.State
             */
            @Override
            public void onLayoutCompleted(RecyclerView.State state) {
                super.onLayoutCompleted(state);

                isThisActivePage();
            }
        };

        if (adapter != null) adapter.setGridLayoutManager(gridLayoutManager);
        mRecyclerView.setLayoutManager(gridLayoutManager);

        // Child views are recycled when the RecyclerView is detached from its window, returning
        // them to the pool for reuse.
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnScrollListener(csl);
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (isThisActivePage()) {
                    if (adapter != null) {
                        adapter.setIsScrolling(false);
                        adapter.sendMessage_is_node_visible();
                    }
                }
            }
        };

        // Runs after each layout pass of the view tree; the active-page check keeps pages that are
        // not active from sending visibility reports.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (isThisActivePage()) {
                    if (adapter != null) {
                        adapter.setIsScrolling(false);
                        adapter.sendMessage_is_node_visible();
                    }
                }
            }
        };
        ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(this.globalLayoutListener);

        //As-설정-세로감지:
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        float screenWidth = Screen.INSTANCE.getWidthPixels();
        screenWidth = Math.round(screenWidth);
        // Side of the square used by shape 2: on a 1080-pixel screen, 0.73 × 1080 = 788.4, rounded
        // to 788, so the grid becomes 788 by 788.
        int   nH = Math.round(0.73f * screenWidth);
        layoutParams.width = Math.round(screenWidth * n_page_width_ratio);

        if (2 == n_shape) {
            layoutParams.width = Math.round(nH);
            layoutParams.height = Math.round(nH);
        } else {
            layoutParams.width = Math.round(screenWidth * n_page_width_ratio);
        }

        mRecyclerView.setLayoutParams(layoutParams);

        // With no page address the fragment returns no view, though the RecyclerView and its
        // listeners have already been set up for the teardown methods to remove.
        if (null == mThisPageAddress) {
            return null;
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are dropped first so no event reaches the view while it is being torn
        // down; mRecyclerView is kept rather than nulled, so onDestroy repeats the removal behind
        // its null check.
        clean();
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }

        mRecyclerView.setAdapter(null);
        mRecyclerView.removeOnScrollListener(csl);
        ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
        vto.removeOnScrollChangedListener(scrollChangedListener);
        vto = mRecyclerView.getViewTreeObserver();
        vto.removeOnGlobalLayoutListener(this.globalLayoutListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        clean();
        if (adapter != null) {
            adapter.clean();
            adapter = null;
        }

        // mRecyclerView is set only if a view was ever created.
        if (null != mRecyclerView) {
            mRecyclerView.setAdapter(null);
            mRecyclerView.removeOnScrollListener(csl);
            ViewTreeObserver vto = mRecyclerView.getViewTreeObserver();
            vto.removeOnScrollChangedListener(scrollChangedListener);
            vto = mRecyclerView.getViewTreeObserver();
            vto.removeOnGlobalLayoutListener(this.globalLayoutListener);
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        // While paused the page gets no setting or page events; onResume reconnects and, through
        // the replaying subjects, catches up on the latest values.
        clean();
        if (adapter != null)  adapter.clean();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // begin clears before connecting, so repeated resumes never stack duplicate subscriptions;
        // the adapter is restarted after the fragment's own subscriptions.
        begin();

        if (adapter != null) {
            adapter.begin();
        }
    }

    private void clean() {
        disconnect_world();
    }

    private void begin() {
        clean();
        connect_world();
    }

    /**
     * Both callbacks clear World's moving flag and ask the adapter for a visibility report; unlike
     * the layout listener they do so whether or not this page is active.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int state) {
            switch (state) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    World.getInstance().set_ui_moving(false);

                    if (adapter != null) {
                        adapter.setIsScrolling(false);
                        adapter.sendMessage_is_node_visible();
                    }

                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
                default:
                    break;
            }
        }

        /**
         * @param recyclerView RecyclerView
         * @param dx X 축 스크롤 정보
         * @param dy Y 축 스크롤 정보
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Runs for every scroll step, so each small movement triggers a fresh visibility
            // report.
            World.getInstance().set_ui_moving(false);

            if (adapter != null) {
                adapter.setIsScrolling(false);
                adapter.sendMessage_is_node_visible();
            }

            // 페이지 오버스크롤 기능 지원 시작.
            if (dy > 0) {
            } else if (dy < 0) {
                if (Math.abs(dx) < Math.abs(dy)) {//while scrolling up
                    World.getInstance().fire_sc_event_over_scroll(5);
                }
            }
        }
    }

    /**
     * Every event updates the active page, even one naming another page, but data loads only on
     * the first event naming this page and only when n_shape is not 2. For example, with address
     * [3, 7, 2], an event for [3, 7, 1] just marks that page active, and a later one for [3, 7, 2]
     * sends its children to the adapter once.
     */
    void onChangePage(PageAddress node) {
        if (null == node) return;
        if (null == mThisPageAddress) return;

        mActivePageNode = node;

        setActivePageAddress(node.getAddress());

        if (2 != n_shape) {
            if (!bThisPageDataArrived.get()) {
                if (mThisPageAddress.equals(node.getAddress())) {
                    bThisPageDataArrived.set(true);

                    NodeCollection nodes = mActivePageNode.getChildrenCollection();
                    if (adapter != null) adapter.setData_page(nodes);
                }
            }
        }

    }

    /**
     * Records the latest line for every event, whether or not it belongs to this page.
     */
    void onChangeLine(TN node) {
        if (null == node) return;

        mCurrentLine = node;

        if (2 != n_shape) {
            if (null == mThisPageAddress) return;
            if (mThisPageAddress.isParentAddress(node.getAddress())) {
            }
        }
    }

    /**
     * Runs only through the subscription opened in onResume, which comes after onCreateView has
     * set mRecyclerView. Shape 1 adds 100 dp of top padding and 200 dp of bottom padding; every
     * other shape removes the padding.
     */
    void on_shape(TSETTING item) {
        n_shape = item.getValue1();

        //as-shape
        int topDp = 0;
        int bottomDp = 0;
        if (1 == n_shape) {
            topDp = 100;
            bottomDp = 200;
        }
        float top = Screen.INSTANCE.pxFromDp(mRecyclerView.getContext(), topDp);
        float bottom = Screen.INSTANCE.pxFromDp(mRecyclerView.getContext(), bottomDp);

        mRecyclerView.setPadding(0, Math.round(top), 0, Math.round(bottom));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        float screenWidth = Screen.INSTANCE.getWidthPixels();
        screenWidth = Math.round(screenWidth);
        // Shape 2 turns the grid into a square of 73% of the screen width, for example 788 pixels
        // on a 1080-pixel screen; other shapes use the width ratio from the margin setting.
        int nH = Math.round(0.73f * screenWidth);

        if (2 == n_shape) {
            layoutParams.width = Math.round(nH);
            layoutParams.height = Math.round(nH);
        } else {
            layoutParams.width = Math.round(screenWidth * n_page_width_ratio);
            // back to the layout's height after shape 2's square
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }

        mRecyclerView.setLayoutParams(layoutParams);
    }

    void on_item_shape(TSETTING item) {
        n_item_shape = item.getValue1();
    }
    void on_width_num(TSETTING item) {
        // GridLayoutManager rejects a span count below 1; init() keeps the same floor.
        n_width_num = Math.max(1, item.getValue1());
        // The new width count changes the grid only when the text-size mode is 2.
        updateGridLayoutManager();
    }
    /**
     * Requires gridLayoutManager from onCreateView. For example, mode 2 with a width count of 3
     * gives three columns, mode 1 gives one column whatever the count, and any other mode keeps
     * the current span.
     */
    void updateGridLayoutManager() {
        if (2 == n_text_size_auto) {
            gridLayoutManager.setSpanCount(n_width_num);
        } else  if (1 == n_text_size_auto) {
            gridLayoutManager.setSpanCount(1);
        }
    }
    void on_text_size(TSETTING item) {
        n_text_size_auto = item.getValue1();

        updateGridLayoutManager();
    }

    /**
     * Rereads every setting, reapplies the span count and reinitialises the adapter; setting the
     * same adapter again makes the RecyclerView drop its current item views and bind them anew.
     */
    public void on_change_zoom(Integer n_value) {
        init();                     //설정값 다시 읽기

        updateGridLayoutManager();  //그리드 확대축소

        adapter.init();

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Each observer passes onNext to its handler and ignores errors and completion. Everything is
     * observed on the main thread because the handlers change views. The BehaviorSubjects replay
     * their latest value to a new subscriber, so after each resume the setting, page and line
     * handlers run again with current values; the zoom PublishSubject delivers only later events.
     */
    private void connect_world() {
        DisposableObserver sc_value_as_shape_observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING item) {
                on_shape(item);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver sc_value_ve_item_shape_observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING item) {
                on_item_shape(item);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver sc_value_ve_width_num_observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING item) {
                on_width_num(item);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver sc_value_text_size_observer = new DisposableObserver<TSETTING>() {
            @Override
            public void onNext(TSETTING item) {
                on_text_size(item);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver sc_zoom_observer = new DisposableObserver<Integer>() {
            @Override
            public void onNext(Integer n_value) {
                on_change_zoom(n_value);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver s_event_change_page_observer = new DisposableObserver<PageAddress>() {
            @Override
            public void onNext(PageAddress item) { onChangePage(item); }
            @Override
            public void onError(Throwable e) { }
            @Override
            public void onComplete() { }
        };

        DisposableObserver s_event_change_line_observer = new DisposableObserver<TN>() {
            @Override
            public void onNext(TN item) { onChangeLine(item); }
            @Override
            public void onError(Throwable e) { }
            @Override
            public void onComplete() { }
        };

        ThisDatabase database = ThisDatabase.Companion.getInstance();

        BehaviorSubject<TSETTING> sc_value_text_size = database.get_sc_value_as__text_size();
        compositeDisposable.add(sc_value_text_size.observeOn(AndroidSchedulers.mainThread()).subscribeWith(sc_value_text_size_observer));

        BehaviorSubject<TSETTING> sc_value_as__shape = database.get_sc_value_as__shape();
        compositeDisposable.add(sc_value_as__shape.observeOn(AndroidSchedulers.mainThread()).subscribeWith(sc_value_as_shape_observer));

        BehaviorSubject<TSETTING> sc_value_ve_item_shape = database.get_sc_value_ve_item_shape();
        compositeDisposable.add(sc_value_ve_item_shape.observeOn(AndroidSchedulers.mainThread()).subscribeWith(sc_value_ve_item_shape_observer));

        BehaviorSubject<TSETTING> sc_value_ve_width_num = database.get_sc_value_ve_width_num();
        compositeDisposable.add(sc_value_ve_width_num.observeOn(AndroidSchedulers.mainThread()).subscribeWith(sc_value_ve_width_num_observer));

        World world = World.getInstance();

        BehaviorSubject<PageAddress> s_event_change_page = world.get_s_event_change_page();
        compositeDisposable.add(s_event_change_page.observeOn(AndroidSchedulers.mainThread()).subscribeWith(s_event_change_page_observer));

        BehaviorSubject<TN> s_event_change_line = world.get_s_event_change_line();
        compositeDisposable.add(s_event_change_line.observeOn(AndroidSchedulers.mainThread()).subscribeWith(s_event_change_line_observer));

        PublishSubject<Integer> sc_event_change_zoom = world.get_sc_event_change_zoom();
        compositeDisposable.add(sc_event_change_zoom.observeOn(AndroidSchedulers.mainThread()).subscribeWith(sc_zoom_observer));
    }

    /**
     * clear disposes the subscriptions but keeps the container usable, unlike dispose, after which
     * any later add would be disposed at once.
     */
    private void disconnect_world() {
        compositeDisposable.clear();
    }

    /**
     * Sends a request for this page's data only while none has arrived and this page is the active
     * one; without a page address it returns without doing anything.
     */
    public void checkData() {
        if (null == mThisPageAddress) return;
        //데이터가 오지 않았을 경우에만 요청한다.
        if (!bThisPageDataArrived.get()) {
            if (isThisActivePage()) {
                World.getInstance().request_setCurrentPage(mThisPageAddress);
            }
        }
    }
}
