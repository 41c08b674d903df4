/*
 * Applies a fresh score read from the server after a redeem, updating the points label and the
 * stored user score.
 */
package com.quarivo.f2c.adapter;

import android.text.Html;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ScoreInfo;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class RedeemRefreshCallback implements RequestListener {
    final ExchangeScoreAdapter adapter;

    RedeemRefreshCallback(ExchangeScoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRequest(RequestParams params) {
        ScoreInfo result = (ScoreInfo) params.result;
        // With a null result nothing is updated, but the loading dialog is still closed below.
        if (result != null) {
            adapter.pointsView.setText(Html.fromHtml(String.format(
                    adapter.context.getResources().getString(R.string.total_points, result.score), result.score)));

            PreferenceStore.setUserScore(result.score);
        }
        // After a rejected redeem the loading dialog is closed here, because RedeemResultCallback
        // leaves it open in that case.
        if (adapter.loadingDialog != null) {
            adapter.loadingDialog.dismiss();
        }
    }
}
