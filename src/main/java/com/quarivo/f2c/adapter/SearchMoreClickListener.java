/*
 * Opens ProductListActivity with the search keyword read from SearchFullActivity's static field at
 * click time, plus a searchGoods extra marking a goods search.
 */
package com.quarivo.f2c.adapter;

import android.content.Intent;
import android.view.View;

import com.quarivo.f2c.activity.ProductListActivity;
import com.quarivo.f2c.activity.SearchFullActivity;

class SearchMoreClickListener implements View.OnClickListener{

	final MixedItemAdapter owner;
	
	SearchMoreClickListener(MixedItemAdapter owner){
		
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(owner.context, ProductListActivity.class);
		intent.putExtra("key_word", SearchFullActivity.keyword);
		intent.putExtra("searchGoods", "searchGoods");
		owner.context.startActivity(intent);
		
	}

	
	
}
