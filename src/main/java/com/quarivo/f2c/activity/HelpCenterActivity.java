/*
 * Menu screen with six tappable rows: rows one to five open HelpActivity with a "helptype" of 1 to
 * 5, which selects the page shown there, and row six offers a call through a confirm dialog
 * showing the phone string. onCreate sets the layout before building the title bar and binding the
 * rows, because both look views up in it.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DialogFactory;
import com.quarivo.f2c.view.TitleBar;

public class HelpCenterActivity extends Activity implements View.OnClickListener {

	private void bindClickListeners() {
		findViewById(R.id.help_layout1).setOnClickListener(this);
		findViewById(R.id.help_layout2).setOnClickListener(this);
		findViewById(R.id.help_layout3).setOnClickListener(this);
		findViewById(R.id.help_layout4).setOnClickListener(this);
		findViewById(R.id.help_layout5).setOnClickListener(this);
		findViewById(R.id.help_layout6).setOnClickListener(this);
	}

	/**
	 * The type must be one HelpActivity handles (1 to 5); 0 makes that activity close itself.
	 */
	private void openHelp(int type) {
		Intent intent=new Intent(this,HelpActivity.class);
		intent.putExtra("helptype", type);
		startActivity(intent);
	}
	private void initTitleBar() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.header);
		titleBar.setTitle(R.string.help_center).setBackVisible(false)
				.setOnActionListener(new HelpCenterNavListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_layout1:
			openHelp(1);
			break;
		case R.id.help_layout2:
			openHelp(2);
			break;
		case R.id.help_layout3:
			openHelp(3);
			break;
		case R.id.help_layout4:
			openHelp(4);
			break;
		case R.id.help_layout5:
			openHelp(5);
			break;
		case R.id.help_layout6:
			// The dialog's call and cancel buttons are handled by CallDialogListener.
			DialogFactory.createDialogWithMessage(
					HelpCenterActivity.this,
					getString(R.string.phone),
					R.string.call,
					R.string.cancel,
					new CallDialogListener(this)).show();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_center);
		initTitleBar();
		bindClickListeners();
		
	}
	

}
