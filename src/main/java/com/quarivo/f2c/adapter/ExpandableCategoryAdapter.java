/*
 * Serves a two-level category list from an ItemList of Pointer groups, each holding a children
 * list of Pointer items, and shows each node's name in a single TextView. setGroups replaces the
 * data and refreshes the list but ignores null, so groups is never null and the counts stay valid.
 * Group and child rows are recycled through holders stored as view tags. Ids are plain positions,
 * and hasStableIds reports false.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Pointer;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter{

	
	/**
	 * Starts as an empty ItemList, so the list shows no groups before setGroups is called.
	 */
	private ItemList groups = new ItemList();
	
	private LayoutInflater inflater;
	
	public ExpandableCategoryAdapter(Context context){

		inflater = LayoutInflater.from(context);
	}
	
	public Pointer getGroupItem(int groupPosition){
		
		
		return (Pointer) groups.get(groupPosition);
	}
	
	public Pointer getChildItem(int groupPosition, int childPosition){
		
		// Both positions index straight into the lists with no range check.
		return (Pointer) ((Pointer) groups.get(groupPosition)).children.get(childPosition);
	}
	
	public void setGroups(ItemList groups){
		
		if(groups != null){
			
			this.groups = groups;
			
			notifyDataSetChanged();
		}
		
	}
	
	@Override
	public boolean hasStableIds() {
		
		return false;
	}

	@Override
	public int getGroupCount() {
		
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		
		return ((Pointer) groups.get(groupPosition)).children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return getGroupItem(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return getChildItem(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {

		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {

		// Child ids are unique only within one group, since the group position is not part of
		// them.
		return childPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		GroupViewHolder h;
		
		if(convertView == null){

			h = new GroupViewHolder(this);
			
			// Inflated without a parent, so layout params on the XML root are not applied.
			convertView = inflater.inflate(R.layout.category_select_item, null);
			
			h.label = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(h);
		}else{
			
			h = (GroupViewHolder) convertView.getTag();
		}
		
		h.label.setText(((Pointer) groups.get(groupPosition)).name);
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder h;
		
		if(convertView == null){

			h = new ChildViewHolder(this);
			
			convertView = inflater.inflate(R.layout.category_select_item_child, null);
			
			h.label = (TextView) convertView.findViewById(R.id.text);
			
			convertView.setTag(h);
		}else{
			
			h = (ChildViewHolder) convertView.getTag();
		}
		
		h.label.setText(((Pointer) ((Pointer) groups.get(groupPosition)).children.get(childPosition)).name);
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Every child is selectable, so child click callbacks fire for all of them.
		return true;
	}

}
