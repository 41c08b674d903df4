/*
 * Turns the add-goods form into an Intent for the next screen when the confirm action (1) fires.
 * The static SPAddGoods.pageType picks the mode. Modes 0 and 2 build every attribute-value
 * combination as GoodsInfo entries and open SPAddGoodsSetPrice. Modes 1 and 3 read price and stock
 * straight from the inputs and open SpBuyerGoodsShow. In modes 0 and 2, the activity's goodsDetail
 * is replaced before it is sent along with the shared extras, so later screens and callbacks see
 * the rebuilt detail.
 */
package com.quarivo.f2c.zenvino.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.quarivo.f2c.R;
import com.quarivo.f2c.zenvino.model.ActivityInfo;
import com.quarivo.f2c.zenvino.model.GoodsDetail;
import com.quarivo.f2c.zenvino.model.GoodsInfo;
import com.quarivo.f2c.zenvino.model.Labels;
import com.quarivo.f2c.mould.types.ItemKey;
import com.quarivo.f2c.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class SPAddGoodsActionListener
	implements com.quarivo.f2c.view.OnSelectListener
{
	/**
	 * Owning activity: its inputs and lists are read here, and its goodsDetail is overwritten in
	 * modes 0 and 2.
	 */
	final SPAddGoods goods;

	SPAddGoodsActionListener(SPAddGoods spaddgoods)
	{
		goods = spaddgoods;
	}

	@Override
	public void onChange(int action)
	{
		// Only action 1 acts, and only after validateInput passes. Without a categoryId a toast is
		// shown and nothing else happens.
		if(action == 1 && goods.validateInput())
		{
			if(!TextUtils.isEmpty(goods.categoryId))
			{
				// pageType is static, so every SPAddGoods instance shares one mode value; it
				// decides which inputs are read and which screen opens.
				int mode = SPAddGoods.pageType;
				ArrayList arraylist = goods.goodsImages;
				String activityId = goods.activityId;
				String categoryId = goods.categoryId;
				String productId = goods.productId;
				Intent intent = new Intent();
				// Collects one Labels per attribute for PRE_ATTRS; it stays empty in modes 1, 3
				// and any other mode.
				ArrayList arraylist1 = new ArrayList();
				String slogan;
				String goodsName;
				int limitNum;
				int stock;
				float price;
				// Mode 0: attributes come from categoryAttrs and the typed tag values, aligned by
				// index.
				if(mode == 0)
				{
					intent.setClass(goods, SPAddGoodsSetPrice.class);
					ArrayList arraylist3 = new ArrayList();
					String name = goods.nameInput0.getText().toString().trim();
					slogan = goods.remarkInput0.getText().toString().trim();
					// Integer.valueOf throws NumberFormatException if the trimmed text is empty or
					// not an integer, so validateInput must have accepted it.
					limitNum = Integer.valueOf(goods.countInput0.getText().toString().trim()).intValue();
					// Each Labels takes key from subtitle, value from imageUrl and values from the
					// tag list at the same index, so goods.tag needs at least as many entries as
					// categoryAttrs.
					for(int l2 = 0; l2 < goods.categoryAttrs.size(); l2++)
					{
						Labels labels2 = new Labels();
						labels2.key = ((ActivityInfo)goods.categoryAttrs.get(l2)).subtitle;
						labels2.value = ((ActivityInfo)goods.categoryAttrs.get(l2)).imageUrl;
						String as2[] = new String[((List)goods.tag.get(l2)).size()];
						String as3[] = (String[])((List)goods.tag.get(l2)).toArray(as2);
						labels2.values = as3;
						arraylist1.add(labels2);
					}

					// Only the first two attributes are combined; with none, the GoodsInfo list
					// stays empty.
					int i3 = goods.categoryAttrs.size();
					if(i3 > 0)
					{
						if(i3 == 1)
						{
							String as5[] = new String[((List)goods.tag.get(0)).size()];
							String as6[] = (String[])((List)goods.tag.get(0)).toArray(as5);
							int i4 = 0;
							while(i4 < as6.length) 
							{
								GoodsInfo goodsinfo2 = new GoodsInfo();
								ArrayList arraylist5 = new ArrayList();
								ItemKey itemkey1 = new ItemKey();
								// Codes are 1-based positions as strings: three values give "1",
								// "2", "3".
								itemkey1.code = (new StringBuilder()).append("").append(i4 + 1).toString();
								itemkey1.shopId = ((ActivityInfo)goods.categoryAttrs.get(0)).imageUrl;
								itemkey1.goodsId = as6[i4];
								arraylist5.add(itemkey1);
								goodsinfo2.attrs = arraylist5;
								arraylist3.add(goodsinfo2);
								i4++;
							}
						} else
						{
							// Cross product of the first two attributes, each GoodsInfo holding
							// two ItemKeys coded "1" and "2"; tags [Red, Blue] and [S, M, L] give
							// six entries in order Red-S, Red-M, Red-L, Blue-S, and so on.
							String as[] = new String[((List)goods.tag.get(0)).size()];
							String as1[] = (String[])((List)goods.tag.get(0)).toArray(as);
							String as4[] = new String[((List)goods.tag.get(1)).size()];
							String as7[] = (String[])((List)goods.tag.get(1)).toArray(as4);
							for(int j3 = 0; j3 < as1.length; j3++)
							{
								for(int k3 = 0; k3 < as7.length; k3++)
								{
									GoodsInfo goodsinfo = new GoodsInfo();
									ArrayList arraylist4 = new ArrayList();
									ItemKey itemkey = new ItemKey();
									itemkey.code = "1";
									itemkey.shopId = ((ActivityInfo)goods.categoryAttrs.get(0)).imageUrl;
									itemkey.goodsId = as1[j3];
									arraylist4.add(itemkey);
									ItemKey itemkey2 = new ItemKey();
									itemkey2.code = "2";
									itemkey2.shopId = ((ActivityInfo)goods.categoryAttrs.get(1)).imageUrl;
									itemkey2.goodsId = as7[k3];
									arraylist4.add(itemkey2);
									goodsinfo.attrs = arraylist4;
									arraylist3.add(goodsinfo);
								}

							}

						}
					}
					// The new detail replaces the previous one and is also sent as
					// PRE_GOODSDETAILS.
					goods.goodsDetail = new GoodsDetail();
					goods.goodsDetail.name = name;
					goods.goodsDetail.slogan = slogan;
					goods.goodsDetail.infos = arraylist3;
					intent.putExtra("PRE_GOODSINFO", arraylist3);
					// No price or stock is read in this mode, so -1 goes out for both.
					price = -1F;
					stock = -1;
					goodsName = name;
				} else
				if(mode == 1)
				{
					// Mode 1: a single product whose name, remark, limit, stock and price all come
					// from the mode-1 inputs.
					intent.setClass(goods, SpBuyerGoodsShow.class);
					String name = goods.nameInput1.getText().toString().trim();
					String remark = goods.remarkInput1.getText().toString().trim();
					limitNum = Integer.valueOf(goods.countInput1.getText().toString().trim()).intValue();
					int i1 = Integer.valueOf(goods.stockInput1.getText().toString().trim()).intValue();
					String priceText = goods.priceInput1.getText().toString().trim();
					// Float.valueOf throws NumberFormatException on text that isn't a number.
					price = Float.valueOf(priceText).floatValue();
					int j1 = i1;
					slogan = remark;
					goodsName = name;
					stock = j1;
				} else
				if(mode == 2)
				{
					intent.setClass(goods, SPAddGoodsSetPrice.class);
					ArrayList arraylist2 = new ArrayList();
					// The name is taken from the existing detail here, before goodsDetail is
					// replaced further down; reversing that order would lose it.
					String name = goods.goodsDetail.name;
					String remark = goods.remarkInput2.getText().toString().trim();
					limitNum = Integer.valueOf(goods.countInput2.getText().toString().trim()).intValue();
					int k2 = goods.goodsDetail.labels.size();
					for(int l1 = 0; l1 < k2; l1++)
					{
						Labels labels = new Labels();
						labels.key = ((Labels)goods.goodsDetail.labels.get(l1)).key;
						labels.value = ((Labels)goods.goodsDetail.labels.get(l1)).value;
						String as[] = new String[((Labels)goods.goodsDetail.labels.get(l1)).values.length];
						for(int k1 = 0; k1 < ((Labels)goods.goodsDetail.labels.get(l1)).values.length; k1++)
						{
							String s12 = ((Labels)goods.goodsDetail.labels.get(l1)).values[k1];
							// Values wrapped in double quotes are unwrapped: "\"Red\"" becomes
							// "Red"; other values pass through unchanged.
							if(s12.startsWith("\"") && s12.endsWith("\""))
								as[k1] = s12.substring(1, -1 + s12.length());
							else
								as[k1] = s12;
						}

						labels.values = as;
						arraylist1.add(labels);
					}

					// Same one-or-two-attribute combination as mode 0, but fed from
					// goodsDetail.labels, with the value field as shopId and unquoted values as
					// goodsId.
					int i2 = goods.goodsDetail.labels.size();
					if(i2 > 0)
					{
						if(i2 == 1)
						{
							String as1[] = new String[((Labels)goods.goodsDetail.labels.get(0)).values.length];
							for(int l2 = 0; l2 < ((Labels)goods.goodsDetail.labels.get(0)).values.length; l2++)
							{
								String s15 = ((Labels)goods.goodsDetail.labels.get(0)).values[l2];
								if(s15.startsWith("\"") && s15.endsWith("\""))
									as1[l2] = s15.substring(1, -1 + s15.length());
								else
									as1[l2] = s15;
							}

							for(int i3 = 0; i3 < as1.length; i3++)
							{
								GoodsInfo goodsinfo1 = new GoodsInfo();
								ArrayList arraylist6 = new ArrayList();
								ItemKey itemkey3 = new ItemKey();
								itemkey3.code = (new StringBuilder()).append("").append(i3 + 1).toString();
								itemkey3.shopId = ((Labels)goods.goodsDetail.labels.get(0)).value;
								itemkey3.goodsId = as1[i3];
								arraylist6.add(itemkey3);
								goodsinfo1.attrs = arraylist6;
								arraylist2.add(goodsinfo1);
							}

						} else
						{
							String as2[] = new String[((Labels)goods.goodsDetail.labels.get(0)).values.length];
							String as3[] = new String[((Labels)goods.goodsDetail.labels.get(1)).values.length];
							for(int j2 = 0; j2 < ((Labels)goods.goodsDetail.labels.get(0)).values.length; j2++)
							{
								String s13 = ((Labels)goods.goodsDetail.labels.get(0)).values[j2];
								if(s13.startsWith("\"") && s13.endsWith("\""))
									as2[j2] = s13.substring(1, -1 + s13.length());
								else
									as2[j2] = s13;
							}

							for(int k4 = 0; k4 < ((Labels)goods.goodsDetail.labels.get(1)).values.length; k4++)
							{
								String s14 = ((Labels)goods.goodsDetail.labels.get(1)).values[k4];
								if(s14.startsWith("\"") && s14.endsWith("\""))
									as3[k4] = s14.substring(1, -1 + s14.length());
								else
									as3[k4] = s14;
							}

							for(int l3 = 0; l3 < as2.length; l3++)
							{
								for(int i4 = 0; i4 < as3.length; i4++)
								{
									GoodsInfo goodsinfo3 = new GoodsInfo();
									ArrayList arraylist7 = new ArrayList();
									ItemKey itemkey4 = new ItemKey();
									itemkey4.code = "1";
									itemkey4.shopId = ((Labels)goods.goodsDetail.labels.get(0)).value;
									itemkey4.goodsId = as2[l3];
									arraylist7.add(itemkey4);
									ItemKey itemkey5 = new ItemKey();
									itemkey5.code = "2";
									itemkey5.shopId = ((Labels)goods.goodsDetail.labels.get(1)).value;
									itemkey5.goodsId = as3[i4];
									arraylist7.add(itemkey5);
									goodsinfo3.attrs = arraylist7;
									arraylist2.add(goodsinfo3);
								}

							}

						}
					}
					// Rebuilt from the values read above, so labels are not carried into the new
					// detail; only name, slogan and infos are set.
					goods.goodsDetail = new GoodsDetail();
					goods.goodsDetail.name = name;
					goods.goodsDetail.slogan = remark;
					goods.goodsDetail.infos = arraylist2;
					intent.putExtra("PRE_GOODSINFO", arraylist2);
					price = -1F;
					stock = -1;
					goodsName = name;
					slogan = remark;
				} else
				if(mode == 3)
				{
					// Mode 3: like mode 1, but the name comes from goodsDetail, which is left
					// unchanged and sent as it stands.
					intent.setClass(goods, SpBuyerGoodsShow.class);
					String name = goods.goodsDetail.name;
					String remark = goods.remarkInput3.getText().toString().trim();
					limitNum = Integer.valueOf(goods.countInput3.getText().toString().trim()).intValue();
					int j2 = Integer.valueOf(goods.stockInput3.getText().toString().trim()).intValue();
					String priceText = goods.priceInput3.getText().toString().trim();
					price = Float.valueOf(priceText).floatValue();
					stock = j2;
					goodsName = name;
					slogan = remark;
				} else
				{
					// Any other mode sends these defaults with the shared extras.
					limitNum = 0;
					stock = -1;
					price = -1F;
					slogan = "";
					goodsName = "";
				}
				// Extras common to every mode; PRE_MLIST carries the activity's image list itself.
				intent.putExtra("PRE_MODE", mode);
				intent.putParcelableArrayListExtra("PRE_MLIST", arraylist);
				intent.putExtra("PRE_ACTIVITYID", activityId);
				intent.putExtra("PRE_CATEGORYID", categoryId);
				intent.putExtra("PRE_PRODUCTID", productId);
				intent.putExtra("PRE_GOODNAME", goodsName);
				intent.putExtra("PRE_SLOGAN", slogan);
				intent.putExtra("PRE_LIMITNUM", limitNum);
				intent.putExtra("PRE_STORE", stock);
				intent.putExtra("PRE_PRICE", price);
				intent.putExtra("PRE_ATTRS", arraylist1);
				intent.putExtra("PRE_GOODSDETAILS", goods.goodsDetail);
				// Started for a result under request code 4.
				goods.startActivityForResult(intent, 4);
			} else
			{
				ToastUtils.show(goods, goods.getString(R.string.login_ueser_check_net));
			}
		}
	}

	@Override
	public void onClose()
	{
		// Closing the selector closes the whole add-goods screen.
		goods.finish();
	}

	/**
	 * Item selections need no handling here.
	 */
	@Override
	public void onSelect(int i)
	{
	}
}
