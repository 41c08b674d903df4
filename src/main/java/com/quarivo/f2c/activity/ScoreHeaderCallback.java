/*
 * Writes the user's score from a UserScore result into totalScoreText. It formats the score into
 * the my_score_txt_rmb_score1 string and renders that text as HTML markup. A null result leaves
 * the text unchanged.
 */
package com.quarivo.f2c.activity;

import android.text.Html;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.UserScore;

class ScoreHeaderCallback implements RequestListener{
	
	final MyScoreActivity activity;
	ScoreHeaderCallback(MyScoreActivity activity){
		this.activity = activity;
	}

	
	@Override
	public void onRequest(RequestParams params) {
		UserScore scoreInfo = (UserScore) params.result;
		if (scoreInfo != null) {
			activity.totalScoreText.setText(Html.fromHtml(String
					.format(activity.resources.getString(R.string.my_score_txt_rmb_score1), scoreInfo.userScore)));
		}
	}

	
}
