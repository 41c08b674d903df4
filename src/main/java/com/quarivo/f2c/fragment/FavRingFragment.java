/*
 * Lists the current user's favourited ring posts with the same forward-only paging as the
 * community list: the last post's id is the cursor, ten posts per page, FavRingDataCallback
 * handles replies and FavRingAdapter draws rows through bindHolder. A deletion is found in
 * onResume by reading static state fields on GraphicStateRecover and TransferStateRecover rather
 * than an activity result, and it then removes the post at deletePosition.
 */
package com.quarivo.f2c.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.GraphicStateRecover;
import com.quarivo.f2c.activity.TransferStateRecover;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.MaskImage;
import com.quarivo.f2c.widget.RefreshListView;
import com.quarivo.f2c.widget.RefreshListener;

import java.util.ArrayList;

public class FavRingFragment extends Fragment implements RefreshListener{
       
    RefreshListView listView;
    FavRingAdapter adapter;
    /**
     * "0" asks for the first page; onLoadMore replaces it with the last loaded post's id.
     */
    private String lastId = "0";
    private String userId;
    private View rootView;
    ArrayList posts;
    boolean loading;
    TextView emptyText;
    ImageView emptyImage;
    FavRingViewHolder holder;
    Post selectedPost;
    LayoutInflater inflater; 
    /**
     * -1 means no post is waiting to be removed.
     */
    int deletePosition = -1;
    private AdapterView.OnItemClickListener itemClickListener = new FavRingItemClickListener(this);

    
    /**
     * Caches the description, title, masked image and container in the holder, then stores it as
     * the view's tag.
     */
    final void bindHolder(View view, FavRingViewHolder favringviewholder)
    {
        favringviewholder.descText = (TextView)view.findViewById(R.id.subtitleView);
        favringviewholder.titleText = (TextView)view.findViewById(R.id.titleView);
        favringviewholder.maskImage = (MaskImage)view.findViewById(R.id.imageView);
        favringviewholder.container = (ViewGroup)view.findViewById(R.id.container);
        view.setTag(favringviewholder);
    }
    
    /**
     * Requests ten posts after lastId for userId.
     */
    public void loadPosts()
    {
        MouldRequests.requestDetailList(getActivity(), userId, lastId, 10, new FavRingDataCallback(this));
    }

    @Override
    public void onRefresh()
    {
    }

    /**
     * With 7 posts loaded, the cursor becomes the id of posts[6]; with none it resets to "0".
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
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The cached root is detached from its old parent first, because a View can have only one
        // parent.
        if(rootView != null)
        {
            if(rootView.getParent() != null)
            {
                ViewGroup p = (ViewGroup)rootView.getParent();
                p.removeView(rootView);
            }
            
            return rootView;
        }
        rootView = layoutinflater.inflate(R.layout.fragment_listview, viewgroup, false);
       
        emptyText = (TextView)rootView.findViewById(R.id.empty_text);
        emptyImage = (ImageView)rootView.findViewById(R.id.empty_image);
        emptyImage.setBackgroundResource(R.drawable.empty_c);
        emptyText.setText(R.string.empty_favo_r);
        
        // The CMS user id is stored as a string through concatenation.
        userId = "" +PreferenceStore.getCmsUserId();
        inflater = LayoutInflater.from(getActivity());
        listView = (RefreshListView)rootView.findViewById(R.id.listView);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(false);
        listView.setFooterViewVisible(View.VISIBLE);
        adapter = new FavRingAdapter(this);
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
        ImageLoaderHelper.clearMemoryCache();
        AnalyticsHelper.fragmentPageEnd(this, "\u6536\u85CF\u5939\u5708\u513F");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        
        // a state of 1 or 2 removes the pending entry and resets both states
        if(
                (
                        GraphicStateRecover.actionResult == 1 
                        || GraphicStateRecover.actionResult == 2
                     ) || (TransferStateRecover.lastPendingIndex == 1 
                     || TransferStateRecover.lastPendingIndex == 2)
                    
            ){
            // Removal and reset both need deletePosition set. For example, actionResult 2 and
            // deletePosition 3 removes posts[3], sets both statics to 0 and restores -1. With -1
            // the statics keep their values for a later resume.
            if(deletePosition!=-1){
                posts.remove(deletePosition);
                adapter.notifyDataSetChanged();
                deletePosition = -1;
                GraphicStateRecover.actionResult = 0;
                TransferStateRecover.lastPendingIndex = 0;
            }
        }
        
        // The disk cache is cleared on each resume, and the memory cache in onPause; page start
        // and end use the same label, so they pair.
        ImageLoaderHelper.clearDiskCache();
        AnalyticsHelper.fragmentPageStart(this, "\u6536\u85CF\u5939\u5708\u513F");
    }
    
    
   
}
