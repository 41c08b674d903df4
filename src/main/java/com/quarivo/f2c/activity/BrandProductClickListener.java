/*
 * Click handler shared by the comment rows of BrandProductAdapter. It reads the CommentItem tagged
 * on the clicked view and branches on the view id. The product image opens the product detail
 * screen for the item's series. The avatar opens the user's own home page, or another user's info
 * page when the ids differ.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.ui.utils.PreferenceStore;

class BrandProductClickListener implements View.OnClickListener {
    final BrandProductAdapter adapter;

    BrandProductClickListener(BrandProductAdapter brandProductAdapter) {
        adapter = brandProductAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is set in BrandProductAdapter.getView. Views without a CommentItem tag would
        // fail this cast.
        CommentItem item = (CommentItem) v.getTag();
        switch (v.getId()) {
        case R.id.product_image:
            Intent intent1 = new Intent(adapter.context, ProductDetailActivity.class);
            // The detail screen receives a fixed source path, the series id, and is_from_brand set
            // to 1.
            intent1.putExtra("source_url", "BrandComments/");
            intent1.putExtra("series_id", item.goodsSeriesId);
            intent1.putExtra("is_from_brand", 1);
            adapter.context.startActivity(intent1);
            break;
        case R.id.avatar:
            // The stored user id is turned into a String so it can be compared with item.userId.
            // For example, 42 becomes "42", which matches "42" and opens PersonalHomePage. A null
            // userId never matches and goes to OtherInfopage.
            String current = PreferenceStore.getCmsUserId() + "";
            String into = item.userId;
            if (!current.equals(into)) {
                intent1 = new Intent(adapter.context, OtherInfopage.class);
                intent1.putExtra("cmsId", into);
                intent1.putExtra("faceUrl", item.faceUrl);
                intent1.putExtra("name", item.name);
                adapter.context.startActivity(intent1);
            } else {
                intent1 = new Intent(adapter.context, PersonalHomePage.class);
                adapter.context.startActivity(intent1);
            }
            break;
        }
    }
}
