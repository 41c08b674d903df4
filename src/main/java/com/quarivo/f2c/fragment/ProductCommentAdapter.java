/*
 * Feeds a product's comments to a list. Each row is inflated once from product_list_comment_item,
 * and its views are cached in a ProductCommentViewHolder stored as the row's tag. Reused rows are
 * refilled from the ProductOption at that position. setComments swaps in a whole list while
 * addComments appends a page, and both notify the list. Each avatar is tagged with its comment and
 * uses the fragment's clickListener, so a tap can tell whose comment it belongs to.
 */
package com.quarivo.f2c.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.ProductOption;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.SimpleGridView;

class ProductCommentAdapter extends BaseAdapter {
    /**
     * Holds the holder of the row bound most recently. It is reassigned on every getView call, so
     * it is only meaningful within that call.
     */
    private ProductCommentViewHolder holder = null;
    final ProductCommentFragment owner;
    /**
     * Starts as an empty ItemList, so getCount is 0 before any data arrives. setComments replaces
     * the reference, while addComments appends to it in place.
     */
    private ItemList comments;

    ProductCommentAdapter(ProductCommentFragment productcommentfragment) {
        comments = new ItemList();
        owner = productcommentfragment;
    }

    /**
     * Casts the element at position i; the index is not range-checked here.
     */
    public ProductOption getComment(int i) {
        return (ProductOption) comments.get(i);
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int i) {
        return getComment(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so an id follows the position, not the comment, when the list
        // changes.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A null convertView means there is no recycled row, so the row is inflated and its views
        // looked up once. Otherwise the holder is taken back from the tag.
        if (view == null) {
            holder = new ProductCommentViewHolder(this);
            // Inflating with a null parent means layout params from the XML root are not applied
            // against the list.
            view = owner.getActivity().getLayoutInflater().inflate(R.layout.product_list_comment_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.product_comment_iv_image);
            holder.nameView = (TextView) view.findViewById(R.id.product_comment_tv_name);
            holder.contentView = (TextView) view.findViewById(R.id.product_comment_tv_time);
            holder.labelView = (TextView) view.findViewById(R.id.append_comment_time);
            holder.valueView = (TextView) view.findViewById(R.id.append_comment);
            holder.priceView = (TextView) view.findViewById(R.id.product_comment_tv_comment);
            holder.countView = (TextView) view.findViewById(R.id.product_comment_tv_attrs);
            holder.imageGrid = (SimpleGridView) view.findViewById(R.id.commgridview);
            holder.ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
            view.setTag(holder);
        } else {
            holder = (ProductCommentViewHolder) view.getTag();
        }
        ProductOption productoption = (ProductOption) comments.get(i);
        // URLs are set on every bind so a recycled row drops the previous comment's images.
        // Loading starts only when there is at least one image.
        holder.imageGrid.setUrls(productoption.images);
        if (productoption.images != null && productoption.images.length > 0) {
        	holder.imageGrid.loadImages();
        }
        // When there is no appended comment, the whole parent of its time and text is hidden, not
        // just the two text views.
        if (TextUtils.isEmpty(productoption.appendComment)) {
            ((View) holder.labelView.getParent()).setVisibility(View.GONE);
        } else {
            ((View) holder.labelView.getParent()).setVisibility(View.VISIBLE);
            holder.labelView.setText(productoption.appendCommentTime);
            holder.valueView.setText(productoption.appendComment);
        }
        // The avatar and the name are read from entity only when entity is not null.
        if (productoption.userInfo != null) {
            ImageLoaderHelper.displayAlt(productoption.userInfo.headImageUrl, holder.avatar);
        }
        holder.ratingBar.setRating(productoption.star);
        // The tag lets CommentAvatarClickListener read this row's comment when the avatar is
        // tapped.
        holder.avatar.setTag(productoption);
        holder.avatar.setOnClickListener(owner.clickListener);
        // The name is passed through StringUtils.maskName. With no userInfo, an empty string
        // clears any name left on a recycled row.
        holder.nameView.setText(productoption.userInfo != null ? StringUtils.maskName(productoption.userInfo.getName()) : "");
        holder.contentView.setText(productoption.commentTime);
        holder.priceView.setText(productoption.comment);
        holder.countView.setText(productoption.attributes);
        return view;
    }

    /**
     * The given ItemList is stored without copying, so later changes to it show in the list.
     */
    public void setComments(ItemList itemlist) {
        comments = itemlist;
        notifyDataSetChanged();
    }

    /**
     * Does nothing when either list is null; otherwise it appends in place and refreshes.
     */
    public void addComments(ItemList itemlist) {
        if (comments != null && itemlist != null) {
            comments.addAll(itemlist);
            notifyDataSetChanged();
        }
    }
}
