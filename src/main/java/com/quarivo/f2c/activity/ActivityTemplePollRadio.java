/*
 * Builds a voting form from the question list passed under "Ben" and sends the answers to the
 * server. onCreate turns each entry into a white block. Type "1" becomes a RadioGroup in a wrapper
 * with the question text above it, type "2" becomes a vertical list of CheckBoxes with the text
 * inserted on top, and other types are skipped. Group and option view ids are parsed from the
 * entry's strings, so a chosen option's view id is its answer id. PollSubmitListener drives
 * submission: uploadAnswer and submitVote send through ApiRequests, and toJsonArray turns maps
 * into JSON.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.TemplePollParcelable;
import com.quarivo.f2c.view.TitleBar;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityTemplePollRadio extends Activity {

	ArrayList options;
	LinearLayout container;
	String currentTitle;
	String currentDescription;
	String userId;
	private LinearLayout currentGroup;
	RadioGroup radioGroup;
	LinearLayout checkBoxGroup;
	private TextView submitButton;
	/**
	 * One instance is shared by every question block; onCreate sets its margins before the loop,
	 * so all blocks get the same margins.
	 */
	LinearLayout.LayoutParams groupLayoutParams = new LinearLayout.LayoutParams(
	        LinearLayout.LayoutParams.MATCH_PARENT, 
	        LinearLayout.LayoutParams.WRAP_CONTENT);
	
	private Resources resources;

	/**
	 * Compared with each entry's getQuestion() value to choose the radio or the checkbox layout.
	 */
	private String RADIO_TYPE = "1";
	private String CHECKBOX_TYPE = "2";

public RadioGroup createRadioGroup(String[] options, String[] value, String title){
	RadioGroup rg = new RadioGroup(this);
	// The group id is the parsed title, so the title must be a numeric string: "12" gives id 12,
	// while "a1" throws NumberFormatException.
	rg.setId(Integer.parseInt(title));

	// value needs at least as many entries as options. Each button's id is its answer id, so the
	// group's checked id is the chosen answer id.
	for (int i = 0; i < options.length; i++) {
			
		RadioButton rbn = new RadioButton(this);
		Drawable radioButton = resources.getDrawable(R.drawable.poll_radio_button);
		rbn.setButtonDrawable(radioButton);
		rbn.setTextSize(DensityUtils.scaleTextSize(this, 34.0F));
		// The left padding is in raw pixels, not dp.
		rbn.setPadding(60, 0, 0, 0);
		rbn.setTextColor(ColorHolder.colorSecondary);
		rbn.setGravity(Gravity.CENTER_VERTICAL);
		rbn.setText(options[i]);
		rbn.setId(Integer.parseInt(value[i]));
		rg.addView(rbn);	
	}
	
	return rg;
}

private void setupTitleBar(){
	TitleBar titlebar = (TitleBar) findViewById(R.id.title_bar);
	titlebar.setTitleResource(R.string.txt_vote).setRightVisible(false).setOnActionListener(new TemplePollFinishCallback(this));
}

public JSONArray toJsonArray(ArrayList inputList){
	JSONArray mainArray = new JSONArray();
	
    try {
        
        // The catch sits outside the loop: the first element that is not a Map stops the
        // conversion, and the array built so far is returned.
        for (int i = 0; i < inputList.size(); i++) {
            Map pairs = (Map) inputList.get(i);
            
            addMapToArray(mainArray, pairs);
        }
    } catch (Exception e) {
        e.printStackTrace();
    }
	return mainArray;
}

public JSONArray addMapToArray(JSONArray array, Map map){
	try{
		JSONObject object = new JSONObject();
		// Keys are cast to String; each value is copied as it is.
		for (String key : (Set<String>) map.keySet()) {
			object.put(key, map.get(key));
		}
		// The object is appended only after every key is copied, so any failure drops the whole
		// object and leaves the array unchanged.
		array.put(object);
	}catch (Exception e){
		e.printStackTrace();
	}
	// Returns the same array it was given.
	return array;
}

public void uploadAnswer(String answers){
	AnalyticsHelper.onEvent(this, "activity_vote", "uploadAnswer");
   // Logs the event before sending; the response goes to TemplePollRadioLoadCallback.
   ApiRequests.uploadPollAnswer(getApplicationContext(), answers, new TemplePollRadioLoadCallback(this));
	
}

public void submitVote(String tid, String answers){
	AnalyticsHelper.onEvent(this, "activity_vote1", "submit");
   // Same pattern with the poll id; the response goes to PollSubmitCallback.
   ApiRequests.submitPollVote(getApplicationContext(), tid, answers, new PollSubmitCallback(this));
	
}

public LinearLayout createCheckBoxGroup(String[] options, String[] value, String title){
	LinearLayout ll = new LinearLayout(this);
	// Same numeric id rule as createRadioGroup. CheckBoxes are not mutually exclusive, so several
	// answers can be checked.
	ll.setId(Integer.parseInt(title));
	ll.setOrientation(LinearLayout.VERTICAL);

	for (int i = 0; i < options.length; i++) {
			
		CheckBox rbn = new CheckBox(this);
		Drawable checkBoxDrawable = resources.getDrawable(R.drawable.poll_checkbox);
		rbn.setButtonDrawable(checkBoxDrawable);
		rbn.setTextSize(DensityUtils.scaleTextSize(this, 34.0F));
		rbn.setGravity(Gravity.CENTER_VERTICAL);
		rbn.setPadding(60, 0, 0, 0);
		rbn.setTextColor(ColorHolder.colorSecondary);
		rbn.setText(options[i]);
		rbn.setId(Integer.parseInt(value[i]));
		ll.addView(rbn);	
	}
	
	return ll;
}

public TextView createQuestionView(String title){
	TextView tv = new TextView(this);
	tv.setTextSize(20);
	tv.setText(title);
	
	return tv;
}

@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_temple_votes_radio);
    
    resources = getResources();
    
    setupTitleBar();
    
    // A missing CMS_USER_ID yields the string "0".
    userId = String.valueOf(PreferenceStore.getUserPrefs().getInt("CMS_USER_ID", 0));
    int padding_number=DensityUtils.dipToPx(getApplicationContext(),10.0F);
    // The left, top and right margins are 10 dp and the bottom is 0.
    groupLayoutParams.setMargins(padding_number, padding_number, padding_number, 0);
    // get all extras
    ArrayList<TemplePollParcelable> list = (ArrayList) getIntent().getParcelableArrayListExtra("Ben");
    container = (LinearLayout)findViewById(R.id.question_area);
    submitButton = (TextView)findViewById(R.id.submit_vote);
    
    for(TemplePollParcelable object: list){
    	// Overwritten on each pass, so after onCreate these fields, like radioGroup and
    	// checkBoxGroup, hold the last entry's values.
    	currentTitle = object.getCategory();
    	currentDescription = object.getSummary();
    	if(RADIO_TYPE.equals(object.getQuestion())){
    		currentGroup = new LinearLayout(getApplicationContext());
    		currentGroup.setLayoutParams(groupLayoutParams);
    		currentGroup.setPadding(padding_number, padding_number, padding_number, padding_number);
    		currentGroup.setOrientation(LinearLayout.VERTICAL);
    		currentGroup.setBackgroundColor(Color.WHITE);
    		TextView tv = createQuestionView(object.getDescription());
    		
    		currentGroup.addView(tv);
    		radioGroup = createRadioGroup(object.getOptions(), object.getImages(), object.getAuthor());
    		currentGroup.addView(radioGroup);
    		container.addView(currentGroup);
    	}else if (CHECKBOX_TYPE.equals(object.getQuestion())){
    		checkBoxGroup = createCheckBoxGroup(object.getOptions(), object.getImages(), object.getAuthor());
    		checkBoxGroup.setLayoutParams(groupLayoutParams);
    		checkBoxGroup.setBackgroundColor(Color.WHITE);
    		checkBoxGroup.setPadding(padding_number, padding_number, padding_number, padding_number);
    		TextView tv = createQuestionView(object.getDescription());
    		// Index 0 puts the question text above the boxes already added.
    		checkBoxGroup.addView(tv, 0);
    		container.addView(checkBoxGroup);
    	}
    }
    
    submitButton.setOnClickListener(new PollSubmitListener(ActivityTemplePollRadio.this));
}    

@Override  
public void onPause(){	
	super.onPause();
	// Pairs with pageStart in onResume under the same page name.
	AnalyticsHelper.pageEnd(this,"投票详情");
	AnalyticsHelper.shutdown(this);
}
  
@Override  
public void onResume(){
	super.onResume();
	AnalyticsHelper.pageStart(this,"投票详情");
	AnalyticsHelper.initialize(this);
}

}
