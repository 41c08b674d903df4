/*
 * Dispatches clicks on the confirm-order screen by view id. Submit, coupon, cancel and address
 * clicks call the ConfirmOrderActivity behind the owning controller, and are skipped when that
 * activity is null. Collapsible rows toggle their content, the error view resumes a pending order
 * in edit mode, and option rows make a single choice and then refresh prices.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.OptionGroup;

class ConfirmOrderClickListener implements View.OnClickListener {
	final ConfirmOrderController owner;

    ConfirmOrderClickListener(ConfirmOrderController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_btn:
            case R.id.layout_goto_submit:
                if (owner.activity != null) {
                    ((ConfirmOrderActivity) owner.activity).onSubmitClick();
                }
                break;
            case R.id.coupon_layout:
                if (owner.activity != null) {
                    ((ConfirmOrderActivity) owner.activity).openCoupons(0, owner.buildGoodsNumJson(), owner.buildGoodsPriceJson());
                }
                break;
            case R.id.layout_goto_cancel:
                if (owner.activity != null) {
                    ((ConfirmOrderActivity) owner.activity).onCancelClick();
                }
                break;
            case R.id.line:
            case R.id.discount_layout:
                // Collapsible rows carry their content view as a tag. The row's arrow shows
                // arrow_up when collapsed and arrow_down when expanded.
                View contentLayout = (View) v.getTag();
                ImageView indicatorView = (ImageView) v.findViewById(R.id.arrow_img);
                if (contentLayout.getVisibility() == View.VISIBLE) {
                    contentLayout.setVisibility(View.GONE);
                    indicatorView.setImageResource(R.drawable.arrow_up);
                } else {
                    contentLayout.setVisibility(View.VISIBLE);
                    indicatorView.setImageResource(R.drawable.arrow_down);
                }
                owner.clearFocus();
                break;
            case R.id.address_layout:
            case R.id.space_left:
                // The address row, or the "add address" space when there is none, opens the
                // address list with index 0 selected.
                owner.setSelectedIndex(0);
                if (owner.activity != null) {
                    ((ConfirmOrderActivity) owner.activity).openAddress();
                }
                break;
            case R.id.errorView:
                // When the static editMode flag is not set, a click on the error view is ignored.
                if (ConfirmOrderController.editMode) {
                	owner.resumePendingOrder();
                }
                break;
            case R.id.option_item:
                TextView tvValue = (TextView) v.findViewById(R.id.selected_option_value);
                CheckBox selector = (CheckBox) v.findViewById(R.id.option_selector);
                // Clicking an option that is already checked does nothing, so prices change only
                // on a real switch.
                if (!selector.isChecked()) {
                    // The row's tag is a three-element array: the TextView showing the chosen
                    // value, which is tagged with its OptionGroup; the ViewGroup of all option
                    // rows; and this row's Integer index.
                    Object[] objects = (Object[]) v.getTag();
                    TextView tv = (TextView) objects[0];
                    ViewGroup vg = (ViewGroup) objects[1];
                    int index = (Integer) objects[2];
                    tv.setText(tvValue.getText());
                    OptionGroup optionGroup = (OptionGroup) tv.getTag();
                    int childCount = vg.getChildCount();
                    // The row holding the clicked checkbox sets the group's current index, and
                    // every other row's checkbox is unchecked; the clicked one is checked after
                    // the loop.
                    for (int i = 0; i < childCount; i++) {
                        View child = vg.getChildAt(i);
                        View viewSelector = child.findViewById(R.id.option_selector);
                        if (viewSelector == selector) {
                            optionGroup.setCurrentIndex(index);
                        } else if (viewSelector != null) {
                            ((CheckBox) viewSelector).setChecked(false);
                        }
                    }
                    selector.setChecked(true);
                    View section = (View) v.getParent();
                    // toggleSection runs only when the row's parent carries a view in its tag.
                    if (section != null && section.getTag() != null) {
                        owner.toggleSection((View) section.getTag());
                    }
                    // The total is recomputed first, so the refreshed price views show the new
                    // option.
                    owner.refreshTotalPrice();
                    owner.refreshPriceViews();
                }
                break;
        }
    }

}
