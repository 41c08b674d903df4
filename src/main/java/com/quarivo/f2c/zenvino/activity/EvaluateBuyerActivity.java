/*
 * Shows the buyer passed in the userInfo extra and collects three star ratings for that buyer.
 * bindBuyer copies the buyer's id and session id into fields that submitEvaluation later sends,
 * together with the current user's id and the three ratings. Without the extra nothing is bound,
 * so buyerId stays empty and submitting only shows an error toast.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.api.ApiRequests;
import com.quarivo.f2c.zenvino.model.UserDetail;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

public class EvaluateBuyerActivity extends Activity
{
    RatingBar attitudeBar;
    RatingBar serviceBar;
    RatingBar speedBar;

    private ImageView faceImage;
    private TextView nicknameView;
    private String userId;

    private UserDetail buyer;
    private String buyerId;

    private String sessionId;

    /**
     * One listener is shared by all three rating bars.
     */
    private RatingBar.OnRatingBarChangeListener ratingChangeListener = new EvaluateRatingChangeListener(this);

    private void bindBuyer()
    {
        // Uses faceUrl when it is non-empty and falls back to faceUrlLarge otherwise.
        if (!TextUtils.isEmpty(buyer.faceUrl))
        {
            ImageLoaderHelper.displayAlt(buyer.faceUrl, faceImage);
        }
        else
        {
            ImageLoaderHelper.displayAlt(buyer.faceUrlLarge, faceImage);
        }

        nicknameView.setText(buyer.nickname);

        buyerId = buyer.id;
        sessionId = buyer.sessionId;
    }

    private void initTitleBar()
    {
        TitleBar actionBar = (TitleBar) findViewById(R.id.titlebar);

        TitleBarAction action = new TitleBarAction(1, 0, R.drawable.buyer_icon);

        actionBar.setTitleRes(R.string.evaluate_buyer_title)
                 .setFlag(false)
                 .addAction(action)
                 .setOnActionListener(new EvaluateBuyerDialogListener(this));
    }

    final void submitEvaluation()
    {
    	// Each rating is cut to a whole number before sending, so 3.5 stars is sent as 3.
    	String quality = "" + (int) attitudeBar.getRating();
        String service = "" + (int) serviceBar.getRating();
        String speed = "" + (int) speedBar.getRating();
        if (TextUtils.isEmpty(buyerId))
            ToastUtils.show(this, R.string.error_to_user);
        else
            ApiRequests.fetchBySix(this, userId, buyerId, sessionId, quality, service, speed,
                                    new EvaluateBuyerSubmitCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_buyer);

        initTitleBar();
        // Current user id as text from PreferenceStore, sent as the first id in the evaluation.
        userId = "" + PreferenceStore.getCmsUserId();
        attitudeBar = (RatingBar) findViewById(R.id.attitude);
        serviceBar = (RatingBar) findViewById(R.id.service);
        speedBar = (RatingBar) findViewById(R.id.speed);

        attitudeBar.setOnRatingBarChangeListener(ratingChangeListener);
        serviceBar.setOnRatingBarChangeListener(ratingChangeListener);
        speedBar.setOnRatingBarChangeListener(ratingChangeListener);

        faceImage = (ImageView) findViewById(R.id.user_face);
        nicknameView = (TextView) findViewById(R.id.nickname);

        buyer = (UserDetail) getIntent().getSerializableExtra("userInfo");

        if (buyer != null)
            bindBuyer();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ImageLoaderHelper.clearMemoryCache();
        // Same page name literal as in onResume, so start and end refer to the same page.
        AnalyticsHelper.pageEnd(this, "评论买手");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.pageStart(this, "评论买手");
        AnalyticsHelper.initialize(this);
    }
}
