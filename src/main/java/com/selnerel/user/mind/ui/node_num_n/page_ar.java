/*
 * Shows one page of nodes as a square grid in a RecyclerView, with the column count read from a
 * database setting. onCreate builds the page's address from the link address argument plus the
 * page number, and onCreateView passes that address to an rv_adapter_ar. While resumed, the
 * fragment subscribes to World event streams on the main thread. A stage change only stores the
 * new NodeCollection and sets a flag, and the next stage-blink-end event hands the stored data to
 * the adapter. A zoom event rereads the column count and reattaches the adapter.
 */
package com.selnerel.user.mind.ui.node_num_n;

import android.graphics.Color;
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
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.BookAddress;
import com.selnerel.user.mind.entity.LinkAddress;
import com.selnerel.user.mind.entity.NodeCollection;
import com.selnerel.user.mind.entity.PageAddress;
import com.selnerel.user.mind.entity.TN;
import com.selnerel.user.mind.ui.Screen;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class page_ar extends Fragment {

	/**
	 * Holds the subscriptions made in connect_world. They are cleared rather than disposed, so the
	 * same container can be refilled on the next resume.
	 */
	private CompositeDisposable compositeDisposable = new CompositeDisposable();
	private rv_adapter_ar adapter;

	private RecyclerView mRecyclerView;
	/**
	 * -1 until onCreate reads the arguments. When arguments exist, it is at least 1.
	 */
	int page_number = -1;
	/**
	 * Grid column count: 3 unless the database setting overrides it, and at least 1 after init.
	 */
	int n_width_num = 3;
	final int n_text_size_auto             = 2;
	final int nSpace = 1;

	/**
	 * The parent link address with this page's number appended. It stays null when no link address
	 * argument was given, and onCreateView then returns no view.
	 */
	LinkAddress mThisPageAddress = null;
	PageAddress mActivePageNode = null;
	TN mCurrentLine = null;
	NodeCollection stageData;

	/**
	 * Set when stage data arrives and cleared when a blink-end event applies it, so each stored
	 * stage reaches the adapter at most once.
	 */
	AtomicBoolean bStageDataArrived = new AtomicBoolean(false);

	ViewTreeObserver.OnScrollChangedListener scl;
	ViewTreeObserver.OnGlobalLayoutListener gll;

	GridLayoutManager gridLayoutManager = null;
	int nStageSize = 3;

	/**
	 * Reads the settings at construction, so the column count is known before onCreateView builds
	 * the grid. on_change_zoom runs init again.
	 */
	public page_ar() {
		init();
	}

	protected void init(){
		// With no database instance, the current values stand.
		final ThisDatabase db = ThisDatabase.Companion.getInstance();
		if( db == null ) return;
		if( db.getSetting_ve_number_of_item_in_width() != null )
			n_width_num = db.getSetting_ve_number_of_item_in_width().getValue1();
		// GridLayoutManager rejects a span count below 1.
		if( n_width_num < 1 ) n_width_num = 1;
	}

	/**
	 * Calls World's action_video_output_done(0) first. The bundle keeps only the page number and a
	 * copy of the target's link address as an integer list, which onCreate rebuilds.
	 */
	public static page_ar newInstance(int pageNumber, BookAddress addressTarget) { //링크, 페이지넘버
		World.getInstance().action_video_output_done(0);
		page_ar pf = new page_ar();
		// Supply page value as an argument.
		Bundle args = new Bundle();
		args.putInt("page_number", pageNumber);
		if( addressTarget!=null ) {
			LinkAddress linkAddress = addressTarget.getAddress();
			args.putIntegerArrayList("link_address", new ArrayList<>(linkAddress) );
		}
		pf.setArguments(args);
		return pf;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		World.getInstance().action_video_output_done(0);
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Read the page value from the arguments.
		if( args != null ) {
			page_number = args.getInt("page_number");
			// Page numbers below 1 are clamped to 1, for the field and for the address.
			if( page_number < 1 ) page_number = 1;

			// For example, a link address [2, 5] with page 0 becomes [2, 5, 1] after clamping.
			ArrayList<Integer> linkAddress = args.getIntegerArrayList("link_address");
			if( linkAddress != null ) {
				LinkAddress arrThisPageAddress = new LinkAddress(linkAddress);
				arrThisPageAddress.addLast(page_number);
				mThisPageAddress = arrThisPageAddress;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout resource that'll be returned .
		ViewGroup rootView = (ViewGroup)inflater.inflate(
				R.layout.page_auto_recall, container, false);
		if( mRecyclerView != null ) mRecyclerView = null;
		mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_ar);
		mRecyclerView.setBackgroundColor( Color.TRANSPARENT  );

		if(adapter!=null) adapter = null;
		adapter = new rv_adapter_ar( mThisPageAddress, mRecyclerView, 1 );
		this.gridLayoutManager = new GridLayoutManager(getActivity(), n_width_num) {
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try {
					super.onLayoutChildren(recycler, state);
				}catch (IndexOutOfBoundsException ide) {
					// inconsistent adapter positions are ignored
				}
			}
			// Each completed layout pass marks the adapter as no longer scrolling.
			@Override
			public void onLayoutCompleted(RecyclerView.State state) {
				super.onLayoutCompleted(state);
				if(adapter!=null) adapter.setIsScrolling( false );
			}
		};
		if( this.adapter != null ) this.adapter.setGridLayoutManager(this.gridLayoutManager);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		// Views are not recycled when the RecyclerView detaches from its window.
		gridLayoutManager.setRecycleChildrenOnDetach(false);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.addOnScrollListener(csl);

		scl = new ViewTreeObserver.OnScrollChangedListener() {
			@Override public void onScrollChanged() {
				if(adapter!=null) adapter.setIsScrolling( false );
			}
		};

		gll = new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override public void onGlobalLayout() {
				if(adapter!=null) adapter.setIsScrolling( false );
			}
		};

		// Every global layout of the view tree also clears the adapter's scrolling flag.
		mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener( gll );

		// Square grid sized to 73% of the screen width
		int n_screen_width = Math.round(Screen.INSTANCE.getWidthPixels());
		// For example, a 1080-pixel-wide screen gives a grid of 788 by 788.
		int n_rv_height = Math.round(  n_screen_width * 0.73f);
		// The cast requires the RecyclerView's parent in page_auto_recall to be a LinearLayout,
		// otherwise it throws ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
		layoutParams.width = n_rv_height;
		layoutParams.height = n_rv_height;
		mRecyclerView.setLayoutParams(layoutParams);

		// With no page address, the view is built and configured but null is returned, so the
		// fragment shows nothing.
		if(mThisPageAddress==null) return null;
		return rootView;
	}

	/**
	 * True only when both addresses are known and this page's address equals the active page's
	 * address.
	 */
	protected boolean isThisActivePage(){
		if(mThisPageAddress==null) return false;
		if(mActivePageNode==null) return false;
		boolean b = mThisPageAddress.equals( mActivePageNode.getAddress());
		if(b) {
			return true;
		}
		return false;
	}

	/**
	 * Both callbacks clear World's ui-moving flag and the adapter's scrolling flag. onScrolled
	 * also fires an over-scroll event with value 5 for mostly upward motion: dx=2 with dy=-10
	 * fires it, while dx=-12 with dy=-10 does not.
	 */
	public class CustomScrollListener extends RecyclerView.OnScrollListener {
		@Override public void onScrollStateChanged( RecyclerView recyclerView, int newState ){
			if( newState == RecyclerView.SCROLL_STATE_IDLE ){
				World.getInstance().set_ui_moving(false);
				if(adapter==null) return;
				adapter.setIsScrolling( false );
			}
		}
		@Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			World.getInstance().set_ui_moving(false);
			if(adapter!=null) adapter.setIsScrolling( false );
			// mostly vertical scroll upwards
			if( dy < 0 && Math.abs(dx) < Math.abs(dy) ){
				World.getInstance().fire_sc_event_over_scroll(5);
			}
		}
	}
	CustomScrollListener csl = new CustomScrollListener();

	@Override
	public void onDestroyView() {
		clean();
		if(adapter!=null){
			adapter.clean();
			adapter=null;
		}

		mRecyclerView.setAdapter(null);
		mRecyclerView.removeOnScrollListener( csl );
		mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener( scl );
		mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener( gll );
		super.onDestroyView();
	}

	/**
	 * Runs the same teardown as onDestroyView. The clean step and the null-checked adapter release
	 * do nothing more when they have already run.
	 */
	@Override
	public void onDestroy() {
		clean();

		if(adapter!=null){
			adapter.clean();
			adapter=null;
		}
		mRecyclerView.setAdapter(null);
		mRecyclerView.removeOnScrollListener( csl );
		mRecyclerView.getViewTreeObserver().removeOnScrollChangedListener( scl );
		mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener( gll );
		super.onDestroy();
	}

	/**
	 * Null results are dropped. Otherwise the collection replaces the adapter's data.
	 */
	void onChange_t_n(NodeCollection result) {
		if( result == null ) return;
		if(adapter!=null) adapter.setData( result );
	}

	/**
	 * Subscriptions are made in onResume and cleared here, so each resume starts a fresh set and
	 * they never stack up.
	 */
	@Override
	public void onPause() {
		clean();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		begin();
	}

	private void clean(){ disconnect_world(); }

	private void begin(){ connect_world(); }

	private void connect_world() {
		// onError and onComplete are empty, so an error or completion ends that subscription
		// silently until the next resume.
		DisposableObserver<NodeCollection> event_change_current_stage = new DisposableObserver<NodeCollection>() {
			@Override public void onNext( NodeCollection tag_node_list ) {
				onChangeStage( tag_node_list );
			}
			@Override public void onError( Throwable e ) {

			}

			@Override public void onComplete() {
			}
		};

		DisposableObserver<Integer> sc_event_stage_blink_end
				= new DisposableObserver<Integer>() {
			@Override public void onNext( Integer v ) {
				onStageBlinkEnd( v );
			}
			@Override public void onError(Throwable e) {}
			@Override public void onComplete() {}
		};
		// Each stream is observed on the main thread, so the handlers run where view changes are
		// allowed.
		compositeDisposable.add(
				World.getInstance().get_sc_event_stage_blink_end()
					.observeOn( AndroidSchedulers.mainThread() )
					.subscribeWith( sc_event_stage_blink_end ) );

		compositeDisposable.add(
				World.getInstance().get_s_event_change_current_stage()
						.observeOn( AndroidSchedulers.mainThread() )
						.subscribeWith( event_change_current_stage ) );
		DisposableObserver<Integer> sc_event_change_zoom = new DisposableObserver<Integer>() {
			@Override public void onNext( Integer v ) { on_change_zoom( v ); }
			@Override public void onError(Throwable e) { }
			@Override public void onComplete() { }
		};
		compositeDisposable.add(
				World.getInstance().get_sc_event_change_zoom()
						.observeOn( AndroidSchedulers.mainThread() )
						.subscribeWith( sc_event_change_zoom ) );
	}

	/**
	 * The Integer value is ignored. For example, stage data arrives, then a blink end applies it
	 * and clears the flag, and a second blink end with no new data does nothing.
	 */
	void onStageBlinkEnd( Integer dummy ){
		if( !bStageDataArrived.get() ) return;
		bStageDataArrived.set(false);
		onChange_t_n( this.stageData );
	}


	/**
	 * Only stores the data, which the adapter sees at the next blink-end event. A later arrival
	 * before that event replaces the earlier one.
	 */
	void onChangeStage( NodeCollection stageData ){
		bStageDataArrived.set(true);
		nStageSize = stageData.size();
		this.stageData = stageData;
	}
	/**
	 * Keeps the line only when mThisPageAddress.isParentAddress accepts the line's address.
	 */
	void onChangeLine( TN line ) {
		if(line==null) return;
		if(mThisPageAddress==null) return;
		if(!mThisPageAddress.isParentAddress(line.getAddress())) return;
		mCurrentLine = line;
	}
	void onChangePage( PageAddress newPage ){
	}

	private void disconnect_world() {
		compositeDisposable.clear();
	}

	void updateGridLayoutManager(){
		this.gridLayoutManager.setSpanCount( n_width_num );
	}
	/**
	 * The mag value is not used. This rereads the column count, applies it as the span count, then
	 * reattaches the same adapter and calls its init.
	 */
	public void on_change_zoom( Integer mag ){
		mRecyclerView.setBackgroundColor( Color.TRANSPARENT  );
		init();
		this.updateGridLayoutManager();
		mRecyclerView.setAdapter( adapter );
		adapter.init();
	}
}
