/*
 * Binds each comment in the fragment's comments list to a comment_item row for a list view. The
 * adapter keeps no data of its own: the count, items and the holder of the row being bound are all
 * read from or written to fields on the owning CommentFragment. getView reuses a recycled row's
 * holder, fills it from the comment at that position, and routes clicks on the reply button and
 * avatar back to the fragment, tagging each with the row position.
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

class CommentAdapter extends BaseAdapter {

    final CommentFragment fragment;

    CommentAdapter(CommentFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Casts the raw list entry to Comment, so every element put in fragment.comments must be a
     * Comment, and the position must be inside the list.
     */
    public Comment getComment(final int position) {
        return (Comment) fragment.comments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be attached before the first page of
        // comments arrives.
        return fragment.comments == null ? 0 : fragment.comments.size();
    }

    @Override
    public Object getItem(final int position) {
        return getComment(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(
            final int position,
            final View arg1,
            final ViewGroup
                    arg2) {
        View row = arg1;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // child views are looked up once and cached in a holder stored as the row's tag.
        if (row == null) {
            // The holder is kept in fragment.helper rather than a local, so after each call that
            // field refers to the row that was bound last.
            fragment.helper = new CommentViewHolder(fragment);
            row = fragment.layoutInflater.inflate(
                    R.layout.comment_item, null);
            fragment.helper.avatar = (ImageView) row
                    .findViewById(R.id.comment_avatar);
            fragment.helper.content = (TextView) row
                    .findViewById(R.id.comment_content);
            fragment.helper.time = (TextView) row
                    .findViewById(R.id.comment_time);
            fragment.helper.title = (TextView) row
                    .findViewById(R.id.comment_title);
            fragment.helper.replyButton = (Button) row
                    .findViewById(R.id.comment_msg);
            row.setTag(fragment.helper);
        } else {
            fragment.helper = (CommentViewHolder) row.getTag();
        }
        // selectedComment is overwritten on every bind, so it ends up holding the comment of the
        // last row the list drew.
        fragment.selectedComment = getComment(position);
        fragment.helper.title.setText(fragment.selectedComment.nickname);
        SpannableString content = fragment.highlightAtNames(fragment.selectedComment.content);
        // When highlightAtNames returns null the content view keeps its old text, which on a
        // recycled row is the previous comment's text.
        if(content!=null){
        	fragment.helper.content.setText(content);
        }
        ImageLoaderHelper.displayAlt(fragment.selectedComment.faceUrl, fragment.helper.avatar);
        String datePublished = fragment.formatTime(fragment.selectedComment.commTimeMillis);
        // The formatted time is passed through parseAndFormatRelative together with the fragment's
        // emptyText before being shown.
        datePublished = FileUtils2.parseAndFormatRelative(fragment.emptyText, datePublished);
        fragment.helper.time.setText(datePublished);
        // The position tags let the fragment's shared click handler tell which row's reply button
        // or avatar was tapped; they are set again on every bind because rows are recycled.
        fragment.helper.replyButton.setTag(Integer.valueOf(position));
        fragment.helper.replyButton.setOnClickListener(fragment);
        fragment.helper.avatar.setTag(Integer.valueOf(position));
        fragment.helper.avatar.setOnClickListener(fragment);
        return row;
    }

}
