/*
 * Handles the posts-list reply for the other-user page. A null result switches off bottom loading
 * and may show the empty tip. A USER_POSTS result is merged into dataList, and hasMore sets
 * whether more pages load from the bottom.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;

import java.util.ArrayList;

class OtherInfoListCallback implements RequestListener {

    final OtherInfopage activity;

    OtherInfoListCallback(OtherInfopage otherinfopage) {
        activity = otherinfopage;
    }

    @Override
    public void onRequest(RequestParams requestparams) {
        activity.dismissLoading();
        // Called on every reply, so the list leaves its loading state even when the request
        // failed.
        activity.listView.onLoadFinished();
        if(requestparams.result == null){
            // Both bottom flags are switched off after a failed load, so no further automatic
            // bottom loads are set up.
            activity.listView.setOnBottomStyle(false);
            activity.listView.setAutoLoadOnBottom(false);
            if(activity.isEmptyList())
                activity.tipView.setVisibility(View.VISIBLE);
        } else if(requestparams.tag == RequestType.USER_POSTS){
            ArrayList arraylist = (ArrayList)requestparams.result;
            // The first page adopts the returned list object itself; later pages are appended to
            // it. A non-null result with any other tag changes nothing here.
            if(activity.dataList == null)
                activity.dataList = arraylist;
            else
                activity.dataList.addAll(arraylist);
            if(activity.isEmptyList())
                activity.tipView.setVisibility(View.VISIBLE);
            // hasMore drives both the bottom style and auto-loading, so the last page turns both
            // off.
            boolean flag = ((Boolean)requestparams.getParam("hasMore")).booleanValue();
            activity.listView.setOnBottomStyle(flag);
            activity.listView.setAutoLoadOnBottom(flag);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
