/*
 * Shows the fetched UserScore in the score label using the ahead_score format rendered as HTML.
 * The loading dialog is then closed whether or not a score came back.
 */
package com.quarivo.f2c.activity;

import android.text.Html;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.UserScore;

class ExchangeScoreRefreshCallback implements RequestListener {
    final ExchangeScoreActivity activity;

    ExchangeScoreRefreshCallback(ExchangeScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest(RequestParams params) {
        UserScore scoreInfo = (UserScore) params.result;
        if (scoreInfo != null) {
            activity.scoreText.setText(Html.fromHtml(String.format(activity.getResources()
                    .getString(R.string.ahead_score, scoreInfo.score), scoreInfo.score)));
        }

        // A null result still reaches this step, so a failed fetch does not leave the dialog open.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
