/*
 * Registers an account by phone number: the user requests an SMS code, then submits phone, code,
 * nickname and password. The code button validates the phone number and a combined request
 * counter, then starts a device check through ApiRequests. The register button checks password
 * length and sends everything through ApiRequests.register. Replies arrive in callback objects
 * built with this activity. From onCreate to onDestroy the activity also observes the object
 * returned by LoginManager.getInstance(), turning each reported status into a message for
 * messageHandler.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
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
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.ScreenInfo;
import com.quarivo.f2c.widget.ToastUtils;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.types.UpdateEvent;
import com.quarivo.f2c.login.LoginManager;

import java.util.Observable;
import java.util.Observer;

/**
 * 
 * 注册界面
 * 
 * 
 */

public class RegisterActivityShort extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, Observer {
    
    private EditText nicknameInput;
    String pendingNickname;
    
    String pendingPhone;
    private Button submitButton;
    int pendingCount;
    EditText passwordInput;
    EditText phoneInput;
    LoadingDialog loadingDialog;
    Handler messageHandler;
    Button sendCodeButton;
    private Button togglePasswordButton;
    /**
     * Whether the password is currently shown as plain text, flipped each time the toggle button
     * is tapped.
     */
    private boolean passwordVisible = false;
    private EditText verifyCodeInput;
    private TextView limitHintText;
    
    private TextView agreementText;
    private CheckBox agreementCheckBox;
    /**
     * Holds the last event received in update, whose status is copied into lastStatus.
     */
    private UpdateEvent lastResponse;
    private int lastStatus;
    /**
     * Obtained in onCreate from the SharedPreferences that PreferenceStore returns.
     */
    SharedPreferences.Editor preferencesEditor;
    private SharedPreferences preferences;
    
    /**
     * The register button starts unclickable with a faded background until updateSubmitButton
     * finds the form filled. A link span that opens UserAgreement is appended to the agreement
     * text. LinkMovementMethod lets that span react to taps, and the transparent highlight keeps a
     * tap from painting a background behind the link.
     */
    private void bindViews() {
        initTitleBar();
        phoneInput = (EditText) findViewById(R.id.reg_input_phone);
        nicknameInput = (EditText) findViewById(R.id.reg_input_nickname);
        passwordInput = (EditText) findViewById(R.id.reg_short_input_password);
        sendCodeButton = (Button) findViewById(R.id.reg_get_vcode);
        togglePasswordButton = (Button) findViewById(R.id.reg_toggle_password);
        agreementText = (TextView) findViewById(R.id.reg_short_tv_agreement);
        agreementCheckBox = (CheckBox) findViewById(R.id.reg_short_cb_agree);
        submitButton = (Button) findViewById(R.id.reg_short_btn_register);
        limitHintText = (TextView) findViewById(R.id.reg_error_not_phone);
        verifyCodeInput = (EditText) findViewById(R.id.reg_input_vcode);
        agreementCheckBox.setOnCheckedChangeListener(this);
        sendCodeButton.setOnClickListener(this);
        togglePasswordButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundResource(R.drawable.button_blur_red_bg);
        submitButton.setClickable(false);
        agreementText.setHighlightColor(getResources().getColor(R.color.transparent));
        Intent agreementIntent = new Intent(this, UserAgreement.class);
        SpannableString ss = FileUtils2.makeLinkSpan(this, getResources().getString(R.string.agreement_text), agreementIntent);
        agreementText.append(ss);
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        phoneInput.addTextChangedListener(new PhoneNumberWatcher(this));
        nicknameInput.addTextChangedListener(new NicknameWatcher(this));
        passwordInput.addTextChangedListener(new ShortPasswordWatcher(this));
    }
    
    /**
     * Asks the server for a verification code for phoneNumber. The reply goes to a
     * RegisterResultCallback built with this activity.
     */
    final void requestVerifyCode(String phoneNumber) {
        ApiRequests.getVerifyCode(this, phoneNumber, new RegisterResultCallback(this));
    }
    
    private void submitRegistration(String verifyCode, String phoneNumber, String lastMac, String password, String nickname, String sysCode) {
        // Forwards all fields, together with the MAC address held in ScreenInfo, to
        // ApiRequests.register. The outcome arrives in RegisterSubmitCallback.
        ApiRequests.register(this, verifyCode, phoneNumber, lastMac, password, nickname, sysCode, new RegisterSubmitCallback(this));
    }
    
    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.comm_title_bar);
        titleBar.setTitleRes(R.string.registration).setRightVisible(false).setOnActionListener(new RegisterShortListener(this));
    }
    
    private void sendSmsCode() {
        // Does not request the code directly. It calls ApiRequests.checkDevice with this device's
        // MAC address and the argument 2, and RegisterCheckCallback handles what follows.
        ApiRequests.checkDevice(this, ScreenInfo.macAddress, 2, new RegisterCheckCallback(this));
    }
    
    /**
     * Rejects a phone that is empty after trimming, then anything that is not 11 digits starting
     * with 1 with a second digit of 3, 4, 5, 7 or 8. A valid number still fails once the register,
     * login and password code counters from PreferenceStore add up to 3 or more. For example 1+1+0
     * passes, while 1+1+1 blocks.
     */
    private boolean validatePhoneNumber() {
        String phoneString = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phoneString)) {
            ToastUtils.showText(this, getResources().getString(R.string.reg_error_message));
            return false;
        } else {
            // 检测手机号码合法是否合法
            if (!phoneString.matches("^[1][34578][0-9]{9}$") ) {
                ToastUtils.showText(this, getResources().getString(R.string.error_phone_number));
                return false;
            }
            
        }
        if (PreferenceStore.getRegisterCodeCount() + PreferenceStore.getLoginCodeCount() + PreferenceStore.getPasswordCodeCount() < 3) {
            return true;
        } else {
            // At the limit the code button becomes unclickable and grey, the hint is hidden, and a
            // toast explains. Nothing in this method makes the button clickable again.
            sendCodeButton.setClickable(false);
            sendCodeButton.setTextColor(getResources().getColor(R.color.light_grey));
            sendCodeButton.setBackgroundResource(R.drawable.bg_grey_storkes);
            limitHintText.setVisibility(View.GONE);
            ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.msg_limitrequest));
            return false;
        }
        
    }
    
    /**
     * Changes clickability rather than the enabled state, swapping the background between the
     * solid and faded drawables to match.
     */
    final void updateSubmitButton() {
        if (isFormFilled()) {
            submitButton.setBackgroundResource(R.drawable.button_red_bg);
            submitButton.setClickable(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.button_blur_red_bg);
            submitButton.setClickable(false);
            
        }
        
    }
    
    /**
     * True only when the agreement is ticked and phone, nickname and password are all non-empty.
     * The verification code is not part of this check.
     */
    private boolean isFormFilled() {
        String userName = phoneInput.getText().toString();
        String nickName = nicknameInput.getText().toString();
        String passWord = passwordInput.getText().toString();
        return !(!agreementCheckBox.isChecked() || TextUtils.isEmpty(userName) || TextUtils.isEmpty(nickName) || TextUtils.isEmpty(passWord));
    }
    
    @Override
    public void onCheckedChanged(CompoundButton compoundbutton, boolean checked) {
        // Ticking the box hides the keyboard and clears focus from the three fields. Ticking or
        // unticking then refreshes the register button.
        switch (compoundbutton.getId()) {
            case R.id.reg_short_cb_agree:
                if (checked) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(agreementCheckBox.getWindowToken(), 0);
                    phoneInput.clearFocus();
                    nicknameInput.clearFocus();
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
        switch (view.getId()) {
            case R.id.reg_get_vcode:
                // The code is requested only after validatePhoneNumber passes. A bad number or a
                // reached limit shows a toast and sends nothing.
                if (validatePhoneNumber()) {
                    sendSmsCode();
                }
                break;
            case R.id.reg_toggle_password:
                // Hiding the password restores text class plus the password variation, while
                // showing it uses the visible-password variation alone. The button label switches
                // to match.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    togglePasswordButton.setText(getResources().getString(R.string.show_password_short));
                } else {
                    passwordVisible = true;
                    passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    togglePasswordButton.setText(getResources().getString(R.string.hide_password_short));
                }
                // Moves the cursor after the last character, so typing continues at the end after
                // the input type changes.
                CharSequence text = passwordInput.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            
            case R.id.reg_short_btn_register:
            
                // Password, nickname and code are trimmed, and the phone number is read as typed.
                String password = passwordInput.getText().toString().trim(); // 密码
                String nick_name = nicknameInput.getText().toString().trim(); // 昵称
                String phoneNumber = phoneInput.getText().toString(); // 手机号
                String verifyCode = verifyCodeInput.getText().toString().trim(); // 验证码
                String lastMac = ScreenInfo.macAddress;
                // Password length is the only check here: 6 to 16 characters after trimming. For
                // example "  abcde  " trims to 5 and gets the error toast.
                if ((password.length() >= 6) && (password.length() <= 16)) {// 密码格式正确
                    
                    if (null == loadingDialog) {
                        loadingDialog = new LoadingDialog(this);
                        loadingDialog.setMessage(getResources().getString(R.string.general_submit));
                        loadingDialog.setTitle(null);
                        loadingDialog.show();
                        
                    } else if (!loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    
                    // sysCode is sent as the string "6", and the loading dialog is already showing
                    // when the request starts.
                    submitRegistration(verifyCode, phoneNumber, lastMac, password, nick_name, String.valueOf(6));
                }
                
                else {
                    ToastUtils.showText(getApplicationContext(), getResources().getString(R.string.error_password));
                }
                break;
            default:
                break;
        }
        
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_short);
        bindViews();
        preferences = PreferenceStore.getSharedPreferences();
        // Registration with the LoginManager object here is undone in onDestroy.
        preferencesEditor = preferences.edit();
        LoginManager.getInstance().addObserver(this);
        messageHandler = new RegisterShortHandler(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the observer list, so later notifications no longer reach it
        // once it is destroyed.
        LoginManager.getInstance().deleteObserver(this);
    }
    
    @Override
    public void update(Observable observable, Object data) {
        // Called by the observed object and expects an UpdateEvent. A null or other type makes the
        // cast or the status read throw. Each status becomes an empty message on messageHandler: 1
        // sends 10, -1 sends 12, -10 and -20 both send 5, -2 sends 14, 0 sends nothing, and any
        // other value sends 13.
        lastResponse = (UpdateEvent) data;
        lastStatus = lastResponse.status;
        if (lastStatus == 1) {
            messageHandler.sendEmptyMessage(10);
            
        } else if (lastStatus == 0) {
            // status 0 sends no message
        } else if (lastStatus == -1) {
            messageHandler.sendEmptyMessage(12);
            
        } else if (lastStatus == -10) {
            messageHandler.sendEmptyMessage(5);
        } else if (lastStatus == -20) {
            messageHandler.sendEmptyMessage(5);
        } else if (lastStatus == -2) {
            messageHandler.sendEmptyMessage(14);
        } else {
            messageHandler.sendEmptyMessage(13);
        }
    }
}
