/*
 * Opens BigPicActivity1 on click for ProductBaseInfoFragment2. It passes getSkuIds as image_list
 * and the pager's current page index as select_pos, the same extra keys OpenBigPicListener uses.
 */
package com.quarivo.f2c.fragment;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.BigPicActivity1;

class OpenBigPicListener2 implements View.OnClickListener {
        final ProductBaseInfoFragment2 fragment;

        OpenBigPicListener2(ProductBaseInfoFragment2 productbaseinfofragment2) {
            this.fragment = productbaseinfofragment2;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(fragment.activity, BigPicActivity1.class);
            intent.putExtra("image_list", fragment.getSkuIds());
            intent.putExtra("select_pos", fragment.viewPager.getCurrentItem());
            fragment.activity.startActivity(intent);
        }

    }
