/*
 * Lists rewards that can be bought with points and drives their redemption. Each row shows a medal
 * picked by the item's cost and a redeem action that is clickable only while the cost is below the
 * current balance. A tap goes through RedeemClickListener and a confirm dialog into redeem, which
 * shows a loading dialog and sends a request answered in RedeemResultCallback. That callback then
 * calls refreshPoints, and RedeemRefreshCallback writes the server's total into pointsView and
 * closes the loading dialog.
 */
package com.quarivo.f2c.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ShopRequests;
import com.quarivo.f2c.mould.types.ItemCount;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.LoadingDialog;

import java.util.ArrayList;

public class ExchangeScoreAdapter extends BaseAdapter {

    /**
     * Set by RedeemClickListener on each tap and dismissed by RedeemConfirmListener.
     */
    Dialog confirmDialog;
    /**
     * One listener serves every row and reads the row position from the action view's tag.
     */
    View.OnClickListener redeemListener = new RedeemClickListener(this);
    ArrayList items;
    Context context;
    /**
     * This balance decides which actions are enabled; RedeemResultCallback lowers it after a
     * successful redeem.
     */
    int points;
    TextView pointsView;
    private LayoutInflater inflater;
    LoadingDialog loadingDialog;

    public ExchangeScoreAdapter(Context context, ArrayList list, int score, TextView pointsView, int key) {
        this.items = list;
        this.context = context;
        this.points = score;
        this.pointsView = pointsView;
        inflater = LayoutInflater.from(context);
        loadingDialog = new LoadingDialog(context);
        loadingDialog.setMessage(context.getResources().getString(R.string.loading_shop_reward));
        loadingDialog.setCanceledOnTouchOutside(false);
    }

    final void redeem(int points) {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
        // The user id from PreferenceStore is sent with the item's cost, and the same id is kept
        // for the follow-up refresh.
        int position = PreferenceStore.getUserId();
        ShopRequests.loadByCity(context, position, points, new RedeemResultCallback(this, points, position));
    }

    final void refreshPoints(int position) {
        ShopRequests.loadByShop(context, position, new RedeemRefreshCallback(this));
    }

    public void setPoints(int point) {
        this.points = point;
        notifyDataSetChanged();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PointsHolder holder = null;
        if (convertView == null) {
            holder = new PointsHolder(this);
            convertView = inflater.inflate(R.layout.list_row_points_variety, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.picture);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.points = (TextView) convertView.findViewById(R.id.points);
            holder.action = (TextView) convertView.findViewById(R.id.action);
            holder.action.setOnClickListener(redeemListener);
            convertView.setTag(holder);
        } else {
            holder = (PointsHolder) convertView.getTag();
        }
        // The tag is set on every bind because a recycled row may now stand for a different
        // position.
        holder.action.setTag(Integer.valueOf(position));
        holder.name.setText(((ItemCount) items.get(position)).name);
        int p = ((ItemCount) items.get(position)).score;
        // Example: a cost of 800 gets the bronze medal and 3000 the golden one; costs from 2001 to
        // 10000 all map to golden.
        if (p <= 500) {
            holder.icon.setImageResource(R.drawable.medal_orange);
        } else if (p <= 1000) {
            holder.icon.setImageResource(R.drawable.medal_bronze);
        } else if (p <= 2000) {
            holder.icon.setImageResource(R.drawable.medal_silver);
        } else if (p <= 5000) {
            holder.icon.setImageResource(R.drawable.medal_golden);
        } else if (p <= 10000) {
            holder.icon.setImageResource(R.drawable.medal_golden);
        } else if (p > 10000) {
            holder.icon.setImageResource(R.drawable.medal_jewel);
        }
        holder.points.setText(String.format(context.getResources().getString(R.string.redeem_points), p));
        // The comparison is strict: with a balance of 500, an item costing 500 is gray and cannot
        // be clicked.
        if (p < points) {
            holder.action.setTextColor(Color.RED);
            holder.action.setClickable(true);
        } else {
            holder.action.setTextColor(Color.GRAY);
            holder.action.setClickable(false);
        }
        return convertView;
    }
}
