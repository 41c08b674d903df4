/*
 * Adapts the fragment's commentList for a list view, inflating a new row or reusing a recycled one
 * for each comment. Row views are kept in a NotStartViewHolder that is set as the row's tag. Each
 * getView call also writes that holder and the row's comment into the fragment's helper and
 * currentComment fields, overwriting the previous values. Each row's action button and avatar both
 * use the fragment as click listener and carry the row position as their tag.
 */
package com.zenvino.fragment;

import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.Comment;
import com.quarivo.f2c.ui.utils.FileUtils2;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;

class NotStartAdapter extends BaseAdapter {
  final NotStartFragment fragment;

  NotStartAdapter(NotStartFragment fragment) {
    this.fragment = fragment;
  }

  
  /**
   * Expects a non-null commentList and a position below getCount.
   */
  public Comment getItemAt(int position) {
    return ((Comment)this.fragment.commentList.get(position));
  }

  
  @Override
  public int getCount() {
    // A null list counts as empty, so no rows are drawn before comments are set.
    return (this.fragment.commentList == null) ? 0 : this.fragment.commentList.size();
  }

  
  @Override
  public Object getItem(int i) {
    return getItemAt(i);
  }

  
  @Override
  public long getItemId(int i) {
    // Positions double as ids, so an item's id changes whenever the list shifts.
    return i;
  }

  
  @Override
  public View getView(int i, View view, ViewGroup viewgroup) {
    // A row is inflated only when no recycled view is passed in; otherwise its holder is read back
    // from the view's tag.
    if (view == null)
    {
      this.fragment.helper = new NotStartViewHolder(this.fragment);
      view = this.fragment.layoutInflater.inflate(R.layout.activities_deatil_two, null);
      this.fragment.helper.imageView = ((ImageView)view.findViewById(R.id.ativity_headImage));
      this.fragment.helper.contentView = ((TextView)view.findViewById(R.id.activity_sign));
      this.fragment.helper.timeView = ((TextView)view.findViewById(R.id.activity_sendtime));
      this.fragment.helper.titleView = ((TextView)view.findViewById(R.id.activity_name));
      this.fragment.helper.actionButton = ((Button)view.findViewById(R.id.reply_btn));
      view.setTag(this.fragment.helper);
    } else {
      this.fragment.helper = ((NotStartViewHolder)view.getTag());
    }
    this.fragment.currentComment = getItemAt(i);
    this.fragment.helper.titleView.setText(this.fragment.currentComment.nickname);
    String content = this.fragment.currentComment.content;
    // A null span clears the recycled row's previous text.
    SpannableString spannablestring = this.fragment.buildStyledText(content);
    if (spannablestring != null) {
      this.fragment.helper.contentView.setText(spannablestring);
    } else {
      this.fragment.helper.contentView.setText("");
    }
    String imageUrl = this.fragment.currentComment.faceUrl;
    ImageView imageView = this.fragment.helper.imageView;
    ImageLoaderHelper.displayAlt(imageUrl, imageView);
    // The fragment formats the comment time from milliseconds, and the result is combined with
    // confirmText into the displayed string.
    String time = this.fragment.formatTime(this.fragment.currentComment.commTimeMillis);
    String timeText = FileUtils2.parseAndFormatRelative(this.fragment.confirmText, time);
    this.fragment.helper.timeView.setText(timeText);
    this.fragment.helper.actionButton.setOnClickListener(this.fragment);
    Button button = this.fragment.helper.actionButton;
    // The tag is the boxed row position, which lets the fragment's click handler find the tapped
    // comment.
    button.setTag(Integer.valueOf(i));
    ImageView imageView1 = this.fragment.helper.imageView;
    imageView1.setOnClickListener(this.fragment);
    imageView1.setTag(Integer.valueOf(i));
    return view;
  }
}
