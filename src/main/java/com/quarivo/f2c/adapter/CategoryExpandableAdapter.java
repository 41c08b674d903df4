/*
 * Backs an expandable list in which each group is a String title. Each group's children are the
 * Extra entries of the ItemList at the same index in a parallel list. setData installs both lists,
 * and replaceGroup swaps one title in place and redraws. Group rows are inflated from a layout
 * with a plus or minus icon for the expanded state, while each child row is a new centered
 * TextView built in code.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.ItemList;

import java.util.ArrayList;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * groups and children must line up by index. Both stay null until setData is called, and until
     * then the group count is zero.
     */
    private ArrayList groups = null;
    private ArrayList children = null;
    private Context context;

    public CategoryExpandableAdapter(Context context) {
        this.context = context;
    }

    /**
     * Gives each child row full width, wrapped height, centered 16sp text and 10px of vertical
     * padding.
     */
    TextView createTextView() {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        TextView text = new TextView(context);
        text.setLayoutParams(lp);
        text.setGravity(Gravity.CENTER);
        text.setPadding(0, 10, 0, 10);
        text.setTextSize(16);
        return text;
    }

    public Extra childAt(int groupPosition, int childPosition) {
        return (Extra) ((ItemList) children.get(groupPosition)).get(childPosition);
    }

    public String groupAt(int groupPosition) {
        return (String) groups.get(groupPosition);
    }

    public void replaceGroup(int index, String item) {
        // An index at or past the end is ignored; a valid index replaces the title at the same
        // position and triggers a redraw.
        if (groups != null && groups.size() > index) {
            groups.remove(index);
            groups.add(index, item);
            notifyDataSetChanged();
        }
    }

    /**
     * No notify is sent here, so the list shows the new data only after the next notify or a fresh
     * layout.
     */
    public void setData(ArrayList g, ArrayList c) {
        groups = g;
        children = c;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childAt(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        // convertView is not reused; a fresh TextView is built on every child bind.
        TextView textView = createTextView();
        textView.setText(childAt(groupPosition, childPosition).name);
        textView.setTextColor(context.getResources().getColor(R.color.expand_child_font));
        return textView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no ItemList entry reports zero children.
        return children != null && children.get(groupPosition) != null ? ((ItemList) children.get(groupPosition)).size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupAt(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflate.inflate(R.layout.list_row_expandable_group, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.o_m);

        String obj = groupAt(groupPosition).toString();
        textView.setText(obj);
        // The icon follows isExpanded, so each redraw after an expand or collapse flips between
        // plus and minus.
        imageView.setBackgroundResource(isExpanded ? R.drawable.minus : R.drawable.plus);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
