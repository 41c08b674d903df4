/*
 * Shows the user's comments as a paged list and formats a one-line description for each.
 * onCreateView builds the list once, reads the user id from PreferenceStore and requests the first
 * page with lastId "0". onLoadMore asks for the next page after the id of the last loaded item,
 * and each page goes to a ReplyAllDataCallback holding this fragment. buildText picks the text for
 * the shared post-message format by mode. onResume drops a row marked in pendingRemovePosition
 * once GraphicStateRecover or TransferStateRecover reports a result of 1 or 2.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.GraphicStateRecover;
import com.quarivo.f2c.activity.TransferStateRecover;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.ref.RefHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.Locale;

public class ReplyAllFragment extends Fragment implements RefreshListener {
	private Context context;
	private Resources resources;
	private String userId;
	/**
	 * Page cursor: "0" asks for the first page; afterwards it holds the child id of the last
	 * loaded item.
	 */
	private String lastId = "0";
	ArrayList dataList;
	RefHolder currentItem;
	ReplyAllAdapter adapter;
	String title;
	TextView title_view;
	ImageView headerIcon;
	RefreshListView listView;
	boolean loadingMore;
	ReplyAllViewHolder loadCallback;
	LayoutInflater inflater;
	/**
	 * Mode constants read by buildText; any mode other than 2 or 5 falls through to the post's own
	 * subtitle.
	 */
	private final int modeFrom = 2;
	private final int modeAll = 5;
    private View rootView;
	/**
	 * -1 means no row is waiting to be removed; any other value is the dataList index onResume
	 * deletes.
	 */
	int pendingRemovePosition = -1;
	private AdapterView.OnItemClickListener itemClickListener = new ReplyAllItemClickListener(this);

	/**
	 * Every mode fills the same two-slot message_content_post string. Mode 2 uses the post
	 * author's name and the post title, with null or empty values replaced by "". Mode 5 uses the
	 * parent user's nickname and the blog_product string. Any other mode uses the nickname and
	 * getSubtitle. The nickname falls back to "" when the user or nickname is null.
	 */
	final String buildText(int mode, RefHolder item) {
		String text = "";
		if (item.parent.user != null && item.parent.user.nickname != null) {
			text = item.parent.user.nickname;
		}

		String result;
		if (mode == modeFrom) {
			String name = item.parent.activity.authorName;
			if (TextUtils.isEmpty(name)) {
				name = "";
			}

			String postTitle = item.parent.activity.inletTitle;
			if (postTitle == null) {
				postTitle = "";
			}

			result = String.format(Locale.getDefault(), resources.getString(R.string.message_content_post), name, postTitle);
		} else if (mode == modeAll) {
			result = String.format(Locale.getDefault(), resources.getString(R.string.message_content_post), text, resources.getString(R.string.blog_product));
		} else {
			String subtitle = getSubtitle(item);
			result = String.format(Locale.getDefault(), resources.getString(R.string.message_content_post), text, subtitle);
		}

		return result;
	}

	/**
	 * Parent type 5 replaces the text with productContent. Newlines are removed first. If text is
	 * left, it is used; otherwise a post with at least one image gets message_image, and the rest
	 * get message_no_description.
	 */
	private String getSubtitle(RefHolder item) {
		// The post's text and images are its content's inletContent and imgPathList.
		String result = item.parent.activity.inletContent;
		String[] images = item.parent.activity.imgPathList;
		if(item.parent.type == 5) {
			result = item.parent.activity.productContent;
		}

		result = result.replace("\n", "");
		if(!TextUtils.isEmpty(result)) {
			result = nonEmpty(result);
		} else if(images != null && images.length > 0) {
			result = resources.getString(R.string.message_image);
		} else {
			result = resources.getString(R.string.message_no_description);
		}

		return result;
	}

	private String nonEmpty(String text) {
		String result = "";
		if(!TextUtils.isEmpty(text)) {
			result = text;
		}

		return result;
	}

	@Override
	public void onRefresh() {

	}

	/**
	 * Requests 10 items after lastId for the stored user id.
	 */
	private void loadPage() {
		MouldRequests.requestByName(getActivity(), userId, lastId, 10,
				new ReplyAllDataCallback(this));
	}

	@Override
	public void onLoadMore() {
		if (adapter != null) {
			// Uses the adapter count as the index into dataList, so the adapter must show exactly
			// dataList. For example, with 10 rows the cursor becomes the child id of
			// dataList.get(9).
			int count = adapter.getCount();
			if (count == 0) {
				lastId = "0";
			} else {
				RefHolder item = (RefHolder) dataList.get(count - 1);
				lastId = item.child.id;

			}
			loadPage();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view kept from an earlier creation is detached from its old parent and returned
		// unchanged, so no new load starts.
		if (rootView != null) {
			if (rootView.getParent() != null) {
				((ViewGroup) rootView.getParent()).removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.image_list_layout, container,
				false);
		userId = "" + PreferenceStore.getCmsUserId();
		context = getActivity();
		resources = context.getResources();
		title = resources.getString(R.string.reply_all_tips);
		title_view = (TextView) rootView.findViewById(R.id.header_title);
		headerIcon = (ImageView) rootView
				.findViewById(R.id.header_right_button);
		headerIcon.setBackgroundResource(R.drawable.trash_icon);
		title_view.setText(resources.getString(R.string.my_commented));
		listView = (RefreshListView) rootView.findViewById(R.id.list_view);

		listView = (RefreshListView) rootView.findViewById(R.id.list_view);
		this.inflater = LayoutInflater.from(getActivity());
		adapter = new ReplyAllAdapter(this);
		// Pull-to-load-more is on and pull-to-refresh is off, which fits onRefresh having an empty
		// body.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(false);
		listView.setFooterViewVisible(View.VISIBLE);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(itemClickListener);
		// The first request goes out with lastId still "0".
		loadPage();
		return rootView;
	}

	
	@Override
	public void onPause() {
		super.onPause();
		ImageLoaderHelper.clearMemoryCache();
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		// Either static flag at 1 or 2 counts as a result from the detail screens. The removal,
		// the refresh and the reset of both flags to 0 happen only when a row is pending, so a
		// flag set with no pending row stays set.
		if ((GraphicStateRecover.actionResult == 1 || GraphicStateRecover.actionResult == 2)
				|| (TransferStateRecover.lastPendingIndex == 1 || TransferStateRecover.lastPendingIndex == 2)) {
			if (pendingRemovePosition != -1) {
				this.dataList.remove(pendingRemovePosition);
				adapter.notifyDataSetChanged();
				pendingRemovePosition = -1;
				TransferStateRecover.lastPendingIndex = 0;
				GraphicStateRecover.actionResult = 0;
			}
		}
	}


}
