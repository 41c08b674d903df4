/*
 * Feeds an expandable list whose groups are Quantity items and whose child rows are Record items;
 * children holds one ArrayList of Records per group index. Group rows show the group id and title,
 * plus a name found by matching the group's count field against the ids of that group's own
 * children. Both row kinds cache their views in holders stored as the view's tag. getChild,
 * getChildList, getGroup and getChildrenCount return null or 0 for indexes at or past the end of
 * their list.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Quantity;
import com.quarivo.f2c.mould.types.Record;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactGroupAdapter extends BaseExpandableListAdapter {
    // 父视图上下文对象
    private Context context = null;
    // 子视图数据列表
    private ArrayList children;
    // 父视图数据列表
    private ArrayList groups;
    private LayoutInflater inflater;

    public ContactGroupAdapter(Context context, ArrayList groups,
                               ArrayList children) {
        this.context = context;
        this.children = children;
        this.groups = groups;
        // The inflater comes from the context's LAYOUT_INFLATER_SERVICE, so context must be
        // assigned first.
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 查找满足条件的子项目的文本名称
     */
    private String findChildName(int groupPosition, int id) {
        // Linear scan of the group's children that returns the name of the first Record whose id
        // equals id. It returns the contact_id_error string when none matches and an empty string
        // when the group has no child list. For example, a count of 7 with child ids 3 and 7
        // returns record 7's name.
        if (groupPosition < children.size()) {
            ArrayList items = (ArrayList) children.get(groupPosition);
            for (Iterator it = items.iterator(); it.hasNext(); ) {
                Record record = (Record) it.next();
                if (record.getId() == id) {
                    return record.getName();
                }
            }
            return context.getResources().getString(R.string.contact_id_error);
        }
        return "";
    }

    public Object getChildList(int groupPosition) {
        if (groupPosition >= children.size()) {
            // out-of-bound exception
            return null;
        }
        return children.get(groupPosition);
    }

    // 子视图项目对象
    public Object getChild(int groupPosition, int childPosition) {
        if (groupPosition >= children.size()) {
            // out-of-bound exception
            return null;
        }

        ArrayList childList = ((ArrayList) children.get(groupPosition));

        if (childPosition >= childList.size()) {
            // out-of-bound exception
            return null;
        }
        return childList.get(childPosition);
    }

    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are plain positions within their group.
        return childPosition;
    }

    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_contact2, null);
            holder = new ChildViewHolder(this);
            holder.nameView = (TextView) convertView.findViewById(R.id.contact_item_uid);
            holder.priceView = (TextView) convertView.findViewById(R.id.contact_item_username);
            holder.iconView = (ImageView) convertView.findViewById(R.id.contact_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        Record record = (Record) ((ArrayList) children.get(groupPosition)).get(childPosition);
        // The record id is shown as text with the name beneath it; the icon becomes INVISIBLE,
        // keeping its space, when the status is "0".
        holder.nameView.setText(record.getId() + "");
        holder.priceView.setText(record.getName());
        holder.iconView.setImageResource(R.drawable.cat);
        holder.iconView.setVisibility(record.getStatus().equals("0") ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        if (groupPosition >= children.size()) {
            // out-of-bound exception
            return 0;
        }
        return ((ArrayList) children.get(groupPosition)).size();
    }

    public Object getGroup(int groupPosition) {
        if (groupPosition >= groups.size()) {
            // out-of-bound exception
            return null;
        }
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 获取父视图
     */
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.list_group_contact2,
                    null);
            holder = new GroupViewHolder(this);
            holder.titleView = (TextView) convertView.findViewById(R.id.group_item_uid);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.group_item_username);
            holder.countView = (TextView) convertView.findViewById(R.id.group_item_count);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.group_list_item_group_icon);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The title is the Quantity id and the subtitle its title; the count view shows the child
        // name that findChildName looks up using the group's count field.
        String title = ((Quantity) groups.get(groupPosition)).id + "";
        String subtitle = ((Quantity) groups.get(groupPosition)).title;
        String count = findChildName(groupPosition, ((Quantity) groups.get(groupPosition)).count);
        holder.titleView.setText(title);
        holder.subtitleView.setText(subtitle);
        holder.countView.setText(count);
        // The arrow image follows the expansion state and is set on every bind, so a recycled view
        // shows the right arrow.
        if (isExpanded)
            holder.arrowView.setImageResource(R.drawable.relation_group_arrows_04);
        else
            holder.arrowView.setImageResource(R.drawable.relation_group_arrows_07);
        return convertView;
    }

    public boolean hasStableIds() {
        // Reports stable ids to the list view, while getGroupId and getChildId derive those ids
        // from positions.
        return true;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected.
        return true;
    }
}
