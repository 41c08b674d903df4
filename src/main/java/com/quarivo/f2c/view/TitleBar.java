/*
 * A title bar inflated from titlebar1. It offers a title, left icon and text, a right text button,
 * at most two action views, a "more" popup and a pull-down menu under the title. Each clickable
 * child routes to onClick, which turns the clicked id into actionListener calls (onClose or
 * onChange) or shows a popup. Both popups are built by the first addPopupItem or addPullMenuItem
 * call, and their adapters are given this bar. Most setters return this for chaining, and many
 * public methods just forward to another one.
 */
package com.quarivo.f2c.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.widget.BadgeView;

import java.util.ArrayList;
import java.util.Collections;

public class TitleBar extends RelativeLayout implements OnClickListener {

	/**
	 * Set in initView and used to build child views, animations and popup lists.
	 */
	Context context;
	private LayoutInflater inflater;
	private TextView titleText;
	private ImageView pullArrow;
	private ImageView menuRedDot;
	private ImageView leftIcon;
	private ImageView moreButton;
	private TextView leftText;
	private TextView rightText;
	private TextView rightSubText;
	private TextView countText;
	private FrameLayout contentFrame;
	private LinearLayout actionContainer;
	private LinearLayout pullMenuContainer;
	private ImageView actionRedDot;
	/**
	 * Each setOnActionListener overload replaces this, so only one listener is active at a time.
	 */
	OnSelectListener actionListener;
	/**
	 * Built by the first addPopupItem; while it is null, onClick ignores the more button.
	 */
	ActionPopup actionPopup;
	/**
	 * Built by the first addPullMenuItem. The title-area case in onClick uses it without a null
	 * check, so that call must come before the title area is tapped.
	 */
	ActionPopup pullMenuPopup;
	TitleBarAdapter actionAdapter = new TitleBarAdapter(this);
	/**
	 * The add methods keep this list sorted by TitleBarAction's natural order, with at most one
	 * item per id.
	 */
	ArrayList<TitleBarAction> actionItems = new ArrayList<TitleBarAction>();
	TabAdapter pullMenuAdapter = new TabAdapter(this);
	/**
	 * Kept the same way as actionItems: sorted, one item per id.
	 */
	ArrayList<TitleBarAction> pullMenuItems = new ArrayList<TitleBarAction>();

	/**
	 * Both animations are loaded only by enablePullMenu(true). addPullMenuItem hands closeAnim to
	 * the popup, so enabling first gives the popup a non-null animation.
	 */
	private Animation openAnim;
	private Animation closeAnim;
	/**
	 * Shared by both popups; each lazy setup replaces it with that popup's own list.
	 */
	private ListView menuList;
	/**
	 * Created by addBadgeAction; updateBadge does nothing while it is null.
	 */
	private BadgeView badgeView;
	// Set by setLeftAction: the left icon then reports this action's id instead of closing.
	private TitleBarAction leftAction;
	private boolean dividerVisible = true;
	private final Paint dividerPaint = new Paint();
	// The view last clicked, for listeners that want the view rather than its id.
	View clickedView;

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public TitleBar(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		dividerPaint.setColor(0xFFDDDDDD);
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this bar as root attaches titlebar1's views to the bar and returns the
		// bar, so rl and this are the same view.
		RelativeLayout rl = (RelativeLayout) inflater.inflate(
				R.layout.titlebar1, this);
		actionContainer = (LinearLayout) rl
				.findViewById(R.id.tbar_action_container);
		countText = (TextView) rl.findViewById(R.id.tbar_count);
		rightText = (TextView) rl.findViewById(R.id.tbar_confirm);
		leftText = (TextView) rl.findViewById(R.id.tbar_cancle);
		moreButton = (ImageView) rl.findViewById(R.id.tbar_more);
		menuRedDot = (ImageView) rl.findViewById(R.id.tbar_red_dot);
		contentFrame = (FrameLayout) rl.findViewById(R.id.tbar_frame);
		leftIcon = (ImageView) rl.findViewById(R.id.tbar_close);
		titleText = (TextView) rl.findViewById(R.id.tbar_title_text);
		rightSubText = (TextView) rl
				.findViewById(R.id.tbar_title_extra_text);
		pullMenuContainer = (LinearLayout) this
				.findViewById(R.id.tbar_title_extra_container);
		pullArrow = (ImageView) this.findViewById(R.id.tbar_title_extra_arrow);

		// The right text, the pull-menu container and the action views register their click
		// listeners in their own setup methods.
		leftIcon.setOnClickListener(this);
		leftText.setOnClickListener(this);
		moreButton.setOnClickListener(this);
	}

	public TitleBar setMoreBackground(int res) {
		moreButton.setBackgroundResource(res);
		return this;
	}

	@SuppressLint("NewApi")
	public TitleBar addAction(TitleBarAction action) {
		// The container holds at most two children of any kind, including hidden ones, and a third
		// add throws.
		if (actionContainer.getChildCount() == 2) {
			throw new RuntimeException("action container is full,limit is 2");
		}
		// Adding an action hides contentFrame so the action takes its place.
		contentFrame.setVisibility(View.GONE);

		// 用一个framelayout来放imageview和红点
		FrameLayout frame = new FrameLayout(context);
		frame.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		ImageView imageView = new ImageView(context);
		// An id of zero or less is not set, so the view keeps View.NO_ID. onClick's default branch
		// then reports -1.
		if (action.id > 0) {
			imageView.setId(action.id);
		}
		imageView.setImageResource(action.iconResId);
		imageView.setBackgroundResource(action.backgroundResId);
		imageView.setScaleType(ScaleType.CENTER_INSIDE);
		imageView.setOnClickListener(this);
		frame.addView(imageView);

		// 红点
		actionRedDot = new ImageView(context);
		actionRedDot.setLayoutParams(new RelativeLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		actionRedDot.setImageResource(R.drawable.redpoint);
		actionRedDot.setScaleType(ScaleType.CENTER_INSIDE);
		FrameLayout.LayoutParams redPointLayoutParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,
				Gravity.RIGHT | Gravity.TOP);
		redPointLayoutParam.rightMargin = DensityUtils.dpToPx(context, 10f);
		redPointLayoutParam.topMargin = DensityUtils.dpToPx(context, 10f);
		// These FrameLayout params replace the RelativeLayout params set above, so the dot sits 10
		// dp in from the top-right corner.
		actionRedDot.setLayoutParams(redPointLayoutParam);
		frame.addView(actionRedDot);
		actionRedDot.setVisibility(View.GONE);

		// Each action frame is a 56 dp square; at density 2 that is 112 px.
		int maxSize = DensityUtils.dpToPx(context, 56f);
		actionContainer.addView(frame, new RelativeLayout.LayoutParams(maxSize,
				maxSize));

		return this;
	}

	/**
	 * Unlike addAction, this leaves contentFrame as it is. The context argument is given only to
	 * BadgeView.
	 */
	public TitleBar addBadgeAction(TitleBarAction action, Context context) {
		if (actionContainer.getChildCount() == 2) {
			throw new RuntimeException("action container is full,limit is 2");
		}

		TextView textView = new TextView(this.context);
		// The padding is 10 raw pixels, not dp.
		textView.setPadding(0, 0, 10, 0);
		textView.setGravity(Gravity.CENTER);

		if (action.id > 0) {
			textView.setId(action.id);
		}

		Drawable drawable = getResources().getDrawable(action.iconResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);

		textView.setOnClickListener(this);
		textView.setVisibility(View.VISIBLE);

		actionContainer.addView(textView, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// A new BadgeView replaces the previous one on each call, so updateBadge acts on the
		// latest badge action only.
		badgeView = new BadgeView(context, textView);
		badgeView.setText("0");

		return this;
	}

	/**
	 * Visible only sets the starting visibility; a hidden action still uses one of the two slots.
	 */
	public TitleBar addIconAction(TitleBarAction action, boolean Visible) {
		if (actionContainer.getChildCount() == 2) {
			throw new RuntimeException("action container is full,limit is 2");
		}
		TextView textView = new TextView(this.context);
		contentFrame.setVisibility(View.GONE);

		if (action.textResId > 0) {
			textView.setText(action.textResId);
		}
		if (action.id > 0) {
			textView.setId(action.id);
		}
		Drawable drawable = getResources().getDrawable(action.iconResId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setBackgroundResource(R.drawable.title_selector);
		textView.setOnClickListener(this);

		int maxSize = DensityUtils.dpToPx(context, 56f);
		if (Visible) {
			textView.setVisibility(View.VISIBLE);
		} else {
			textView.setVisibility(View.GONE);
		}
		actionContainer.addView(textView, new RelativeLayout.LayoutParams(
				maxSize, maxSize));
		return this;
	}

	public TitleBar setTitle(String title) {
		titleText.setText(title);
		return this;
	}

	/**
	 * With actions present, hiding uses GONE. With none, it uses INVISIBLE, so the frame keeps its
	 * space.
	 */
	public TitleBar setContentVisible(boolean visible) {
		if (actionContainer.getChildCount() != 0) {
			contentFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
		} else {
			contentFrame.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		}
		return this;
	}

	public void refreshPullMenu() {
		if (pullMenuItems != null && pullMenuAdapter != null) {
			pullMenuAdapter.notifyDataSetChanged();
		}
	}

	public void setActionImage(int id, int drawableId) {
		ImageView imageView = (ImageView) (actionContainer
				.findViewById(id));
		if (imageView != null) {
			imageView.setImageResource(drawableId);
		}
	}

	public void setViewVisible(boolean visible, int id) {
		View view = findViewById(id);

		if (view != null) {
			if (visible) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.INVISIBLE);
			}
		}

	}

	/**
	 * The badge moves up or down by one. A badge not on screen is shown. A shown badge whose text
	 * parses to 0, or does not parse, is hidden and reset to "0". For example, a shown badge at 1
	 * given false decrements to 0 and hides.
	 */
	public void updateBadge(boolean badgeVisible, int maxBadge, Context context) {
		if (badgeView == null) {
			return;
		}
		if (badgeVisible) {
			badgeView.increment(1);
		} else {
			badgeView.decrement(1);
		}

		if (!badgeView.isShown()) {
			badgeView.show();
		} else {
			CharSequence contentText = badgeView.getText();
			int badgeCount = 0;

			if (contentText != null) {
				try {
					badgeCount = Integer.parseInt(contentText.toString());
				} catch (NumberFormatException ex) {
					// ignore
				}
			}
			if (badgeCount == 0) {
				badgeView.hide();
				badgeView.setText("0");
			}

		}
	}

	/**
	 * A count of 3 shows "(3)" and hides contentFrame. Zero or less only clears the text and
	 * leaves both views' visibility as it was.
	 */
	public TitleBar setCount(int count) {
		if (count > 0) {
			contentFrame.setVisibility(View.GONE);
			countText.setVisibility(View.VISIBLE);
			String countStr = "(" + count + ")";
			countText.setText(countStr);
		} else {
			countText.setText("");
		}
		return this;
	}

	public TitleBar addPopupItem(TitleBarAction action) {
		if (actionPopup == null) {
			// The popup is tied to the bar's parent as it is at this first call; later calls reuse
			// the same popup.
			actionPopup = new ActionPopup((View)getParent(), moreButton);
			menuList = new ListView(context);
			menuList.setDivider(new ColorDrawable(Color.WHITE));// 设置分割线
			menuList.setDividerHeight(1);
			menuList.setAdapter(actionAdapter);
			menuList.setVerticalScrollBarEnabled(false);
			menuList.setSelector(R.color.light_black);
			menuList.setOnItemClickListener(new TitleItemClickListener(this));
			actionPopup.setContentView(menuList);

			actionPopup.setShowAbove(true);

		}
		TitleBarAction existedItem = null;
		// An item with the same id is swapped for the new one, so calling this again updates an
		// entry rather than duplicating it.
		for (TitleBarAction abstractAction : actionItems) {
			if (abstractAction.id == action.id) {
				existedItem = abstractAction;
				break;
			}
		}

		if (existedItem != null) {
			actionItems.remove(existedItem);
		}
		actionItems.add(action);
		// Sorting needs TitleBarAction to be Comparable; the adapter is told afterwards so the
		// list redraws in the new order.
		Collections.sort(actionItems);
		actionAdapter.notifyDataSetChanged();
		return this;
	}

	public TitleBar setActionBarVisible(boolean visible) {
		titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
		actionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TitleBar setRightText(int id) {
		contentFrame.setVisibility(View.GONE);
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(id);
		rightText.setOnClickListener(this);
		return this;
	}

	/**
	 * Built and updated the same way as addPopupItem's menu, but with dark styling, and item
	 * clicks go through ItemClickForwarder.
	 */
	public TitleBar addPullMenuItem(TitleBarAction action) {
		if (pullMenuPopup == null) {
			pullMenuPopup = new ActionPopup((View)getParent(), moreButton);
			// closeAnim is null here unless enablePullMenu(true) ran first.
			pullMenuPopup.setAnimation(pullArrow, closeAnim);
			menuList = new ListView(context);
			menuList.setCacheColorHint(R.color.transparent);
			menuList.setDivider(new ColorDrawable(0xff666666));// 设置分割线
			menuList.setDividerHeight(1);
			menuList.setFooterDividersEnabled(false);
			menuList.setAdapter(pullMenuAdapter);
			menuList.setBackgroundColor(0xee444444);
			menuList.setVerticalScrollBarEnabled(false);
			menuList.setSelector(R.color.txt_black);
			menuList.setOnItemClickListener(new ItemClickForwarder(this));
			pullMenuPopup.setContentView(menuList);

			pullMenuPopup.setShowAbove(true);

		}

		TitleBarAction existedItem = null;
		for (TitleBarAction abstractAction : pullMenuItems) {
			if (abstractAction.id == action.id) {
				existedItem = abstractAction;
				break;
			}
		}

		if (existedItem != null) {
			pullMenuItems.remove(existedItem);
		}

		pullMenuItems.add(action);
		Collections.sort(pullMenuItems);
		pullMenuAdapter.notifyDataSetChanged();
		return this;
	}

	public TitleBar setLeftIconVisible(boolean visible) {
		leftIcon.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public TitleBar setLeftText(int id) {
		leftText.setText(id);
		return this;
	}

	public TitleBar setLeftTextVisible(boolean visible) {
		leftText.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TitleBar setTitleResource(int res) {
		titleText.setText(res);
		return this;
	}

	/**
	 * Only true has an effect: it makes the title container clickable and hides the plain title.
	 * False changes nothing.
	 */
	public TitleBar enablePullMenu(boolean enabled) {
		if (enabled) {
			pullMenuContainer.setOnClickListener(this);
			titleText.setVisibility(View.GONE);
			openAnim = AnimationUtils.loadAnimation(context,
					R.anim.roatedown);
			closeAnim = AnimationUtils.loadAnimation(context,
					R.anim.roateup);
		}
		return this;
	}

	public TitleBar setLeftIcon(int id) {
		leftIcon.setImageResource(id);
		return this;
	}

	public TitleBar setRightSubText(int id) {
		rightSubText.setText(id);
		return this;
	}

	public TitleBar setPullArrow(int id) {
		pullArrow.setImageResource(id);
		return this;
	}

	public void unselectPullMenuItem(int id) {
		if (pullMenuItems != null && pullMenuAdapter != null) {
			for (TitleBarAction abstractAction : pullMenuItems) {
				if (abstractAction.id == id) {
					// Every item with this id is cleared, then the adapter is told so the list
					// redraws.
					abstractAction.selected = false;
				}
			}
			pullMenuAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		// The clicked view is stored before any callback runs. Nothing else happens when no
		// listener is set.
		clickedView = v;
		if (actionListener != null) {
			int actionId = v.getId();
			switch (actionId) {
			case R.id.tbar_close:
			case R.id.tbar_cancle:
				// The left icon reports leftAction's id when one is set; the left text, or the
				// icon without an action, calls onClose.
				if (v == leftIcon && leftAction != null) {
					actionListener.onChange(leftAction.id);
					break;
				}
				actionListener.onClose();
				break;

			case R.id.tbar_confirm:
				// The right text reports the fixed id 3 rather than its view id.
				actionListener.onChange(3);
				break;

			case R.id.tbar_more:
				if (actionPopup == null) {
					break;
				}
				actionPopup.setAnchor(moreButton);
				// The width is 2.5 times the more button and the height is 50 dp per item; three
				// items at density 2 give 300 px.
				actionPopup.setPopupWidth((int) (moreButton.getWidth() * 2.5));
				actionPopup.setPopupHeight(actionItems.size()
						* DensityUtils.dpToPx(context, 50f));
				actionPopup.setOffsetX(DensityUtils.dpToPx(context, 4f));
				actionPopup.showAbove();
				break;

			case R.id.tbar_title_extra_container:
			case R.id.tbar_title_extra_text:
			case R.id.tbar_title_extra_arrow:
				pullMenuPopup.setAnchor(pullMenuContainer);
				// The popup is 3/5 of the container's width and is offset by 1/5, which centres
				// it. A 500 px container gives a 300 px popup at x offset 100.
				pullMenuPopup.setPopupWidth(pullMenuContainer.getWidth() * 3 / 5);
				pullMenuPopup.setPopupHeight(pullMenuItems.size()
						* DensityUtils.dpToPx(context, 50f));
				pullMenuPopup.setOffsetX(DensityUtils.dpToPx(context, 4f));
				pullMenuPopup
						.showAsDropDown(pullMenuContainer, pullMenuContainer.getWidth() * 1 / 5);
				pullMenuPopup.showBelow();
				pullArrow.startAnimation(openAnim);
				this.refreshPullMenu();
				break;
			default:
				// Action views and any other view using this listener report their own id.
				actionListener.onChange(actionId);
				break;
			}
		}
	}

	public void setActionRedPoint(boolean show) {
		if (actionRedDot != null) {
			if (show) {
				actionRedDot.setVisibility(View.VISIBLE);
			} else {
				actionRedDot.setVisibility(View.GONE);
			}
		}
	}

	public void setMenuRedPoint(boolean showRedPoint) {
		if (showRedPoint) {
			menuRedDot.setVisibility(View.VISIBLE);
		} else {
			menuRedDot.setVisibility(View.GONE);
		}
	}

	public void setOnActionListener(OnSelectListener onclick) {
		this.actionListener = onclick;
	}

	public void setOnActionListener(TitleBarListener listener) {
		// The callback-style listener is wrapped so it can be stored as the single
		// OnSelectListener.
		this.actionListener = new TitleBarListenerAdapter(listener);
	}

	public TitleBar setTitle(int res) {
		return setTitleResource(res);
	}

	public TitleBar setTitleText(int res) {
		return setTitleResource(res);
	}

	public TitleBar setTitleText(String title) {
		return setTitle(title);
	}

	public TitleBar setTitleRes(int res) {
		return setTitleResource(res);
	}

	public TitleBar setTitleTextRes(int res) {
		return setTitleResource(res);
	}

	public TitleBar setLogoText(int res) {
		return setTitleResource(res);
	}

	public TitleBar setBackVisible(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar setShowBack(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar showBackButton(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar setLeftVisible(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar setLeftButtonVisible(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar showLeftAction(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar setHomeVisible(boolean visible) {
		return setLeftIconVisible(visible);
	}

	public TitleBar setLeftImage(int res) {
		return setLeftIcon(res);
	}

	public TitleBar setHomeIcon(int res) {
		return setLeftIcon(res);
	}

	/**
	 * The left icon shows the action's icon and reports its id through onChange.
	 */
	public TitleBar setLeftAction(TitleBarAction action) {
		leftAction = action;
		// An iconResId of 0 keeps the current icon but still shows it.
		if (action.iconResId != 0) {
			leftIcon.setImageResource(action.iconResId);
		}
		leftIcon.setVisibility(View.VISIBLE);
		return this;
	}

	public TitleBar addLeftAction(TitleBarAction action) {
		return setLeftAction(action);
	}

	public TitleBar addRightAction(TitleBarAction action) {
		return addAction(action);
	}

	public TitleBar putAction(TitleBarAction action) {
		return addAction(action);
	}

	public TitleBar setRightAction(TitleBarAction action) {
		return addAction(action);
	}

	public TitleBar setRightAction(TitleBarAction action, boolean visible) {
		return addIconAction(action, visible);
	}

	public TitleBar addAction(TitleBarAction action, boolean visible) {
		return addIconAction(action, visible);
	}

	public TitleBar addActionWithContext(TitleBarAction action, Context context) {
		return addBadgeAction(action, context);
	}

	public TitleBar addMenuItem(TitleBarAction action) {
		return addPullMenuItem(action);
	}

	public TitleBar updatePullMenuItem(TitleBarAction action) {
		return addPullMenuItem(action);
	}

	public TitleBar setRightVisible(boolean visible) {
		return setActionVisible(visible);
	}

	public TitleBar setRightButtonVisible(boolean visible) {
		return showMenuButton(visible);
	}

	public TitleBar showRightAction(boolean visible) {
		return setActionVisible(visible);
	}

	public TitleBar showActions(boolean visible) {
		return setActionVisible(visible);
	}

	public TitleBar showAction(boolean visible) {
		return setActionVisible(visible);
	}

	public TitleBar setActionVisible(boolean visible) {
		actionContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TitleBar setActionVisible(boolean visible, int id) {
		View view = actionContainer.findViewById(id);
		if (view != null) {
			view.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public TitleBar setButtonVisible(boolean visible, int id) {
		return setActionVisible(visible, id);
	}

	public TitleBar setActionEnabled(boolean enabled, int id) {
		View view = actionContainer.findViewById(id);
		if (view != null) {
			view.setEnabled(enabled);
		}
		return this;
	}

	public TitleBar setActionEnabled(boolean enabled) {
		return setActionsEnabled(enabled);
	}

	public TitleBar setActionsEnabled(boolean enabled) {
		for (int i = 0; i < actionContainer.getChildCount(); i++) {
			actionContainer.getChildAt(i).setEnabled(enabled);
		}
		return this;
	}

	public TitleBar setActionState(boolean selected, int id) {
		View view = actionContainer.findViewById(id);
		if (view != null) {
			view.setSelected(selected);
		}
		return this;
	}

	public TitleBar setActionState(boolean selected, int id, Context context) {
		return setActionState(selected, id);
	}

	public TitleBar setActionChecked(boolean checked, int id) {
		return setActionState(checked, id);
	}

	public TitleBar setActionIcon(int id, int drawableId) {
		setActionImage(id, drawableId);
		return this;
	}

	public TitleBar setActionText(int res) {
		return setRightText(res);
	}

	public TitleBar addTextAction(int res) {
		return setRightText(res);
	}

	public TitleBar setPullMenuEnabled(boolean enabled) {
		return enablePullMenu(enabled);
	}

	public TitleBar setPullEnabled(boolean enabled) {
		return enablePullMenu(enabled);
	}

	public TitleBar setMenuEnabled(boolean enabled) {
		return enablePullMenu(enabled);
	}

	public TitleBar setPullMenuTitle(int res) {
		return setRightSubText(res);
	}

	public TitleBar setPullTitle(int res) {
		return setRightSubText(res);
	}

	public TitleBar setMenuTitle(int res) {
		return setRightSubText(res);
	}

	public TitleBar setPullMenuIcon(int res) {
		return setPullArrow(res);
	}

	public TitleBar setArrowIcon(int res) {
		return setPullArrow(res);
	}

	public TitleBar setMenuIcon(int res) {
		moreButton.setImageResource(res);
		return this;
	}

	public TitleBar setArrowVisible(boolean visible) {
		pullArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TitleBar showMenuButton(boolean visible) {
		moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	public TitleBar setRightIcon(int res) {
		return setMoreBackground(res);
	}

	public TitleBar setIconRes(int res) {
		return setMoreBackground(res);
	}

	public TitleBar setImageResource(int res) {
		return setLeftIcon(res);
	}

	/**
	 * Shows or hides the "more" button beside the actions.
	 */
	public TitleBar setFlag(boolean visible) {
		return showMenuButton(visible);
	}

	public TitleBar setLogoVisible(boolean visible) {
		titleText.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * The bar draws a one pixel divider along its bottom edge unless this turns it off.
	 */
	public TitleBar setDividerVisible(boolean visible) {
		dividerVisible = visible;
		invalidate();
		return this;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// The divider is drawn after the children so it lies over them, in the color set in
		// initView.
		if (dividerVisible) {
			canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), dividerPaint);
		}
	}

	/**
	 * A listener that receives the clicked action view itself rather than its id.
	 */
	public interface OnActionListener {
		public void performAction(View action);
	}

	public void setOnActionListener(final OnActionListener listener) {
		// The wrapper gets this bar as well as the listener.
		this.actionListener = new ViewActionListener(this, listener);
	}

	public TitleBar setTitleBackground(int res) {
		setBackgroundResource(res);
		return this;
	}

	/**
	 * Hides the badge of every pull menu item with this id.
	 */
	public void clearPullMenuBadge(int id) {
		for (TitleBarAction action : pullMenuItems) {
			if (action.id == id) {
				action.showBadge = false;
			}
		}
		// The adapter is told so hidden badges disappear from the open list.
		pullMenuAdapter.notifyDataSetChanged();
	}

	/**
	 * item is a position in the sorted list; an index out of range deselects every item.
	 */
	public void setPullMenu(int item) {
		if (pullMenuItems != null && pullMenuAdapter != null) {
			for (int i = 0; i < pullMenuItems.size(); i++) {
				if (i == item) {
					pullMenuItems.get(i).setSelected(true);
				} else {
					pullMenuItems.get(i).setSelected(false);
				}
			}
			pullMenuAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Items with any other id are deselected, so an unknown id deselects all.
	 */
	public void setPullMenuById(int itemId) {
		if (pullMenuItems != null && pullMenuAdapter != null) {
			for (int i = 0; i < pullMenuItems.size(); i++) {
				TitleBarAction action = pullMenuItems.get(i);
				if (action.id == itemId) {
					action.setSelected(true);
				} else {
					action.setSelected(false);
				}
			}
			pullMenuAdapter.notifyDataSetChanged();
		}

	}
}
