/*
 * List adapter for brand comments. Each row shows the commenter's avatar, name and time, the
 * comment text, a product image, the price, optional attributes, a star rating and an optional
 * image grid. Rows are reused through a ProductViewHolder kept in the view tag. Taps on the avatar
 * or product image go to one shared BrandProductClickListener. That listener reads the row's
 * CommentItem from the view tag and uses this adapter's context to start screens.
 */
package com.quarivo.f2c.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.CommentItem;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.view.SimpleGridView;

public class BrandProductAdapter extends BaseAdapter {
    /**
     * Package-visible so BrandProductClickListener can start activities with it.
     */
    Context context;
    private LayoutInflater inflater;
    /**
     * Shared across getView calls and reassigned on each, so it is only meaningful inside one
     * call.
     */
    private ProductViewHolder holder = null;
    /**
     * Empty by default, so getCount is 0 until setItems is called. setItems(null) would make
     * getCount throw.
     */
    private ItemList items = new ItemList();
    /**
     * One listener instance serves every row. It tells the item apart by the tag set on the
     * clicked view, not by position.
     */
    private View.OnClickListener itemClickListener = new BrandProductClickListener(this);

    public BrandProductAdapter(Context context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public CommentItem getProduct(int index) {
        return (CommentItem) items.get(index);
    }

    public void setItems(ItemList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return getProduct(index);
    }

    @Override
    public long getItemId(int index) {
        // The position is the id, so ids change when items change.
        return index;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ProductViewHolder(this);
            convertView = inflater.inflate(R.layout.item_brand_comment, null);
            holder.imageGrid = (SimpleGridView) convertView.findViewById(R.id.image_list);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
            holder.productImage = (ImageView) convertView.findViewById(R.id.product_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.timeView = (TextView) convertView.findViewById(R.id.time2);
            holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle);
            holder.priceView = (TextView) convertView.findViewById(R.id.price_current);
            holder.extraView = (TextView) convertView.findViewById(R.id.extra);
            holder.ratingBar = (RatingBar) convertView.findViewById(R.id.rating);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
            // Recycled rows first get displayAlt with null on the avatar, before the new face URL
            // is applied below.
            ImageLoaderHelper.displayAlt(null, holder.avatarView);
        }
        CommentItem item = (CommentItem) items.get(position);
        ImageLoaderHelper.displayAlt(item.faceUrl, holder.avatarView);
        ImageLoaderHelper.displayImage(item.mainSeriesImg, holder.productImage);
        // Tags are refreshed on every bind so the shared click listener sees this row's item, not
        // the one the recycled view last showed.
        holder.productImage.setTag(item);
        holder.avatarView.setTag(item);
        holder.avatarView.setOnClickListener(itemClickListener);
        holder.productImage.setOnClickListener(itemClickListener);
        holder.nameView.setText(item.name);
        // The creation time is formatted by parseAndFormatRelative with the "mm" argument.
        holder.timeView.setText(FileUtils2.parseAndFormatRelative("mm", item.createTime));
        holder.subtitleView.setText(item.comment);
        holder.priceView.setText(item.price);
        // With no attributes the recycled row keeps its previous text.
        if (item.goodsAttr != null)
            holder.extraView.setText(item.goodsAttr);
        // star is passed straight to the RatingBar.
        holder.ratingBar.setRating(item.star);
        // A null image list hides the grid. Otherwise new URLs are set and refresh is called
        // before the grid is shown.
        if (item.commentImgs != null) { // 显示图片
            holder.imageGrid.setUrls(item.commentImgs);
            holder.imageGrid.refresh();
            holder.imageGrid.setVisibility(View.VISIBLE);
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }
        return convertView;
    }
}
