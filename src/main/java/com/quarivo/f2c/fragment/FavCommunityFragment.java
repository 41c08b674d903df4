/*
 * Lists the current user's favourited community posts in a RefreshListView that only pages forward
 * through load-more, with pull-to-refresh off. Each request sends the user id, the id of the last
 * loaded post as cursor and a page size of ten; FavCommunityCallback handles the reply and
 * FavCommunityAdapter draws rows through bindHolder and buildSpannable. A deletion reported
 * through onActivityResult removes the post at deletePosition and switches to the empty views once
 * none remain.
 */
package com.quarivo.f2c.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.SimpleGridView;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class FavCommunityFragment extends Fragment implements RefreshListener{
    
    ArrayList posts;
    RefreshListView listView;
    FavCommunityAdapter adapter;
    LayoutInflater inflater;
    /**
     * "0" asks for the first page; onLoadMore replaces it with the last loaded post's id.
     */
    private String lastId = "0"; 
    private final int offset = 0;
    private String userId;
    private View rootView;
    TextView emptyText;
    ImageView emptyImage;
    String emptyTip;
    String title;
    String errorTip;
    FavCommunityViewHolder holder;
    Post selectedPost;
    /**
     * -1 means no post is waiting to be removed.
     */
    int deletePosition = -1;
    private AdapterView.OnItemClickListener itemClickListener = new FavCommunityItemClickListener(this);
    
    /**
     * Null content is turned into an empty string before it reaches ExpressionUtil.
     */
    final SpannableString buildSpannable(String content) {
		if (content == null) {
			content = "";
		}
		return ExpressionUtil.createExpressionText(getActivity(), content);
	}

    /**
     * Caches row views in the holder and stores it as the view's tag. The holder fields go to ids
     * with other names: timeView to numberView, countView to date and dateView to daysView, so
     * check these pairs before changing the row layout.
     */
    final void bindHolder(View view, FavCommunityViewHolder favcommunityviewholder) {
        favcommunityviewholder.subtitleView = (TextView)view.findViewById(R.id.subtitleView);
        favcommunityviewholder.titleView = (TextView)view.findViewById(R.id.titleView);
        favcommunityviewholder.thumbView = (ImageView)view.findViewById(R.id.imageView);
        favcommunityviewholder.timeView = (TextView)view.findViewById(R.id.numberView);
        favcommunityviewholder.countView = (TextView)view.findViewById(R.id.date);
        favcommunityviewholder.dateView = (TextView)view.findViewById(R.id.daysView);
        favcommunityviewholder.imageGrid = (SimpleGridView)view.findViewById(R.id.imageGrid);
        favcommunityviewholder.quoteLayout = (RelativeLayout)view.findViewById(R.id.quoteLayout);
        favcommunityviewholder.quoteImageView = (ImageView)view.findViewById(R.id.quoteImageView);
        favcommunityviewholder.quoteNameView = (TextView)view.findViewById(R.id.quoteNameView);
        favcommunityviewholder.quoteTextView = (TextView)view.findViewById(R.id.quoteTextView);
        favcommunityviewholder.quoteTimeView = (TextView)view.findViewById(R.id.quoteTimeView);
        view.setTag(favcommunityviewholder);
    }

    /**
     * Requests ten posts after lastId for userId.
     */
    public void loadPosts()
    {
        MouldRequests.requestSummaryList(getActivity(), userId, lastId, 10, new FavCommunityCallback(this));
    }

    /**
     * Left empty; pull-to-refresh is turned off in onCreateView.
     */
    @Override
    public void onRefresh()
    {
    }

    /**
     * With 12 posts loaded, the cursor becomes the id of posts[11]; with none it resets to "0".
     * The adapter count is used as the posts size.
     */
    @Override
    public void onLoadMore()
    {
        if(adapter != null)
        {
            int count = adapter.getCount();
            if(count == 0)
                lastId = "0";
            else
                lastId =  (new StringBuilder()).append("").append(((Post)posts.get(count - 1)).id).toString();
            loadPosts();
        }
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent)
    {
        // Acts only on request code 0 with RESULT_OK, data present and action_del true.
        if(i == 0 && j == Activity.RESULT_OK && intent != null)
        {
            boolean isDel = intent.getBooleanExtra("action_del", false);
            if(isDel && deletePosition != -1)
            {
                // If removing the post leaves nothing, the empty text and image show while the
                // list and its footer are hidden.
                posts.remove(deletePosition);
                if(posts.size() <= 0)
                {
                    emptyText.setVisibility(View.VISIBLE);
                    emptyImage.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    listView.setFooterViewVisible(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The cached root is detached from its old parent first, because a View can have only one
        // parent.
        if(rootView != null)
        {
            if(rootView.getParent() != null)
            {
                ViewGroup parent = (ViewGroup)rootView.getParent();
                parent.removeView(rootView);
            }
            return rootView;
        }
        rootView = layoutinflater.inflate(R.layout.fragment_listview, viewgroup, false);
        title = getResources().getString(R.string.fav_community_string);
        emptyText = (TextView)rootView.findViewById(R.id.empty_text);
        emptyImage = (ImageView)rootView.findViewById(R.id.empty_image);
        emptyImage.setBackgroundResource(R.drawable.empty_c);
        emptyText.setText(R.string.empty_favo_c);
        // The CMS user id is stored as a string through concatenation.
        userId = "" + PreferenceStore.getCmsUserId();
        emptyTip = getResources().getString(R.string.empty_tip);
        errorTip = getResources().getString(R.string.error_tip);
        inflater = LayoutInflater.from(getActivity());
        listView = (RefreshListView)rootView.findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        adapter = new FavCommunityAdapter(this);
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(itemClickListener);
        // The first page is requested right away with lastId "0".
        loadPosts();
        return rootView;
    }




    @Override
    public void onPause()
    {
        super.onPause();
        // The memory cache is cleared on pause and the disk cache on resume; page start and end
        // use the same label, so they pair.
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this, "\u6536\u85CF\u5939\u7FA4\u843D");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.fragmentPageStart(this, "\u6536\u85CF\u5939\u7FA4\u843D");
    }
}
