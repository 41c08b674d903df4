/*
 * Shows a screen where the user ticks reasons for reporting a post and then submits them. The post
 * comes from Analytics.getCurrentPost() when one is set, otherwise from intent extras, and
 * onCreate finishes early if neither gives a tid. initViews fills the header with a highlighted,
 * masked nickname. It fills the description with either a hint built from the post or the TITLE
 * extra. collectReasons joins the ticked box labels and, depending on the FROM extra, sends them
 * through the legacy RequestLauncher call or the MouldRequests call that also carries communityId.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.chat.AudioPlayer;
import com.quarivo.f2c.chat.ExpressionUtil;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.RequestLauncher;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ColorHolder;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.Locale;

/**
 * 选择举报原因
 */
public class ReportPostActivity extends Activity {

  /**
   * Id of the reported post, taken from the current post or from the TID extra; both submit calls
   * send it.
   */
  private String tid;

  private Post post;
  private String nickname;
  private String title;
  private Resources res;

  private TextView headerView;
  private TextView descView;

  private CheckBox item1;
  private CheckBox item2;
  private CheckBox item3;
  private CheckBox item4;
  private CheckBox item5;
  private CheckBox item6;
  private CheckBox item7;
  private CheckBox item8;
  private CheckBox item9;
  private CheckBox item10;

  /**
   * Mode read from the FROM extra, default 0. When it equals OLD, the post-based description and
   * the legacy submit request are used; any other value uses the title-based description and the
   * newer request.
   */
  private int FROM;
  private final int OLD = 1;

  private String communityId;
  /**
   * The CMS user id as a string, sent as the reporter in both submit calls.
   */
  private String blackId;
  /**
   * Post type values that buildHint matches: 2 gets the source-name hint, 5 gets a fixed hint.
   */
  private final int typeTwo = 2;
  private final int typeFive = 5;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_report);

    res = getResources();

    // Concatenating with "" turns whatever getCmsUserId returns into a String.
    blackId = "" + PreferenceStore.getCmsUserId();

    FROM = getIntent().getIntExtra("FROM", 0);

    // When a current post exists, communityId, nickname and title stay null here; nickname is
    // later filled by buildHint only in OLD mode.
    post = Analytics.getCurrentPost();
    if (post != null) {
      tid = post.tid;
    } else {
      // 没找到post
      tid = getIntent().getStringExtra("TID");
      communityId = getIntent().getStringExtra("COMMUNITYID");
      nickname = getIntent().getStringExtra("NICKNAME");
      title = getIntent().getStringExtra("TITLE");
      // Without a tid there is nothing to report, so the screen closes; returning skips initViews.
      if (TextUtils.isEmpty(tid)) {
        finish();
        return;
      }
    }

    initViews();
  }

  @Override
  public void onResume() {
    super.onResume();

    // The disk cache is cleared on every resume, and onPause clears the memory cache in turn.
    ImageLoaderHelper.clearDiskCache();
    AnalyticsHelper.pageStart(this, "ReportPostActivity");

    AnalyticsHelper.initialize(this);
  }

  @Override
  public void onPause() {
    ImageLoaderHelper.clearMemoryCache();
    super.onPause();

    // Stops any shared audio playback when the screen leaves the foreground.
    AudioPlayer.getInstance().stop();

    AnalyticsHelper.pageEnd(this, "ReportPostActivity");
    AnalyticsHelper.shutdown(this);
  }

  private void initViews() {
    initTitleBar();

    item1 = (CheckBox) findViewById(R.id.report_item1);
    item2 = (CheckBox) findViewById(R.id.report_item2);
    item3 = (CheckBox) findViewById(R.id.report_item3);
    item4 = (CheckBox) findViewById(R.id.report_item4);
    item5 = (CheckBox) findViewById(R.id.report_item5);
    item6 = (CheckBox) findViewById(R.id.report_item6);
    item7 = (CheckBox) findViewById(R.id.report_item7);
    item8 = (CheckBox) findViewById(R.id.report_item8);
    item9 = (CheckBox) findViewById(R.id.report_item9);
    item10 = (CheckBox) findViewById(R.id.report_item10);
    headerView = (TextView) findViewById(R.id.report_header);
    descView = (TextView) findViewById(R.id.report_desc);

    // 头像标签
    String templete = getResources().getString(R.string.report_headerView);

    if (post != null) {
      if (post.user == null) {
        // Guest posts show the guest nickname as plain text, without the template or masking.
        headerView.setText(post.guest.nickname);
      } else {
        String content =
                String.format(Locale.getDefault(), templete, StringUtils.maskName(post.user.nickname));
        SpannableString spannableString = new SpannableString(content);
        // 帐号类昵称只高亮前8个字符
        spannableString.setSpan(new ForegroundColorSpan(ColorHolder.colorPrimary), 2,
                (post.user.nickname.startsWith("MOBILE_") || post.user.nickname.startsWith("QQ_") || post.user.nickname.startsWith("WEIBO_"))
                        ? 8 + 2 : post.user.nickname.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        headerView.setText(spannableString);
      }

    } else {
      String content = String.format(Locale.getDefault(), templete, StringUtils.maskName(nickname));
      // With an empty or null nickname the index stays 0, so the span runs from 2 to 2 and colours
      // nothing.
      int index = 0;
      if (!TextUtils.isEmpty(nickname)) {
        index = (nickname.startsWith("MOBILE_") || nickname.startsWith("QQ_") || nickname.startsWith("WEIBO_"))
                ? 8 : nickname.length();
      }
      SpannableString spannableString = new SpannableString(content);
      spannableString.setSpan(new ForegroundColorSpan(ColorHolder.colorPrimary), 2, index + 2,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      headerView.setText(spannableString);
    }


    // 内容
    if (FROM == OLD) {
      // OLD mode takes its text from buildHint on the current post, and ExpressionUtil turns it
      // into the SpannableString shown as the description.
      SpannableString spannableString =
              ExpressionUtil.createExpressionText(this, buildHint(post.type, post));
      descView.setText(spannableString);
    } else {
      // Non-OLD mode shows the TITLE extra; when that is empty the description view is left
      // untouched.
      if (!TextUtils.isEmpty(title)) {
        SpannableString spannableString =
                ExpressionUtil.createExpressionText(this, title);
        descView.setText(spannableString);
      }
    }

  }

  /**
   * 组装hint
   */
  private String buildHint(int type, Post post) {
    // Besides returning the hint, this method overwrites the nickname field with the post's user
    // or guest nickname.
    String hint = "";
    if (post.user == null) {
      nickname = post.guest.nickname;
    } else {
      nickname = post.user.nickname;
    }

    if (type == typeTwo) {
      if (TextUtils.isEmpty(post.activity.sourceName)) {
      }

      if (null == post.activity.sourceText) {
      }
      // Type 2 fills the hint template with the activity's sourceName and sourceText.
      hint = String.format(Locale.getDefault(), res.getString(R.string.report_hint_two),
              post.activity.sourceName, post.activity.sourceText);
    } else if (type == typeFive) {
      hint = res.getString(R.string.report_hint_five);
    } else {
      // Every other type falls back to text taken from the post itself.
      hint = buildDescription(post);
    }
    return hint;
  }

  /**
   * Type 5 reads shareText and other types read text, with line breaks removed. Empty text becomes
   * the picture label when the post has images, or the default title otherwise.
   */
  private String buildDescription(Post post) {
    String[] urls = post.activity.imgPathList;
    String desc;
    if (post.type == 5) {
      desc = post.activity.shareText;
    } else {
      desc = post.activity.text;
    }
    desc = desc.replace("\n", "");

    // 文字不为空
    if (!TextUtils.isEmpty(desc)) {
      desc = emptyIfNull(desc);
    } else {
      // 内容为图片
      if (null != urls && urls.length > 0) {
        desc = res.getString(R.string.pic_upload);
      } else {
        desc = res.getString(R.string.default_post_title);
      }
    }
    return desc;
  }

  /**
   * Maps both null and "" to "", so non-empty input is returned unchanged.
   */
  private String emptyIfNull(String s) {
    if (TextUtils.isEmpty(s)) {
      s = "";
    }
    return s;
  }

  private void initTitleBar() {
    TitleBar titleBar = (TitleBar) findViewById(R.id.tb_titlebar);
    // The title bar's right text is the submit label, and its action listener is a
    // ReportPostDialogCallback bound to this activity.
    titleBar.setTitleResource(R.string.chat_settings_report).setContentVisible(false)
        .setRightText(R.string.newpost_submit)
        .setOnActionListener(new ReportPostDialogCallback(this));
  }

  protected void collectReasons() {
    // Each ticked label is followed by a comma except item10's. For example, ticking items 1 and 3
    // gives "A,C," while ticking items 3 and 10 gives "C,J".
    StringBuffer buffer = new StringBuffer();
    if (item1.isChecked()) {
      buffer.append(item1.getText().toString()).append(",");
    }
    if (item2.isChecked()) {
      buffer.append(item2.getText().toString()).append(",");
    }
    if (item3.isChecked()) {
      buffer.append(item3.getText().toString()).append(",");
    }
    if (item4.isChecked()) {
      buffer.append(item4.getText().toString()).append(",");
    }
    if (item5.isChecked()) {
      buffer.append(item5.getText().toString()).append(",");
    }
    if (item6.isChecked()) {
      buffer.append(item6.getText().toString()).append(",");
    }
    if (item7.isChecked()) {
      buffer.append(item7.getText().toString()).append(",");
    }
    if (item8.isChecked()) {
      buffer.append(item8.getText().toString()).append(",");
    }
    if (item9.isChecked()) {
      buffer.append(item9.getText().toString()).append(",");
    }
    if (item10.isChecked()) {
      buffer.append(item10.getText().toString());
    }
    // An empty string here means nothing was ticked; both submit methods then show a toast instead
    // of sending.
    if (FROM == OLD) {
      submitReportLegacy(buffer.toString());
    } else {
      submitReport(buffer.toString());
    }

  }

  private void submitReport(String tag) {
    if (TextUtils.isEmpty(tag)) {
      ToastUtils.showToastById(ReportPostActivity.this, R.string.toast_select_report_reason);
    } else {
      // Sends the reporter id, post id, reasons and communityId; the reply goes to
      // ReportPostSubmitCallback.
      MouldRequests.loadPageByFilters(this, blackId, tid, tag, communityId,
              new ReportPostSubmitCallback(this));
    }
  }

  private void submitReportLegacy(String tag) {
    if (TextUtils.isEmpty(tag)) {
      ToastUtils.showToastById(this, R.string.toast_select_report_reason);
    } else {
      // Legacy request without communityId; the reply goes to ReportPostRetryCallback.
      RequestLauncher.fetchWithTwoParams(this, blackId, tid, tag,
              new ReportPostRetryCallback(this));
    }
  }

}
