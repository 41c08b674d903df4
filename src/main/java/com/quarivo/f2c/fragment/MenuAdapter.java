/*
 * Binds LeftMenuFragment's menuItems maps to rows of the sliding menu, each showing a title, an
 * icon and, for some item types, a numeric badge. Rows are recycled with their holder stored as
 * the view tag. The holder of the row being bound is kept in the fragment's menuListener field
 * while getView runs. Badges cap at two digits and show "99+" beyond that, and the row at the
 * fragment's selectedPosition gets the highlight color.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.ui.utils.PreferenceStore;

/**
 * The Class MenuAdapter.
 */
public class MenuAdapter extends BaseAdapter
{
    
    /** The inflater. */
    private LayoutInflater inflater;
    /**
     * Owning fragment; getView reads its menuItems, selectedPosition, resources and unreadCounts
     * and writes its menuListener.
     */
    final LeftMenuFragment fragment;
    
    /**
     * Instantiates a new menu adapter.
     *
     * @param context
     *            the context
     */
    public MenuAdapter(LeftMenuFragment fragment, Context context)
    {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
    }
    
    @Override public int getCount()
    {
        // The size follows menuItems directly, so a change to that list needs notifyDataSetChanged
        // before the list view sees it.
        return fragment.menuItems.size();
    }
    
    @Override public Object getItem(int position)
    {
        return fragment.menuItems.get(position);
    }
    
    @Override public long getItemId(int position)
    {
        // The position doubles as the id, so ids are not stable across changes to menuItems.
        return position;
    }
    
    @Override public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A new row inflates the layout once and caches its three child views in a holder, so
            // later binds of the recycled view skip findViewById.
            fragment.menuListener = new MenuViewHolder(fragment);
            convertView = inflater.inflate(R.layout.leftmemu_slide_item, null);
            fragment.menuListener.title = (TextView) convertView.findViewById(R.id.tv_menu_name);
            fragment.menuListener.badge = (TextView) convertView.findViewById(R.id.tv_menu_num);
            fragment.menuListener.icon = (ImageView) convertView.findViewById(R.id.iv_menu_image);
            convertView.setTag(fragment.menuListener);
        }
        else
        {
            fragment.menuListener = (MenuViewHolder) convertView.getTag();
        }
        
        // Each item map must hold a String under "tv_menu_name" and an Integer drawable id under
        // "tv_menu_image"; other value types throw ClassCastException.
        fragment.menuListener.title.setText((String) fragment.menuItems.get(position).get("tv_menu_name"));
        fragment.menuListener.icon.setImageResource((Integer) fragment.menuItems.get(position).get("tv_menu_image"));
        
        // getItemType picks how the badge is filled; types other than 2, 3, 6 and 7 always hide
        // it.
        switch (fragment.getItemType(position))
        {
        case 3:
        {
            // The badge count is the IM unread total plus the fragment's own unreadCounts.messageCount.
            // The round trip through a string only yields num, and on a parse failure num stays 0.
            String displayNum = "" + (ImManager.getInstance().getTotalUnreadCount() + fragment.unreadCounts.messageCount);
            
            int num = 0;
            
            try
            {
                num = Integer.parseInt(displayNum);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            if (num > 0)
            {
                
                // Capping by digit count: 42 has two digits and is shown as is, while 150 has
                // three and becomes "99+".
                int length = (num + "").length();
                
                String dispString = "";
                if (length > 2)
                {
                    dispString = "99+";
                }
                else
                {
                    dispString = num + "";
                }
                fragment.menuListener.badge.setText(dispString);
                fragment.menuListener.badge.setVisibility(View.VISIBLE);
            }
            else
            {
                fragment.menuListener.badge.setVisibility(View.GONE);
            }
        }
            break;
        
        case 2:
        case 6:
        {
            // Types 2 and 6 read the count as a String under "tv_menu_num"; a null or non-numeric
            // value fails to parse and leaves num at 0.
            String displayNum = (String) fragment.menuItems.get(position).get("tv_menu_num");
            int num = 0;
            try
            {
                num = Integer.parseInt(displayNum);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            if (num > 0)
            {
                
                int length = (num + "").length();
                
                String dispString = "";
                if (length > 2)
                {
                    dispString = "99+";
                }
                else
                {
                    dispString = displayNum;
                }
                fragment.menuListener.badge.setText(dispString);
                fragment.menuListener.badge.setVisibility(View.GONE);
            }
            else
            {
                fragment.menuListener.badge.setVisibility(View.GONE);
            }
        }
            
            break;
        
        case 7:
        {
            // For a stored USER_TYPE of 1 the badge is cleared and hidden whatever the count; a
            // missing key reads as -1 and takes the count path.
            if (PreferenceStore.getUserPrefs().getInt("USER_TYPE", -1) == 1)
            {
                fragment.menuListener.badge.setText("");
                fragment.menuListener.badge.setVisibility(View.GONE);
            }
            else
            {
                String displayNum = (String) fragment.menuItems.get(position).get("tv_menu_num");
                int num = 0;
                try
                {
                    num = Integer.parseInt(displayNum);
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                if (num > 0)
                {
                    
                    int length = (num + "").length();
                    
                    String dispString = "";
                    if (length > 2)
                    {
                        dispString = "99+";
                    }
                    else
                    {
                        // The stored text is shown rather than num, so "07" parses to 7 and still
                        // displays as "07".
                        dispString = displayNum;
                    }
                    fragment.menuListener.badge.setText(dispString);
                    fragment.menuListener.badge.setVisibility(View.VISIBLE);
                }
                else
                {
                    fragment.menuListener.badge.setVisibility(View.GONE);
                }
            }
        }
            
            break;
        
        default:
            fragment.menuListener.badge.setVisibility(View.GONE);
            break;
        }
        
        // The background is set on both branches because a recycled view may still carry the
        // highlight of the row it showed before.
        if (position == fragment.selectedPosition)
        {
            convertView.setBackgroundColor(fragment.resources.getColor(R.color.colorBackToIndex));
        }
        else
        {
            convertView.setBackgroundColor(fragment.resources.getColor(R.color.colorDefault));
        }
        return convertView;
    }
}
