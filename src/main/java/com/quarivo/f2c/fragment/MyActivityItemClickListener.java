/*
 * Handles taps on MyActivityFragment's list, with the fragment's loadPending and loading flags
 * choosing the outcome. With both set, it opens WebViewActivity on an asset page chosen by the
 * activity type. With loadPending only, it opens ActivityTemplePoll for the item. With loadPending
 * cleared, the tap removes the item.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.ActivityTemplePoll;
import com.quarivo.f2c.activity.WebViewActivity;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

class MyActivityItemClickListener implements AdapterView.OnItemClickListener
{
    final MyActivityFragment fragment;
    
    MyActivityItemClickListener(MyActivityFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        if (fragment.loadPending)
        {
            if (fragment.loading)
            {
                Post activity = fragment.activities.get(position);
                // 根据活动类型跳转对应的h5页面
                String url;
                // Type 1 maps to danpin.html, type 2 to ruanwen.html and any other type to
                // hudong.html; e.g. type 2 with id "88" builds "ruanwen.html?id=88" for
                // getAssetHtmlUrl.
                switch (activity.activityInfo.type)
                {
                case 1:
                    url = "danpin.html?id=";
                    break;
                case 2:
                    url = "ruanwen.html?id=";
                    break;
                default:
                    url = "hudong.html?id=";
                    break;
                }
                Intent intent = new Intent(fragment.getActivity(), WebViewActivity.class);
                intent.putExtra("URL", ApiRequestBuilder.getAssetHtmlUrl(url + activity.activityInfo.id));
                fragment.startActivity(intent);
            }
            else
            {
                Post activity = fragment.activities.get(position);
                Intent intent = new Intent(fragment.getActivity(), ActivityTemplePoll.class);
                Bundle bundle = new Bundle();
                bundle.putString("activityId", activity.activityInfo.id);
                bundle.putString("tid", activity.tid);
                
                // The poll screen receives the activity id, the tid and a mode of "0", all as
                // string extras.
                bundle.putString("mode", "0");
                intent.putExtras(bundle);
                fragment.startActivity(intent);
            }
        }
        else
        {
            // 点击项目删除
            fragment.requestActivities(fragment.userId, new String[] {
                fragment.activities.get(position).tid });
            // The tid is read for requestActivities before this removal, because afterwards the
            // same index names the next item; the adapter is then notified so the row disappears.
            fragment.activities.remove(position);
            fragment.activityAdapter.notifyDataSetChanged();
        }
    }
}
