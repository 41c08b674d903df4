/*
 * Shows the result images of one poll. onCreate reads the "tId" extra and requests that group
 * topic with VoteResultLoader. padding, listView and adapter are all set before the request
 * starts. The title bar hides its right action and sends its other actions to VoteResultCallback.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.HomeRequester;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.view.TitleBar;

/**
 * Results of a poll: the result images of the poll "tId", one under another.
 */
public class VoteResultActivity extends Activity {

	ListView listView;
	ItemList voteItems;
	VoteResultAdapter adapter;
	/** Gap around each image. */
	int padding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_result);
		((TitleBar) findViewById(R.id.title_bar)).setTitleResource(R.string.text_title_voteresult)
				.setRightVisible(false).setOnActionListener(new VoteResultCallback(this));
		// Computed once here and kept for the whole screen.
		padding = DensityUtils.dpToPx(this, 10.0F);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new VoteResultAdapter(this);
		// A missing "tId" extra passes null to the request.
		HomeRequester.getGroupTopic(this, getIntent().getStringExtra("tId"),
				new VoteResultLoader(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.pageStart(this, "VoteResult");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.pageEnd(this, "VoteResult");
	}
}
