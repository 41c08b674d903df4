/*
 * Handles each server response for an activity-end screen, choosing by params.tag whether to
 * update the fragment's goods list, buyer checks, round counters, activity detail, countdown or
 * goods count. It reads and writes fields of ActiveEndFragment directly. The fragment owns all
 * state, and this listener only changes that state and asks the adapter or list view to redraw.
 * The refresh and load-more spinners are stopped before anything else, so they end even when the
 * request fails.
 */
package com.zenvino.fragment;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.zenvino.api.SpreeRequests;
import com.quarivo.f2c.zenvino.api.RequestType;
import com.quarivo.f2c.zenvino.model.ActivityDetail;
import com.quarivo.f2c.zenvino.model.Buyer;
import com.quarivo.f2c.zenvino.model.RoundConfig;
import com.quarivo.f2c.zenvino.model.SystemTimeResult;
import com.quarivo.f2c.ui.utils.UserSession;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;

import org.json.JSONObject;

class ActiveEndCallback implements RequestListener {
  final ActiveEndFragment fragment;

  ActiveEndCallback(ActiveEndFragment fragment)
  {
    this.fragment = fragment; }

  @Override
  public void onRequest(RequestParams params) {
    this.fragment.listView.stopRefresh();
    this.fragment.listView.stopLoadMore();
    // A missing request or result shows a timeout toast and skips all tag handling.
    if ((params == null) || (params.result == null))
    {
      ToastUtils.show(this.fragment.getActivity(), R.string.reset_timeout);
      return;
    }if (params.tag == RequestType.GOODS_LIST) {
      this.fragment.hasMore = ((Boolean)params.getParam("hasMore")).booleanValue();
      // A retryCount of 1 replaces the list, and a value equal to pageIndex appends to it. Any
      // other value leaves the list unchanged, so the response is dropped.
      if (params.retryCount == 1) {
        this.fragment.goodsList = (ArrayList)params.result;
      }
      else if (params.retryCount == this.fragment.pageIndex) {
        this.fragment.goodsList.addAll((ArrayList)params.result);
      }
      // 0 and 8 are View.VISIBLE and View.GONE, so the footer shows only while hasMore is true.
      this.fragment.listView.setFooterViewVisible(this.fragment.hasMore ? 0 : 8);
      this.fragment.goodsAdapter.notifyDataSetChanged();
    } else if (params.tag == RequestType.BUYER_CHECK) {
      ((Buyer)params.getParam("buyer")).checked = true;
      this.fragment.goodsAdapter.notifyDataSetChanged();
    } else if (params.tag == RequestType.TIMES_ADD) {
      RoundConfig roundConfig = (RoundConfig)params.getParam("info");
      Extra extra = (Extra)params.result;
      // optInt returns -1 when "code" is absent or not a number, so only a response that carries a
      // code raises the counters.
      if (extra.json.optInt("code", -1) != -1) {
        roundConfig.limit = 1;
        roundConfig.times += 1;
      }
    } else if (params.tag == RequestType.TIMES_REDUCE) {
      RoundConfig roundConfig = (RoundConfig)params.getParam("info");
      Extra extra = (Extra)params.result;
      JSONObject json = extra.json;
      if ((json == null) || (json.optInt("code", -1) == -1)) {
        return;
      }
      roundConfig.limit = 0;
      roundConfig.times -= 1;
      // Clamps at zero: times of 0 becomes -1 on the line above and is reset to 0 here.
      if (roundConfig.times < 0)
        roundConfig.times = 0; 
    }
    else if (params.tag == RequestType.ACTIVITY_DETAIL) {
      ActivityDetail activityDetail = (ActivityDetail)params.result;
      if (activityDetail != null) {
        if (!((Boolean)params.getParam("hasMore")).booleanValue()) {
          this.fragment.listView.setPullLoadEnable(false);
          this.fragment.listView.setFooterViewVisible(8);
        }
        this.fragment.activity = activityDetail;
        this.fragment.bindData();
      }
    } else if (params.tag == RequestType.SYSTEM_TIME) {
      SystemTimeResult systemTimeResult = (SystemTimeResult)params.result;
      if (systemTimeResult != null) {
        this.fragment.serverTime = systemTimeResult.systemTime;
        // The countdown starts only while the server time is before endTime.
        if (this.fragment.serverTime < this.fragment.endTime)
          this.fragment.countdownText.start(this.fragment.serverTime, this.fragment.endTime);
      }
    } else if (params.tag == RequestType.GOODS_COUNT) {
      JSONObject json = ((Extra)params.result).data;
      if (json != null) {
        int goodsNum = json.optInt("returndata");
        // Goods are fetched again only when the server count rose above currentGoodsNum, for
        // example 12 after 10. The page at pageIndex is then requested again with a size of 10.
        if (goodsNum > this.fragment.currentGoodsNum) {
          this.fragment.currentGoodsNum = goodsNum;
          SpreeRequests.fetchFiltered(this.fragment.getActivity(), this.fragment.activity.id, UserSession.getCmsUserId() + "", this.fragment.pageIndex, 10, this.fragment.responseCallback);
        }
      }
    }
  }
}
