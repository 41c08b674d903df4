/*
 * Collects free-text complaint content for one after-sale record and sends it to the server. The
 * record id comes from the intent extra "saleAfterInofId". A text watcher and a click listener,
 * both built with this activity, work with the submit button, which starts out not clickable.
 * submitComplaint sends the trimmed text with the local user id through
 * MouldRequests.requestByLongId, and ComplaintSubmitCallback handles the reply. Any touch-down
 * hides the soft keyboard.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class ComplaintActivity extends Activity {


    private EditText contentInput;
    Button submitButton;
    private String saleAfterId;
    private TextWatcher textWatcher = new ComplaintTextWatcher(this);
    private View.OnClickListener submitListener = new ComplaintSubmitClickListener(this);

    private void initTitleBar() {
        ((TitleBar) findViewById(R.id.titlebar))
                .setTitleTextRes(R.string.complaint)
                .setBackVisible(false)
                .setOnActionListener(new ComplaintDialogListener(this));
    }

    /**
     * Text made only of whitespace counts as empty, since it is trimmed first.
     */
    final boolean isInputEmpty() {
        return TextUtils.isEmpty(contentInput.getText().toString().trim());
    }

    final void submitComplaint() {
        // The trimmed content and the local user id are sent together with the record id from the
        // intent.
        int userId = PreferenceStore.getUserId();
        String content = contentInput.getText().toString().trim();
        MouldRequests.requestByLongId(this, saleAfterId, content, userId, new ComplaintSubmitCallback(this));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only touch-down hides the keyboard, and the event is still passed on to the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtils.hideKeyboard(getCurrentFocus());
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.complaint);
        saleAfterId = getIntent().getStringExtra("saleAfterInofId");
        submitButton = (Button) findViewById(R.id.btn_reasulme);
        contentInput = (EditText) findViewById(R.id.tv_content);
        contentInput.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(submitListener);
        // The button starts not clickable.
        submitButton.setClickable(false);
        initTitleBar();
    }

}
