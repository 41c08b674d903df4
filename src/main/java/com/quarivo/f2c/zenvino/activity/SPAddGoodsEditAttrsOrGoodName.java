/*
 * Lets the user edit a goods item's name and, when it carries labels, the values under each label,
 * then returns the edited GoodsDetail as the activity result. onCreate reads the "GoodsDetails"
 * extra and sets the static mode to 0 if it has labels, else 1. initAttrLists, bindViews and
 * populateViews then run in that order, each using lists the previous one made. For each label
 * index the code keeps four parallel entries: an ActivityInfo holding key and value, a vertical
 * row layout, the list of chosen values and a TreeMap from child index to value. Values are added
 * through the input panel and add button, hidden on removal, and written back into new Labels by
 * saveAndFinish.
 */
package com.quarivo.f2c.zenvino.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityInfo;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.Labels;
import com.quarivo.f2c.ui.utils.AnalyticsHelper;
import com.quarivo.f2c.ui.utils.ImageLoaderHelper;
import com.quarivo.f2c.ui.utils.KeyboardUtils;
import com.quarivo.f2c.view.MyEditText;
import com.quarivo.f2c.view.TitleBar;
import com.quarivo.f2c.view.TitleBarAction;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class SPAddGoodsEditAttrsOrGoodName extends Activity implements
		View.OnClickListener {

	private View.OnTouchListener touchListener = new SearchTouchListener(this);

	LinearLayout inputPanel;

	MyEditText inputEditText;
	private EditText goodsNameEdit;

	TitleBar titleBar;
	private ImageButton addButton;
	private LinearLayout contentLayout;

	private List attrRows;
	private List attrItems;
	private List selectedValues;
	/**
	 * Index of the label row that the next committed input goes to; -1 means none, and onClick
	 * resets it after each add.
	 */
	int currentRow = -1;

	private final String pageName = "SP_Buyer_Edit_AttrsOrGoodName";
	private GoodsDetail goodsDetails;
	private List valueIndexMaps;

	private LayoutInflater inflater;

	private InputMethodManager inputMethodManager;

	Resources resources;
	/**
	 * Static, so the value is shared by every instance of this activity and set anew in each
	 * onCreate that has goods details.
	 */
	public static int mode;
	private Drawable iconDrawable;

	/**
	 * Mode 1 builds none of the lists, so attrRows, attrItems, selectedValues and valueIndexMaps
	 * stay null in that mode.
	 */
	private void initAttrLists() {

		if (mode == 0) {

			List labels = goodsDetails.labels;
			attrItems = new ArrayList(labels.size());
			selectedValues = new ArrayList(labels.size());
			attrRows = new ArrayList(labels.size());
			valueIndexMaps = new ArrayList(labels.size());
			for (int i = 0; i < labels.size(); i++) {
				ArrayList al = new ArrayList();
				selectedValues.add(al);
				TreeMap map = new TreeMap();
				valueIndexMaps.add(map);
				ActivityInfo info = new ActivityInfo();
				// The label's key and display value are kept in the subtitle and imageUrl fields
				// of ActivityInfo; saveAndFinish reads them back from the same fields.
				info.subtitle = ((Labels) labels.get(i)).key;
				info.imageUrl = ((Labels) labels.get(i)).value;
				attrItems.add(info);
			}
		} else if (mode == 1) {

		}
	}

	/**
	 * Passes row and option through to ConfirmDialogListener, which gets the click on one of the
	 * items from the label_delete_alert_options array.
	 */
	final void showOptionsDialog(int row, int option) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(
				R.string.label_delete_alert_title));

		builder.setItems(R.array.label_delete_alert_options,
				new ConfirmDialogListener(this, row, option));
		builder.show();
	}

	private void populateViews() {

		goodsNameEdit.setText(goodsDetails.name);

		if (mode == 0) {

			List labels = goodsDetails.labels;
			for (int i = 0; i < labels.size(); i++) {

				String[] values = ((Labels) labels.get(i)).values;
				if (values != null && values.length > 0) {
					for (String value : values) {

						// Strips one pair of surrounding double quotes, so a value stored with
						// quotes around red is shown and kept as red.
						if (value.startsWith("\"") && value.endsWith("\"")) {
							value = value.substring(1, value.length() - 1);
						}

						List strList = (List) selectedValues.get(i);
						LinearLayout parent = (LinearLayout) attrRows.get(i);
						// The child count before adding becomes the value's tag and map key, so it
						// equals the view's child index in the row; hidden views still count,
						// which keeps keys unique.
						int optionNumber = parent.getChildCount();
						TextView valueView = createValueView(value);
						valueView.setTag(optionNumber);
						((Map) valueIndexMaps.get(i))
								.put(optionNumber, value);
						strList.add(value);
						valueView.setOnClickListener(new AttrValueClickListener(
								this, i));
						parent.addView(valueView);
					}
				}
			}
		} else if (mode == 1) {

		}
	}

	/**
	 * Relies on the TreeMap iterating keys in ascending order, which matches the order of strList
	 * because keys come from a growing child count. Example: values a, b, c with keys 0, 1, 2;
	 * removing option 1 stops at arrlIndex 1, leaving strList [a, c] and map {0=a, 2=c}.
	 */
	final void removeAttrValue(int rowIndex, int optionIndex) {
		Map map = (Map) valueIndexMaps.get(rowIndex);
		List strList = (List) selectedValues.get(rowIndex);

		int arrlIndex = 0;
		for (Object object : map.entrySet()) {

			Map.Entry entry = (Map.Entry) object;
			int index = (Integer) entry.getKey();
			String value = (String) entry.getValue();
			if (optionIndex == index) {
				strList.remove(arrlIndex);
				map.remove(index);
				break;
			}
			arrlIndex++;
		}

		// The view is hidden rather than removed so later child indexes and tags stay aligned with
		// the map keys; this runs even when no key matched.
		LinearLayout parent = (LinearLayout) attrRows.get(rowIndex);
		parent.getChildAt(optionIndex).setVisibility(View.GONE);
	}

	private void bindViews() {
		contentLayout = (LinearLayout) findViewById(R.id.search_result_content_layout);
		goodsNameEdit = (EditText) contentLayout.findViewById(R.id.goods_name_value);

		((ScrollView) this.findViewById(R.id.buyer_search_panel))
				.setOnTouchListener(touchListener);
		// setupModeViews needs contentLayout, assigned just above, to find the wrapper that holds
		// the label rows.
		this.setupTitleBar();
		this.setupModeViews();

		inputEditText = (MyEditText) this
				.findViewById(R.id.buyer_search_input_edittext);
		inputPanel = (LinearLayout) this
				.findViewById(R.id.buyer_search_input_panel);
		addButton = (ImageButton) this
				.findViewById(R.id.buyer_search_add_button);
		addButton.setOnClickListener(this);
		inputEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		inputEditText.setListener(new ClearInputCallback(this));
		inputEditText.setOnEditorActionListener(new SearchEditorActionListener(
				this));
	}

	/**
	 * Appends to the row at currentRow and ignores out-of-range values such as the -1 reset state.
	 * The new view shows the raw input text while the map and list receive the trimmed text.
	 */
	final void commitInputValue() {

		if (currentRow >= 0 && currentRow < attrRows.size()) {
			int rowIndex = currentRow;
			List strList = (List) selectedValues.get(currentRow);
			LinearLayout parent = (LinearLayout) attrRows.get(currentRow);

			int optionNumber = parent.getChildCount();
			TextView valueView = createValueView(inputEditText
					.getText().toString());
			valueView.setTag(optionNumber);
			((Map) valueIndexMaps.get(currentRow)).put(
					optionNumber, inputEditText.getText().toString().trim());
			strList.add(inputEditText.getText().toString().trim());
			valueView.setOnClickListener(new AttrValueClickListener(this,
					rowIndex));
			parent.addView(valueView);
		}
	}

	private void setupModeViews() {
		switch (mode) {
		case 0:
			this.buildAttrRows();
			break;
		case 1:
		default:
			break;
		}
	}

	/**
	 * For each label, adds a clickable header showing the label's display value, then an empty
	 * vertical layout that receives its values. The layout is stored in attrRows at the same
	 * index.
	 */
	private void buildAttrRows() {
		LinearLayout parent = (LinearLayout) contentLayout
				.findViewById(R.id.content_text_wrapper);

		for (int i = 0; i < attrItems.size(); i++) {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

			TextView attrKey = new TextView(this);
			attrKey.setText(((ActivityInfo) attrItems.get(i)).imageUrl);
			attrKey.setLayoutParams(params);
			attrKey.setGravity(Gravity.LEFT);
			attrKey.setCompoundDrawablePadding(15);
			attrKey.setCompoundDrawables(iconDrawable, null, null, null);
			attrKey.setPadding(20, 20, 20, 20);
			attrKey.setTextSize(20.0F);
			attrKey.setTag(((ActivityInfo) attrItems.get(i)).imageUrl);
			attrKey.setOnClickListener(new TagClickListener(this,
					i));
			parent.addView(attrKey);

			LinearLayout row = new LinearLayout(this);
			row.setLayoutParams(params);
			row.setOrientation(LinearLayout.VERTICAL);
			parent.addView(row);

			attrRows.add(row);
		}
	}

	private void setupTitleBar() {
		titleBar = (TitleBar) this.findViewById(R.id.buyer_title_bar);
		titleBar.setTitleResource(R.string.Goods_detail)
				.addAction(
						new TitleBarAction(1, 0,
								R.drawable.ic_indicator_back))
				.setContentVisible(false)
				.setOnActionListener(new DialogResultListener(this));
	}

	/**
	 * In mode 0 the labels list is rebuilt from attrItems and the chosen values, replacing the one
	 * received. The name is replaced with the trimmed text in both modes. The edited object goes
	 * back under the same "GoodsDetails" key with RESULT_OK.
	 */
	final void saveAndFinish() {
		Intent data = new Intent();
		String newGoodName = goodsNameEdit.getText().toString().trim();

		List newAttr = new ArrayList();
		if (mode == 0) {

			for (int i = 0; i < attrItems.size(); i++) {
				Labels labels = new Labels();

				labels.key = ((ActivityInfo) attrItems.get(i)).subtitle;
				labels.value = ((ActivityInfo) attrItems.get(i)).imageUrl;
				// The array is sized to the list, so toArray fills and returns this same array.
				String[] values = new String[((List) selectedValues.get(i))
						.size()];

				labels.values = (String[]) ((List) selectedValues.get(i)).toArray(values);

				newAttr.add(labels);
			}
			goodsDetails.labels = newAttr;
		} else if (mode == 1) {
		}
		goodsDetails.name = newGoodName;

		data.putExtra("GoodsDetails", goodsDetails);
		this.setResult(RESULT_OK, data);
		ToastUtils.showToastById(this, R.string.label_delete_success);
		this.finish();
	}

	/**
	 * 在点击保存关闭之前，检查当前输入是否合法
	 * 
	 * @return 当前输入合法时返回true, 否则弹Toast同时返回false
	 */
	final boolean isInputValid() {

		switch (mode) {
		case 0:
			if (TextUtils.isEmpty(goodsNameEdit.getText()
					.toString().trim())) {
				ToastUtils
						.showToastById(this, R.string.label_err_no_keyword);

				return false;
			}
			// Mode 0 also needs at least one value per label; the message is formatted with that
			// label's display value.
			for (int i = 0; i < selectedValues.size(); i++) {
				if (((List) selectedValues.get(i)).size() <= 0) {
					ToastUtils.showToast(
							this,
							String.format(
									resources
											.getString(R.string.label_err_no_attrValue),
									((ActivityInfo) attrItems.get(i)).imageUrl));
					return false;
				}
			}
			break;
		case 1:
			if (TextUtils.isEmpty(goodsNameEdit.getText()
					.toString().trim())) {
				ToastUtils
						.showToastById(this, R.string.label_err_no_keyword);

				return false;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * 根据传入的value值动态生成一个TextView
	 * 
	 * @param value
	 *            文本值
	 * @return 动态生成的TextView
	 */
	TextView createValueView(String value) {

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		TextView view = new TextView(this);
		view.setText(value);
		view.setLayoutParams(params);
		view.setGravity(Gravity.LEFT);
		view.setPadding(20, 20, 20, 5);
		view.setTextSize(20.0F);
		return view;
	}

	/**
	 * 当搜索条弹出时，点击返回，隐藏搜索条
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// Runs for every key event, presses and releases alike; the event is still passed to super
		// afterwards, so the normal back handling goes on.
		if (inputMethodManager.isActive()
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

			inputEditText.setText("");
			inputEditText.setHint("");

			inputEditText.clearFocus();
			inputPanel.setVisibility(View.GONE);
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buyer_search_add_button:
			// A value is committed only when a row is chosen and the trimmed input is not empty,
			// but the panel is closed and the state reset either way.
			if (currentRow != -1
					&& !TextUtils.isEmpty(inputEditText.getText()
							.toString().trim())) {
				this.commitInputValue();
			}
			inputEditText.clearFocus();
			inputPanel.setVisibility(View.GONE);
			this.inputEditText.setText("");
			currentRow = -1;
			// 隐藏软键盘
			KeyboardUtils.hideKeyboard(this.inputEditText);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buyer_search_result);
		inflater = LayoutInflater.from(this);
		this.inputMethodManager = (InputMethodManager) this
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		resources = this.getResources();
		iconDrawable = resources.getDrawable(R.drawable.icon_twinkling);
		// setCompoundDrawables in buildAttrRows draws with the drawable's own bounds, so they are
		// set here to 32 by 32.
		iconDrawable.setBounds(0, 0, 32, 32);

		Intent intent = this.getIntent();
		goodsDetails = (GoodsDetail) intent
				.getSerializableExtra("GoodsDetails");

		// With no "GoodsDetails" extra, no lists are built and no views are bound.
		if(goodsDetails!=null){
			
			if (goodsDetails.labels != null && goodsDetails.labels.size() > 0) {
				mode = 0;
			} else {
				mode = 1;
			}
			
			// Order matters: bindViews builds rows from attrItems and fills attrRows, and
			// populateViews adds the existing values into those rows.
			this.initAttrLists();
			this.bindViews();
			this.populateViews();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The memory cache is cleared on pause and the disk cache on resume, each next to the
		// analytics page end or start for pageName.
		ImageLoaderHelper.clearMemoryCache();

		AnalyticsHelper.pageEnd(this, this.pageName);
		AnalyticsHelper.shutdown(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImageLoaderHelper.clearDiskCache();

		AnalyticsHelper.pageStart(this, this.pageName);
		AnalyticsHelper.initialize(this);
	}

}
