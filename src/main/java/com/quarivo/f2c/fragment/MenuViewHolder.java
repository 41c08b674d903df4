package com.quarivo.f2c.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The Class MenuViewHolder.
 */
final class MenuViewHolder
{
    final LeftMenuFragment fragment;
    
    /**
     * Holds the icon, title and badge views of one menu row, cached in that row's view tag.
     */
    MenuViewHolder(LeftMenuFragment fragment)
    {
        this.fragment = fragment;
    }
    
    /** The icon. */
    public ImageView icon;
    
    /** The title. */
    public TextView title;
    
    /** The badge. 徽标控件 */
    public TextView badge;
}
