/*
 * Dispatches results of MessageService's RemoteApi requests by their tag. Count states are
 * de-duplicated in a static key, group events and cart items fan out to the service's notify
 * methods, an invalid flag triggers an IM login or a contact refresh, and a coupon that is about
 * to expire is announced. A status-check result is read but leads to no action, and results with a
 * null payload are ignored.
 */
package com.quarivo.f2c.service;

import android.text.TextUtils;

import com.quarivo.f2c.messaging.ImManager;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.RequestType;
import com.quarivo.f2c.mould.types.CountState;
import com.quarivo.f2c.mould.types.Extra;
import com.quarivo.f2c.mould.types.Flag;
import com.quarivo.f2c.mould.types.ReceiptLine;
import com.quarivo.f2c.mould.types.ShopCart;
import com.quarivo.f2c.mould.types.Voucher;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.imsdkjni.IMSDKJni;

import org.json.JSONObject;

class MessageServiceCallback implements RequestListener {
    final MessageService owner;

    MessageServiceCallback(MessageService owner) {
        this.owner = owner;
    }

    @Override
    public void onRequest(RequestParams params) {
        if (params.result != null) {
            if (params.tag == RequestType.statusCheck) {
                JSONObject json = ((Extra) params.result).json;
                if (json != null && json.optBoolean("status")) {
                }
            } else if (params.tag == RequestType.countState) {
                CountState baInfo = (CountState) params.result;
                // The key joins the four counts; for example 1, 2, 5, 0 gives "1_2_5_0". It is
                // stored only when the total is positive and differs from the last key.
                String stateKey = String.format("%s_%s_%s_%s", baInfo.firstCount, baInfo.secondCount, baInfo.totalCount, baInfo.lastCount);
                if (baInfo.totalCount > 0 && !stateKey.equals(MessageService.lastStateKey)) {
                    MessageService.lastStateKey = stateKey;
                }
            } else if (params.tag == RequestType.groupEvents) {
                JSONObject json = ((Extra) params.result).json;
                if (json != null) {
                    // "o" and "e" both hold comma lists; split drops trailing empty entries and
                    // the loops skip empty ones in the middle, so "0,,2," yields
                    // notifyShopping("0") and notifyShopping("2").
                    String orderId = json.optString("o");
                    if (!TextUtils.isEmpty(orderId)) {
                        String[] orderIds = orderId.split(",");
                        if (orderIds != null && orderIds.length > 0) {
                            for (String name : orderIds) {
                                if (!TextUtils.isEmpty(name))
                                    owner.notifyShopping(name);
                            }
                        }
                    }
                    String actIds = json.optString("e");
                    if (!TextUtils.isEmpty(actIds)) {
                        String[] actArrys = actIds.split(",");
                        if (actArrys != null && actArrys.length > 0) {
                            for (String actName : actArrys) {
                                if (!TextUtils.isEmpty(actName))
                                    owner.notifyActivity(actName);
                            }
                        }
                    }
                }
            } else if (params.tag == RequestType.cartList) {
                ShopCart cart = (ShopCart) params.result;
                // Items are handled only when the goods code is 0; each item's qty picks the
                // notice kind, and unlisted values are skipped.
                if (cart != null && cart.goods.code == 0 && cart.items != null) {
                    for (ReceiptLine detail : (Iterable<ReceiptLine>) cart.items) {
                        if (detail != null) {
                            switch (detail.qty) {
                                case 3:
                                    owner.notifySeries(detail);
                                    break;
                                case 10:
                                    owner.notifyPost(detail);
                                    break;
                                case -1:
                                    owner.notifyDetail(detail);
                                    break;
                                case 13:
                                    owner.showReceiptNotice(detail);
                                    break;
                                case -2:
                                	owner.notifyUrl(detail);
                                	break;
                            }
                        }
                    }
                }
            } else if (params.tag == RequestType.flagCheck) {
                Flag flag = (Flag) params.result;
                // When the flag is invalid and there is no IM user id, or the user is logged out,
                // login is restarted through the service; otherwise only the contacts are
                // refreshed.
                if (flag != null && !flag.valid) {
                    if (TextUtils.isEmpty(IMSDKJni.getInstance().GetUserId())
                            || ScreenInfo.loggedOut) {
                        MessageService.startLogin(owner.getApplicationContext());
                    } else {
                        ImManager.getInstance().refreshContacts();
                    }
                }
            } else if (params.tag == RequestType.couponExpire) {
                Voucher vou = (Voucher) params.result;
                // Announced only when the count is 0 and the title is non-empty.
                if (vou != null && vou.getCount() == 0 && vou.getTitle() != null && !vou.getTitle().equals("")) {
                    owner.notifyCoupon(vou.getTitle());
                }
            }
        }
    }
}
