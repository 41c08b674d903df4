/*
 * Shows a user's delivery addresses as rows with labelled phone, consignee, area and address
 * lines, a default or set-as-default button, and a selection check icon. The owning
 * ShoppingAddressManagementActivity supplies resources and the showCheckBox and showAddresses
 * flags, which are read once at construction. Row views get their Address as tag and share one
 * click listener. operateAddress shows a LoadingDialog and sends a set-default or delete request
 * whose response goes to requestCallback. setAddresses swaps in a new list, may pick a selected
 * address, refreshes the list and dismisses that same dialog.
 */
package com.quarivo.f2c.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.activity.ShoppingAddressManagementActivity;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.types.Address;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.ui.utils.DialogCallback;
import com.quarivo.f2c.view.LoadingDialog;

public class AddressListAdapter extends BaseAdapter {

    ItemList addresses;

    ShoppingAddressManagementActivity activity;

    Address firstAddress;

    Address lastAddress;

    /**
     * Static, so this index is shared by every instance of the adapter; setAddresses marks the
     * address at this index selected when the autoSelect field is set.
     */
    public static int defaultPosition = 0;

    Address selectedAddress;

    private LayoutInflater inflater;

    private AddressViewHolder holder;

    boolean autoSelect = false;

    private String addAddressText;

    private String editAddressText;

    /**
     * 网络访问进度显示对话框
     */
    LoadingDialog progressDialog;

    /**
     * Receives the responses of both requests that operateAddress can send.
     */
    private RequestListener requestCallback;

    /**
     * Shared by the ID-card view, edit button and row container of every row; each of those views
     * carries its Address as tag.
     */
    View.OnClickListener clickListener = new AddressActionClickListener(this);

    private Resources resources;

    Dialog dialog;

    /**
     * Whether a selected address gets the selected check icon; taken from activity.showCheckBox
     * and forced to true in getView when the list holds exactly one address.
     */
    private boolean showDefault = true;

    /**
     * Taken from activity.showAddresses and assigned only in the constructor, so all rows of one
     * adapter take the same branch in getView's selection block.
     */
    private boolean allowSelect = true;

    public AddressListAdapter(ShoppingAddressManagementActivity activity, ItemList addresses) {
        super();

        this.inflater = LayoutInflater.from(activity);
        resources = activity.getResources();
        this.addAddressText = activity.getResources().getString(R.string.shopping_address_binding_idcard);
        this.editAddressText = activity.getResources().getString(R.string.shopping_address_binding_idcard_no);
        this.addresses = addresses;
        this.activity = activity;
        showDefault = activity.showCheckBox;
        allowSelect = activity.showAddresses;

        progressDialog = new LoadingDialog(activity);
        requestCallback = new AddressLoadCallback(this);
    }

    @SuppressLint("DefaultLocale")
    void operateAddress(Address address, int mode) {
        if (!this.progressDialog.isShowing()) {
            switch (mode) {
                case 1:
                    this.progressDialog.setMessage(activity.getResources().getString(R.string.shopping_create_new_delivery_address));
                    break;
                case 0:
                    this.progressDialog.setMessage(activity.getResources().getString(R.string.shopping_delete_delivery_address));
                    break;
            }
            this.progressDialog.show();
        }

        switch (mode) {
            case 1:
                // Here userId is parsed as int and id as long, while the delete call parses id as
                // int and userId as long; a non-numeric value throws NumberFormatException before
                // any request is sent.
                ApiRequests.setDefaultAddress(activity, Integer.parseInt(address.userId), Long.parseLong(address.id), requestCallback);
                break;
            case 0:
                ApiRequests.deleteUserAddressById(activity, Integer.parseInt(address.id), Long.parseLong(address.userId), requestCallback);
                break;
        }
    }

    public Address getSelectedAddress() {
        return this.selectedAddress;
    }

    public Address getAddressAt(int position) {
        return (Address) addresses.get(position);
    }

    public void setSelectedAddress(Address address) {
        this.selectedAddress = address;
    }

    public void setAddresses(ItemList addresses, boolean autoSelect) {
        this.addresses = addresses;
        // The autoSelect parameter selects the first address; an empty list leaves selectedAddress
        // as it was.
        if (addresses.size() > 0 && autoSelect) {
            firstAddress = (Address) addresses.get(0);
            selectedAddress = firstAddress;
        }
        // This block reads the field this.autoSelect rather than the parameter and runs second, so
        // when it applies, the address at defaultPosition replaces the first one as
        // selectedAddress.
        if (this.addresses.size() > 0 && this.autoSelect) {
            ((Address) this.addresses.get(defaultPosition)).selected = true;
            selectedAddress = (Address) this.addresses.get(defaultPosition);
        }
        // The dialog shown by operateAddress or showProgress is dismissed once the new list is in
        // place.
        this.notifyDataSetChanged();
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    public void clearData() {
        if (addresses != null) {
            addresses.clear();
        }
        this.notifyDataSetChanged();
    }

    public void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(activity.getResources().getString(R.string.common_action_save));
            this.progressDialog.show();
        }
    }

    public void hideProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public int getCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return getAddressAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // The holder field is replaced on each call and refers only to the row being bound.
        final Resources resources = activity.getResources();
        if (view == null) {
            holder = new AddressViewHolder(this);
            view = inflater.inflate(R.layout.list_item_address_management, null);
            view.setClickable(false);
            holder.zipCodeView = (TextView) view.findViewById(R.id.profile_account_safe);
            holder.checkIcon = (ImageView) view.findViewById(R.id.address_item_check_icon);
            holder.phoneView = (TextView) view.findViewById(R.id.address_other_phone);
            holder.consigneeView = (TextView) view.findViewById(R.id.address_consignee);
            holder.addressView = (TextView) view.findViewById(R.id.address_detail);
            holder.defaultView = (TextView) view.findViewById(R.id.address_default_holder);
            holder.tagView = (TextView) view.findViewById(R.id.address_tag);
            holder.areaView = (TextView) view.findViewById(R.id.address_area);
            holder.editButton = (Button) view.findViewById(R.id.edit_address);
            holder.cityView = (TextView) view.findViewById(R.id.address_item_ocity);
            holder.idCardView = (TextView) view.findViewById(R.id.address_item_contact_icon);
            holder.container = (RelativeLayout) view.findViewById(R.id.address_rl_select);
            view.setTag(holder);
        } else {
            holder = (AddressViewHolder) view.getTag();
        }

        Address address = (Address) addresses.get(position);


        holder.zipCodeView.setVisibility(View.GONE);
        // Each label is wrapped in a grey font tag followed by four non-breaking spaces, and the
        // value (or nothing when it is empty) is appended before Html.fromHtml parses the whole
        // string.
        String str = "<font color=#8a8a8a>" + resources.getString(R.string.cart_address_phone) + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
        holder.phoneView.setText(Html.fromHtml(str + (!TextUtils.isEmpty(address.phone) ? address.phone : "")));
        str = "<font color=#8a8a8a>" + resources.getString(R.string.shopping_item_address_edit_consignee) + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
        holder.consigneeView.setText(Html.fromHtml(str + (!TextUtils.isEmpty(address.consignee) ? address.consignee : "")));
        // The address line is hidden when getFormattedAddress is empty; its visibility is set on
        // every bind, so a recycled row shows the line again when the next address has one.
        boolean emptyAddress = TextUtils.isEmpty(address.getFormattedAddress());
        if (!emptyAddress) {
            holder.addressView.setText(Html.fromHtml(address.getFormattedAddress()));
        }
        holder.addressView.setVisibility(emptyAddress ? View.GONE : View.VISIBLE);
        str = "<font color=#8a8a8a>" + resources.getString(R.string.shopping_item_address_edit_tag) + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
        holder.defaultView.setText(Html.fromHtml(str));
        holder.tagView.setText(address.getRegion().concat(address.detailAddress));
        str = "<font color=#8a8a8a>" + resources.getString(R.string.shopping_item_address_edit_area) + "&nbsp;&nbsp;&nbsp;&nbsp;</font>";
        holder.areaView.setText(Html.fromHtml(str + (!TextUtils.isEmpty(address.areaName) ? address.areaName : "")));

        // 加载保存、编辑按钮
        if (address.state == 1) {
            holder.editButton.setText(R.string.shopping_address_default);
            holder.editButton.setTextColor(resources.getColor(R.color.comment_red_background));
        } else {
            holder.editButton.setText(R.string.shopping_addres_set_as_default);
            holder.editButton.setTextColor(resources.getColor(R.color.black));
        }

        //设置选中地址
        if (allowSelect) {
            // With a single address, binding its row selects it and updates selectedAddress, so
            // getSelectedAddress returns it once the list has been drawn.
            if (addresses.size() == 1) {
                showDefault = true;
                address.selected = true;
                selectedAddress = address;
            }

            if (showDefault && address.selected) {
                holder.checkIcon.setBackgroundDrawable(resources
                        .getDrawable(R.drawable.unit_item_selected_icon));
            } else {
                holder.checkIcon.setBackgroundDrawable(resources
                        .getDrawable(R.drawable.unit_item_select_icon));
            }
        } else {
            holder.checkIcon.setVisibility(View.GONE);
        }

        // Each tag carries the bound Address so the shared listener can tell which address was
        // tapped; the city view instead gets a new listener that holds the row position.
        holder.idCardView.setTag(address);
        holder.idCardView.setOnClickListener(clickListener);

        holder.cityView.setTag(address);
        holder.cityView.setOnClickListener(new EditAddressClickListener(this, position));
        holder.editButton.setTag(address);
        holder.editButton.setOnClickListener(clickListener);
        holder.container.setTag(address);
        holder.container.setOnClickListener(clickListener);
        return view;
    }

    /**
     * DialogCallback built over this adapter, created once per adapter instance.
     */
    DialogCallback callback = new DeleteConfirmCallback(this);
}
