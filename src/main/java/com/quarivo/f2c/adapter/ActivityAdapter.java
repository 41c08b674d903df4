/*
 * Binds a list of Post objects to rows of a topic list. Each row shows the item's thumbnail and
 * icon, a formatted title, price, count, tag and a red market-price subtitle. getView inflates a
 * row only when no recycled view is given and caches its child views in a SaleItemViewHolder kept
 * as the view's tag. It also sizes the thumbnail square from the screen width, which the
 * constructor reads once. Both image views share one click listener and carry the row position as
 * their tag, rebound on every call, while images go through loadImage and displayImage to
 * ImageLoaderHelper.
 */
package com.quarivo.f2c.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

    /**
     * Holds the row most recently bound; it is overwritten on every getView call and only read
     * within that call.
     */
    private SaleItemViewHolder   holder                = null;

    List                         items                 = null;

    private LayoutInflater       inflater              = null;

    boolean                      selectable            = false;

    /**
     * One listener instance is shared by every row's thumbnail and icon; rows are told apart only
     * by the position tag that getView sets on those views.
     */
    private View.OnClickListener clickListener         = new ActivityItemClickListener(this);

    private String               title;

    private String               priceText;

    Context context;


    private DisplayImageOptions displayOptions;


    private Resources resources;

    /**
     * Display width in pixels, captured once in the constructor and used to size every thumbnail.
     */
    private int screenWidth;
    private WindowManager windowManager;

    public ActivityAdapter(Context activity, List items) {
        super();
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
        resources = activity.getResources();
        this.context = activity;
        // The context is cast to Activity to reach its WindowManager, so passing any other kind of
        // Context fails with a ClassCastException.
        this.windowManager = ((Activity)context).getWindowManager();
        this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
    }


    protected void loadImage(String url, ImageView iconView) {
        // A null URL or view is skipped, so a post without an image URL leaves that image view
        // untouched.
        if(url!=null&&iconView!=null){
            displayImage(url, iconView);
        }
    }

    public void setItems(List array) {
        this.items = array;
    }

    public void displayImage(String url, ImageView iconView){
        ImageLoaderHelper.displayInternal(url, iconView, displayOptions, null);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the Post; getView reads the Post from items
        // directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            holder = new SaleItemViewHolder(this);
            view = inflater.inflate(R.layout.list_item_topic_content, null);
            //图标
            holder.iconView = (ImageView) view.findViewById(R.id.sale_list_item_icon);
            //缩略图
            holder.thumbView = (ImageView) view.findViewById(R.id.sale_list_item_thumb);
            //标题
            holder.titleView = (TextView) view.findViewById(R.id.sale_list_item_title);
            //副标题
            holder.subtitleView = (TextView) view.findViewById(R.id.sale_list_item_subtitle);
            holder.priceView = (TextView) view.findViewById(R.id.sale_list_item_price);
            holder.countView = (TextView) view.findViewById(R.id.sale_list_item_count);
            holder.tagView = (TextView) view.findViewById(R.id.sale_list_item_tag);
            // 缩略图宽高按屏幕宽度等比缩放
            LinearLayout.LayoutParams skuIconLL = (LinearLayout.LayoutParams) holder.thumbView.getLayoutParams();
            // Thumbnail side = (screenWidth - 20 dp in px) / 2.2, truncated to int. For example, a
            // 1080 px screen where dipToPx returns 60 gives 1020 / 2.2 = 463.6, so both height and
            // width become 463 px. This is set only on inflation because a recycled view keeps its
            // layout params.
            int dp = DensityUtils.dipToPx(context,20);
            skuIconLL.height = (int) ((this.screenWidth-dp)/2.2);
            skuIconLL.width = (int) ((this.screenWidth-dp)/2.2);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (SaleItemViewHolder) view.getTag();
        }
        // items is a raw List, so each element is cast to Post, and a non-Post element throws
        // ClassCastException. When the post or its item is null, nothing below is set and the row
        // shows whatever its views last held.
        Post post = (Post) items.get(position);
        if(post!=null&&post.item!=null){
            loadImage(post.item.imageUrl, holder.thumbView);
            title = String.format(resources.getString(R.string.topic_list_post_item_title), post.item.brand, post.item.name);
            holder.titleView.setText(title);
            holder.priceView.setText(post.item.price);
            holder.countView.setText(post.item.count);
            // The market price is wrapped in a font tag and substituted into the format string;
            // Html.fromHtml then renders it red in the subtitle view.
            String value = "<font color=#d00000>" + post.marketPrice + "</font>";
            priceText = String.format(resources.getString(R.string.topic_list_post_item_market_price), value);
            holder.tagView.setText(post.item.tag);
            loadImage(post.item.iconUrl, holder.iconView);
            holder.subtitleView.setText(Html.fromHtml(priceText));
        }
        holder.thumbView.setOnClickListener(clickListener);
        holder.iconView.setOnClickListener(clickListener);
        // Tags are reset on every bind because a recycled view may still carry the position of the
        // row it showed before.
        holder.thumbView.setTag(position);
        holder.iconView.setTag(position);
        return view;
    }

}
