/*
 * Reacts to the server's answer to a redeem request made by ExchangeScoreAdapter.redeem. An answer
 * whose second value is 1 counts as success: the cost is taken off the local balance, the label
 * and rows are redrawn, and a success toast is shown. Any other answer shows the failure toast.
 * Every non-null answer then asks for a fresh total through refreshPoints.
 */
package com.quarivo.f2c.adapter;

import android.text.Html;
import android.widget.Toast;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.IntPair;

/**
 * Handles the redeem response. A null result dismisses the loading dialog and shows the failure
 * toast, without a refresh.
 */
class RedeemResultCallback implements RequestListener {

    final ExchangeScoreAdapter adapter;
    final int points;
    /**
     * The user id sent with the request, reused for the refresh.
     */
    final int position;

    RedeemResultCallback(ExchangeScoreAdapter adapter, int points, int position) {
        this.adapter = adapter;
        this.points = points;
        this.position = position;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            if (((IntPair) params.result).second == 1) {
                if (adapter.loadingDialog.isShowing()) {
                    adapter.loadingDialog.dismiss();
                }
                Toast.makeText(adapter.context,
                        adapter.context.getResources().getString(R.string.redeem_success), Toast.LENGTH_SHORT).show();

                // Example: a balance of 1200 and a cost of 500 leave 700, which is shown until the
                // refresh replaces it.
                adapter.points = (adapter.points - points);
                adapter.pointsView.setText(Html.fromHtml(String.format(adapter.context.getResources().getString(
                        R.string.total_points), adapter.points)));
                // Redrawing the rows runs the clickable test again against the lower balance.
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(adapter.context,
                        adapter.context.getResources().getString(R.string.redeem_failed), Toast.LENGTH_SHORT).show();
            }
            adapter.refreshPoints(position);
        } else {
            if (adapter.loadingDialog.isShowing()) {
                adapter.loadingDialog.dismiss();
            }
            Toast.makeText(adapter.context,
                    adapter.context.getResources().getString(R.string.redeem_failed), Toast.LENGTH_SHORT).show();
        }
    }
}
