/*
 * Applies a user-score response to LeftMenuFragment. When the request yields no UserScore, it
 * builds one from the two texts given at construction. It then stores the start and end values in
 * PreferenceStore and shows the start value in the points label.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.UserScore;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/** 用户积分请求回调 */
class FragmentRangeCallback implements RequestListener
{
    final LeftMenuFragment fragment;
    final String startText, endText;
    
    FragmentRangeCallback(LeftMenuFragment fragment, String startText, String endText)
    {
        this.fragment = fragment;
        this.startText = startText;
        this.endText = endText;
    }
    
    @Override public void onRequest(RequestParams params)
    {
        UserScore scoreInfo = (UserScore) params.result;
        // In the fallback an empty text counts as 0, and any other text must parse as an int or
        // parseInt throws NumberFormatException; e.g. startText "120" and endText "" give 120 and
        // 0.
        if (scoreInfo == null)
        {
            scoreInfo = new UserScore();
            if (!TextUtils.isEmpty(startText))
            {
                scoreInfo.startValue = Integer.parseInt(startText);
            }
            else
            {
                scoreInfo.startValue = 0;
            }
            if (!TextUtils.isEmpty(endText))
            {
                scoreInfo.endValue = Integer.parseInt(endText);
            }
            else
            {
                scoreInfo.endValue = 0;
            }
        }
        fragment.points = scoreInfo.startValue + "";
        PreferenceStore.setUserScore(scoreInfo.startValue);
        PreferenceStore.setUnfinishedNum(scoreInfo.endValue);
        // The score flag is set to false only after both new values are saved.
        PreferenceStore.setUserScoreFlag(false);
        fragment.pointsView.setText(String.format(fragment.resources.getString(R.string.my_points), fragment.points));
    }
}
