/*
 * Shows the rating and text a buyer left for one order, read-only. onCreate takes the order number
 * from the intent, binds the views and requests the evaluation with an EvaluateCallback built with
 * this activity. bindEvaluation fills the avatar, the comment text and three indicator rating bars
 * from a Record.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.BuyerRating;
import com.quarivo.f2c.zenvino.model.Record;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.TitleBar;

public class BuyerLookingEvaluate extends Activity {

    private ImageView avatarView;
    private TextView contentText;
    private String orderNo;
    private RatingBar serviceRatingBar;
    private RatingBar goodsRatingBar;
    private RatingBar logisticsRatingBar;

    private void initViews() {
        initTitleBar();
        serviceRatingBar = (RatingBar) findViewById(R.id.rating_service);
        goodsRatingBar = (RatingBar) findViewById(R.id.rating_logistics);
        logisticsRatingBar = (RatingBar) findViewById(R.id.rating_delivery);
        // Indicator mode makes the bars display-only, so the user cannot change the shown scores.
        serviceRatingBar.setIsIndicator(true);
        goodsRatingBar.setIsIndicator(true);
        logisticsRatingBar.setIsIndicator(true);
        avatarView = (ImageView) findViewById(R.id.imageView_mypage_header);
        contentText = (TextView) findViewById(R.id.evaluation_content_text);
    }

    /**
     * A null record leaves every view unchanged. An empty name skips only the avatar. A null info
     * list leaves the bars as they are after the text is set.
     */
    final void bindEvaluation(Record rec) {
        if (rec == null) {
            return;
        }

        if (!TextUtils.isEmpty(rec.name)) {
            ImageLoaderHelper.displayAlt(rec.name, avatarView);
        }

        contentText.setText(rec.desc);

        ItemList rates = rec.info;
        if (rates == null) {
            return;
        }

        // Each entry's maxNum picks the bar and minNum is its value: 1 is service, 2 goods, 3
        // logistics, and any other value is ignored. For example, maxNum 2 with minNum 4 sets the
        // goods bar to 4, and a later entry with the same maxNum overwrites it.
        for (BuyerRating rate : (Iterable<BuyerRating>) rates) {
            switch (rate.maxNum) {
            case 1:
                serviceRatingBar.setRating(rate.minNum);
                break;
            case 2:
                goodsRatingBar.setRating(rate.minNum);
                break;
            case 3:
                logisticsRatingBar.setRating(rate.minNum);
                break;
            }
        }
    }

    private void loadEvaluation() {
        // orderNo comes straight from the intent extra and is passed on as is, even when the extra
        // is absent.
        ApiRequests.fetchLogistics(this, orderNo, new EvaluateCallback(this));
    }

    private void initTitleBar() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar_view);
        titleBar.setTitleText(R.string.shopspree_buyer_evaluate).setDividerVisible(false).setOnActionListener(new BuyerLookingDialogListener(this));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyer_evaluate);
        orderNo = getIntent().getStringExtra("orderNo");
        initViews();
        loadEvaluation();
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.pageEnd(this, "BuyerLookingEvaluate");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "BuyerLookingEvaluate");
        AnalyticsHelper.initialize(this);
    }

}
