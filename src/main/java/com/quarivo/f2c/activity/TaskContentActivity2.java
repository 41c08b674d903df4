/*
 * Shows one task's progress and its steps. onCreate reads the task id and a completion percent
 * from the intent, builds the views with initViews, then loadData asks ShopRequests for the task
 * content through TaskContentDataCallback. fillData turns the fields of taskContent into the rank
 * line, title, score, a round progress bar and one text row per step. It therefore needs
 * taskContent to hold loaded data and arrs to exist. While resumed, the activity listens for
 * network changes and reloads when a connection returns.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.F2CApplication;
import com.quarivo.f2c.NetworkListener;
import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.Measurement;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.RoundProgressBar;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class TaskContentActivity2 extends Activity implements NetworkListener {
	private Resources resources;
	private RoundProgressBar progressBar;
	private TextView progressTextView;
	private TextView percentegeTextView;
	private TextView titleTextView;
	private TextView tastptTextView;
	private TextView tastButton;
	private LinearLayout allStep;
	private ArrayList arrs;
	
	Measurement taskContent;
	LoadingDialog progressDialog;
	int scoreTask = 0;
	
	private String rankText;
	private float percent = 0;

	private String taskTitle = null;
	private int count = 0;
	private int total = 0;

	private void initViews() {
		initTitleBar();

		progressBar = ((RoundProgressBar) findViewById(R.id.roundProgressBar1));
		progressTextView = ((TextView) findViewById(R.id.tv_top_title_score));
		percentegeTextView = ((TextView) findViewById(R.id.tv_title_score_explain));
		tastptTextView = ((TextView) findViewById(R.id.tv_top_title_score_explain));
		titleTextView = ((TextView) findViewById(R.id.tv_score_user_id));

		tastButton = ((TextView) findViewById(R.id.tv_task_content));
		progressBar = ((RoundProgressBar) findViewById(R.id.roundProgressBar1));
		allStep = ((LinearLayout) findViewById(R.id.ll_grade_detail));

		tastButton.setOnClickListener(clickListener);
		progressDialog = new LoadingDialog(this);
		progressDialog.setMessage(getResources().getString(
				R.string.loading_msg));
		progressDialog.setCanceledOnTouchOutside(false);

		// percent is read from the intent before initViews runs, so the clamp works here: 120
		// becomes 100, which shows the full-score text and hides the task button.
		if (percent > 100)
			percent = 100;

		resources = getResources();
		if (100 == percent) {
			progressTextView.setText(resources
					.getString(R.string.task_mytask_scores_full));
			tastButton.setVisibility(View.GONE);
		} else {
			progressTextView.setText(resources.getString(R.string.task_mytask_scores_full));
			tastButton.setVisibility(View.VISIBLE);
		}
	}

	@SuppressLint("ResourceAsColor")
	final void fillData() {
		rankText = taskContent.description;
		taskTitle = taskContent.name;
		total = taskContent.leftTimes;
		scoreTask = taskContent.id;
		count = taskContent.currentScore;
		String steps = taskContent.rules;
		
		// Cleared first so arrs holds only the steps from the current taskContent.
		arrs.clear();
		if (!steps.equals("")) {
			// steps arrive as one string separated by ">>>"
			StringTokenizer token = new StringTokenizer(steps, ">>>");
			// StringTokenizer treats each '>' as a separate delimiter, so "a>>>b" and "a>b" both
			// yield "a" and "b", and empty pieces are dropped.
			while (token.hasMoreTokens()) {
				arrs.add(token.nextToken());
			}
		}
		
		// The rank line is rewritten only below 100 percent; at 100 the full-score text set in
		// initViews stays.
		if (100 != percent) {
			if (rankText.trim() != null && rankText.trim().length() > 1) {
				// The first two characters of the trimmed description are checked against two
				// string resources. If they match the forward prefix and text follows, only that
				// remainder is kept. If they match the end prefix, only the two characters are
				// kept. A description of one character or less is used unchanged.
				String lefttext = rankText.trim().substring(0, 2);
				String righttext = rankText.trim().substring(2,
						rankText.trim().length());
				String forwardString = getResources().getString(
						R.string.task_content_grade_result_forward);
				String endString = getResources().getString(
						R.string.task_content_grade_result_end);
				if (lefttext != null && lefttext.equals(forwardString)) {
					if (righttext != null && !righttext.equals(""))
						rankText = righttext;
				}
				if (lefttext != null && lefttext.equals(endString)) {
					rankText = lefttext;
				}
			}
			// The rank text is formatted together with total, which comes from leftTimes.
			progressTextView.setText(String.format(resources
					.getString(R.string.task_content_grade_result), rankText,
					total));
		}
		titleTextView.setText(taskTitle);
		tastptTextView.setText(String.format(
				resources.getString(R.string.task_total_score), count));
		// The cast truncates, so 87.9 shows as "87%".
		percentegeTextView.setText((int) percent + "%");
		progressBar.setProgress((int) percent);
		progressBar.setMax(100);
		progressBar.setCricleProgressColor(R.color.red1_full);

		progressBar.setRoundWidth(DensityUtils.dipToPx(this, 30.0F));
		
		if (arrs.size() > 0) {
			
			int i = 0;
			for (String s: (ArrayList<String>) arrs) {
				TextView tv = new TextView(this);
				tv.setText(s);
				tv.setTextSize(16);
				Drawable drawable = null;
				// Only the first four positions have icons; from a fifth step on the drawable is
				// null and the step shows no left icon.
				switch (i) {
				case 0:
					drawable= getResources().getDrawable(R.drawable.level1);
					break;
				case 1:
					drawable = getResources().getDrawable(R.drawable.level2);
					break;
				case 2:
					drawable = getResources().getDrawable(R.drawable.level3);
					break;
				case 3:
					drawable= getResources().
					getDrawable(R.drawable.level4);
					break;
				default:
					drawable = null;
					break;
				}
				i++; 
				// i returns to 0 once it reaches arrs.size(), which happens only after the last
				// row.
				i = (i == arrs.size()) ? 0 : i;
				if (drawable != null)
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				Drawable drawableRight= getResources().getDrawable(R.drawable.next);
				drawableRight.setBounds(0, 0,
						drawableRight.getMinimumWidth(),
						drawableRight.getMinimumHeight());
				tv.setCompoundDrawables(drawable, null , null, drawableRight);
				tv.setPadding(DensityUtils.dipToPx(this, 30.0F), DensityUtils.dipToPx(this, 10.0F), DensityUtils.dipToPx(this, 30.0F), DensityUtils.dipToPx(this, 20.0F));
				tv.setCompoundDrawablePadding(DensityUtils.dipToPx(this, 10.0F));
				tv.setTextSize(14);
				tv.setTextColor(Color.parseColor("#262626"));
				allStep.addView(tv);
			}
		}
		else  {
			// With no steps, the whole step container is hidden.
			allStep.setVisibility(View.GONE);
		}
		tastButton.setHeight(DensityUtils.dipToPx(this, 100.0F));
	}

	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setTitleText(R.string.task_content_title).setRightButtonVisible(false)
		.setOnActionListener(new TaskContentCallback(this));
	}

	OnClickListener clickListener = new TaskContentTabClickListener(this);

	private void loadData() {
		int userId = PreferenceStore.getCmsUserId();
		// A fresh empty Measurement is in place while the request is running.
		taskContent = new Measurement();
		ShopRequests.loadByRegion(this, userId, scoreTask, new TaskContentDataCallback(this));
	}

	@Override
	public void onNetworkChanged(String networkType) {
		View emptyView = findViewById(R.id.empty_view);
		emptyView.setOnClickListener(new TaskContentSettingsClickListener(this));
		if (emptyView != null) {
			boolean empty = TextUtils.isEmpty(networkType);
			// Visibility is checked before it is updated, so loadData runs only on the change from
			// no network (empty view shown) to a non-empty network type.
			if (!empty && emptyView.getVisibility() == View.VISIBLE) {
				loadData();
			}
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grade_content);
		Bundle extrasBundle = getIntent().getExtras();
		// Reads the extras bundle directly, so the intent must carry extras; a missing "scoretask"
		// or "percent" reads as 0.
		scoreTask = extrasBundle.getInt("scoretask");
		percent = getIntent().getExtras().getFloat("percent");
		initViews();
		// Created after initViews but before loadData, so the list exists before any step list is
		// built.
		arrs = new ArrayList();
		loadData();
		Intent intent = new Intent();
		// The result carries the score stored when the screen is created, so a caller reading
		// "currentScore" gets that value and not one from after loading.
		intent.putExtra("currentScore", PreferenceStore.getUserScore());
		setResult(Activity.RESULT_OK, intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		((F2CApplication) getApplication()).removeListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		F2CApplication app = (F2CApplication) getApplication();
		app.addListener(this);
		// Brings the empty view in line with the current network at once, which can also trigger a
		// reload.
		onNetworkChanged(app.networkType);
		AnalyticsHelper.pageStart(this, "TASKCONTENT");
	}
}
