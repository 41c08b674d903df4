/*
 * Builds a product option picker: for a list of goods it groups every goods' attribute keys by
 * their shopId and inserts one titled GridView row per group above a quantity stepper and a stock
 * tip. Grid clicks go to AttrSelectorClickListener along with the row's AttrSelectorAdapter.
 * selectGoods makes a goods current, clamps the quantity and notifies the OnAttrSelectedListener.
 * The quantity in number is held between 1 and getMaxNumber, or totalLimit while no goods is
 * current. Both the plus/minus buttons and onNumberEdited, which reacts to typed text, enforce
 * this range. The checked attribute map and current key are set by the list setters and read back
 * through getters and getAttrStr.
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
 * Only the two-argument constructor inflates the layout and sets inflater, context and the
 * quantity views, and every other method relies on them.
 */
public class AttrSelector1 extends LinearLayout implements View.OnClickListener {
	ArrayList adapters;
	OnAttrSelectedListener attrChangeListener;
	HashMap attrMap;
	LayoutInflater inflater;
	private ArrayList goodsList;
	/**
	 * Chosen quantity; the stepper and onNumberEdited keep it at 1 or more.
	 */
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
	HashMap checkedAttrs = new HashMap();
	Context context;
	/**
	 * The field starts true and is never assigned, so the compact layouts are the ones always
	 * inflated.
	 */
	private boolean useSmallLayout = true;
	/**
	 * Pixels the attribute popup is raised above the tapped view's top.
	 */
	int popupOffsetY = 97;
	/**
	 * When false, selectGoods and setGoodsWithCheckedAttrs put an empty tip in place of the
	 * formatted stock text.
	 */
	boolean limitEnabled = true;
	/**
	 * Sum of inventory over every goods passed to setGoodsList or setGoodsListWithAttr, not
	 * cleared between calls; it caps the quantity while no goods is current.
	 */
	int totalLimit = 0;
	private PopupWindow attrPopup;
	private String attrStr = "";
	ItemKey currentAttr = null;
	LinearLayout attrPopupLayout;

	public AttrSelector1(Context context) {
		super(context);
		this.adapters = new ArrayList();
	}

	public AttrSelector1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.adapters = new ArrayList();
		
		// The string is the value of Context.LAYOUT_INFLATER_SERVICE.
		this.inflater = ((LayoutInflater) context.getSystemService("layout_inflater"));
		int layoutId = R.layout.product_detail_fragment_attrs;
		if (this.useSmallLayout)
			layoutId = R.layout.product_detail_fragment_attrs1;
		// Inflating with this as root attaches the layout's children to this view and returns
		// this, so layoutRoot is the selector itself; attribute rows are later inserted before
		// these children.
		this.layoutRoot = ((LinearLayout) this.inflater.inflate(layoutId, this));
		this.minusButton = ((ImageButton) this.layoutRoot.findViewById(R.id.product_detail_attrs_bt_decrease));
		this.plusButton = ((ImageButton) this.layoutRoot.findViewById(R.id.product_detail_attrs_bt_increase));
		this.numberEdit = ((EditText) this.layoutRoot.findViewById(R.id.product_detail_attrs_et_number));
		this.tipText = ((TextView) this.layoutRoot.findViewById(R.id.product_detail_attrs_tv_inventory));
		this.tipLayout = ((LinearLayout) this.layoutRoot.findViewById(R.id.selector_number));
		((TextView) this.layoutRoot.findViewById(R.id.product_detail_tv_number)).setTextColor(Color.BLACK);
		this.numberEdit.setText(this.number + "");
		this.numberEdit.addTextChangedListener(new NumberTextWatcher(this));

		this.context = context;
		// Gives the keyboard a Done action, handled by EditorActionListener.
		this.numberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.numberEdit.setOnEditorActionListener(new EditorActionListener(this));

		Resources resources = context.getResources();
		this.qtyPattern = resources.getString(R.string.product_detail_tv_inventory);
		this.qtyOverPattern = resources.getString(R.string.product_detail_tv_inventory_l);
		this.qtyLimitPattern = resources.getString(R.string.product_detail_tv_limit);
		this.noAttrText = resources.getString(R.string.product_detail_text_unvaliable);
		this.minusButton.setOnClickListener(this);
		this.plusButton.setOnClickListener(this);
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Compares the int id as a decimal string against the goods id, so an id of "007" never matches
	 * 7. Returns null when nothing matches.
	 */
	GoodsDetail getGoodsById(int id) {
		// goodsList must already be set by one of the list setters, or iterating it throws
		// NullPointerException.
		Iterator iterator = this.goodsList.iterator();
		while (true) {
			if (!iterator.hasNext())
				return null;
			GoodsDetail goodsDetail = (GoodsDetail) iterator.next();
			if (!goodsDetail.skuGoodsId.equals(String.valueOf(id)))
				continue;
			return goodsDetail;
		}
	}

	/**
	 * The goods id shared by the children of every checked attribute, or -1 when they share none.
	 */
	int getSkuId() {
		// Intersects the children of all checked keys. For example, colour children [3, 5] and
		// size children [5, 7] leave [5], so 5 is returned. Copying the first list keeps retainAll
		// from altering a key's own children.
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
	 * An unknown id sets goods to null and changes nothing else. A found goods refreshes the tip,
	 * clamps the quantity into 1..inventory and, when a listener is set, notifies it with the
	 * tapped view, which may be null.
	 */
	final void selectGoods(int id, View view) {
		String stockTip = "";

		this.goods = getGoodsById(id);
		if (this.goods != null) {
			if (limitEnabled) {
				int maxNumber = getMaxNumber();
				int inventory = this.goods.inventory;
				String tipPattern = this.qtyPattern;
				// Example: inventory 20 with purchase limit 5 formats the limit pattern with 5.
				// Inventory 6 and no limit use the under-10 pattern with 6, and inventory 30 with
				// no limit uses the plain pattern with 30.
				if(maxNumber < inventory)
					tipPattern = this.qtyLimitPattern;
				else if(inventory < 10)
					tipPattern = this.qtyOverPattern;
				stockTip = String.format(tipPattern, maxNumber);	
			}
		
			this.tipText.setText(this.goods.inventory > 0 ? stockTip : this.noAttrText);
			// Example: number 8 with inventory 3 becomes 3. With inventory 0 it first becomes 0,
			// and the next check lifts it to 1.
			if (this.number > this.goods.inventory)
				this.number = this.goods.inventory;
			if (this.number < 1)
				this.number = 1;
			this.numberEdit.setText(this.number + "");
			this.tipLayout.setVisibility(this.goods.inventory > 0 ? View.VISIBLE : View.GONE);
			if (this.attrChangeListener != null) {
				if (this.showScroll && view != null) {
					// scroll the enclosing horizontal list so the tapped item moves towards the middle
					Rect viewRect = new Rect();
					view.getGlobalVisibleRect(viewRect);
					// Horizontal centre of the tapped view in screen pixels.
					int i = (viewRect.right + viewRect.left) / 2;
					// The tapped view's third ancestor is the one checked; scrolling happens only
					// if it is a HorizontalScrollView.
					View scrollView = (View) view.getParent().getParent().getParent();
					if ((scrollView != null) && ((scrollView instanceof HorizontalScrollView))) {
						Rect scrollRect = new Rect();
						scrollView.getGlobalVisibleRect(scrollRect);
						int j = ScreenInfo.width;
						int k = scrollRect.left;
						// Example: screen width 1080, scroll view left 0 and view centre 800
						// scroll right by 800 - 540 = 260.
						int l = i - (j - k) / 2;
						((HorizontalScrollView) scrollView).smoothScrollBy(l, 0);
					}
				}
				this.attrChangeListener.onItemSelected(this.goods, view);
			}
		}
	}

	/**
	 * Clamps the typed quantity and rewrites the field only when clamping changed the value. With
	 * a cap of 5, typing 8 stores 5 and writes "5", and typing 0 stores 1 and writes "1". An empty
	 * field is read as 1 and left empty, because 1 equals the parsed value.
	 */
	void onNumberEdited(Editable text) {
		String str = text.toString().trim();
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
			// A cap of 0 or less means no cap, so the typed value stands; before any list is set,
			// goods is null and totalLimit is 0.
			if ((j <= 0) || (j >= i))
				j = i;
		}
		this.number = j;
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
		// A limit of 0 or less is ignored, leaving stock as the result.
		if ((this.limit > 0) && (this.limit < this.goods.inventory))
			i = this.limit;
		return i;
	}

	/**
	 * Only drops focus from the quantity field; number, goods and selections are kept.
	 */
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
	public void showAttrPopup(View view) {
		ItemKey key = (ItemKey) view.getTag();
		if (key.checked && key.shopId.equals(this.context.getString(R.string.attr_name_color))) {
			this.attrPopupLayout = new LinearLayout(this.context);
			this.attrPopupLayout.setGravity(Gravity.CENTER);
			this.attrPopupLayout.setBackgroundResource(R.drawable.pop_bg);
			TextView valueText = new TextView(this.context);
			valueText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			valueText.setTextColor(Color.BLACK);
			valueText.setEllipsize(TextUtils.TruncateAt.END);
			// The width cap is 400 pixels, not density-independent units; longer values end in an
			// ellipsis.
			valueText.setMaxWidth(400);
			valueText.setSingleLine(true);
			valueText.setText(key.value);
			this.attrPopupLayout.addView(valueText);
			this.attrPopup = new PopupWindow(this.attrPopupLayout);
			// -2 is LayoutParams.WRAP_CONTENT, so the popup sizes to its text.
			this.attrPopup.setWidth(-2);
			this.attrPopup.setHeight(-2);
			this.attrPopup.setFocusable(false);
			this.attrPopup.setOutsideTouchable(true);
			// A non-null background together with outside-touchable lets touches outside the popup
			// dismiss it.
			this.attrPopup.setBackgroundDrawable(new BitmapDrawable());
			int[] arrayOfInt = new int[2];
			view.getLocationOnScreen(arrayOfInt);
			ViewTreeObserver observer = this.attrPopupLayout.getViewTreeObserver();
			PreDrawListener preDrawListener = new PreDrawListener(this);
			observer.addOnPreDrawListener(preDrawListener);
			// Gravity 0 places the popup by absolute screen coordinates: at the view's x,
			// popupOffsetY pixels above its top.
			this.attrPopup.showAtLocation(view, 0, arrayOfInt[0], arrayOfInt[1] - this.popupOffsetY);
		}
	}

	/**
	 * A null or empty list is ignored. Rows and adapters from earlier calls are not removed, so a
	 * second call adds another set of rows.
	 */
	public void setGoodsList(ArrayList list) {
		if ((list != null) && (0 < list.size())) {

			this.goodsList = list;

			this.numberEdit.setText(this.number + "");
			this.attrMap = new HashMap();

			Iterator goodsIterator = goodsList.iterator();
			while (goodsIterator.hasNext()) {
				GoodsDetail goodsDetail = (GoodsDetail) goodsIterator.next();
				this.totalLimit += goodsDetail.inventory;

				ArrayList keys = goodsDetail.skuAttributes;

				if ((keys != null) && (0 != keys.size())) {

					Iterator keyIterator = keys.iterator();
					while (keyIterator.hasNext()) {
						ItemKey key = (ItemKey) keyIterator.next();
						// Only checked keys take over the goods' tip as their remark.
						if (key.checked)
							key.remark = goodsDetail.tip;
						// A key equal to one already in its group is not added. Instead, its count
						// is appended to the first instance's children, so each cell gathers count
						// values from every goods that shares it.
						if (this.attrMap.containsKey(key.shopId)) {
							ArrayList groupKeys = (ArrayList) this.attrMap.get(key.shopId);
							if (groupKeys.contains(key)) {
								((ItemKey) groupKeys.get(groupKeys.indexOf(key))).children
										.add(Integer.valueOf(key.count));
							} else {
								key.children.add(Integer.valueOf(key.count));
								groupKeys.add(key);
							}
						} else {
							ArrayList groupKeys = new ArrayList();
							key.children.add(Integer.valueOf(key.count));
							groupKeys.add(key);
							this.attrMap.put(key.shopId, groupKeys);
						}
					}
				}
			}
			int l = totalLimit;
			String str = this.qtyPattern;
			// Example: a total of 7 uses the under-10 pattern and 25 the plain one. A total of 0
			// shows noAttrText and hides the tip row, where 8 is View.GONE and 0 is View.VISIBLE.
			if(l < 10)
				str = this.qtyOverPattern;

			this.tipText.setText(totalLimit == 0 ? this.noAttrText : String.format(str, totalLimit));
			this.tipLayout.setVisibility(totalLimit == 0 ? 8 : 0);
			// Goods without attributes still update the tip but add no rows.
			if (this.attrMap.size() == 0) {
				return;
			}
			int i = 0;
			// HashMap iteration order decides the order of the rows, not the order of the goods.
			Iterator groupIterator = this.attrMap.entrySet().iterator();
			while (groupIterator.hasNext()) {
				Map.Entry group = (Map.Entry) groupIterator.next();

				View row = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView title = (TextView) row.findViewById(R.id.attres_title);
				GridView grid = (GridView) row.findViewById(R.id.attres);

				title.setTextColor(Color.BLACK);
				title.setText(((String) group.getKey()).concat(":"));

				AttrSelectorAdapter adapter = new AttrSelectorAdapter(this, (ArrayList) group.getValue());
				if (this.adapters != null)
					this.adapters.add(adapter);
				grid.setAdapter(adapter);
				grid.setOnItemClickListener(new AttrSelectorClickListener(this, adapter));

				int j = adapter.getCount();
				// Example: a group of 3 keys gets a grid 162dp wide and 46dp high, in pixels for
				// the device density.
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grid.getLayoutParams();
				layoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				layoutParams.width = k;
				grid.setLayoutParams(layoutParams);
				// Index i inserts each row above the quantity layout inflated in the constructor.
				addView(row, i);
				i++;
			}
		}

	}

	/**
	 * Grouping matches setGoodsList. It additionally requires currentKey and a non-empty
	 * checkedKeys, else nothing happens, and preselects cells from checkedKeys.
	 */
	public void setGoodsListWithAttr(ArrayList list, ItemKey currentKey, HashMap checkedKeys) {
		if ((list != null) && (0 < list.size()) && (currentKey != null) && (checkedKeys != null) && (0 < checkedKeys.size())) {
			this.goodsList = list;

			this.numberEdit.setText(this.number + "");
			this.attrMap = new HashMap();

			Iterator goodsIterator = this.goodsList.iterator();
			while (goodsIterator.hasNext()) {
				GoodsDetail goodsDetail = (GoodsDetail) goodsIterator.next();
				this.totalLimit += goodsDetail.inventory;

				ArrayList keys = goodsDetail.skuAttributes;

				if ((keys != null) && (0 != keys.size())) {

					Iterator keyIterator = keys.iterator();
					while (keyIterator.hasNext()) {
						ItemKey key = (ItemKey) keyIterator.next();
						if (key.checked)
							key.remark = goodsDetail.tip;
						if (this.attrMap.containsKey(key.shopId)) {
							ArrayList groupKeys = (ArrayList) this.attrMap.get(key.shopId);
							if (groupKeys.contains(key)) {
								((ItemKey) groupKeys.get(groupKeys.indexOf(key))).children
										.add(Integer.valueOf(key.count));
							} else {
								key.children.add(Integer.valueOf(key.count));
								groupKeys.add(key);
							}
						} else {
							ArrayList groupKeys = new ArrayList();
							key.children.add(Integer.valueOf(key.count));
							groupKeys.add(key);
							this.attrMap.put(key.shopId, groupKeys);
						}
					}
				}
			}
			
			int l = totalLimit;
			String str = this.qtyPattern;
			if(l < 10)
				str = this.qtyOverPattern;

			this.tipText.setText(totalLimit == 0 ? this.noAttrText : String.format(str, totalLimit));
			this.tipLayout.setVisibility(totalLimit == 0 ? 8 : 0);
			if (this.attrMap.size() == 0) {
				return;
			}
			int i = 0;
			Iterator groupIterator = this.attrMap.entrySet().iterator();
			while (groupIterator.hasNext()) {
				Map.Entry group = (Map.Entry) groupIterator.next();

				View row = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView title = (TextView) row.findViewById(R.id.attres_title);
				GridView grid = (GridView) row.findViewById(R.id.attres);

				title.setTextColor(Color.BLACK);
				title.setText(((String) group.getKey()).concat(":"));

				ArrayList groupKeys = (ArrayList) group.getValue();
				AttrSelectorAdapter adapter = new AttrSelectorAdapter(this, (ArrayList) group.getValue());
				if (this.adapters != null)
					this.adapters.add(adapter);

				// A checked key whose shopId names this group selects the cell with the same
				// goodsId. break leaves only the inner loop, so when several checked keys match,
				// the last one in map order wins.
				Iterator checkedIterator = checkedKeys.entrySet().iterator();
				while (checkedIterator.hasNext()) {
					Map.Entry checkedEntry = (Map.Entry) checkedIterator.next();
					ItemKey checkedKey = (ItemKey) checkedEntry.getValue();
					for (int n = 0; n < groupKeys.size(); n++)
						if ((checkedKey.shopId.equals(group.getKey())) && (checkedKey.goodsId.equals(((ItemKey) groupKeys.get(n)).goodsId))) {
							adapter.selectedIndex = n;
							break;
						}
				}

				grid.setAdapter(adapter);
				grid.setOnItemClickListener(new AttrSelectorClickListener(this, adapter));

				int j = adapter.getCount();
				int k = j * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grid.getLayoutParams();
				layoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				layoutParams.width = k;
				grid.setLayoutParams(layoutParams);
				addView(row, i);
				i++;
			}
			// Reached only when at least one group exists; otherwise the early return leaves
			// currentAttr and checkedAttrs as they were.
			this.currentAttr = currentKey;
			this.checkedAttrs = checkedKeys;
		}
	}

	/**
	 * Builds rows for the list and makes currentGoods current. Its own attrs decide which cells
	 * start selected. The tip uses this Template's limits rather than totalLimit, and totalLimit
	 * is not added to here.
	 */
	public void setGoodsWithCheckedAttrs(ArrayList list, GoodsDetail currentGoods, HashMap checkedKeys) {
		if ((list != null) && (0 < list.size()) && (currentGoods != null)) {

			this.goodsList = list;
			// goods must be set before getMaxNumber, which reads it.
			this.goods = currentGoods;

			// This local shadows the checkedAttrs field and holds the current goods' own attribute
			// list; the field is assigned only at the end.
			ArrayList checkedAttrs = this.goods.skuAttributes;

			this.numberEdit.setText(this.number + "");
			String stockTip = "";
			if (limitEnabled) {
				int maxNumber = getMaxNumber();
				int inventory = goods.inventory;
				String tipPattern = this.qtyPattern;
				if(maxNumber < inventory)
					tipPattern = this.qtyLimitPattern;
				else if(inventory < 10)
					tipPattern = this.qtyOverPattern;
				stockTip = String.format(tipPattern, maxNumber);
			}
		
			this.tipText.setText(this.goods.inventory == 0 ? this.noAttrText : stockTip);
			this.tipLayout.setVisibility(this.goods.inventory == 0 ? 8 : 0);
			this.attrMap = new HashMap();

			Iterator goodsIterator = this.goodsList.iterator();
			while (goodsIterator.hasNext()) {
				GoodsDetail goodsDetail = (GoodsDetail) goodsIterator.next();
				ArrayList keys = goodsDetail.skuAttributes;
				if ((keys != null) && (0 != keys.size())) {
					Iterator keyIterator = keys.iterator();

					while (keyIterator.hasNext()) {
						ItemKey key = (ItemKey) keyIterator.next();
						if (key.checked)
							key.remark = goodsDetail.tip;
						if (this.attrMap.containsKey(key.shopId)) {
							ArrayList groupKeys = (ArrayList) this.attrMap.get(key.shopId);
							if (groupKeys.contains(key)) {
								((ItemKey) groupKeys.get(groupKeys.indexOf(key))).children
										.add(Integer.valueOf(key.count));
							} else {
								key.children.add(Integer.valueOf(key.count));
								groupKeys.add(key);
							}
						} else {
							ArrayList groupKeys = new ArrayList();
							key.children.add(Integer.valueOf(key.count));
							groupKeys.add(key);
							this.attrMap.put(key.shopId, groupKeys);
						}
					}
				}
			}
			if (0 == this.attrMap.size()) {
				return;
			}
			int i = 0;
			Iterator groupIterator = this.attrMap.entrySet().iterator();

			while (groupIterator.hasNext()) {
				Map.Entry group = (Map.Entry) groupIterator.next();

				View row = this.inflater.inflate(useSmallLayout ? R.layout.attrs_selecter1 : R.layout.attrs_selecter, null);

				TextView title = (TextView) row.findViewById(R.id.attres_title);
				GridView grid = (GridView) row.findViewById(R.id.attres);
				title.setTextColor(Color.BLACK);
				title.setText(((String) group.getKey()).concat(":"));

				ArrayList groupKeys = (ArrayList) group.getValue();
				AttrSelectorAdapter adapter = new AttrSelectorAdapter(this, (ArrayList) group.getValue());
				if (this.adapters != null)
					this.adapters.add(adapter);

				grid.setAdapter(adapter);
				// selectedIndex ends as the last index in the group whose goodsId matches one of
				// the current goods' attributes for this group.
				if (checkedAttrs != null && 0 < checkedAttrs.size()) {
					for (int j = 0; j < groupKeys.size(); j++)
						for (int k = 0; k < checkedAttrs.size(); k++) {
							ItemKey checkedKey = (ItemKey) checkedAttrs.get(k);

							if ((checkedKey.shopId.equals(group.getKey())) && (checkedKey.goodsId.equals(((ItemKey) groupKeys.get(j)).goodsId))) {
								adapter.selectedIndex = j;
								break;
							}
						}
				}

				grid.setOnItemClickListener(new AttrSelectorClickListener(this, adapter));

				int n = adapter.getCount();
				int i1 = n * DensityUtils.toPx(this.context, 54.0F);
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grid.getLayoutParams();

				layoutParams.height = DensityUtils.toPx(this.context, 46.0F);
				layoutParams.width = i1;
				grid.setLayoutParams(layoutParams);
				addView(row, i);
				i++;
			}
			// Runs only when rows were built. currentAttr becomes the goods' first attribute, and
			// the checked map is replaced only by a non-empty checkedKeys.
			if (checkedAttrs != null && 0 < checkedAttrs.size()) {
				this.currentAttr = ((ItemKey) checkedAttrs.get(0));
				if ((checkedKeys != null) && (0 < checkedKeys.size()))
					this.checkedAttrs = checkedKeys;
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
			ArrayList keys = this.goods.skuAttributes;
			if ((keys != null) && (0 < keys.size())) {
				this.attrStr = "";
				Iterator iterator = keys.iterator();
				while (iterator.hasNext()) {
					ItemKey key = (ItemKey) iterator.next();
					this.attrStr = this.attrStr.concat(key.value).concat(",");
				}
				// Drops the final comma.
				this.attrStr = this.attrStr.substring(0, -1 + this.attrStr.length());
			}
		} else if (this.currentAttr != null) {
			this.attrStr = "";
			// Values follow HashMap iteration order, not the order in which keys were checked.
			for (Iterator it = this.checkedAttrs.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry) it.next();
				ItemKey key = (ItemKey) entry.getValue();
				this.attrStr = this.attrStr.concat(key.value).concat(",");
			}
			this.attrStr = this.attrStr.substring(0, -1 + this.attrStr.length());
		}
		return this.attrStr;
	}

	public int getAttrsNumber() {
		// Number of attribute groups, which is 0 before any list is set.
		return this.attrMap != null ? this.attrMap.size() : 0;
	}

	public HashMap getCheckedAttrs() {
		return this.checkedAttrs;
	}

	public ItemKey getCurrentAttr() {
		return this.currentAttr;
	}

	/**
	 * The current GoodsDetail is returned typed as Template.
	 */
	public Template getGoods() {
		return this.goods;
	}

	public int getNumber() {
		return this.number;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		case R.id.product_detail_attrs_bt_decrease:
			// The minus button stops at 1.
			if (1 < this.number) {
				number--;
				this.numberEdit.setText(number + "");
			}
			break;
		case R.id.product_detail_attrs_bt_increase:
			// Example: with a cap of 5, number 4 passes (4 > 4 is false) and becomes 5, while
			// number 5 stops. With no goods and totalLimit 0 the bound is -1, so plus never
			// increments.
			int i = 0;
			if (goods != null) {
				i = getMaxNumber();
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

	/**
	 * 0 or less leaves the cap at stock.
	 */
	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * The quantity field is not updated here; it shows the value the next time a method writes
	 * numberEdit.
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	public void setOnAttrChangeListener(OnAttrSelectedListener listener) {
		this.attrChangeListener = listener;
	}
}
