/*
 * Edits a stored message-access setting through three radio buttons, which stand for the values 0,
 * 1 and 2. initViews reads the stored value, checks the matching button and marks the child at
 * that index as selected. Every later change writes the new value straight back to
 * PreferenceStore.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.view.TitleBar;

public class AntiSettingsActivity extends Activity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    private RadioButton firstOption;
    private RadioButton secondOption;
    private RadioButton thirdOption;

    private void initViews() {
        initTitleBar();
        radioGroup = (RadioGroup) findViewById(R.id.access_switch);
        // The listener is attached before the first check below, so that setChecked runs
        // onCheckedChanged and writes the same value back.
        radioGroup.setOnCheckedChangeListener(this);
        firstOption = (RadioButton) findViewById(R.id.msg_access_all_open);
        secondOption = (RadioButton) findViewById(R.id.msg_access_from_buddy);
        thirdOption = (RadioButton) findViewById(R.id.msg_access_close);
        int antiType = PreferenceStore.getMsgAntiHarassment();
        // A stored value other than 0, 1 or 2 checks no button.
        switch (antiType) {
            case 0:
                firstOption.setChecked(true);
                break;
            case 1:
                secondOption.setChecked(true);
                break;
            case 2:
                thirdOption.setChecked(true);
                break;
        }
        // Uses the stored value as a child index, so it relies on the three buttons being children
        // 0, 1 and 2 in that order.
        radioGroup.getChildAt(antiType).setSelected(true);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle(R.string.sefa_fuck)
                .setActionVisible(false)
                .setOnActionListener(new AntiSettingsTitleListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anti_settings);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd(this, "AntiSettingsActivity");
        AnalyticsHelper.shutdown(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this, "AntiSettingsActivity");
        AnalyticsHelper.initialize(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps button ids back to 0, 1 and 2, the reverse of the switch in initViews. Any other id
        // writes nothing.
        switch (checkedId) {
            case R.id.msg_access_all_open:
                PreferenceStore.setMsgAntiHarassment(0);
                break;
            case R.id.msg_access_from_buddy:
                PreferenceStore.setMsgAntiHarassment(1);
                break;
            case R.id.msg_access_close:
                PreferenceStore.setMsgAntiHarassment(2);
                break;
        }
    }

}
