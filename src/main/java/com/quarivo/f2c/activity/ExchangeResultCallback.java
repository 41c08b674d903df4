/*
 * Processes the reply to an exchange request. A non-null IntPair whose second value is 1 means
 * success: the cost is subtracted from the activity's score, and the label and adapter are
 * updated. Any other value shows a failure toast. Both cases fetch the items again for the stored
 * position. A null result does nothing, not even closing the loading dialog.
 */
package com.quarivo.f2c.activity;

import android.text.Html;
import android.widget.Toast;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.IntPair;

class ExchangeResultCallback implements RequestListener {
    final ExchangeScoreActivity activity;
    final int cost;
    final int position;

    ExchangeResultCallback(ExchangeScoreActivity activity, int cost, int position) {
        this.activity = activity;
        this.cost = cost;
        this.position = position;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            IntPair item = (IntPair) params.result;
            if (item.second == 1) {
                if (activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }

                Toast.makeText(activity, activity.getResources().getString(R.string.exchange_success),
                        Toast.LENGTH_SHORT).show();
                // For example, a score of 500 and a cost of 120 leave 380, which is shown through
                // ahead_score and passed to the adapter as the available points.
                activity.score = activity.score - cost;
                activity.scoreText.setText(Html.fromHtml(String.format(activity.getResources().getString(R.string.ahead_score), activity.score)));
                activity.exchangeAdapter.setPoints(activity.score);
            } else {
                Toast.makeText(activity, activity.getResources().getString(R.string.exchange_failed), Toast.LENGTH_SHORT).show();
            }
            activity.fetchExchangeItems(position);
        }
    }
}
