/*
 * Opens the community detail page for a tapped row, passing the community's fields as extras with
 * request code 3, and keeps the row index in focus.removePosition.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.activity.CommunityDetailPage;
import com.quarivo.f2c.mould.types.Settings;

class CommunityFocusItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final CommunityFocus focus;

    CommunityFocusItemClickListener(CommunityFocus communityfocus) {
        this.focus = communityfocus;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(focus.getActivity(), CommunityDetailPage.class);
        Settings sortedcommunity;
        // The list has one header row
        focus.removePosition = i - 1;
        sortedcommunity = (Settings)focus.items.get(focus.removePosition);
        // getTitle supplies the id and getIcon the name, as the adapter also shows getIcon as the
        // name; getWidth is sent as the topic count and getDepth as the user count.
        intent.putExtra("communityId", sortedcommunity.getTitle());
        intent.putExtra("communityName", sortedcommunity.getIcon());
        intent.putExtra("isConcerned", sortedcommunity.isEnabled());
        intent.putExtra("communityDescription", sortedcommunity.getSubtitle());
        intent.putExtra("communityImg", sortedcommunity.getUrl());
        intent.putExtra("topicCount", sortedcommunity.getWidth());
        intent.putExtra("usersCount", sortedcommunity.getDepth());
        focus.startActivityForResult(intent, 3);
    }
}
