/*
 * Handles the two messages that end the splash screen. Message 1000 carries a SelectionState. Its
 * items are preloaded into the shared PreloadListAdapter and turned into views, and then
 * HomeActivity opens with that state attached. Message 1001 opens the GuideActivity instead. Both
 * routes play the splash exit animation and then finish the splash activity.
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quarivo.f2c.R;
import com.quarivo.f2c.adapter.HomePageHelper;
import com.quarivo.f2c.adapter.PreloadListAdapter;
import com.quarivo.f2c.mould.types.ItemList;
import com.quarivo.f2c.mould.types.Placeholder;
import com.quarivo.f2c.mould.types.SelectionState;
import com.quarivo.f2c.mould.types.advert.ListingItem;

import java.util.ArrayList;

class SplashHandler extends Handler {
        final SplashActivity activity;

        SplashHandler(SplashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            Intent intent = null;

            switch (msg.what) {
                // Home is opened even when the state is null or empty; the preload steps are
                // skipped then.
                case 1000:
                    SelectionState selectionState = (SelectionState) msg.obj;
                    if (selectionState != null
                            && selectionState.items != null
                            && selectionState.items.size() > 0) {
                        ItemList itemList = new ItemList();
                        ArrayList<Placeholder> listItems = selectionState.items;
                        if (listItems != null) {
                            // Every element must be a ListingItem, or the cast throws before any
                            // navigation happens.
                            for (Placeholder listItem : listItems) {
                                itemList
                                        .add((ListingItem) listItem);
                            }
                        }

                        if (itemList.size() > 0) {
                            // itemList got one entry per element of selectionState.items, so this
                            // count also bounds the index into that list below.
                            final int itemCount = itemList.size();

                            // Items are set before preload is enabled, so the adapter already
                            // holds the data when preloading turns on.
                            PreloadListAdapter.getInstance(this.activity)
                                    .setItems(itemList);
                            PreloadListAdapter.getInstance(this.activity)
                                    .setPreloadEnabled(true);

                            for (int i = 0; i < itemCount; i++) {
                                HomePageHelper.createItemView(
                                        this.activity.getApplicationContext(),
                                        (ListingItem) selectionState.items.get(i), true);
                            }
                        }
                    }

                    intent = new Intent(this.activity, HomeActivity.class);
                    // AUTO and the raw SelectionState are passed so HomeActivity can use the same
                    // data, which may be null.
                    intent.putExtra("AUTO", true);
                    intent.putExtra("data", (SelectionState) msg.obj);
                    this.activity.startActivity(intent);

                    // The transition override has to follow startActivity, so it applies to the
                    // switch just started.
                    this.activity.overridePendingTransition(R.anim.splash, android.R.anim.fade_out);
                    this.activity.finish();

                    break;
                case 1001:
                    intent = new Intent(this.activity, GuideActivity.class);
                    this.activity.startActivity(intent);

                    this.activity.overridePendingTransition(R.anim.splash, android.R.anim.fade_out);
                    this.activity.finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }


    }
