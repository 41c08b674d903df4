/*
 * View cache for one row of GlobalSpreeUserFragment's list. The holder has no logic and assigns
 * none of its views, so they stay null until the list code sets them.
 */
package com.zenvino.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the views of one buyer row of the spree user list.
 */
class SpreeUserViewHolder {

    TextView nameText;
    TextView addressText;
    TextView favoriteButton;
    TextView countText;
    TextView remarkText;
    TextView levelText;
    TextView expertText;
    TextView ratingText;
    TextView levelIcon;
    TextView averageScoreText;
    ImageView avatarView;
    ImageView bannerView;

    final GlobalSpreeUserFragment fragment;

    SpreeUserViewHolder(GlobalSpreeUserFragment fragment) {
        this.fragment = fragment;
    }
}
