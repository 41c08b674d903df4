package com.quarivo.f2c.fragment;

import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Size2;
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
    
    /**
     * When the request returns no result, the passed-in start and end texts are used as the
     * fallback, and an empty text counts as 0. A non-numeric text makes Integer.parseInt throw
     * here.
     */
    @Override public void onRequest(RequestParams params)
    {
        Size2 size2 = (Size2) params.result;
        if (size2 == null)
        {
            size2 = new Size2();
            if (!TextUtils.isEmpty(startText))
            {
                size2.startValue = Integer.parseInt(startText);
            }
            else
            {
                size2.startValue = 0;
            }
            if (!TextUtils.isEmpty(endText))
            {
                size2.endValue = Integer.parseInt(endText);
            }
            else
            {
                size2.endValue = 0;
            }
        }
        fragment.points = size2.startValue + "";
        // The score goes to preferences as startValue and the unfinished count as endValue. The
        // flag is then cleared, and the label is rebuilt from points.
        PreferenceStore.setUserScore(size2.startValue);
        PreferenceStore.setUnfinishedNum(size2.endValue);
        PreferenceStore.setUserScoreFlag(false);
        fragment.pointsView.setText(String.format(fragment.resources.getString(R.string.my_points), fragment.points));
    }
}
