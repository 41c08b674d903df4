/*
 * Lays out Rating items as rows that show the rating name and either a ring progress with a
 * percentage or a done marker. getView caches the row views in a ScoreViewHolder on inflation and,
 * on every bind, sets the row to full width and 50 dp height. items must be non-null, since
 * getCount reads its size directly.
 */
package com.quarivo.f2c.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Rating;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.widget.RoundProgressBar;

public class ScoreAdapter extends BaseAdapter {

    private ItemList items;

    private int columnCount;

    private LayoutInflater inflater;

    private Context context;

    public ScoreAdapter(Context context, ItemList items, int columnCount) {
        super();
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ScoreViewHolder holder;
        if (view == null) {
            holder = new ScoreViewHolder(this);
            view = inflater.inflate(R.layout.ware_list_item_details_score, null);
            holder.titleView = (TextView) view.findViewById(R.id.score_item_title);
            holder.percentView = (TextView) view.findViewById(R.id.score_item_score);
            holder.doneView = (TextView) view.findViewById(R.id.score_item_score_complete);
            holder.progressView = (RoundProgressBar) view.findViewById(R.id.score_item_progress);
            view.setTag(holder);
        } else {
            holder = (ScoreViewHolder) view.getTag();
        }
        // 评分项名称
        holder.titleView.setText(((Rating) items.get(position)).name);
        // 评分进度
        int score = (int) ((Rating) items.get(position)).percent;
        if (score < 100) {
            holder.percentView.setText(score + "%");
            holder.progressView.setProgress(score);
            // Ring stroke width is 5 dp converted to pixels, set again on each bind.
            holder.progressView.setRoundWidth(DensityUtils.dipToPx(context, 5));
            switch (position % 4) {
                case 0:
                    holder.progressView.setCricleProgressColor(
                            context.getResources().getColor(R.color.ware_details_score1_color));
                    break;
                case 1:
                    holder.progressView.setCricleProgressColor(
                            context.getResources().getColor(R.color.score_yellow));
                    break;
                case 2:
                    holder.progressView.setCricleProgressColor(
                            context.getResources().getColor(R.color.ware_details_score3_color));
                    break;
                case 3:
                    holder.progressView.setCricleProgressColor(
                            context.getResources().getColor(R.color.ware_details_score4_color));
                    break;
            }
            holder.progressView.setCricleProgressColor(
                    context.getResources().getColor(R.color.score_yellow));
            holder.progressView.setCricleColor(context.getResources().getColor(R.color.comment_grey));
            // Both branches set the visibility of all three views, so a recycled row switching
            // between in-progress and done shows only the right ones.
            holder.doneView.setVisibility(View.GONE);
            holder.percentView.setVisibility(View.VISIBLE);
            holder.progressView.setVisibility(View.VISIBLE);
        } else {
            holder.percentView.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
            holder.doneView.setVisibility(View.VISIBLE);
        }
        int h = DensityUtils.dipToPx(context, 50);
        // Rows are inflated with a null parent, so these params are what give each row a
        // match-parent width and a 50 dp height.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
        return view;

    }

}
