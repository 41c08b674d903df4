/*
 * Holds the six views of one community row, created and filled by CommunityFocusAdapter and kept
 * as the row's tag.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public class CommunityFocusViewHolder {

    public TextView concernedLabel;
    public TextView description;
    public ImageView image;
    public TextView title;
    public TextView topicCount;
    public TextView usersCount;
    final CommunityFocus focus;

    public CommunityFocusViewHolder(CommunityFocus communityfocus) {
        focus = communityfocus;
    }
}
