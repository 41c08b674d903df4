/*
 * Handles the BuyerOrderDetailsActivity dialog. Closing finishes the screen, and selection 1 opens
 * a MessageActivity chat with the order's user, passing the user id, name, face URL and the
 * MT_MAISHOU message type. Other selections do nothing.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;

import com.quarivo.f2c.activity.MessageActivity;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.imsdkjni.IMSDKJni.MessageType;

class OrderDetailsDialogListener implements OnSelectListener {
    final BuyerOrderDetailsActivity activity;
    
    OrderDetailsDialogListener(BuyerOrderDetailsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
    
    @Override
    public void onSelect(int itemId) {
    }
    
    @Override
    public void onChange(int select) {
        if (select == 1) {
            Intent intent = new Intent(activity, MessageActivity.class);
            intent.putExtra("fuid", activity.userId);
            intent.putExtra("BRAND", activity.userName);
            intent.putExtra("faceUrl", activity.faceUrl);
            intent.putExtra("type", MessageType.MT_MAISHOU.value());
            
            activity.startActivity(intent);
        }
    }
}
