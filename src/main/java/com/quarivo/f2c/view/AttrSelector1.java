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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.mould.types.GoodsDetail;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.mould.types.Template;
import com.quarivo.f2c.ui.utils.DensityUtils;
import com.quarivo.f2c.ui.utils.ScreenInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Quantity picker plus one grid row per attribute group. Rows come from the shopId of each ItemKey
 * in the goods list, and number is the chosen quantity, kept at 1 or more by the handlers below.
 */
public class AttrSelector1 extends LinearLayout implements View.OnClickListener {
	ArrayList adapters;
	OnAttrSelectedListener attrChangeListener;
	HashMap attrMap;
	LayoutInflater inflater;
	private ArrayList goodsList;
	int number = 1;
	private LinearLayout layoutRoot;
	private int limit;
	private String qtyLimitPattern = "";
	private String qtyPattern = "";
	private String qtyOverPattern = "";
	private String noAttrText = "";
	private ImageButton minusButton;
	EditText numberEdit;
	private ImageButton plusButton;
	GoodsDetail goods = null;
	private boolean showScroll = false;
	private TextView tipText;
	private LinearLayout tipLayout;
	/**
	 * Maps a group to its chosen ItemKey. setGoodsListWithAttr and setGoodsWithCheckedAttrs
	 * replace it with the caller's map, and getCheckedAttrs hands out that same object.
	 */
	HashMap checkedAttrs = new HashMap();
	Context context;
	private boolean useSmallLayout = true;
	/**
	 * Pixels subtracted from the tapped view's screen y, so the attribute popup opens above the
	 * tapped cell.
	 */
	int popupOffsetY = 97;
	boolean limitEnabled = true;
	/**
	 * Running sum of total over every Template passed to the setters. It is never reset, so
	 * calling a setter twice adds the totals a second time.
	 */
	int totalLimit = 0;
	private PopupWindow attrPopup;
	private String attrStr = "";
	ItemKey currentAttr = null;
	LinearLayout attrPopupLayout;

	public AttrSelector1(Context paramContext) {
		super(paramContext);
		this.adapters = new ArrayList();
	}

	public AttrSelector1(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.adapters = new ArrayList();
		
		this.inflater = ((LayoutInflater) paramContext.getSystemService("layout_inflater"));
		// The layout is picked while useSmallLayout still holds its field default of true, so the
		// second id is the one inflated here.
		int layoutId = R.layout.product_detail_fragment_attrs;
		if (this.useSmallLayout)
			layoutId = R.layout.product_detail_fragment_attrs1;
		this.layoutRoot = ((LinearLayout) this.inflater.inflate(layoutId, this));
		this.minusButton = ((ImageButton) this.layoutRoot.findViewById(R.id.product_detail_attrs_bt_decrease));
		this.plusButton = ((ImageButton) this.layoutRoot.findViewById(R.id.product_detail_attrs_bt_increase));
		this.numberEdit = ((EditText) this.layoutRoot.findViewById(R.id.product_detail_attrs_et_number));
		this.tipText = ((TextView) this.layoutRoot.findViewById(R.id.product_detail_attrs_tv_inventory));
		this.tipLayout = ((LinearLayout) this.layoutRoot.findViewById(R.id.selector_number));
		((TextView) this.layoutRoot.findViewById(R.id.product_detail_tv_number)).setTextColor(Color.BLACK);
		this.numberEdit.setText(this.number + "");
		// Every setText on numberEdit runs this watcher, which re-clamps number through
		// onNumberEdited.
		this.numberEdit.addTextChangedListener(new NumberTextWatcher(this));

		this.context = paramContext;
		this.numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.numberEdit.setOnEditorActionListener(new EditorActionListener(this));

		Resources localResources = paramContext.getResources();
		this.qtyPattern = localResources.getString(R.string.product_detail_tv_inventory);
		this.qtyOverPattern = localResources.getString(R.string.product_detail_tv_inventory_l);
		this.qtyLimitPattern = localResources.getString(R.string.product_detail_tv_limit);
		this.noAttrText = localResources.getString(R.string.product_detail_text_unvaliable);
		this.minusButton.setOnClickListener(this);
		this.plusButton.setOnClickListener(this);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Compares the int id as a decimal string against the goods id, so an id of "007" never matches
	 * 7. Returns null when nothing matches.
	 */
	GoodsDetail getGoodsById(int paramInt) {
		Iterator localIterator = this.goodsList.iterator();
		while (true) {
			if (!localIterator.hasNext())
				return null;
			GoodsDetail localTemplate = (GoodsDetail) localIterator.next();
			if (!localTemplate.skuGoodsId.equals(String.valueOf(paramInt)))
				continue;
			return localTemplate;
		}
	}

	/**
	 * The goods id shared by the children of every checked attribute, or -1 when they share none.
	 */
	int getSkuId() {
		ArrayList common = null;
		for (Object value : this.checkedAttrs.values()) {
			ItemKey key = (ItemKey) value;
			if (common == null) {
				common = new ArrayList(key.children);
			} else {
				common.retainAll(key.children);
			}
		}
		if (common == null || common.isEmpty())
			return -1;
		return ((Integer) common.get(0)).intValue();
	}

	/**
	 * Makes the Template with this id current, updates the tip, clamps number into 1..total, and
	 * notifies the listener. Nothing happens when the id is unknown.
	 */
	final void selectGoods(int paramInt, View paramView) {
		String str1 = "";

		this.goods = getGoodsById(paramInt);
		if (this.goods != null) {
			if (limitEnabled) {
				int k = getMaxNumber();
				int l = this.goods.inventory;
				String str2 = this.qtyPattern;
				// The limit pattern is used when a per-item cap is below stock. Otherwise the over
				// pattern is used for stock under 10. The number formatted is always the effective
				// maximum.
				if(k < l)
					str2 = this.qtyLimitPattern;
				else if(l < 10)
					str2 = this.qtyOverPattern;
				str1 = String.format(str2, new Object[]{Integer.valueOf(k)});	
			}
		
			this.tipText.setText(this.goods.inventory > 0 ? str1 : this.noAttrText);
			// When total is 0 this sets number to 0, and the next check brings it back up to 1.
			if (this.number > this.goods.inventory)
				this.number = this.goods.inventory;
			if (this.number < 1)
				this.number = 1;
			this.numberEdit.setText(this.number + "");
			this.tipLayout.setVisibility(this.goods.inventory > 0 ? View.VISIBLE : View.GONE);
			if (this.attrChangeListener != null) {
				if (this.showScroll && paramView != null) {
					// scroll the enclosing horizontal list so the tapped item moves towards the middle
					Rect localRect1 = new Rect();
					paramView.getGlobalVisibleRect(localRect1);
					// Example: a view spanning x 100..300 has centre 200. With a screen width of
					// 1080 and the scroller's left edge at 0, the scroll is 200 - 540 = -340, so
					// the list scrolls left and brings the item towards the middle.
					int i = (localRect1.right + localRect1.left) / 2;
					// Assumes the tapped cell sits three parents below the HorizontalScrollView.
					// The instanceof check skips the scroll when that nesting differs, but
					// getParent() on a shallower view can still be null.
					View localView = (View) paramView.getParent().getParent().getParent();
					if ((localView != null) && ((localView instanceof HorizontalScrollView))) {
						Rect localRect2 = new Rect();
						localView.getGlobalVisibleRect(localRect2);
						int j = ScreenInfo.width;
						int k = localRect2.left;
						int l = i - (j - k) / 2;
						((HorizontalScrollView) localView).smoothScrollBy(l, 0);
					}
				}
				this.attrChangeListener.onItemSelected(this.goods, paramView);
			}
		}
	}

	/**
	 * Clamps typed text to 1..max, where max comes from the current goods or else from totalLimit.
	 * A max of 0 or less means no upper bound. Empty text counts as 1. Non-digit text throws from
	 * parseInt.
	 */
	void onNumberEdited(Editable paramEditable) {
		String str = paramEditable.toString().trim();
		if (TextUtils.isEmpty(str))
			str = "1";
		int i = Integer.parseInt(str);
		int j;
		if (1 > i) {
			j = 1;
		} else {
			if (this.goods != null)
				j = getMaxNumber();
			else
				j = this.totalLimit;
			// A value already within the max is kept as typed.
			if ((j <= 0) || (j >= i))
				j = i;
		}
		this.number = j;
		// Only rewrites the field when clamping changed the value. Writing back unconditionally
		// would fire the watcher again and recurse.
		if (this.number != i)
			this.numberEdit.setText(this.number + "");
	}

	/**
	 * Result is the smaller of stock and limit. A positive purchaseLimit on the goods overwrites limit
	 * for good, replacing any value given to setLimit. Example: total 20 with purchaseLimit 5 gives 5,
	 * while total 3 with limit 5 gives 3.
	 */
	private int getMaxNumber() {
		int i = this.goods.inventory;
		if (this.goods.purchaseLimit > 0)
			this.limit = this.goods.purchaseLimit;
		if ((this.limit > 0) && (this.limit < this.goods.inventory))
			i = this.limit;
		return i;
	}

	public void reset() {
		clearNumberFocus();
	}

	public void select(View view) {
		showAttrPopup(view);
	}

	public void clearNumberFocus() {
		this.numberEdit.clearFocus();
	}

	/**
	 * Shows the tapped key's value in a small non-focusable popup. This only happens when the
	 * key is checked and its group equals a fixed resource string. The view's tag must be an
	 * ItemKey.
	 */
	public void showAttrPopup(View paramView) {
		ItemKey localItemKey = (ItemKey) paramView.getTag();
		if (localItemKey.checked && localItemKey.shopId.equals(this.context.getString(R.string.attr_name_color))) {
			this.attrPopupLayout = new LinearLayout(this.context);
			this.attrPopupLayout.setGravity(Gravity.CENTER);
			this.attrPopupLayout.setBackgroundResource(R.drawable.pop_bg);
			TextView localTextView = new TextView(this.context);
			localTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			localTextView.setTextColor(Color.BLACK);
			localTextView.setEllipsize(TextUtils.TruncateAt.END);
			localTextView.setMaxWidth(400);
			localTextView.setSingleLine(true);
			localTextView.setText(localItemKey.value);
			this.attrPopupLayout.addView(localTextView);
			this.attrPopup = new PopupWindow(this.attrPopupLayout);
			this.attrPopup.setWidth(-2);
			this.attrPopup.setHeight(-2);
			this.attrPopup.setFocusable(false);
			this.attrPopup.setOutsideTouchable(true);
			// PopupWindow only dismisses on an outside touch when it has a background, so an empty
			// drawable is set.
			this.attrPopup.setBackgroundDrawable(new BitmapDrawable());
			int[] arrayOfInt = new int[2];
			paramView.getLocationOnScreen(arrayOfInt);
			ViewTreeObserver localViewTreeObserver = this.attrPopupLayout.getViewTreeObserver();
			PreDrawListener localPreDrawListener = new PreDrawListener(this);
			localViewTreeObserver.addOnPreDrawListener(localPreDrawListener);
			this.attrPopup.showAtLocation(paramView, 0, arrayOfInt[0], arrayOfInt[1] - this.popupOffsetY);
		}
	}

	/**
	 * Null or empty input is ignored. Keys of each group are merged by equals, and every duplicate
	 * appends its count to the first key's children, so one grid cell can stand for several
	 * Templates. Views are added again on each call and existing ones are not removed.
	 */
	public void setGoodsList(ArrayList localArrayList) {
		if ((localArrayList != null) && (0 < localArrayList.size())) {

			this.goodsList = localArrayList;

			this.numberEdit.setText(this.number + "");
			this.attrMap = new HashMap();

			Iterator localIterator1 = goodsList.iterator();
			while (localIterator1.hasNext()) {
				GoodsDetail localTemplate1 = (GoodsDetail) localIterator1.next();
				this.totalLimit += localTemplate1.inventory;

				ArrayList localArrayList2 = localTemplate1.skuAttributes;

				if ((localArrayList2 != null) && (0 != localArrayList2.size())) {

					Iterator localIterator2 = localArrayList2.iterator();
					while (localIterator2.hasNext()) {
						ItemKey localItemKey = (ItemKey) localIterator2.next();
						// A checked key takes its Template's tip as its remark.
						if (localItemKey.checked)
							localItemKey.remark = localTemplate1.tip;
						if (this.attrMap.containsKey(localItemKey.shopId)) {
							ArrayList localArrayList1 = (ArrayList) this.attrMap.get(localItemKey.shopId);
							if (localArrayList1.contains(localItemKey)) {
								((ItemKey) localArrayList1.get(localArrayList1.indexOf(localItemKey))).children
										.add(Integer.valueOf(localItemKey.count));
							} else {
								localItemKey.children.add(Integer.valueOf(localItemKey.count));
								localArrayList1.add(localItemKey);
							}
						} else {
							ArrayList localArrayList3 = new ArrayList();
							localItemKey.children.add(Integer.valueOf(localItemKey.count));
							localArrayList3.add(localItemKey);
							this.attrMap.put(localItemKey.shopId, localArrayList3);
						}
					}
				}
			}
			int l = totalLimit;
			String str = this.qtyPattern;
			if(l < 10)
				str = this.qtyOverPattern;

			this.tipText.setText(totalLimit == 0 ? this.noAttrText : String.format(str, new Object[] { Integer.valueOf(totalLimit) }));
			this.tipLayout.setVisibility(totalLimit == 0 ? 8 : 0);
			// With no attributes only the quantity part is shown.
			if (this.attrMap.size() == 0) {
				return;
			}
			int i = 0;
			Iterator localIterator3 = this.attrMap.entrySet().iterator();
			while (localIterator3.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator3.next();

				// Group order follows HashMap iteration, so rows are not ordered by any rule.
				View localView = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView localTextView = (TextView) localView.findViewById(R.id.attres_title);
				GridView localGridView = (GridView) localView.findViewById(R.id.attres);

				localTextView.setTextColor(Color.BLACK);
				localTextView.setText(((String) localEntry.getKey()).concat(":"));

				AttrSelectorAdapter localAttrSelectorAdapter = new AttrSelectorAdapter(this, (ArrayList) localEntry.getValue());
				if (this.adapters != null)
					this.adapters.add(localAttrSelectorAdapter);
				localGridView.setAdapter(localAttrSelectorAdapter);
				localGridView.setOnItemClickListener(new AttrSelectorClickListener(this, localAttrSelectorAdapter));

				int j = localAttrSelectorAdapter.getCount();
				// Grid width is fixed at 54dp per cell so the whole row fits in one line. Example:
				// 4 cells give 216dp.
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localGridView.getLayoutParams();
				localLayoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				localLayoutParams.width = k;
				localGridView.setLayoutParams(localLayoutParams);
				// Inserted at increasing indexes, so the attribute rows come before the views
				// inflated in the constructor.
				addView(localView, i);
				i++;
			}
		}

	}

	/**
	 * Same as setGoodsList, but also preselects the cell whose goodsId matches the checked key of
	 * the same group in the given map. Nothing is done unless the list, the key and the map are
	 * all non-empty.
	 */
	public void setGoodsListWithAttr(ArrayList localArrayList, ItemKey localItemKey, HashMap localHashMap) {
		if ((localArrayList != null) && (0 < localArrayList.size()) && (localItemKey != null) && (localHashMap != null) && (0 < localHashMap.size())) {
			this.goodsList = localArrayList;

			this.numberEdit.setText(this.number + "");
			this.attrMap = new HashMap();

			Iterator localIterator1 = this.goodsList.iterator();
			while (localIterator1.hasNext()) {
				GoodsDetail localTemplate1 = (GoodsDetail) localIterator1.next();
				this.totalLimit += localTemplate1.inventory;

				ArrayList localArrayList2 = localTemplate1.skuAttributes;

				if ((localArrayList2 != null) && (0 != localArrayList2.size())) {

					Iterator localIterator2 = localArrayList2.iterator();
					while (localIterator2.hasNext()) {
						ItemKey localItemKey2 = (ItemKey) localIterator2.next();
						if (localItemKey2.checked)
							localItemKey2.remark = localTemplate1.tip;
						if (this.attrMap.containsKey(localItemKey2.shopId)) {
							ArrayList localArrayList1 = (ArrayList) this.attrMap.get(localItemKey2.shopId);
							if (localArrayList1.contains(localItemKey2)) {
								((ItemKey) localArrayList1.get(localArrayList1.indexOf(localItemKey2))).children
										.add(Integer.valueOf(localItemKey2.count));
							} else {
								localItemKey2.children.add(Integer.valueOf(localItemKey2.count));
								localArrayList1.add(localItemKey2);
							}
						} else {
							ArrayList localArrayList3 = new ArrayList();
							localItemKey2.children.add(Integer.valueOf(localItemKey2.count));
							localArrayList3.add(localItemKey2);
							this.attrMap.put(localItemKey2.shopId, localArrayList3);
						}
					}
				}
			}
			
			int l = totalLimit;
			String str = this.qtyPattern;
			if(l < 10)
				str = this.qtyOverPattern;

			this.tipText.setText(totalLimit == 0 ? this.noAttrText : String.format(str, new Object[] { Integer.valueOf(totalLimit) }));
			this.tipLayout.setVisibility(totalLimit == 0 ? 8 : 0);
			if (this.attrMap.size() == 0) {
				return;
			}
			int i = 0;
			Iterator localIterator3 = this.attrMap.entrySet().iterator();
			while (localIterator3.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator3.next();

				View localView = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView localTextView = (TextView) localView.findViewById(R.id.attres_title);
				GridView localGridView = (GridView) localView.findViewById(R.id.attres);

				localTextView.setTextColor(Color.BLACK);
				localTextView.setText(((String) localEntry.getKey()).concat(":"));

				ArrayList localArrayList4 = (ArrayList) localEntry.getValue();
				AttrSelectorAdapter localAttrSelectorAdapter = new AttrSelectorAdapter(this, (ArrayList) localEntry.getValue());
				if (this.adapters != null)
					this.adapters.add(localAttrSelectorAdapter);

				Iterator localIterator4 = localHashMap.entrySet().iterator();
				while (localIterator4.hasNext()) {
					Map.Entry localEntry2 = (Map.Entry) localIterator4.next();
					ItemKey localItemKey3 = (ItemKey) localEntry2.getValue();
					// Only the inner loop is left by break. If several entries match this group,
					// the last one decides selectedIndex.
					for (int n = 0; n < localArrayList4.size(); n++)
						if ((localItemKey3.shopId.equals(localEntry.getKey())) && (localItemKey3.goodsId.equals(((ItemKey) localArrayList4.get(n)).goodsId))) {
							localAttrSelectorAdapter.selectedIndex = n;
							break;
						}
				}

				localGridView.setAdapter(localAttrSelectorAdapter);
				localGridView.setOnItemClickListener(new AttrSelectorClickListener(this, localAttrSelectorAdapter));

				int j = localAttrSelectorAdapter.getCount();
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localGridView.getLayoutParams();
				localLayoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				localLayoutParams.width = k;
				localGridView.setLayoutParams(localLayoutParams);
				addView(localView, i);
				i++;
			}
			this.currentAttr = localItemKey;
			this.checkedAttrs = localHashMap;
		}
	}

	/**
	 * Builds rows for the list and makes paramTemplate current. Its own attrs decide which cells
	 * start selected. The tip uses this Template's limits rather than totalLimit, and totalLimit
	 * is not added to here.
	 */
	public void setGoodsWithCheckedAttrs(ArrayList localArrayList, GoodsDetail paramTemplate, HashMap localHashMap) {
		if ((localArrayList != null) && (0 < localArrayList.size()) && (paramTemplate != null)) {

			this.goodsList = localArrayList;
			this.goods = paramTemplate;

			// This local hides the checkedAttrs field; the field is only set at the end.
			ArrayList checkedAttrs = this.goods.skuAttributes;

			this.numberEdit.setText(this.number + "");
			String str1 = "";
			if (limitEnabled) {
				int l = getMaxNumber();
				int m = goods.inventory;
				String str2 = this.qtyPattern;
				if(l < m)
					str2 = this.qtyLimitPattern;
				else if(m < 10)
					str2 = this.qtyOverPattern;
				str1 = String.format(str2, new Object[] { Integer.valueOf(l) });
			}
		
			this.tipText.setText(this.goods.inventory == 0 ? this.noAttrText : str1);
			this.tipLayout.setVisibility(this.goods.inventory == 0 ? 8 : 0);
			this.attrMap = new HashMap();

			Iterator localIterator1 = this.goodsList.iterator();
			while (localIterator1.hasNext()) {
				GoodsDetail localTemplate1 = (GoodsDetail) localIterator1.next();
				ArrayList localArrayList2 = localTemplate1.skuAttributes;
				if ((localArrayList2 != null) && (0 != localArrayList2.size())) {
					Iterator localIterator2 = localArrayList2.iterator();

					while (localIterator2.hasNext()) {
						ItemKey localItemKey = (ItemKey) localIterator2.next();
						if (localItemKey.checked)
							localItemKey.remark = localTemplate1.tip;
						if (this.attrMap.containsKey(localItemKey.shopId)) {
							ArrayList localArrayList1 = (ArrayList) this.attrMap.get(localItemKey.shopId);
							if (localArrayList1.contains(localItemKey)) {
								((ItemKey) localArrayList1.get(localArrayList1.indexOf(localItemKey))).children
										.add(Integer.valueOf(localItemKey.count));
							} else {
								localItemKey.children.add(Integer.valueOf(localItemKey.count));
								localArrayList1.add(localItemKey);
							}
						} else {
							ArrayList localArrayList3 = new ArrayList();
							localItemKey.children.add(Integer.valueOf(localItemKey.count));
							localArrayList3.add(localItemKey);
							this.attrMap.put(localItemKey.shopId, localArrayList3);
						}
					}
				}
			}
			if (0 == this.attrMap.size()) {
				return;
			}
			int i = 0;
			Iterator localIterator3 = this.attrMap.entrySet().iterator();

			while (localIterator3.hasNext()) {
				Map.Entry localEntry = (Map.Entry) localIterator3.next();

				View localView = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView localTextView = (TextView) localView.findViewById(R.id.attres_title);
				GridView localGridView = (GridView) localView.findViewById(R.id.attres);
				localTextView.setTextColor(Color.BLACK);
				localTextView.setText(((String) localEntry.getKey()).concat(":"));

				ArrayList localArrayList4 = (ArrayList) localEntry.getValue();
				AttrSelectorAdapter localAttrSelectorAdapter = new AttrSelectorAdapter(this, (ArrayList) localEntry.getValue());
				if (this.adapters != null)
					this.adapters.add(localAttrSelectorAdapter);

				localGridView.setAdapter(localAttrSelectorAdapter);
				if (checkedAttrs != null && 0 < checkedAttrs.size()) {
					// The break leaves only the inner loop, so the last matching cell in the group
					// wins.
					for (int j = 0; j < localArrayList4.size(); j++)
						for (int k = 0; k < checkedAttrs.size(); k++) {
							ItemKey localItemKey1 = (ItemKey) checkedAttrs.get(k);

							if ((localItemKey1.shopId.equals(localEntry.getKey())) && (localItemKey1.goodsId.equals(((ItemKey) localArrayList4.get(j)).goodsId))) {
								localAttrSelectorAdapter.selectedIndex = j;
								break;
							}
						}
				}

				localGridView.setOnItemClickListener(new AttrSelectorClickListener(this, localAttrSelectorAdapter));

				int n = localAttrSelectorAdapter.getCount();
				int i1 = n * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) localGridView.getLayoutParams();

				localLayoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				localLayoutParams.width = i1;
				localGridView.setLayoutParams(localLayoutParams);
				addView(localView, i);
				i++;
			}
			if (checkedAttrs != null && 0 < checkedAttrs.size()) {
				this.currentAttr = ((ItemKey) checkedAttrs.get(0));
				if ((localHashMap != null) && (0 < localHashMap.size()))
					this.checkedAttrs = localHashMap;
			}
		}
	}

	/**
	 * Joins values with commas, without a trailing comma. The current goods' attrs are used
	 * first, then the checked map. When neither applies, the previous string is returned. Example:
	 * ids a and b give "a,b".
	 */
	public String getAttrStr() {
		if (this.goods != null) {
			ArrayList localArrayList = this.goods.skuAttributes;
			if ((localArrayList != null) && (0 < localArrayList.size())) {
				this.attrStr = "";
				Iterator localIterator = localArrayList.iterator();
				while (localIterator.hasNext()) {
					ItemKey localItemKey = (ItemKey) localIterator.next();
					this.attrStr = this.attrStr.concat(localItemKey.value).concat(",");
				}
				this.attrStr = this.attrStr.substring(0, -1 + this.attrStr.length());
			}
		} else if (this.currentAttr != null) {
			this.attrStr = "";
			for (Iterator it = this.checkedAttrs.entrySet().iterator(); it.hasNext();) {
				Map.Entry localEntry = (Map.Entry) it.next();
				ItemKey localItemKey = (ItemKey) localEntry.getValue();
				this.attrStr = this.attrStr.concat(localItemKey.value).concat(",");
			}
			// With an empty checkedAttrs map the string is "" and substring(0, -1) throws.
			this.attrStr = this.attrStr.substring(0, -1 + this.attrStr.length());
		}
		return this.attrStr;
	}

	public int getAttrsNumber() {
		return this.attrMap != null ? this.attrMap.size() : 0;
	}

	public HashMap getCheckedAttrs() {
		return this.checkedAttrs;
	}

	public ItemKey getCurrentAttr() {
		return this.currentAttr;
	}

	public Template getGoods() {
		return this.goods;
	}

	public int getNumber() {
		return this.number;
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		default:
			break;
		case R.id.product_detail_attrs_bt_decrease:
			// Minus never takes number below 1.
			if (1 < this.number) {
				number--;
				this.numberEdit.setText(number + "");
			}
			break;
		case R.id.product_detail_attrs_bt_increase:
			int i = 0;
			if (goods != null) {
				i = getMaxNumber();
				// Plus is allowed only while number is at most max - 1, so the result never
				// exceeds max. Example: with max 5, a number of 5 is refused and 4 becomes 5. With
				// no goods, totalLimit is the bound.
				i--;
				if (this.number > i)
					break;
			} else {
				i = totalLimit;
				i--;
				if(this.number > i)
					break;
			}

			this.number++;
			this.numberEdit.setText(number + "");
		}
	}

	public void setLimit(int paramInt) {
		this.limit = paramInt;
	}

	public void setNumber(int paramInt) {
		this.number = paramInt;
	}

	public void setOnAttrChangeListener(OnAttrSelectedListener paramOnAttrSelectedListener) {
		this.attrChangeListener = paramOnAttrSelectedListener;
	}
}
