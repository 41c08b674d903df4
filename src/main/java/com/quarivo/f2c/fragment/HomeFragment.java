/*
 * Runs the home tab: it builds a title bar with search and two right-side actions, fills a list
 * through HomeAdapter, and loads data through HomeRequester into the shared loadCallback. Tapped
 * views carry a MapBounds tag, and its zoomMax value chooses which screen to open, with extras
 * taken from its JSON. The fragment registers itself as an Action at creation, and execute then
 * releases its views and activity reference. Resuming loads category data on the first load; after
 * that it reloads home data only when more than five minutes have passed since the last pause.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.quarivo.f2c.ActionRegistry;
import com.quarivo.f2c.Action;
import com.quarivo.f2c.BaseActivity;
import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.BrandHomeActivity;
import com.quarivo.f2c.activity.ProductDetailActivity;
import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.RegisterActivityShort;
import com.quarivo.f2c.activity.SearchActivity;
import com.quarivo.f2c.activity.SubHomeActivity;
import com.quarivo.f2c.activity.SubSPActivity;
import com.quarivo.f2c.activity.WebViewActivity;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.advert.MapBounds;
import com.quarivo.f2c.zenvino.activity.ActivitiyDetails;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.ButtonPanelListener;
import com.quarivo.f2c.view.ImageLoader;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements View.OnClickListener, Action, ImageLoader {

	Activity activity;

	ViewGroup rootView9;

    com.quarivo.f2c.mould.types.ItemList dataSource;

	private ListView listView;

	private HomeAdapter adapter;

	/**
	 * Holds views under integer keys; refreshCachedViews calls onShow on the entries that are
	 * ButtonPanelListener, and both execute and onDestroy clear the cache afterwards.
	 */
	SparseArray viewCache = new SparseArray();

	/**
	 * Category sent with the index request; an empty string is passed as it stands.
	 */
	public String categoryId = "";

	/**
	 * One callback instance serves both getHome and getIndexPageData, so both responses go to the
	 * same HomeDataCallback.
	 */
	RequestListener loadCallback = new HomeDataCallback(this);

	int pageIndex = 0;

	boolean firstLoad = true;


	AbsListView.OnScrollListener scrollListener = new HomeScrollListener(this);

	@Override
	public String getPageName() {
		return "HomeFragment";
	}

	@Override
	public void hideSearchHint() {
		// While firstLoad is true, every call loads category data; the time-based reload applies
		// only once firstLoad is false.
		if (firstLoad) {
			loadCategoryData();
        } else {
            long stamp = System.currentTimeMillis();
            // 5 * 60 * 1000 = 300000 ms; for example, a pause at t=0 and a resume at t=200000
            // skips the reload, while a resume at t=400000 reloads. With no pause recorded,
            // lastPauseTime is 0, so the difference is large and it reloads.
            if((stamp - lastPauseTime) > 5 * 60 * 1000){
                loadHomeData();
            }
        }
    }

	@Override
	public void load(String imageUri, ImageView imageView) {
		displayImage(imageUri,imageView,false);
	}

	private void initTitleBar() {

		((TitleBar)rootView9.findViewById(R.id.tb_view)).setTitle(R.string.title_home).setLeftAction(new TitleBarAction(1, 0, R.drawable.btn_search))
                .addRightAction(new TitleBarAction(1, R.string.recommend, 0, R.drawable.ic_recommend))
                .addRightAction(new TitleBarAction(2, R.string.home_cloud, 0, R.drawable.cloud_shopping_bar_btn))
                .setOnActionListener(new HomeActionListener(this));
	}

	final void refreshAdapter() {
		adapter.notifyDataSetChanged();
	}

	private void initListView() {

		listView = (ListView) rootView9.findViewById(R.id.list_item);
		adapter = new HomeAdapter(this);

		listView.setAdapter(adapter);

	}

	private void loadHomeData() {
		HomeRequester.getHome(activity, loadCallback);
	}

	@Override
	public void execute() {
		// Cached panels get onShow before the cache is cleared, and the list adapter is removed
		// before the fields are nulled, so the list no longer refers to this fragment's adapter.
		refreshCachedViews();
		viewCache.clear();
		if (listView != null) {
			listView.setAdapter(null);
		}
		adapter = null;
		listView = null;
		rootView9 = null;
		activity = null;
	}

	public void loadCategoryData() {
		HomeRequester.getIndexPageData(activity, categoryId, loadCallback);
	}

	/**
	 * Returns the root view that onCreateView inflated; this is null before that call and after
	 * execute.
	 */
	@Override
	public View getView() {
		return this.rootView9;
	}


	@Override
	public void onClick(View v) {


		// Until keyword has a value, every tap except the back button only shows a toast asking
		// the user to refresh.
		if(TextUtils.isEmpty(keyword)&&v.getId() != R.id.ivBack){
			ToastUtils.show(activity, R.string.home_loading_refresh);
			return;
		}

		Object obj = v.getTag();
		// A MapBounds tag marks a content tile; any other view falls through to the id-based
		// switch below.
		if ((obj != null) && (obj instanceof MapBounds)) {
			MapBounds mapBounds = (MapBounds) obj;
			JSONObject json = mapBounds.json;

            // zoomMax selects the target screen; cases 4 and 5 open the same screen with the JSON
            // id as both activityId and tid.
            switch (mapBounds.zoomMax) {
				case -1://打开子首页
					Intent homePageIntent = new Intent(activity, SubHomeActivity.class);
					homePageIntent.putExtra("id", json.optString("id"));
					activity.startActivity(homePageIntent);
					break;
				case 1://跳转到品牌首页
					Intent intent = new Intent(activity, BrandHomeActivity.class);
					intent.putExtra("brand_id", json.optString("id"));
					activity.startActivity(intent);
					break;
				case 2:
				case 9://跳转到过滤列表页
					Intent brandIntent = new Intent(activity, ProductListActivity.class);
					// The object's outer braces are dropped, so {"id":"5"} becomes "id":"5", which
					// is passed as the filter extra.
					String json_text = json.toString();
					String json_data = json_text
							.substring(1, json_text.length() - 1);
					brandIntent.putExtra("filter", json_data);
					this.startActivity(brandIntent);
					break;
				case 3://跳转到商品详情页
					intent = new Intent(activity, ProductDetailActivity.class);
					intent.putExtra("series_id" ,
                            json.optString("id"));
					activity.startActivity(intent);
					break;
				case 4://跳转到主题活动页
					Intent activityIntent = new Intent(activity, ActivityTemplePoll.class);
					Bundle bundle = new Bundle();
					bundle.putString("activityId",
                            json.optString("id"));
					bundle.putString("tid",
                            json.optString("id"));
					activityIntent.putExtras(bundle);
					this.startActivity(activityIntent);
					break;
				case 5:
					Intent sheetActivity = new Intent(activity, ActivityTemplePoll.class);
					Bundle sheetBundle = new Bundle();
					sheetBundle.putString("activityId",
                            json.optString("id"));
					sheetBundle.putString("tid",
                            json.optString("id"));
					sheetActivity.putExtras(sheetBundle);
					this.startActivity(sheetActivity);
					break;
				case 6:
					switch (json.optInt("type")) {
						case 1:
							// A positive CMS user id shows a toast and stops there; other users
							// are sent to the short registration screen.
							if (PreferenceStore.getCmsUserId() > 0) {
								ToastUtils.show(activity, R.string.home_togifts);
                                break;
                            }
							Intent bindIntent = new Intent(activity, RegisterActivityShort.class);
							this.startActivity(bindIntent);
							break;
						case 2:
							Intent web = new Intent(activity, WebViewActivity.class);
							web.putExtra("URL",
                                    json.optString("url"));
							web.putExtra("showTitle", true);
							startActivity(web);
							break;
						case 3:
							Intent subSP = new Intent(activity, SubSPActivity.class);
							startActivity(subSP);
							break;
						default:
							break;
					}
					break;
				case 7://跳转到活动详情页
					Intent activitiyDetails = new Intent(activity, ActivitiyDetails.class);
					activitiyDetails.putExtra("act_id",
                            json.optString("id"));
					this.startActivity(activitiyDetails);
					break;
				case 8:
                    Intent classificationIntent = new Intent(activity, ProductListActivity.class);
                    //同步商品分类根据ID长度判断层级
                    int counts = json.optString("id").length() / 3 ;
                    String key = "cat_3";
                    if (counts == 2) {//二级分类
                        key = "cat_2";
                    } else if (counts == 1) {//一级分类
                        key = "cat_1";
                    }
                    classificationIntent.putExtra(key, json.optString("id"));
                    startActivity(classificationIntent);
					break;
				case 11:
					Intent webIntent = new Intent(activity, WebViewActivity.class);
					webIntent.putExtra("URL", json.optString("url"));
					startActivity(webIntent);
					break;
				default:
					break;
			}
        } else {
			switch (v.getId()){

				//点击搜索按钮,打开搜索页面
				case R.id.ll_search:
					activity.startActivity(new Intent(activity, SearchActivity.class));
					break;
				case R.id.ivBack:
					// Back finishes the host only when it is not a BaseActivity.
					if (!(activity instanceof BaseActivity)) {
						activity.finish();
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Looks up keys 0 to size-1 with get, so only views stored under those keys are reached; other
	 * keys return null and are skipped.
	 */
	void refreshCachedViews() {
		int N = viewCache.size();
		for (int i = 0; i < N; i++) {
			View view = (View) viewCache.get(i);
			if ((view != null) && (view instanceof ButtonPanelListener)) {
				ButtonPanelListener buttonPanel = (ButtonPanelListener) view;
				if (buttonPanel != null) {
					buttonPanel.onShow();
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Registers this fragment so that execute can be called on it to release its state.
		ActionRegistry.register(this);

		activity = getActivity();

		rootView9 = (ViewGroup) inflater.inflate(R.layout.fragment_home, container,false);

		initTitleBar();
		initImageLoaders();
		setImageCache(ImageLoaderHelper.createProcessedOptions(true, new FadeInBitmapDisplayer(300)));
		initListView();

		// Android does not allow a returned view that already has a parent, so the root is
		// detached first if it has one.
		ViewGroup parent = (ViewGroup) rootView9.getParent();
		if (parent != null)
			parent.removeView(rootView9);

		return rootView9;
	}

	long createTime;
	long lastPauseTime;

	@Override
	public void onDestroy() {
		// Pending HOME requests are cancelled first, so loadCallback is not called after
		// destruction.
		HomeRequester.cancel(RequestType.HOME);

		refreshCachedViews();
		viewCache.clear();

		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Starts a home data request each time the fragment pauses.
		loadHomeData();

		super.onPause();

		// Recorded after the pause so that hideSearchHint can measure the five-minute gap on the
		// next resume.
		lastPauseTime = System.currentTimeMillis();
	}

	@Override
	public void onResume() {
		// The load decision runs before super.onResume, on every resume.
		hideSearchHint();

		super.onResume();
	}

}
