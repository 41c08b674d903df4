/*
 * Fills the after-sale detail screen from the request result. The result is stored as
 * saleAfterSummary. Only when its status is "1" does its afterSale record become saleAfterDetail
 * and drive the views: date, amount, description, pictures, remark, status background, reply
 * section and type-specific labels. The fill ends by posting message 1 to activity.handler.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.ItemHolder;
import com.quarivo.f2c.ui.utils.DecimalUtils;
import com.quarivo.f2c.ui.utils.FileUtils2;

import java.util.Locale;

class SaleAfterDetailsActivityCallback implements RequestListener {
    final SaleAfterDetailsActivity activity;

    SaleAfterDetailsActivityCallback(SaleAfterDetailsActivity saleafterdetailsactivity) {
        activity = saleafterdetailsactivity;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        // Dismissed first so the dialog closes even when the result is null or its status is not
        // "1".
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        // A null result leaves the screen unchanged; requestparams itself must not be null.
        if (requestparams.result != null) {
            activity.saleAfterSummary = (ItemHolder) requestparams.result;
            if ("1".equals(activity.saleAfterSummary.status)) {
                activity.saleAfterDetail = activity.saleAfterSummary.afterSale;

                activity.dateText.setText(FileUtils2.formatDateTimeCst(activity.saleAfterDetail.createTime));
                // The return total is converted to a string and passed through
                // DecimalUtils.normalizeAmount, then placed into amountFormat using the default
                // locale.
                activity.amountText.setText(String.format(Locale.getDefault(), activity.amountFormat,
                        DecimalUtils.normalizeAmount(Double.toString(activity.saleAfterDetail.totalReturn))));
                activity.statusText.setText(R.string.customer_sum);
                activity.descriptionText.setText(activity.saleAfterDetail.content);
                activity.pictureGrid.setUrls(activity.saleAfterDetail.pictureUrls);
                // setUrls always receives the array, but render runs only for a non-null,
                // non-empty one.
                if (activity.saleAfterDetail.pictureUrls != null && activity.saleAfterDetail.pictureUrls.length > 0) {
                    activity.pictureGrid.render();
                }

                // TextUtils.isEmpty treats null and "" alike, so both hide bottomLayout.
                if (!TextUtils.isEmpty(activity.saleAfterDetail.remark)) {
                    activity.bottomLayout.setVisibility(View.VISIBLE);
                    activity.noteText.setText(activity.saleAfterDetail.remark);
                } else {
                    activity.bottomLayout.setVisibility(View.GONE);
                }

                // Status background chosen by status code group
                int i = activity.saleAfterDetail.auditingStatus;
                // There are three background groups. Codes 41, 21, 81, 78, 98 and 191 get
                // saleafter_failure. Codes 20, 50, 60, 70, 74, 94, 82, 702, 760, 102, 160, 10, 30
                // and 40 get saleafter_waite. Any other code, for example 0 or 90, gets
                // saleafter_done.
                if (i != 41 && i != 21 && i != 81 && i != 78 && i != 98 && i != 191) {
                    i = activity.saleAfterDetail.auditingStatus;
                    if (i == 20 || i == 50 || i == 60 || i == 70 || i == 74 || i == 94 || i == 82 || i == 702
                            || i == 760 || i == 102 || i == 160 || i == 10 || i == 30 || i == 40) {
                        activity.statusText.setBackgroundResource(R.drawable.saleafter_waite);
                    } else {
                        activity.statusText.setBackgroundResource(R.drawable.saleafter_done);
                    }
                } else {
                    activity.statusText.setBackgroundResource(R.drawable.saleafter_failure);
                }

                activity.saleAfterIdText.setText(activity.saleAfterDetail.cancelCode);
                activity.reasonText.setText(activity.saleAfterDetail.cause);
                activity.goodsNameText.setText(activity.saleAfterDetail.title);

                // The reply section uses its own code list, which overlaps the background groups.
                // For example, 30 shows the reply with the waite background, 41 with the failure
                // background, and 90 with the done background.
                i = activity.saleAfterDetail.auditingStatus;
                if (i == 30 || i == 40 || i == 41 || i == 42 || i == 86 || i == 90 || i == 98) {
                    activity.replyLayout.setVisibility(View.VISIBLE);
                    activity.replyText.setText(activity.saleAfterDetail.lastDesc);
                } else {
                    activity.replyLayout.setVisibility(View.GONE);
                }

                // For codes 21 and 78, actionView is hidden and statusHintView is shown; other
                // codes leave both views as they were.
                if (activity.saleAfterDetail.auditingStatus == 21 || activity.saleAfterDetail.auditingStatus == 78) {
                    activity.actionView.setVisibility(View.GONE);
                    activity.statusHintView.setVisibility(View.VISIBLE);
                }

                // Type 1 defers to showDetail. Type 2 switches to refund titles and labels and
                // hides detailsLayout and reasonLayout. Any other type keeps the default layout.
                if (activity.saleAfterDetail.afterSaleType == 1) {
                    activity.showDetail();
                } else if (activity.saleAfterDetail.afterSaleType == 2) {
                    activity.titleBar.setTitleResource(R.string.refunddetail);
                    activity.serviceCodeLabel.setText(R.string.refund_reason);
                    activity.reasonLabel.setText(R.string.refund_explain);
                    activity.detailsLayout.setVisibility(View.GONE);
                    activity.reasonLayout.setVisibility(View.GONE);
                }

                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
