/*
 * Lets the user write either a comment on the current post (from_flag 0) or a reply (any other
 * from_flag), with emoji and @-mentions. Mentions come back from SelectAtContact through the
 * shared ContactsCache and are inserted as colored spans, and each span's text is mapped to the
 * contact uid, so at send time collectMentions can rebuild the id list from the spans still in the
 * text. Sending checks for blank text and the size limit, shows the loading dialog, then calls
 * ApiRequests.addComment for comments or MouldRequests.loadPageByAllFilters for replies. from_flag
 * is kept in a static field shared by all instances.
 */
package com.quarivo.f2c.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.quarivo.f2c.R;
import com.quarivo.f2c.contacts.Contact;
import com.quarivo.f2c.contacts.ContactsCache;
import com.quarivo.f2c.mould.ApiRequests;
import com.quarivo.f2c.mould.MouldRequests;
import com.quarivo.f2c.mould.types.Post;
import com.quarivo.f2c.ui.utils.Analytics;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.ui.utils.PreferenceStore;
import com.quarivo.f2c.ui.utils.StringUtils;
import com.quarivo.f2c.view.EmotionView;
import com.quarivo.f2c.view.LoadingDialog;
import com.quarivo.f2c.view.SpanCallback;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

public class WriteCommentActivity extends Activity implements View.OnClickListener, SpanCallback {
   EditText contentInput;
   Post post;
   EmotionView emojiPanel;
   LoadingDialog loadingDialog;
   /** Set once the screen is destroyed, so late replies are dropped. */
   boolean destroyed;
   boolean inputReady = false;
   private String mentionedNames = "";
   private String mentionedIds;
   private HashMap mentionIdMap = new HashMap();
   /**
    * The request code that tells the mention picker's result apart in onActivityResult.
    */
   private int mentionRequestCode = 5;
   String commentId;
   int position;
   public static int fromFlag;
   private boolean isFromFloor;
   private String toNickName;
   private String toUid;
   private String replyId;
   private String communityId;
   private Resources resources;
   private Button emojiButton;

   private void initTitleBar() {
      TitleBar titleBar = (TitleBar)this.findViewById(R.id.rl_title);
      // The title reads reply for replies and the write title for comments; action 1 is the done
      // button, handled by WriteCommentCallback.
      titleBar.setTitle(fromFlag == 1 ? R.string.reply : R.string.myactivity_fragment_item_one_write);
      titleBar.addAction(new TitleBarAction(1, 0, R.drawable.done)).setLeftTextVisible(false)
            .setOnActionListener(new WriteCommentCallback(this));
   }

   // Collects the ids of the @-mentioned contacts still present in the text
   private void collectMentions() {
      if(this.contentInput != null) {
         this.mentionedNames = "";
         this.mentionedIds = "";
         Spanned text = this.contentInput.getEditableText();
         // Only spans whose text is a key of mentionIdMap count, so a mention the user has partly
         // deleted no longer matches and is dropped.
         ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
         int count = spans.length;
         StringBuffer ids = new StringBuffer();

         for(int index = 0; index < count; ++index) {
            ForegroundColorSpan span = spans[index];
            String name = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
            String id = (String)this.mentionIdMap.get(name);
            // Wrapping in commas matches whole ids only: with ids "12,3," a new 3 is found as
            // ",3," in ",12,3,", while 2 is not matched inside 12.
            if(id != null && ("," + ids).indexOf("," + id + ",") == -1) {
               this.mentionedNames = this.mentionedNames + name + " ";
               ids.append(id).append(",");
            }
         }

         if(ids.length() > 0) {
            // The trailing comma is dropped, so "12,3," becomes "12,3"; with no matches
            // mentionedIds stays the empty string set above.
            this.mentionedIds = ids.deleteCharAt(ids.length() - 1).toString();
         }
      }
   }

   /**
    * Returns to typing: hides the panel, restores the emoji button image and shows the keyboard.
    */
   final void hideEmotionPanel() {
      this.emojiPanel.setVisibility(View.GONE);
      this.emojiButton.setBackgroundResource(R.drawable.setmode_biaoqing_btn_normal);
      KeyboardUtils.showKeyboard(this.contentInput);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.write_comment);
      this.resources = this.getResources();
      // Stored in the static field before initTitleBar reads it.
      fromFlag = this.getIntent().getIntExtra("from_flag", 0);
      this.initTitleBar();
      if(this.getIntent().hasExtra("id")) {
         this.commentId = this.getIntent().getStringExtra("id");
      }

      this.contentInput = (EditText)this.findViewById(R.id.editText1);
      this.emojiButton = (Button)this.findViewById(R.id.btn_keyboard_emotion);
      this.emojiButton.setOnClickListener(this);
      this.findViewById(R.id.btn_del).setOnClickListener(this);
      this.findViewById(R.id.add_contact_btn).setOnClickListener(this);
      this.loadingDialog = new LoadingDialog(this);
      this.loadingDialog.setMessage(this.getResources().getString(R.string.sendmessage));
      this.emojiPanel = (EmotionView)this.findViewById(R.id.emotion_vw);
      this.emojiPanel.setOnEmClickListner(this);
      // For comments the target is the current post; if there is none after a restore the screen
      // closes, otherwise commentId keeps the id extra, if any.
      if(fromFlag == 0) {
         this.post = Analytics.getCurrentPost();
         if(this.post != null) {
            this.commentId = this.post.id;
         } else if(savedInstanceState != null) {
            this.finish();
            return;
         }
      } else {
         // Reply targets come from optional extras, and each field stays unset when its extra is
         // absent.
         if(this.getIntent().hasExtra("replyId")) {
            this.replyId = this.getIntent().getStringExtra("replyId");
         }

         if(this.getIntent().hasExtra("toUid")) {
            this.toUid = this.getIntent().getStringExtra("toUid");
         }

         if(this.getIntent().hasExtra("communityId")) {
            this.communityId = this.getIntent().getStringExtra("communityId");
         }

         if(this.getIntent().hasExtra("position")) {
            this.position = this.getIntent().getIntExtra("position", -1);
         }

         if(this.getIntent().hasExtra("toNickName")) {
            this.toNickName = this.getIntent().getStringExtra("toNickName");
         }

         if(this.getIntent().hasExtra("toNickName")) {
            this.toNickName = this.getIntent().getStringExtra("toNickName");
         }

         if(this.getIntent().hasExtra("isFromFloor")) {
            this.isFromFloor = this.getIntent().getBooleanExtra("isFromFloor", false);
         }

         // The hint names the person being replied to through the replywho format.
         this.contentInput.setHint(String.format(this.resources.getString(R.string.replywho), this.toNickName));
      }

      this.contentInput.setOnTouchListener(new WriteCommentTouchListener(this));
   }

   @Override
   protected void onDestroy() {
      destroyed = true;
      super.onDestroy();
   }

   @Override
   protected void onPause() {
      super.onPause();
      AnalyticsHelper.pageEnd(this, "群落回复");
      AnalyticsHelper.shutdown(this);
   }

   @Override
   protected void onResume() {
      super.onResume();
      AnalyticsHelper.pageStart(this, "群落回复");
      AnalyticsHelper.initialize(this);
   }

   public void submitPost(Context context, String userId, String targetId, String content) {
      // mentionedIds is read here, so collectMentions must already have run; submitComment does
      // that first.
      ApiRequests.addComment(context, userId, targetId, content, this.mentionedIds,
            new CommentAddListener(this, context, content));
   }

   @Override
   public void onSpanError() {
      // A span that can't be built is handled like the delete button, with one step deleted
      // backward in the input.
      DensityUtils.deleteBackward(this.contentInput);
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.add_contact_btn:
         this.startActivityForResult(new Intent(this, SelectAtContact.class), this.mentionRequestCode);
         break;
      case R.id.btn_keyboard_emotion:
         if(this.emojiPanel.getVisibility() == View.VISIBLE) {
            this.hideEmotionPanel();
            break;
         }

         // The keyboard is hidden first, and WriteCommentShowRunnable shows the panel 100 ms
         // later.
         KeyboardUtils.hideKeyboard(this.contentInput);
         this.emojiButton.setBackgroundResource(R.drawable.setmode_keyboard_btn_normal);
         this.emojiPanel.postDelayed(new WriteCommentShowRunnable(this), 100L);
         break;
      case R.id.btn_del:
         DensityUtils.deleteBackward(this.contentInput);
         break;
      default:
         break;
      }
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Non-OK results pass straight to the default handling.
      if(resultCode != Activity.RESULT_OK) {
         super.onActivityResult(requestCode, resultCode, data);
      } else {
         if(requestCode == this.mentionRequestCode) {
            List contacts = ContactsCache.getInstance().getSelectedContacts();
            if(contacts != null && contacts.size() > 0) {
               SpannableStringBuilder builder = new SpannableStringBuilder();
               int start = 0;

               // Example: contacts Ann and Bo give "@Ann @Bo ", with spans 0..4 and 5..8; each
               // name's space is left outside its span.
               for(Contact contact : (List<Contact>)contacts) {
                  String mention = "@" + contact.getNickName();
                  int end = mention.length() + start;
                  builder.append(mention + " ");
                  builder.setSpan(new ForegroundColorSpan(-16777216), start, end, 33);
                  // The key is the same "@name" text that collectMentions reads back from the
                  // span; two contacts with the same nickname share one key, and the later uid
                  // wins.
                  this.mentionIdMap.put(mention, "" + contact.getUid());
                  start = end + 1;
               }

               int selectionStart = this.contentInput.getSelectionStart();
               // The whole mention block goes in at the cursor.
               this.contentInput.getText().insert(selectionStart, builder);
            }
         }

         super.onActivityResult(requestCode, resultCode, data);
      }
   }

   @Override
   public void onSpanReady(SpannableString span) {
      if(span != null && this.contentInput != null) {
         int selectionStart = this.contentInput.getSelectionStart();
         // A ready emoji span is inserted at the cursor.
         this.contentInput.getText().insert(selectionStart, span);
      }
   }

   final void sendComment() {
      String content;
      if(fromFlag == 0) {
         // Comments send the raw text, and submitComment applies the blank check for them.
         content = this.contentInput.getText().toString();
      } else {
         if(TextUtils.isEmpty(this.contentInput.getText().toString()) || TextUtils.isEmpty(this.contentInput.getText().toString().trim())) {
            ToastUtils.show(this, R.string.myavtivity_title_temple_nothing);
            return;
         }

         if(this.isFromFloor) {
            // Floor replies put the formatted replywho string before the text, so the name is part
            // of the sent content.
            content = String.format(this.resources.getString(R.string.replywho), this.toNickName).concat(this.contentInput.getText().toString());
         } else {
            content = this.contentInput.getText().toString();
         }
      }

      // The cms user id from preferences is the sender, and commentId is the target.
      this.submitComment(this, String.valueOf(PreferenceStore.getCmsUserId()), this.commentId, content);
   }

   public void submitComment(Context context, String userId, String targetId, String content) {
      if(content != null && !TextUtils.isEmpty(content.trim())) {
         int length;
         try {
            // Length counts GBK bytes, since decoding as ISO-8859-1 turns each byte into one char:
            // a Chinese character counts 2 and an ASCII letter 1, so 700 allows about 350 Chinese
            // characters.
            length = (new String(content.getBytes("GBK"), "ISO8859_1")).length();
         } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // If GBK isn't available the length is 0, so the limit never applies.
            length = 0;
         }

         if(length > 700) {
            ToastUtils.show(context, R.string.outoflimit);
         } else {
            if(this.loadingDialog != null && !this.loadingDialog.isShowing()) {
               this.loadingDialog.show();
            }

            // The text is trimmed and passed through collapseNewlines before sending.
            String text = StringUtils.collapseNewlines(content.trim().trim());
            // collectMentions runs right before the request so mentionedIds matches the text being
            // sent.
            this.collectMentions();
            if(fromFlag == 0) {
               this.submitPost(context, userId, targetId, text);
            } else {
               this.submitReply(context, userId, targetId, text);
            }
         }
      } else {
         ToastUtils.show(context, R.string.myavtivity_title_temple_nothing);
      }
   }

   public void submitReply(Context context, String userId, String targetId, String content) {
      // The reply carries replyId, toUid, mentionedIds and communityId, and the four remaining
      // arguments are passed as empty strings.
      MouldRequests.loadPageByAllFilters(this, userId, targetId, content, this.replyId, this.toUid, this.mentionedIds,
            this.communityId, "", "", "", "", new CommentSubmitListener(this, context, content));
   }
}
