/*
 * Submit handler for ActivityTemplePollRadio that checks an answer was chosen, then builds the
 * answers as JSON and uploads them. The check needs at least one checked box in checkBoxGroup and
 * a checked button in radioGroup; a group that is null counts as answered. Building walks every
 * LinearLayout question row in the activity's container. Checkbox rows gather their checked ids in
 * the activity's options list and add one entry at the row's last child, and each checked radio
 * button adds its own entry. The JSON, holding activityId from currentTitle and a question array,
 * goes to uploadAnswer; if the check fails, the izp_64 toast is shown instead.
 */
package com.quarivo.f2c.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PollSubmitListener implements View.OnClickListener {
	final ActivityTemplePollRadio activity;
    PollSubmitListener(ActivityTemplePollRadio activity) {
	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
	// 判断userselect是否全部为空或未选
	boolean checkBoxSelectEmpty = true;
	boolean radioSelectEmpty = true;
	RadioButton radioButton = null;

	if (this.activity.checkBoxGroup != null) {
	    for (int i = 0; i < this.activity.checkBoxGroup.getChildCount(); i++) {
		View temp = this.activity.checkBoxGroup.getChildAt(i);
		if (temp instanceof CheckBox) {
		    if (((CheckBox) temp).isChecked())
			checkBoxSelectEmpty = false;
		}
	    }
	} else {
	    checkBoxSelectEmpty = false;
	}
	if (this.activity.radioGroup != null) {
	    if (this.activity.radioGroup.getCheckedRadioButtonId() != -1) {
		radioSelectEmpty = false;
	    }
	} else {
	    radioSelectEmpty = false;
	}

	if (!radioSelectEmpty && !checkBoxSelectEmpty) {
	    try {
		JSONObject object = new JSONObject();
		object.put("activityId", this.activity.currentTitle);
		ArrayList<Map<String, Object>> actions = new ArrayList<Map<String, Object>>();
		Map<String, Object> temp;
		for (int i = 0; i < this.activity.container.getChildCount(); i++) {
		    View view = this.activity.container.getChildAt(i);
		    if (view instanceof LinearLayout) {
			int count = ((LinearLayout) view).getChildCount();
			for (int j = 0; j < count; j++) {
			    View child = ((LinearLayout) view).getChildAt(j);
			    if (child instanceof TextView) {
				if (child instanceof CheckBox) {
				    CheckBox checkBox = (CheckBox) child;
				    // options is replaced only when a checkbox sits at child index 1. Checked ids
				    // of one row therefore build up in the shared list until the next row's
				    // index-1 checkbox resets it.
				    if (j == 1)
					this.activity.options = new ArrayList<Map<String, Object>>();
				    temp = new HashMap<String, Object>();
				    temp.put("id", String.valueOf(view.getId()));
				    Map<String, Object> answerItem = null;
				    if (checkBox.isChecked()) {
					answerItem = new HashMap<String, Object>();
					answerItem.put("id", String.valueOf(checkBox.getId()));
					this.activity.options.add(answerItem);
				    }
				    // The row's entry, holding the row's id and the gathered option ids, is added
				    // only when the checkbox is the row's last child. For example, a title
				    // followed by three boxes adds its entry at j = 3.
				    if (j == count - 1) {
					temp.put("answerItemList", this.activity.toJsonArray(this.activity.options));
					actions.add(temp);
				    }
				}
				continue;
			    } else if (child instanceof RadioGroup) {
				// Each checked radio button makes one entry whose id is the RadioGroup's id and
				// whose answer list holds only that button's id.
				for (int k = 0; k < ((ViewGroup) child).getChildCount(); k++) {
				    View radio = ((ViewGroup) child).getChildAt(k);
				    if (radio instanceof RadioButton) {
					if (((RadioButton) radio).isChecked()) {
					    radioButton = (RadioButton) radio;
					    temp = new HashMap<String, Object>();
					    ArrayList<Map<String, String>> options = new ArrayList<Map<String, String>>();
					    Map<String, String> option = new HashMap<String, String>();
					    option.put("id", String.valueOf(radioButton.getId()));
					    options.add(option);
					    JSONArray jArray = this.activity.toJsonArray(options);
					    temp.put("id", String.valueOf(child.getId()));
					    temp.put("answerItemList", jArray);
					    actions.add(temp);
					}
				    }
				}
			    }
			}
		    }
		}
		// The uploaded text has the form {"activityId": ..., "question": [{"id": "...",
		// "answerItemList": [{"id": "..."}]}]}.
		object.put("question", this.activity.toJsonArray(actions));
		this.activity.uploadAnswer(object.toString());
	    } catch (JSONException e) {
		// A JSON failure is only printed, and nothing is uploaded.
		e.printStackTrace();
	    }
	} else {
	    ToastUtils.show(this.activity.getApplicationContext(), R.string.izp_64);
	}
    }
}
