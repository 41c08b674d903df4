/*
 * Holds references to the child views of one favourite-post row, plus the FavCommunityFragment it
 * belongs to. The fields are package-private and are filled by the code that inflates the row.
 */
package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.view.SimpleGridView;

public class FavCommunityViewHolder
{
    final FavCommunityFragment fragment;

    TextView    titleView;
    TextView    subtitleView;
    ImageView   thumbView;
    TextView    dateView;
    TextView    timeView;
    TextView    countView;
    TextView    quoteTextView;
    TextView    quoteNameView;
    TextView    quoteTimeView;
    ImageView   quoteImageView;
    SimpleGridView  imageGrid;
    RelativeLayout  quoteLayout;

    public FavCommunityViewHolder(FavCommunityFragment fragment)
    {
        this.fragment = fragment;
    }
}
