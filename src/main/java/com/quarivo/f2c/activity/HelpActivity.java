/*
 * Shows one bundled HTML help page in a WebView, picked by the integer "helptype" extra (1 to 5),
 * with a matching title. onCreate first chooses the asset URL and title resource, then builds the
 * title bar from that title. It then gives the WebView JavaScript, a client, a key listener and a
 * JavaScript bridge named "f2c" before loading the page. onResume and onPause bracket analytics
 * page tracking under one fixed page name.
 */
package com.quarivo.f2c.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.view.TitleBar;

@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends Activity {
    WebView webView;
    /**
     * Title read by initTitleBar; it defaults to the help-center string and is replaced for each
     * known help type.
     */
    private int titleResId;

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.header);
        titleBar.setTitle(titleResId).setBackVisible(false)
                .setOnActionListener(new HelpNavListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleResId = R.string.help_center;
        setContentView(R.layout.wap_layout);
        // A missing extra reads as 0, which closes the activity; finish() does not return, so the
        // setup below still runs.
        int type = getIntent().getIntExtra("helptype", 0);
        if (type == 0)
            finish();
        String url = "";
        switch (type) {
            case 1:
                url = "file:///android_asset/shopguide.html";
                titleResId = R.string.shop_guide;
                break;
            case 2:
                url = "file:///android_asset/returnprocess.html";
                titleResId = R.string.return_process;
                break;
            case 3:
                url = "file:///android_asset/coupon.html";
                titleResId = R.string.coupon_help;
                break;
            case 4:
                url = "file:///android_asset/giftcard.html";
                titleResId = R.string.giftcard_help;
                break;
            case 5:
                url = "file:///android_asset/qa.html";
                titleResId = R.string.what;
                break;

            default:
                break;
        }
        // Must follow the switch, because it reads titleResId.
        initTitleBar();
        webView = ((WebView) findViewById(R.id.wap_layout));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HelpWebViewClient(this));

        webView.setOnKeyListener(new HelpKeyListener(this));
        webView.loadUrl(url);
        webView.addJavascriptInterface(new HelpHolder(this), "f2c");

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.pageEnd(this, "帮助中心");
        AnalyticsHelper.shutdown(this);

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.pageStart(this, "帮助中心");
        AnalyticsHelper.initialize(this);

    }

}
