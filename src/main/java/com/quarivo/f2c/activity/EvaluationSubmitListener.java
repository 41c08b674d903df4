/*
 * Validates the typed comment before submitting it. The comment is trimmed into
 * activity.commentText and rejected with a toast when it is empty or longer than 700 GBK bytes;
 * otherwise the commit task starts and the keyboard is hidden. onClose finishes the activity and
 * onSelect does nothing.
 */
package com.quarivo.f2c.activity;

import android.text.TextUtils;
import android.view.View;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.OnSelectListener;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;

class EvaluationSubmitListener implements OnSelectListener {

    final OrderEvaluationActivity activity;

    EvaluationSubmitListener(OrderEvaluationActivity orderevaluationactivity) {
        activity = orderevaluationactivity;
    }

    @Override
    public void onChange(int i) {
        // Trimmed first, so a comment of only spaces counts as empty.
        activity.commentText = activity.commentInput.getText().toString().trim();
        if(TextUtils.isEmpty(activity.commentText))
            ToastUtils.show(activity.context, R.string.login_mobile_input_style);
        else {
            int j = 0;
            // length of the comment counted in GBK bytes
            try {
                // Each GBK byte becomes one ISO-8859-1 char, so length() is the byte count.
                // Example: "ab" plus two Chinese characters is 2 + 4 = 6.
                j = (new String(activity.commentText.getBytes("GBK"), "ISO8859_1")).length();
            } catch (UnsupportedEncodingException unsupportedencodingexception) {
                unsupportedencodingexception.printStackTrace();
            }
            // The limit is in bytes, so 700 allows about 350 Chinese characters or 700 ASCII ones.
            if(j > 700){
                ToastUtils.show(activity.context, R.string.outoflimit);
            } else {
                activity.startCommitTask();
                KeyboardUtils.hideKeyboard((View) activity.commentInput);
            }
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public void onSelect(int i) {
    }
}
