/*
 * Collects a user name, password and matching confirmation, checks them, and posts them as a form
 * to the server's registration page. onCreate looks up the views and wires this activity as the
 * click, focus and check listener, and it attaches one text watcher per field, each built with
 * this activity. Checks run at two moments: when a field loses focus (onFocusChange), and again in
 * full when the register button is tapped (attemptRegister). validatePassword and
 * validateConfirmPassword share passwordValid, confirmPasswordValid and password, and only a
 * successful confirmation check fills password, which submitRegistration then sends.
 * RegisterActivityCasCallback handles the outcome of the post.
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

public class RegisterActivityCas extends Activity implements android.view.View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    
    /**
     * Set only by validateConfirmPassword once both password fields match. submitRegistration
     * sends this value, not the live text of either field.
     */
    private String password;
    private final int initialState = 1;
    
    /**
     * Written by validatePassword, and true only after a check that found a password length from 6
     * to 16.
     */
    private boolean passwordValid = false;
    /**
     * Written by validateConfirmPassword. A check with either field empty returns false without
     * changing this flag.
     */
    private boolean confirmPasswordValid = false;
    
    EditText userNameInput;
    EditText passwordInput;
    // 确认密码
    private EditText confirmPasswordInput;
    Button submitButton;
    private CheckBox agreementCheckBox;
    // 点击用户协议
    private TextView agreementLink;
    /**
     * Created at the end of onCreate as a RegisterCasHandler built with this activity.
     */
    Handler messageHandler;
    /**
     * Created on the first submit and reused afterwards. attemptRegister shows it again only when
     * it is not already showing.
     */
    LoadingDialog loadingDialog;
    String pendingText;
    
    /**
     * Requires initViews to have run first, because every line dereferences a field that initViews
     * assigns. Each text watcher is constructed with this activity.
     */
    private void bindListeners() {
        submitButton.setOnClickListener(this);
        userNameInput.setOnFocusChangeListener(this);
        passwordInput.setOnFocusChangeListener(this);
        confirmPasswordInput.setOnFocusChangeListener(this);
        agreementCheckBox.setOnCheckedChangeListener(this);
        agreementLink.setOnClickListener(this);
        userNameInput.addTextChangedListener(new UserNameWatcher(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordWatcher(this));
        
    }
    
    /**
     * Builds a form-encoded POST to AppConfig.BASE_URL plus "reg.html" with userName, the stored
     * password field and sysCode. The request is handed to RegisterActivityCasCallback, so the
     * method returns without a result. password must already have been set by
     * validateConfirmPassword, and attemptRegister calls that check just before this.
     */
    private void submitRegistration(final String userName, String sysCode) {
        String url = AppConfig.BASE_URL + "reg.html";
        AsyncHttpClient httpClient = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("userName", userName);
        params.put("userPwd", password);
        params.put("sysCode", sysCode);
        httpClient.addHeader("Content-Type", "application/x-www-form-urlencoded");
        httpClient.addHeader("Accept-Encoding", "gzip, deflate");
        
        httpClient.post(url, params, new RegisterActivityCasCallback(this));
    }
    
    /**
     * matches() must consume the whole string, so this is true only when every character is an
     * ASCII digit. For example "123" gives true and "12a" false, and the empty string also gives
     * true because the star allows zero digits.
     */
    private static boolean isAllDigits(String word) {
        Pattern p = Pattern.compile("^[0-9]*");
        Matcher m = p.matcher(word);
        return m.matches();
    }
    
    /**
     * This is the single place that turns the register button on or off. The button is grey and
     * disabled while isFormIncomplete holds, and enabled with a fixed colour otherwise. Only
     * emptiness is considered, so an enabled button still leads through the full checks in
     * attemptRegister.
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
     * True when the agreement box is unticked or any of the three fields is empty. Length,
     * characters and whether the passwords match are not looked at here.
     */
    private boolean isFormIncomplete() {
        
        String passWord = passwordInput.getText().toString();
        String passWord1 = confirmPasswordInput.getText().toString();
        String userName = userNameInput.getText().toString();
        return !agreementCheckBox.isChecked() || TextUtils.isEmpty(userName) || TextUtils.isEmpty(passWord) || TextUtils.isEmpty(passWord1);
    }
    
    /**
     * Sets up the title bar before the views. The register button starts disabled, and only
     * updateSubmitButton enables it later.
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
    }
    
    /**
     * Gives the title bar the registration title, hides its right action, and routes its actions
     * to a RegisterActivityCasListener built with this activity.
     */
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.comm_title_bar);
        titleBar.setTitleRes(R.string.registration)
                .setRightVisible(false)
                .setOnActionListener(new RegisterActivityCasListener(this));
    }
    
    /**
     * Runs on a register tap and repeats every check in a fixed order, stopping at the first
     * failure with a toast. The order is: user name characters, user name not all digits, password
     * length and confirmation match, then user name length from 4 to 20. Only when everything
     * passes is the dialog shown, the request sent with sysCode "6", and the analytics event
     * recorded.
     */
    private void attemptRegister() {
        AnalyticsHelper.onEvent(this, "register_click", "doNext");
        if (!StringUtils.isAlphaNumeric(userNameInput.getText().toString())) { // 非法字符
            ToastUtils.show(this, R.string.illegal_characters);
            
        } else if (isAllDigits(userNameInput.getText().toString())) { // 不能全为数字
            ToastUtils.show(this, R.string.error_all_digits_or_no_alpha);
            
        } else if ((validatePassword()&&validateConfirmPassword()) && (passwordValid) && (confirmPasswordValid)) { // 输入密码合法
            String userName = userNameInput.getText().toString();
            // The length is counted on the trimmed text. For example "abc" counts 3 and fails,
            // "abcd" counts 4 and passes, and 21 characters fail.
            char[] nameArr = userNameInput.getText().toString().trim().toCharArray();
            // Characters with codes from 19968 through 40891 add one to nameLength, like any
            // other character, matching the check run on focus loss.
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
                // 提交注册
                if (null == loadingDialog) {
                    // 显示提交加载框
                    loadingDialog = new LoadingDialog(this);
                    loadingDialog.setMessage(getResources().getString(R.string.general_submit));
                    loadingDialog.setTitle(null);
                    loadingDialog.show();
                    
                } else if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                    
                }
                // The dialog is already visible when this asynchronous post starts.
                submitRegistration(userName, String.valueOf(6));
                AnalyticsHelper.onEvent(this, "register_add", "userRegister");
            }
            
        }
    }
    
    /**
     * Runs when the user name field loses focus and reports at most one problem by toast. It
     * checks, in order: empty, then illegal characters, then all digits, then a length outside 4
     * to 20 counted on the untrimmed text. It returns nothing and sets no flag, so attemptRegister
     * repeats these checks on its own.
     */
    private void validateUserName() {
        String inputName = userNameInput.getText().toString();
        char[] nameArr = inputName.toCharArray();
        int nameLength = 0;
        if (TextUtils.isEmpty(inputName)) {
            ToastUtils.show(this, R.string.error_userName_empty);
        } else if (!StringUtils.isAlphaNumeric(inputName) || isAllDigits(inputName)) {
            if (!StringUtils.isAlphaNumeric(inputName)) {
                ToastUtils.show(this, R.string.illegal_characters);
            } else if (isAllDigits(inputName)) {
                ToastUtils.show(this, R.string.error_all_digits_or_no_alpha);
            }
        } else {
            for (int i = 0; i < nameArr.length; i++) {
                if ((nameArr[i] >= 19968) && (nameArr[i] <= 40891)) {
                    nameLength++;
                } else {
                    nameLength++;
                }
            }
            
            if (nameLength < 4 || nameLength > 20) {
                ToastUtils.show(this, R.string.error_userName_invalid);
                
            }
        }
    }
    
    /**
     * Compares the fields only when both are non-empty. With either field empty it returns false
     * silently and leaves confirmPasswordValid as it was. On a match it copies the confirmation
     * text into password, which is the only place that field is set.
     */
    private boolean validateConfirmPassword() {
        boolean isValid = false;
        String inputPwd = passwordInput.getText().toString();
        String confrimPwd = confirmPasswordInput.getText().toString();
        
        if (!TextUtils.isEmpty(inputPwd) && !TextUtils.isEmpty(confrimPwd)) {
            if (!confrimPwd.equals(inputPwd)) {
                ToastUtils.show(this, R.string.error_match_password);
                confirmPasswordValid = false;
            } else {
                password = confirmPasswordInput.getText().toString();
                confirmPasswordValid = true;
                isValid = true;
            }
        }
        return isValid;
    }
    
    /**
     * Accepts a password of 6 to 16 characters (length > 5 and < 17): 5 fails, 6 and 16 pass, and
     * 17 fails. When both password fields are empty it fails without a toast. An empty password
     * with a filled confirmation reaches the length branch and shows the error toast.
     */
    private boolean validatePassword() {
        boolean isValid = false;
        char[] passwordArg = passwordInput.getText().toString().toCharArray();
        String inputPwd = passwordInput.getText().toString();
        String confrimPwd = confirmPasswordInput.getText().toString();
        
        if (TextUtils.isEmpty(inputPwd) && TextUtils.isEmpty(confrimPwd)) {
            passwordValid = false;
            
        } else if (passwordArg.length > 5 && passwordArg.length < 17) {
            passwordValid = true;
            isValid = true;
            
        } else {
            passwordValid = false;
            ToastUtils.show(this, R.string.error_password);
            
        }
        return isValid;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
        // Ticking the box hides the keyboard and clears focus from all three fields, which fires
        // onFocusChange for the field that had focus and so runs its check. Both ticking and
        // unticking then refresh the register button.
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
        // The agreement link opens UserAgreement, and the register button runs attemptRegister.
        // Any other view falls through without action.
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
        setContentView(R.layout.register_activity);
        // initViews must come before bindListeners, which uses the views it looks up. The handler
        // is created last.
        initViews();
        bindListeners();
        messageHandler = new RegisterCasHandler(this);
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Each field is validated only when it loses focus, so a check runs once the user leaves
        // the field, not while typing.
        switch (v.getId()) {
            case R.id.reg_input_username:
                if (!hasFocus) {
                    validateUserName();
                }
                break;
            case R.id.reg_input_password:
                if (!hasFocus) {
                    validatePassword();
                }
                break;
            case R.id.reg_input_confrim_password:
                if (!hasFocus) {
                    validateConfirmPassword();
                }
                break;
            default:
                break;
                
        }
        
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, so the analytics helper records a page start and end for each
        // period the screen is in the foreground.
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
        // Reached for touches that no view consumes, such as taps on empty areas. It hides the
        // keyboard and clears focus from the fields, so the focused field's onFocusChange check
        // runs. The event is then passed on to default handling.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(confirmPasswordInput.getWindowToken(), 0);
        confirmPasswordInput.clearFocus();
        userNameInput.clearFocus();
        passwordInput.clearFocus();
        return super.onTouchEvent(evt);
        
    }
    
}
