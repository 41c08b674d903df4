/*
 * Lists the comments for one id taken from the "bid" extra, loading pages through ApiRequests with
 * TempleCompleDataCallback. The first page is requested with cursor "0". Pulling up for more
 * requests the next page, using the last row's comment id as the cursor. appendItems copies the
 * page held in commentList onto items, the list passed to CommentDetailAdapter. The right title
 * button opens the comment editor, or the login screen when no user is signed in.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.CommentDetailAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.Contact;
import com.quarivo.f2c.mould.types.Toggle;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TempleCompleActivity extends Activity implements OnClickListener,
		RefreshListener {
	private TextView backButton;
	private TextView writeButton;
	List items = new ArrayList();
	RefreshListView listView;
	CommentDetailAdapter adapter;
	private String bid;
	Handler handler;
	Toggle commentList;

	public ImageLoader dataRepository;

	private final int pageSize = 1;

	private void initViews() {
		this.backButton = ((TextView) findViewById(R.id.btnLeft));
		this.backButton
				.setBackgroundResource(R.drawable.btn_back_title_bg_green);
		this.writeButton = ((TextView) findViewById(R.id.btnRight));
		this.writeButton
				.setBackgroundResource(R.drawable.s_nav_write_grade_green);
		((TextView) findViewById(R.id.tvTitle))
				.setText(R.string.send_grade_title_end);
	}

	private void loadComments(String cursor) {
		// Each request asks for "10" comments after the given cursor.
		ApiRequests
				.fetchComments(this, bid, cursor, "10", new TempleCompleDataCallback(this));
	}

	final void appendItems() {
		// Appends the current page in order; a null result, a null comment list or an empty page
		// adds nothing.
		if (commentList != null && commentList.comments != null && commentList.comments.size() > 0)
			for (int i = 0; i < commentList.comments.size(); i += 1)
				this.items.add(commentList.comments.get(i));
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// With no rows yet there is no cursor to continue from, so nothing is requested.
		if (items.size() > 0) {
			String comment = ((Contact) this.items.get(this.items.size() - 1)).commentId;
			loadComments(comment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnLeft:
			finish();
			break;
		case R.id.btnRight:
			// A stored user id of -1 or a logged-out flag opens LoginActivity instead, and the
			// break leaves the switch before the editor is started.
			if ((-1 == PreferenceStore.getUserId())
					|| (PreferenceStore.isLoggedOut())) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				startActivity(intent1);
				break;
			}
			Intent intent3 = new Intent(this, WriteCommentActivity.class);
			// The editor receives the same id under the key "id".
			intent3.putExtra("id", this.bid);
			startActivity(intent3);
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_all);
		initViews();
		this.bid = getIntent().getStringExtra("bid");
		this.listView = ((RefreshListView) findViewById(R.id.xListView));
		this.backButton.setOnClickListener(this);
		this.writeButton.setOnClickListener(this);
		this.listView.setPullLoadEnable(true);
		this.listView.setPullRefreshEnable(false);

		// Runs before the first request is sent, so it adds rows only if commentList was already
		// set.
		appendItems();
		dataRepository = ImageLoader.getInstance();
		this.adapter = new CommentDetailAdapter(this, this.items);
		this.listView.setAdapter(this.adapter);
		this.listView.setXListViewListener(this);
		this.handler = new TempleCompleHandler(this);
		// "0" starts from the beginning; later pages pass the last commentId through onLoadMore.
		loadComments("0");
	}

	@Override
	public void onPause() {
		// The in-memory image cache is cleared on every pause, and the disk cache on every resume.
		ImageLoaderHelper.clearMemoryCache();
		super.onPause();
		AnalyticsHelper.pageEnd(this, "TempleComple");
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();
		AnalyticsHelper.pageStart(this, "TempleComple");
		AnalyticsHelper.initialize(this);
	}
}
