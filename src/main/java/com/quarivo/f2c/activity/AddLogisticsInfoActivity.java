/*
 * Collects a tracking number and a courier for an after-sale record. A text watcher and
 * updateSubmitState keep the submit button disabled until the number is 10 to 20 characters long
 * and a courier is chosen. When request 10 returns RESULT_OK, its extras are forwarded as a
 * message (what 1) to resultHandler. submitLogistics then sends the record id, the courier code,
 * the number and a combined "courier:number" string.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

import java.util.HashMap;

public class AddLogisticsInfoActivity extends Activity{
    private Button submitButton;
    private EditText trackingNumberInput;
    TextView hintText;
    private Resources resources;
    private Handler resultHandler;
    private final int type = 1;
    private String[] fieldValues = new String[]{""};
    private HashMap
                    cache = new HashMap<Integer,String[]>();

  
    private TextWatcher textWatcher = new AddLogisticsTextWatcher(this);

    private View.OnClickListener clickListener = new LogisticsClickListener(this);

    /**
     * Trimmed length must be 10–20 inclusive and expressCompany must be non-empty. A 12-character
     * number with a courier set makes the button clickable with red text. A 9-character one makes
     * it unclickable with grey text and a grey background.
     */
    final void updateSubmitState(){
        String trackingNumber = trackingNumberInput.getText().toString().trim();
        if (trackingNumber.length() < 10 || trackingNumber.length() > 20 || TextUtils.isEmpty(expressCompany))
{
            submitButton.setClickable(false);
            submitButton.setTextColor(0xFF8A8A8A);
            submitButton.setBackgroundResource(R.drawable.gray_bg_selector);
        } else {
            submitButton.setClickable(true);
            submitButton.setTextColor(0xFFF20505);
            submitButton.setBackgroundResource(R.drawable.brown_bg_selector);
        }
    }

    private String saleAfterId;
    /**
     * Package-private so other classes in this package can set them. submitLogistics needs
     * expressCompany to be non-null.
     */
    String expressCode;
    String expressCompany;
    private RelativeLayout pickerLayout;

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.title_bar))
        .setTitleResource(R.string.txt_title_express_info)
        .setContentVisible(false)
        .setOnActionListener(new LogisticsInfoActionListener(this));
    }
    
    /**
     * The record id comes from the "saleAfterInofId" extra. The button starts unclickable until
     * updateSubmitState enables it, and the result handler is created last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linewaysinfo);
        saleAfterId = this.getIntent().getStringExtra("saleAfterInofId");

        resources = this.getResources();
        submitButton = (Button)findViewById(R.id.btn_confirmInfo);
        trackingNumberInput = (EditText)findViewById(R.id.et_trackingNumber);
        hintText = (TextView) findViewById(R.id.txt_hint);
        pickerLayout = (RelativeLayout) findViewById(R.id.layout_recyleType);
        trackingNumberInput.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(clickListener);
        pickerLayout.setOnClickListener(clickListener);
        submitButton.setClickable(false);
        initTitleBar();
        resultHandler = new LogisticsInfoHandler(this);
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Any touch-down hides the keyboard before normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			KeyboardUtils.hideKeyboard(getCurrentFocus());
		}
		return super.dispatchTouchEvent(ev);
	}

    final void submitLogistics() {
        long userId = PreferenceStore.getUserId();
        // A non-positive stored id is sent as 0.
        userId = userId > 0 ? userId : 0;
        String expressCodeStr = trackingNumberInput.getText().toString();
        // Joins the courier name and the untrimmed number, for example "ABC" and "1234567890" give
        // "ABC:1234567890".
        String companyNameCodeStr = expressCompany.concat(":").concat(expressCodeStr);
        ApiRequests.addLogisticsInfo(this, saleAfterId, expressCode, expressCodeStr, companyNameCodeStr, userId, new LogisticsSubmitCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 10 with RESULT_OK is handled. The extras are posted as message what 1, so
        // resultHandler processes them later on its looper rather than inside this call.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            Message message = new Message();
            message.setData(bundle);
            message.what = 1;
            resultHandler.sendMessage(message);
        }

    }
}
