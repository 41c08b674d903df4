/*
 * Collects a user name, password and confirmation, checks them, and posts them to the server's
 * registration page, showing field problems in text labels under each input. onCreate inflates the
 * layout and looks up the views, hiding the three error labels and three extra buttons. It then
 * wires this activity as the click and check listener and attaches one text watcher per field,
 * each constructed with this activity. A register tap runs attemptRegister, which calls
 * validatePassword and validateConfirmPassword. Those share passwordValid, confirmPasswordValid
 * and password with it, and only a successful confirmation fills password for submitRegistration.
 * RegisterCasCallback handles the outcome of the post.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.f2c.net.AsyncHttpClient;
import com.quarivo.f2c.net.RequestParams;
import com.quarivo.f2c.AppConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * 注册界面
 * 
 * 
 */

public class RegisterActivityCasNew extends Activity implements android.view.View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Filled only by validateConfirmPassword when the two fields match. submitRegistration sends
     * this value, not the live field text.
     */
    private String password;
    private final int initialState = 1;
    
    /**
     * Written by validatePassword: true after a length of 6 to 16, false after an empty or
     * out-of-range password.
     */
    private boolean passwordValid = false;
    /**
     * validateConfirmPassword sets this false on a mismatch, true on an exact match, and leaves it
     * unchanged when the confirmation is empty.
     */
    private boolean confirmPasswordValid = false;
    
    /**
     * These three buttons are hidden as soon as initViews finds them.
     */
    private Button reservedButtonA;
    private Button reservedButtonB;
    private Button reservedButtonC;
    /**
     * Error labels sit below each field. A failing validate method makes its label visible with a
     * message, and a passing one hides it again.
     */
    private TextView userNameError;
    private TextView passwordError;
    private TextView confirmPasswordError;
    
    EditText userNameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    Button submitButton;
    private CheckBox agreementCheckBox;
    // 点击用户协议
    private TextView agreementLink;
    Handler messageHandler;
    LoadingDialog loadingDialog;
    String pendingText;
    
    /**
     * Must run after initViews, because it dereferences the views that initViews assigns. Each
     * text watcher receives this activity.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(this);
        userNameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLink.setOnClickListener(this);
        userNameInput.addTextChangedListener(new NewUserNameWatcher(this));
        passwordInput.addTextChangedListener(new NewPasswordWatcher(this));
        confirmPasswordInput.addTextChangedListener(new NewConfirmPasswordWatcher(this));
    }
    
    /**
     * Posts userName, the stored password field and sysCode asynchronously to AppConfig.BASE_URL
     * plus "reg.html". RegisterCasCallback handles the reply, so the method returns before any
     * response. password must already be set by validateConfirmPassword, and attemptRegister runs
     * that check first.
     */
    private void submitRegistration(final String userName, String sysCode) {
        String url = AppConfig.BASE_URL + "reg.html";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("userPwd", password);
        params.put("sysCode", sysCode);
        
        httpClient.post(url, params, new RegisterCasCallback(this));
    }
    
    /**
     * True only when the whole string is ASCII digits, because matches() spans the full input. For
     * example "2024" gives true and "a1" false, and the empty string also gives true since zero
     * digits satisfy the star.
     */
    private static boolean isAllDigits(String word) {
        Pattern p = Pattern.compile("^[0-9]*");
        Matcher m = p.matcher(word);
        return m.matches();
    }
    
    /**
     * Package-visible so it can be called from outside this class's private methods. The button is
     * disabled and grey while isFormIncomplete holds, and enabled with a fixed colour otherwise.
     */
    final void updateSubmitButton() {
        if (isFormIncomplete()) {
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        } else {
            submitButton.setEnabled(true);
            submitButton.setTextColor(0xffd90000);
        }
    }
    
    /**
     * Checks presence only: the agreement must be ticked and all three fields non-empty. Lengths,
     * characters and matching are left to the validate methods and attemptRegister.
     */
    private boolean isFormIncomplete() {
        
        String passWord = passwordInput.getText().toString();
        String passWord1 = confirmPasswordInput.getText().toString();
        String userName = userNameInput.getText().toString();
        return (!agreementCheckBox.isChecked() || TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord) || TextUtils.isEmpty(passWord1));
    }
    
    /**
     * Sets up the title bar first. The register button stays disabled until updateSubmitButton
     * enables it. The error labels start hidden, so they appear only after a failed check.
     */
    private void initViews() {
        initTitleBar();
        userNameInput = (EditText) findViewById(R.id.reg_input_username);
        passwordInput = (EditText) findViewById(R.id.reg_input_password);
        confirmPasswordInput = (EditText) findViewById(R.id.reg_input_confrim_password);
        submitButton = (Button) findViewById(R.id.reg_btn_register);
        agreementCheckBox = (CheckBox) findViewById(R.id.reg_cb_agree);
        agreementLink = (TextView) findViewById(R.id.reg_tv_agreement);
        submitButton.setEnabled(false);
        
        userNameError = (TextView) findViewById(R.id.reg_tv_error_username);
        userNameError.setVisibility(View.GONE);
        passwordError = (TextView) findViewById(R.id.reg_tv_error_password);
        passwordError.setVisibility(View.GONE);
        confirmPasswordError = (TextView) findViewById(R.id.reg_tv_error_confirm_password);
        confirmPasswordError.setVisibility(View.GONE);
        
        reservedButtonA = (Button) findViewById(R.id.reg_btn_a);
        reservedButtonA.setVisibility(View.GONE);
        reservedButtonB = (Button) findViewById(R.id.reg_btn_b);
        reservedButtonB.setVisibility(View.GONE);
        reservedButtonC = (Button) findViewById(R.id.reg_btn_c);
        reservedButtonC.setVisibility(View.GONE);
        
    }
    
    /**
     * Gives the title bar the registration title and hides its right action. Its actions go to a
     * RegisterActivityCasNewListener built with this activity.
     */
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.comm_title_bar);
        titleBar.setTitleRes(R.string.registration)
                .setRightVisible(false)
                .setOnActionListener(new RegisterActivityCasNewListener(this));
    }
    
    /**
     * Runs on a register tap. Bad characters and all-digit user names are reported by toast first.
     * Then the password and confirmation checks run joined by &&, so a failing password skips the
     * confirmation check and leaves that label unchanged. Only after both pass is the trimmed user
     * name length checked against 4 to 20, and only then is the dialog shown, the request sent
     * with sysCode "6", and the analytics event logged.
     */
    private void attemptRegister() {
        AnalyticsHelper.onEvent(this, "register_click", "doNext");
        if (!StringUtils.isAlphaNumeric(userNameInput.getText().toString())) { // 非法字符
            ToastUtils.show(this, R.string.illegal_characters);
            
        } else if (isAllDigits(userNameInput.getText().toString())) { // 不能全为数字
            ToastUtils.show(this, R.string.error_all_digits_or_no_alpha);
            
        } else if ((validatePassword() && validateConfirmPassword()) && (passwordValid) && (confirmPasswordValid)) { // 输入密码合法
            String userName = userNameInput.getText().toString();
            // Every character adds one, so nameLength is the trimmed length. For example "abc"
            // gives 3 and gets the error toast.
            char[] nameArr = userNameInput.getText().toString().trim().toCharArray();
            int nameLength = 0;
            for (int i = 0; i < nameArr.length; i++) {
                if ((nameArr[i] >= 19968) && (nameArr[i] <= 40891)) {
                    nameLength++;
                } else {
                    nameLength++;
                }
            }
            
            if (nameLength < 4 || nameLength > 20) { // 用户名不合法
                ToastUtils.show(this, R.string.error_userName);
            } else {
                // The dialog is created once and reused, and on later submits it is shown only if
                // it is not already showing.
                if (null == loadingDialog) {
                    
                    loadingDialog = new LoadingDialog(this);
                    // 显示提交加载框
                    loadingDialog.setMessage(getResources().getString(R.string.general_submit));
                    loadingDialog.setTitle(null);
                    loadingDialog.show();
                    
                } else if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    
                }
                submitRegistration(userName, String.valueOf(6));
                AnalyticsHelper.onEvent(this, "register_add", "userRegister");
            }
        }
    }
    
    /**
     * Shows at most one message in the user name label, checked in this order: empty, contains a
     * space, all digits, non-alphanumeric characters, then a length outside 4 to 20. For example
     * "ab cd" gets the space message, "12345" the all-digits message and "abc" the length message,
     * while "abcd" hides the label. It sets no flag, so attemptRegister checks the name again
     * itself.
     */
    final void validateUserName() {
        
        String inputName = userNameInput.getText().toString();
        char[] nameArr = inputName.toCharArray();
        int nameLength = 0;
        if (TextUtils.isEmpty(inputName)) {
            userNameError.setVisibility(View.VISIBLE);
            userNameError.setText(R.string.tip_userName_empty);
        } else if (inputName.indexOf(" ") != -1) {
            userNameError.setVisibility(View.VISIBLE);
            userNameError.setText(R.string.error_userName_no_blank);
        } else if (isAllDigits(inputName)) {
            userNameError.setVisibility(View.VISIBLE);
            userNameError.setText(R.string.error_userName_not_all_digits);
        } else if (!StringUtils.isAlphaNumeric(inputName)) {
            userNameError.setVisibility(View.VISIBLE);
            userNameError.setText(R.string.error_userName_not_special);
        } else {
            // Each character adds one, so nameLength equals the untrimmed length of the input.
            for (int i = 0; i < nameArr.length; i++) {
                nameLength++;
            }
            
            if (nameLength < 4 || nameLength > 20) {
                userNameError.setVisibility(View.VISIBLE);
                userNameError.setText(R.string.error_userName_length);
            } else {
                userNameError.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * An empty confirmation shows its message and returns false without touching
     * confirmPasswordValid. A mismatch shows the match tip and clears the flag. A match hides the
     * label and makes the confirmation text the stored password. An empty password with a
     * non-empty confirmation counts as a mismatch here.
     */
    final boolean validateConfirmPassword() {
        boolean isValid = false;
        String inputPwd = passwordInput.getText().toString();
        String confrimPwd = confirmPasswordInput.getText().toString();
        
        if (TextUtils.isEmpty(confrimPwd)) {
            confirmPasswordError.setVisibility(View.VISIBLE);
            confirmPasswordError.setText(R.string.error_confrim_password_empty);
        } else if (!confrimPwd.equals(inputPwd)) {
            confirmPasswordError.setVisibility(View.VISIBLE);
            confirmPasswordError.setText(R.string.tip_match_password);
            confirmPasswordValid = false;
        } else {
            confirmPasswordError.setVisibility(View.GONE);
            password = confirmPasswordInput.getText().toString();
            confirmPasswordValid = true;
            isValid = true;
        }
        return isValid;
    }
    
    /**
     * Accepts 6 to 16 characters (length > 5 and < 17) and hides its label. An empty field shows
     * the empty-password message, and any other length, such as 5 or 17, shows the length tip. The
     * outcome is stored in passwordValid and also returned.
     */
    final boolean validatePassword() {
        boolean isValid = false;
        char[] passwordArg = passwordInput.getText().toString().toCharArray();
        
        if (TextUtils.isEmpty(passwordInput.getText().toString())) {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText(R.string.error_password_empty);
            passwordValid = false;
            
        } else if (passwordArg.length > 5 && passwordArg.length < 17) {
            passwordError.setVisibility(View.GONE);
            passwordValid = true;
            isValid = true;
            
        } else {
            passwordError.setVisibility(View.VISIBLE);
            passwordError.setText(R.string.tip_password_length);
            passwordValid = false;
            
        }
        return isValid;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
        // Ticking the box hides the keyboard and clears focus from all three fields. Ticking or
        // unticking then refreshes the register button.
        switch (compoundbutton.getId()) {
            case R.id.reg_cb_agree:
                if (checked) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(agreementCheckBox.getWindowToken(), 0);
                    confirmPasswordInput.clearFocus();
                    userNameInput.clearFocus();
                    passwordInput.clearFocus();
                }
                updateSubmitButton();
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onClick(View view) {
        // The agreement link opens UserAgreement and the register button runs attemptRegister.
        // Other views are ignored.
        switch (view.getId()) {
            case R.id.reg_tv_agreement:
                startActivity(new Intent(this, UserAgreement.class));
                break;
            case R.id.reg_btn_register:
                attemptRegister();
                break;
            default:
                break;
        }
    }
    
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain every id that initViews looks up, including the error labels
        // and the three extra buttons, or the setVisibility calls there fail on a null view.
        setContentView(R.layout.register_activity_new);
        initViews();
        bindListeners();
        messageHandler = new RegisterActivityCasNewHandler(this);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        
            default:
                break;
                
        }
        
    }
    
    @Override
    public void onPause() {
        // Paired with onResume so analytics records the page end each time the screen leaves the
        // foreground.
        super.onPause();
        AnalyticsHelper.pageEnd(this, "注册");
        AnalyticsHelper.shutdown(this);
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this, "注册");
        AnalyticsHelper.initialize(this);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // Reached for touches that no view consumes. It hides the keyboard and clears focus from
        // all three fields before default handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmPasswordInput.getWindowToken(), 0);
        confirmPasswordInput.clearFocus();
        userNameInput.clearFocus();
        passwordInput.clearFocus();
        return super.onTouchEvent(evt);
        
    }
    
}
