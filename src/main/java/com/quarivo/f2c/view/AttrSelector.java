/*
 * Builds a product attribute picker. setItems groups the attributes of every template by shopId
 * into one titled grid row per group, makes the first template current and shows its stock text,
 * while a minus/plus bar and an edit field hold the chosen quantity. That quantity is clamped
 * against a maximum that getMaxNumber derives from the current template's stock and any purchase
 * limit. selectAttr switches the current template and notifies the OnAttrListener, and showTip
 * pops a text tip above a tagged attribute view. setItems must run with a non-empty list before
 * selectAttr, the plus button or committing typed input, since those read items or current.
 */
package com.quarivo.f2c.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 商品属性选择控件
 */
public class AttrSelector extends LinearLayout implements View.OnClickListener {
	OnAttrListener listener; // 属性选择事件
	private LinearLayout rootView;
	private Button minusButton, plusButton; // 减少、增加数量按钮
	EditText numberEdit; // 选择的数量
	/**
	 * Purchase cap set by setLimit; getMaxNumber overwrites it whenever the current template has a
	 * positive limit, and that value then stays for later templates.
	 */
	private int limit;
	private ArrayList items; // 属性列表
	private TextView countText; // 数量文本
	private LinearLayout countBar; // 数量操作条
	LayoutInflater inflater;
	/**
	 * Chosen quantity, starting at 1 and written back into numberEdit as text after every change.
	 */
	int number = 1; // 选择的数量
	private String fullFormat = ""; // 数量字符串格式
	private String shortFormat = ""; // 数量字符串格式
	private String limitFormat = ""; // 限购的字符串格式
	private String emptyText = ""; // 库存为空时的文本
	private Template current = null; // 当前选择的属性
	private PopupWindow tipWindow; // 提示框窗口
	private boolean scrollToSelected = false; // 选中一个时是否需要滚动

	/**
	 * Pixels subtracted from the tapped view's screen y so the tip popup opens above it.
	 */
	int tipOffsetY = 97; // 提示框的y轴偏移
	LinearLayout tipLayout; // 提示框的布局
	boolean countVisible = true; // 是否显示中数量显示
	Context context;
	ItemKey defaultAttr = null;
	/**
	 * Collects every AttrAdapter created by setItems, one per attribute group.
	 */
	ArrayList adapters = new ArrayList();

	public AttrSelector(Context context) {
		super(context);
	}

	public AttrSelector(final Context context, AttributeSet attrs) {
		super(context, attrs);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = (LinearLayout) inflater.inflate(R.layout.pay_goodsattr_list,
				this);
		minusButton = (Button) rootView.findViewById(R.id.goodsattr_item_minus);
		plusButton = (Button) rootView.findViewById(R.id.goodsattr_item_plus);
		numberEdit = (EditText) rootView
				.findViewById(R.id.goodsattr_item_number);
		countText = (TextView) rootView
				.findViewById(R.id.goodsattr_item_countText);
		countBar = (LinearLayout) rootView
				.findViewById(R.id.goodsattr_item_countBar);

		numberEdit.setText("" + number);
		numberEdit.setOnFocusChangeListener(new FocusChangeWatcher(this));
		this.context = context;
		numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		numberEdit.setOnEditorActionListener(new AttrSearchActionListener(this));

		Resources resources = context.getResources();
		fullFormat = resources.getString(R.string.store_goods_count_format);
		shortFormat = resources.getString(R.string.store_goods_count_shorts);
		limitFormat = resources.getString(R.string.store_goods_count_limits); // 限制数量
		emptyText = resources.getString(R.string.store_goods_count_empty);

		// 减少、增加数量按钮
		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		setOrientation(LinearLayout.VERTICAL);

	}

	/**
	 * Linear scan comparing each template's string id with the decimal form of templateId, e.g. 12
	 * matches id "12"; returns null when nothing matches.
	 */
	Template findAttr(int templateId) {
		Template item = null;
		for (Iterator iterator = items.iterator(); iterator.hasNext();) {
			item = (Template) iterator.next();
			if (item.id.equals(String.valueOf(templateId))) {
				return item;
			}
		}
		return null;
	}

	/**
	 * An unknown id leaves current null and skips every later step, including the listener call.
	 */
	final void selectAttr(int templateId, View child) {
		current = findAttr(templateId);

		if (current != null) {
			String countString = "";
			if (countVisible) {
				int max = getMaxNumber();
				// A cap below stock shows limitFormat; otherwise stock under 10 uses shortFormat
				// and larger stock fullFormat. E.g. stock 20 with limit 5 gives limitFormat with
				// 5, and stock 8 with no limit gives shortFormat with 8.
				if (max < current.stock) {
					countString = String.format(limitFormat, max);
				} else {
					if (current.stock < 10) {
						countString = String.format(shortFormat, max);
					} else {
						countString = String.format(fullFormat, max);
					}
				}
			}

			countText.setText(current.stock <= 0 ? emptyText : countString); // 库存为0时显示空库存文本

			// 已经选择的数量不能大于库存数量
			if (number > current.stock) {
				number = current.stock;
			}
			// Runs after the stock clamp, so with stock 0 the quantity ends at 1 rather than 0.
			if (number < 1) {
				number = 1;
			}

			numberEdit.setText("" + number);

			countBar.setVisibility(current.stock <= 0 ? GONE : VISIBLE);

			if (listener != null) {
				// 需要时将选中项滚动到中间
				if (scrollToSelected && child != null) {
					Rect rect = new Rect(); // 当前选择项的可视范围
					child.getGlobalVisibleRect(rect);
					int itemX = (rect.right + rect.left) / 2; // 当前item选中时,item中心点X坐标

					// Expects the scroll view three levels above the tapped child; the instanceof
					// check skips scrolling for any other layout.
					View parentView = (View) child.getParent().getParent()
							.getParent(); // 外层滚动视图
					if (parentView != null
							&& parentView instanceof HorizontalScrollView) {
						Rect parentViewRect = new Rect();
						parentView.getGlobalVisibleRect(parentViewRect);

						// Half the span from the scroll view's left edge to the screen width; e.g.
						// screenWidth 1080 and left 0 give 540, so an item centred at 800 scrolls
						// by 260 and lands mid-screen.
						int scrollX = (ScreenInfo.screenWidth - parentViewRect.left) / 2; // scroller
																				// 滚动的偏移量
						int offsetX = itemX - scrollX; // 应当滚动的X偏移量
						((HorizontalScrollView) parentView).smoothScrollBy(
								offsetX, 0);
					}
				}

				listener.onItemSelected(current, child);
			}
		}
	}

	/**
	 * Commits typed text: blank becomes 1 and the value is clamped to 1..getMaxNumber(), so with
	 * max 5 "8" gives 5, "0" gives 1 and "3" stays 3. Non-numeric text makes Integer.parseInt
	 * throw NumberFormatException.
	 */
	void applyInput(Editable input) {
		String numberString = input.toString().trim();
		numberString = TextUtils.isEmpty(numberString) ? "1" : numberString;
		int number = Integer.parseInt(numberString);
		int max = current == null ? number : getMaxNumber();
		// Without a current template there is no upper bound, so only the raise to 1 applies; when
		// the value exceeds max, max itself is kept.
		if (current == null || max >= number) {
			max = 1 > number ? 1 : number;
		}

		this.number = max;
		numberEdit.setText("" + this.number);
	}

	// 获取最大可买数量
	private int getMaxNumber() {
		// Max is the stock unless a positive limit is smaller; e.g. stock 20 with limit 5 gives 5,
		// stock 3 with limit 5 gives 3, and limit 0 gives the stock. Requires current to be
		// non-null.
		int max = current.stock;
		if (current.limit > 0) {
			this.limit = current.limit;
		}
		if (this.limit > 0 && this.limit < current.stock) {
			max = limit;
		}
		return max;
	}

	/**
	 * 清楚数量文本焦点
	 */
	public void clearInputFocus() {
		numberEdit.clearFocus();
	}

	/**
	 * dismiss, collapse, resetInput and reset only drop focus from the quantity field; they leave
	 * number and the selection as they are.
	 */
	public void dismiss() {
		clearInputFocus();
	}

	public void collapse() {
		clearInputFocus();
	}

	public void resetInput() {
		clearInputFocus();
	}

	public void reset() {
		clearInputFocus();
	}

	/**
	 * Commits the quantity typed so far.
	 */
	public void updateAttrs() {
		applyInput(numberEdit.getText());
	}

	/**
	 * select, markSelected and highlight all pass the tapped view to showTip.
	 */
	public void select(View view) {
		showTip(view);
	}

	public void markSelected(View view) {
		showTip(view);
	}

	public void highlight(View view) {
		showTip(view);
	}

	public void setGoodsList(ArrayList items) {
		setItems(items);
	}

	/**
	 * 显示提示框
	 */
	public void showTip(View view) {
		// The view's tag must be an ItemKey; the tip shows only for checked attributes whose
		// shopId equals the pay_item_UID_Tip string.
		ItemKey goods = (ItemKey) view.getTag();
		if (goods.checked
				&& goods.shopId.equals(context.getString(R.string.pay_item_UID_Tip))) {
			tipLayout = new LinearLayout(context);
			tipLayout.setGravity(Gravity.CENTER);
			tipLayout.setBackgroundResource(R.drawable.contract_tip_bg);
			TextView tipText = new TextView(context);
			tipText.setLayoutParams(new LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			tipText.setTextColor(Color.BLACK);
			tipText.setEllipsize(TextUtils.TruncateAt.END);
			// Caps the tip at 400 pixels on one line, cutting longer goodsId text with an
			// ellipsis.
			tipText.setMaxWidth(400);
			tipText.setSingleLine(true);
			tipText.setText(goods.goodsId);
			tipLayout.addView(tipText);
			tipWindow = new PopupWindow(tipLayout);
			tipWindow.setWidth(LayoutParams.WRAP_CONTENT);
			tipWindow.setHeight(LayoutParams.WRAP_CONTENT);
			tipWindow.setFocusable(false);
			tipWindow.setOutsideTouchable(true);
			// PopupWindow needs a background drawable, even an empty one, for outside touches to
			// dismiss it on older Android versions.
			tipWindow.setBackgroundDrawable(new BitmapDrawable());
			int[] xy = new int[2];
			view.getLocationOnScreen(xy); // 获取视图在窗口中的绝对位置。
			tipLayout.getViewTreeObserver().addOnPreDrawListener(
					new PreDrawHeightListener(this));

			// Places the tip's top-left at the view's screen x and tipOffsetY pixels above the
			// view's top.
			tipWindow.showAtLocation(view, Gravity.NO_GRAVITY, xy[0], xy[1]
					- tipOffsetY);
		}
	}

	/**
	 * 填充数据
	 */
	public void setItems(ArrayList items) {
		// An empty list is ignored, leaving items, current and the group rows unchanged.
		if (items.size() > 0) {
			this.items = items;
			current = (Template) this.items.get(0);
			numberEdit.setText("" + number);

			String countText = "";
			if (countVisible) {
				int max = getMaxNumber();
				if (max < current.stock) {
					countText = String.format(limitFormat, max);
				} else {
					if (current.stock < 10) {
						countText = String.format(shortFormat, max);
					} else {
						countText = String.format(fullFormat, max);
					}
				}
			}

			// Here only a stock of exactly 0 counts as empty, whereas selectAttr also treats
			// negative stock as empty.
			this.countText.setText(current.stock == 0 ? emptyText : countText); // 库存为0时显示空库存文本
			countBar.setVisibility(current.stock == 0 ? GONE : VISIBLE); // 如果p库存为0则不显示操作按钮

			// 将属性分组
			HashMap map = new HashMap();
			ArrayList group; // 某个分组的属性列表
			Template item; // 某个属性
			for (Iterator iterator = items.iterator(); iterator.hasNext();) {
				item = (Template) iterator.next(); // 某个元数据
				// Templates without attributes add no group rows.
				if (item.attrs == null || item.attrs.size() == 0) {
					continue;
				}

				for (Iterator goodsIterator = item.attrs.iterator(); goodsIterator
						.hasNext();) {
					ItemKey goods = (ItemKey) goodsIterator.next();
					if (goods.checked) {
						// Checked attributes take the owning template's remark.
						goods.remark = item.remark;
					}
					// Attributes merge by shopId. Within a group, an attribute equal to one
					// already present adds its count to that earlier entry's children instead of
					// becoming a new cell, so each cell gathers the counts of every template
					// offering it.
					if (map.containsKey(goods.shopId)) {
						group = (ArrayList) map.get(goods.shopId);
						if (group.contains(goods)) {
							ItemKey findGoods = (ItemKey) group.get(group
									.indexOf(goods)); // 找到已经存在的属性
							findGoods.children.add(goods.count); // 将该属性存放到已经存在的属性中，通过适配器来进行分组
						} else {
							goods.children.add(goods.count); // 添加当前属性
							group.add(goods);
						}
					} else {
						// 创建新的分组，并且将属性添加到分组中
						group = new ArrayList();
						goods.children.add(goods.count);
						group.add(goods);
						map.put(goods.shopId, group);
					}
				}
			}

			// 加载属性信息
			if (map.size() != 0) {
				int index = 0;
				// HashMap iteration order is unspecified, so group rows follow neither shopId
				// order nor input order.
				for (Iterator iterator = map.entrySet().iterator(); iterator
						.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					View channelView = inflater.inflate(
							R.layout.goodsattr_item, null);
					TextView groupTitle = (TextView) channelView
							.findViewById(R.id.groupTitle);
					GridView grid = (GridView) channelView
							.findViewById(R.id.grid);
					groupTitle.setText((String) entry.getKey());
					AttrAdapter adapter = new AttrAdapter(this,
							(ArrayList) entry.getValue());
					if (adapters != null) {
						adapters.add(adapter);
					}
					grid.setAdapter(adapter);
					grid.setOnItemClickListener(new AttrClickListener(this,
							adapter));

					int count = adapter.getCount(); // 属性数量
					// Grid width grows by 54dp per attribute, e.g. 3 attributes give 162dp
					// converted to pixels, so all cells sit side by side in a row 46dp tall.
					int width = DensityUtils.dip2px(this.context, 54.0F) * count;
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) grid
							.getLayoutParams();
					params.height = DensityUtils.dip2px(this.context, 46.0F);
					params.width = width;
					grid.setLayoutParams(params);
					// Inserting at a rising index stacks the group rows in order above the
					// quantity views already inflated into this layout.
					this.addView(channelView, index);
					index++;
				}

				// 默认选中第一个属性
				if (current.attrs != null && current.attrs.size() > 0) {
					// Records the first attribute of the first template as the default; no
					// selection or listener call happens here.
					defaultAttr = (ItemKey) current.attrs.get(0);
				}
			}
		}
	}

	public void setCountVisible(boolean visible) {
		this.countVisible = visible;
	}

	public int getNumber() {
		return number;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goodsattr_item_minus:
			// Minus stops at 1.
			if (number > 1) {
				number--;
				numberEdit.setText("" + number);
			}
			break;
		case R.id.goodsattr_item_plus:
			int max = getMaxNumber();
			// Plus increments only while number is below max, so with max 5 it stops at 5; it
			// reads current, so setItems must have run.
			if (number <= max - 1) {
				number++;
				numberEdit.setText("" + number);
			}
			break;
		}
	}

	/**
	 * Takes effect only while the current template's own limit is 0 or below.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setOnAttrChangeListener(OnAttrListener listener) {
		this.listener = listener;
	}
}
