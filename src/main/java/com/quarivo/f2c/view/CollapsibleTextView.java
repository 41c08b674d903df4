/*
 * Shows text capped at seven lines with a toggle label below it. The first layout, and the first
 * layout after each toggle click, check the line count once: six lines or fewer hides the toggle,
 * more posts a ToggleTextTask. The laidOut flag keeps later layout passes from repeating the
 * check.
 */
package com.quarivo.f2c.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;

/**
 *<p>Title: CollapsibleTextView</p>
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

	TextView contentText;
	TextView toggleView;
	
	/** collapse position listener */ 
	OnCollapseListener collapseListener;
	
	String expandText;
	String collapseText;
	/**
	 * 0 marks short text with the toggle hidden; setText sets 2, which onClick reads as expanded.
	 */
	int state;
	private boolean laidOut;
	int position = -1;
	
	public CollapsibleTextView(Context context) {
		this(context,null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		expandText = context.getString(R.string.collapse_expand);
		collapseText = context.getString(R.string.collapse_reduce);
		View root = inflate(context, R.layout.collapsible, this);
		root.setPadding(0, -1, 0, 0);
		contentText = (TextView) root.findViewById(R.id.content);
		contentText.setMaxLines(7);
		toggleView = (TextView) root.findViewById(R.id.toggle);
		toggleView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clearing the flag makes the requested layout run the line-count check again.
		laidOut = false;
		boolean expanded = state == 2;
		requestLayout();
		// An ExpandTask is posted only when the state reads as expanded and the text runs past 20
		// lines.
		if (expanded && contentText.getLineCount() > 20) {
			view.post(new ExpandTask(this));
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (!laidOut) {
			laidOut = true;
			// Example: 5 lines hides the toggle and keeps the 7-line cap; 8 lines posts the task
			// instead.
			if (contentText.getLineCount() <= 6) {
				state = 0;
				toggleView.setVisibility(View.GONE);
				contentText.setMaxLines(7);
			} else {
					post(new ToggleTextTask(this));
			}
		}
	}
	
	public void setCollapsbleListener(OnCollapseListener listener) {
		this.collapseListener = listener;
	}
	
	public void setPosition(int pos) {
		this.position = pos;
	}

	public void setText(CharSequence text) {
		contentText.setText(text);
		state = 2;
		requestLayout();
	}
}
