/*
 * Handles each page of favourite posts returned for FavCommunityFragment. It appends the page to
 * fragment.posts, toggles the list and empty-state views, and refreshes the adapter.
 */
package com.quarivo.f2c.fragment;

import java.util.ArrayList;

import android.view.View;

import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Post;

class FavCommunityCallback implements RequestListener
{
    final FavCommunityFragment fragment;

    FavCommunityCallback(FavCommunityFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onRequest(RequestParams params)
    {
        // Loading is ended first, whatever the result.
        fragment.listView.finishLoading();
        // A null result shows the empty views only when nothing was loaded before; if a later page
        // fails, the posts already shown stay.
        if (params.result == null)
        {
            if (fragment.posts == null || fragment.posts.size() <= 0)
            {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.VISIBLE);
                fragment.listView.setVisibility(View.GONE);
            }
        }
        else
        {
            @SuppressWarnings("unchecked")
            ArrayList<Post> result = (ArrayList<Post>) params.result;
            // When hasMore is false, the footer is hidden and further load-more requests are
            // stopped.
            if (!(Boolean) params.getParam("hasMore"))
            {
                fragment.listView.setFooterViewVisible(View.GONE);
                fragment.listView.setLoadMoreEnabled(false);
            }

            // The first page becomes the list itself and later pages are appended. Example: a
            // first page of 10 posts and a second of 5 leave 15 posts.
            if (fragment.posts == null)
            {
                fragment.posts = result;
            }
            else
            {
                fragment.posts.addAll(result);
            }

            // An empty first page shows the empty views and hides both the list and its footer.
            if (fragment.posts.size() <= 0)
            {
                fragment.emptyText.setVisibility(View.VISIBLE);
                fragment.emptyImage.setVisibility(View.VISIBLE);

                fragment.listView.setFooterViewVisible(View.GONE);
                fragment.listView.setVisibility(View.GONE);
            }
            else
            {
                fragment.listView.setVisibility(View.VISIBLE);
            }

            fragment.adapter.notifyDataSetChanged();
        }
    }
}
