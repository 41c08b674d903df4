/*
 * Adapts the fragment's posts list into rows that show a formatted title and a ring item view
 * built by BrandRingHelper. It keeps no state of its own: the inflater, the current post and the
 * view holder all live on the fragment. So the constructor must get a non-null context before
 * getView runs, and posts must be non-null whenever getCount is non-zero.
 */
package com.quarivo.f2c.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.BrandRingHelper;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.TextHelper;

/**
 * 帖子适配器
 * @ClassName MyPostListAdapter
 */
class MyPostListAdapter extends BaseAdapter {
	
	final MyPostFragment owner;
	
	public MyPostListAdapter(MyPostFragment fragment, Context context) {
		owner = fragment;
		// The inflater is stored on the fragment and only set when a context is given; getView
		// relies on it.
		if (context != null) {
			owner.inflater = LayoutInflater.from(context);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn before the first page arrives.
		if(owner.posts == null) {
			return 0;
		}
		return owner.posts.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the position itself rather than the post; callers read owner.posts directly.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // The current post and holder are kept on the fragment, so they always reflect the last
        // row drawn.
        owner.currentPost = (Post) owner.posts.get(position);
        
        // A recycled row keeps its holder in the tag, so views are looked up only once per
        // inflated row.
        if (convertView == null) {
        	// Inflated with a null root, so the row's root layout parameters are not resolved
        	// against parent.
        	convertView = owner.inflater.inflate(R.layout.listitem_post, null);
        	owner.footerHelper = new PostViewHolder(owner);
        	owner.footerHelper.container = (ViewGroup) convertView.findViewById(R.id.postitem_container);
        	owner.footerHelper.title = (TextView) convertView.findViewById(R.id.postitem_title);
        	convertView.setTag(owner.footerHelper);
        } else {
            owner.footerHelper = (PostViewHolder) convertView.getTag();
        }
        
    	// emptyText is the format given to TextHelper.format together with the post title.
    	String title = TextHelper.format(owner.emptyText, owner.currentPost.title);
        owner.footerHelper.title.setText(title);
        // Clears the previous item view first, otherwise a recycled row would stack old and new
        // items.
        owner.footerHelper.container.removeAllViews();
        // A new ring item view is built for every bind, because the container was emptied just
        // before.
        View itemView = BrandRingHelper.getRingItemView(owner.getActivity(), owner.currentPost);
        owner.footerHelper.container.addView(itemView);
        
		return convertView;
	}
    
}
