/*
 * Opens CommunityPostDetail for a tapped favourite post, with request code 0.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.quarivo.f2c.activity.CommunityPostDetail;
import com.quarivo.f2c.mould.types.Post;

class FavCommunityItemClickListener implements OnItemClickListener
{
    final FavCommunityFragment fragment;

    FavCommunityItemClickListener(FavCommunityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long id)
    {
        // Positions are shifted by one for the row ahead of the posts, so position 1 maps to post
        // 0.
        position--;
        Post post = (Post) fragment.posts.get(position);
        // The post's index is kept in deletePosition before the detail screen starts.
        fragment.deletePosition = position;
        Intent intent = new Intent(fragment.getActivity(), CommunityPostDetail.class);
        intent.putExtra("postId", post.tid);
        intent.putExtra("isConcerned", post.isConcerned);
        // postUid is sent only when the post has a user.
        if (post.user != null)
        {
            intent.putExtra("postUid", post.user.id);
        }
        fragment.startActivityForResult(intent, 0);
    }

}
