/*
 * Lists a buyer's activities page by page in a pull-to-refresh list and opens an activity's detail
 * when a row is tapped. onCreateView stores the activity, inflater, resources and user id, then
 * builds the title bar and list. loadData sends a request, passing this fragment to a
 * BuyerLoadCallback. Paging uses pageIndex as a cursor: 0 for a refresh, and the last item's id
 * for load-more.
 */
package com.zenvino.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.fragment.BaseFragment;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class SPBuyerFragment extends BaseFragment implements View.OnClickListener, RefreshListener {    
	public String userId;
	/**
	 * Because the flag is static, every instance shares it and it outlives a single fragment;
	 * onResume clears it after using it.
	 */
	public static boolean needsRefresh = false;
	
	Activity activity;
	Resources resources;
	LayoutInflater inflater;
	private View rootView25;
	BuyerListAdapter adapter;
	BuyerItemViewHolder viewHolder;	
	ArrayList items;
	View emptyView;
	TextView emptyText;
	boolean hasMore = true;
	int pageIndex = 0;
	
    private AdapterView.OnItemClickListener itemClickListener = new SPBuyerItemClickListener(this);
    private final int pageSize = 10;
    
    private void initViews(){
    	initTitleBar();
    	this.refreshListView = (RefreshListView)rootView25.findViewById(R.id.lv_list);
    	this.adapter = new BuyerListAdapter(this);    	
    	this.refreshListView.setPullLoadEnable(true);    	
		this.refreshListView.setPullRefreshEnable(true);
		this.refreshListView.setXListViewListener(this); 
		this.refreshListView.setAdapter(adapter);	
		initImageLoaders();
		enableImageScrolling(refreshListView, false, true);
		this.refreshListView.setOnItemClickListener(itemClickListener);
		this.emptyView = rootView25.findViewById(R.id.empty_view);
		this.emptyText = (TextView)rootView25.findViewById(R.id.empty_txt);
    }
    
    private void initTitleBar() {
        ((TitleBar) this.rootView25.findViewById(R.id.titlebar)).setTitleRes(
                R.string.sp_buyer_beauty).setLeftAction(
                new TitleBarAction(1, 0,
                        R.drawable.myaccount_radius_icon)).setRightAction(
                new TitleBarAction(1,
                        R.string.sp_buyer_add_activity, 0,
                        R.drawable.nav_icon_addfriend)).setOnActionListener(
                new SPBuyerActionListener(this));
    }
    
    private void loadData(){
    	// pageIndex is sent as a string and pageSize, 10, as the count.
    	ApiRequests.fetchByIdAndCount(activity, userId, pageIndex+"", pageSize, new BuyerLoadCallback(this));
    }
    
    
    /**
     * Returns the numeric id of the last loaded item, or 0 when nothing is loaded. Ids must be
     * numeric strings, or Integer.valueOf throws NumberFormatException.
     */
    private int getLastItemId(){
    	if (items != null && items.size() > 0) {
			ActivityDetail item = (ActivityDetail) items.get(items.size() - 1);
			String lastId = item.id;
			return Integer.valueOf(lastId);
		}
		return 0;
    }
    
    @Override
    public void onRefresh() {
		// Setting pageIndex to 0 and re-enabling load-more restarts paging from the first page.
		pageIndex = 0;
		refreshListView.setPullLoadEnable(true);
		loadData();
	}

	@Override
	public void onLoadMore() {
		// Load-more continues after the last item: for example, items ending with id "57" send a
		// pageIndex of 57.
		pageIndex = getLastItemId();
		loadData();
	}
	
	@Override
	public void hideSearchHint() {
		// Refreshes only while the list is still empty.
		if (adapter.getCount() <= 0) {
			onRefresh();
		}
	}

	@Override
	public void onClick(View v) {
	}
    
    
	@SuppressLint("HandlerLeak")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
    	// super.refresh runs before any field in this class is set.
    	super.refresh();
    	this.activity = getActivity();
    	this.inflater = LayoutInflater.from(getActivity());
    	this.resources = getResources();
    	userId = String.valueOf(UserSession.getCmsUserId());
        rootView25 = inflater.inflate(R.layout.sp_buyer_fragment, container, false);
        initViews();         
        return rootView25;
    }
        
    
    @Override
	public void onDestroy() {		
		// Cancels outstanding BUYER_ACTIVITY_LIST requests before the fragment is destroyed.
		ApiRequests.cancelRequests(RequestType.BUYER_ACTIVITY_LIST);		
		super.onDestroy();
	}

	@Override
	public void onPause() {  	
		super.onPause();
		// The image memory cache is cleared on pause, and the disk cache on resume.
		ImageLoaderHelper.clearMemoryCache();
		AnalyticsHelper.fragmentPageEnd(this, "扫货买手");
    }
    
	@Override
	public void onResume() {
		super.onResume();		
		// The flag triggers exactly one refresh and is cleared first.
		if(needsRefresh){
			needsRefresh = false;
			onRefresh();
		}
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.fragmentPageStart(this, "扫货买手");	
    }
    
	
	@Override
	public String getPageName() {		
		return null;
	}

	@Override
	public void onExtraInit() {		
		// With data already present it refreshes directly; otherwise it asks the list view to
		// start its refresh.
		if(this.items != null && this.items.size()>0){
			onRefresh();
		}else{
			this.refreshListView.startRefresh();
		}
		
	}
}
