/*
 * Backs the AvailableGiftCard list with giftCards, inflating gift_card_item rows and reusing them
 * through a GiftCardViewHolder stored in each row's tag and in outer.viewHolder. At bind time, ids
 * found in pendingCards mark their cards selected, so a card chosen by tap stays chosen when its
 * row is redrawn. The amount line joins a size-styled prefix with the plain balance.
 */
package com.quarivo.f2c.activity;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.SkuItem;
import com.quarivo.f2c.ui.utils.DensityUtils;

class GiftCardListAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    final AvailableGiftCard outer;

    GiftCardListAdapter(AvailableGiftCard availableGiftCard) {
        outer = availableGiftCard;
    }

    @Override
    public int getCount() {
        return null == this.outer.giftCards ? 0 : this.outer.giftCards.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the card; the card itself is read from giftCards.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            // The inflater is created on the first inflation and reused after that.
            inflater = LayoutInflater.from(this.outer);
            this.outer.viewHolder = new GiftCardViewHolder(this.outer);
            convertView = inflater.inflate(R.layout.gift_card_item, null);
            this.outer.viewHolder.container = (LinearLayout) convertView.findViewById(R.id.card_item_container);
            this.outer.viewHolder.nameText = (TextView) convertView.findViewById(R.id.card_name_textview);
            this.outer.viewHolder.amountText = (TextView) convertView.findViewById(R.id.card_amount_textview);
            this.outer.viewHolder.actionText = (TextView) convertView.findViewById(R.id.card_action_textview);
            this.outer.viewHolder.checkboxLayout = (LinearLayout) convertView.findViewById(R.id.card_checkbox_container);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.outer.viewHolder.container.getLayoutParams();
            int margin = DensityUtils.dipToPx(this.outer, 20f);
            // Example: with a screenWidth of 1080 and 20dip converted to 60 pixels, the container
            // gets (1080 - 60) / 3 = 340 pixels.
            layoutParams.width = (this.outer.screenWidth - margin) / 3;
            convertView.setTag(this.outer.viewHolder);
        } else {
            this.outer.viewHolder = (GiftCardViewHolder) convertView.getTag();
        }
        SkuItem card = (SkuItem) this.outer.giftCards.get(position);
        this.outer.viewHolder.nameText.setText(this.outer.subtitle + card.price);

        if (null != this.outer.pendingCards && this.outer.pendingCards.contains(card.id)) {
            card.selected = true;
            // The card is removed and put back at the same index, so the list order does not
            // change.
            this.outer.giftCards.remove(position);
            this.outer.giftCards.add(position, card);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        String firstPart = this.outer.content + this.outer.subtitle;
        spannableString.append(firstPart);
        int len = firstPart.length(); 
        int spanSize = DensityUtils.spToPx(this.outer, 16f);
        // The size span covers only the prefix. If content plus subtitle is 5 characters long it
        // spans 0 to 5, and the balance appended after it starts at index 5 and keeps the view's
        // own text size.
        spannableString.setSpan(new AbsoluteSizeSpan(spanSize), 0, len,
                0);
        spannableString.append(String.valueOf(card.balance));
        this.outer.viewHolder.amountText.setText(spannableString);

        // The card is read back from giftCards after the pending check, so the label reflects a
        // selection set just above.
        if (((SkuItem) this.outer.giftCards.get(position)).selected) {
            this.outer.viewHolder.actionText.setText(R.string.deselect);
        } else {
            this.outer.viewHolder.actionText.setText(R.string.select);
        }
        return convertView;
    }
}
