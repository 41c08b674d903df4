/*
 * Handles clicks on MyScoreActivity: only the exchange_score view opens ExchangeScoreActivity, and
 * clicks on any other view do nothing.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;

class ScoreClickListener implements View.OnClickListener{
	
	final MyScoreActivity activity;
	ScoreClickListener(MyScoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.exchange_score:
			Intent intent = new Intent(activity, ExchangeScoreActivity.class);
			activity.startActivity(intent);
			break;
		}
	}

}
