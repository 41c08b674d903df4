/*
 * Opens TaskContentActivity2 for the tapped score row, passing that Rating's id as "scoretask" and
 * its percent as "percent".
 */
package com.quarivo.f2c.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quarivo.f2c.mould.types.Rating;

class ScoreItemClickListener implements AdapterView.OnItemClickListener{
	
	final MyScoreActivity activity;
	ScoreItemClickListener(MyScoreActivity activity){
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, TaskContentActivity2.class);
		intent.putExtra("scoretask", ((Rating) activity.scoreList.get(position)).id);
		// Percent is cast to float, so the receiving screen must read it as a float extra.
		intent.putExtra("percent", (float) ((Rating) activity.scoreList.get(position)).percent);
		
		// Request code 1 routes the result back to MyScoreActivity.
		activity.startActivityForResult(intent,1);
	}

	
}
