package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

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
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
        if (requestparams.result != null) {
            activity.detailResult = (ItemHolder) requestparams.result;
            if ("1".equals(activity.detailResult.code)) {
                activity.detail = activity.detailResult.detail;

                activity.timeText.setText(FileUtils2.formatDateTimeCst(activity.detail.createTime));
                activity.amountText.setText(String.format(Locale.getDefault(), activity.amountFormat,
                        new Object[] { DecimalUtils.normalizeAmount(Double.toString(activity.detail.amount)) }));
                activity.statusText.setText(2131494385);
                activity.descriptionText.setText(activity.detail.description);
                activity.imageGallery.setUrls(activity.detail.imageUrls);
                if (activity.detail.imageUrls != null && activity.detail.imageUrls.length > 0) {
                    activity.imageGallery.show();
                }

                if (!TextUtils.isEmpty(activity.detail.note)) {
                    activity.noteLayout.setVisibility(View.VISIBLE);
                    activity.noteText.setText(activity.detail.note);
                } else {
                    activity.noteLayout.setVisibility(View.GONE);
                }

                // Status background chosen by status code group
                int i = activity.detail.status;
                if (i != 41 && i != 21 && i != 81 && i != 78 && i != 98 && i != 191) {
                    i = activity.detail.status;
                    if (i == 20 || i == 50 || i == 60 || i == 70 || i == 74 || i == 94 || i == 82 || i == 702
                            || i == 760 || i == 102 || i == 160 || i == 10 || i == 30 || i == 40) {
                        activity.statusView.setBackgroundResource(2130838070);
                    } else {
                        activity.statusView.setBackgroundResource(2130838068);
                    }
                } else {
                    activity.statusView.setBackgroundResource(2130838069);
                }

                activity.serviceCodeText.setText(activity.detail.serviceCode);
                activity.reasonText.setText(activity.detail.reason);
                activity.goodsNameText.setText(activity.detail.goodsName);

                i = activity.detail.status;
                if (i == 30 || i == 40 || i == 41 || i == 42 || i == 86 || i == 90 || i == 98) {
                    activity.replyLayout.setVisibility(View.VISIBLE);
                    activity.replyText.setText(activity.detail.replyContent);
                } else {
                    activity.replyLayout.setVisibility(View.GONE);
                }

                if (activity.detail.status == 21 || activity.detail.status == 78) {
                    activity.actionView.setVisibility(View.GONE);
                    activity.statusHintView.setVisibility(View.VISIBLE);
                }

                if (activity.detail.serviceType == 1) {
                    activity.showServiceTypeOne();
                } else if (activity.detail.serviceType == 2) {
                    activity.titleBar.setTitleText(2131494410);
                    activity.serviceCodeLabel.setText(2131494401);
                    activity.reasonLabel.setText(2131494403);
                    activity.returnInfoLayout.setVisibility(View.GONE);
                    activity.returnLogisticsLayout.setVisibility(View.GONE);
                }

                activity.handler.sendEmptyMessage(1);
            }
        }
    }
}
