/*
 * Parses a raw search response string, appends display rows to the caller's list, and returns a
 * FlagSet describing how the result should be shown. A status code of 0 marks success; each
 * "returndata" entry with type 2 adds a goods count header followed by goods rows, and type 1 adds
 * a quantity header followed by order rows. The list is mutated in place as parsing proceeds, so
 * the order of rows matches the order of entries and items.
 */
package com.quarivo.f2c.mould.parser;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.mould.types.spec.CountInfo;
import com.quarivo.f2c.mould.types.spec.FlagSet;
import com.quarivo.f2c.mould.types.spec.ItemSpec;
import com.quarivo.f2c.mould.types.spec.OrderInfo;
import com.quarivo.f2c.mould.types.spec.QuantityInfo;

public class SearchResultParser {

	/**
	 * @param objectList
	 *            要添加item的列表
	 * @return 当前返回结果的显示标记
	 */
	@SuppressLint("SimpleDateFormat")
	public FlagSet parseSearchResult(String data, List objectList) {
		// The flag is created before parsing so that a JSONException, which is caught and printed
		// below, still returns it, along with whatever rows were already added to objectList.
		FlagSet flag = new FlagSet();
		try {
			JSONObject respJson = new JSONObject(data);
			if (respJson.has("status")) {
				String status = respJson.getString("status");
				// "status" is read as a string and parsed again as a JSON object; a response
				// without "status" or "code" returns the flag untouched.
				JSONObject statusJson = new JSONObject(status);
				if (statusJson.has("code")) {
					int code = statusJson.getInt("code");
					// 请求成功
					if (code == 0) {

						// selected is true whenever the code is 0, even if "returndata" is absent
						// or holds no entries.
						flag.setSelected(true);

						if (respJson.has("returndata")) {
							String returndata = respJson
									.getString("returndata");
							// Like "status", "returndata" is read as a string and re-parsed, here
							// as an array; each entry must carry searchSources, total and type, or
							// getString/getInt throw and parsing stops.
							JSONArray jArray = new JSONArray(returndata);
							int length = jArray.length();
							for (int index = 0; index < length; index++) {
								JSONObject item = jArray.getJSONObject(index);
								String searchSources = item
										.getString("searchSources");
								int total = item.getInt("total");
								int type = item.getInt("type");

								// Only types 2 and 1 are handled; entries of any other type are
								// skipped without changing the flag.
								if (type == 2) {
									// 商品

									if (total > 0) {
										// Rows carry setType codes in list order: 0 for the goods
										// count header, 1 for goods rows, 2 for the quantity
										// header and 3 for order rows.
										CountInfo info = new CountInfo();
										info.setType(0);
										// 商品数量
										info.setCount(total);
										objectList.add(info);

										JSONArray jsArray = new JSONArray(
												searchSources);
										int size = jsArray.length();
										// 如果商品项目字段数小于10项，则改为false,直接显示添加的搜索项，不需要添加显示更多项
										if (size < 10) {
											flag.setEnabled(false);
										} else {
											flag.setEnabled(true);
										}

										for (int i = 0; i < size; i++) {
											JSONObject jsObject = jsArray
													.getJSONObject(i);
											ItemSpec goodItem = new ItemSpec();
											// 商品类型
											goodItem.setType(1);
											goodItem.setLinkId(jsObject
													.getString("linkId"));
											goodItem.setGoodName(jsObject
													.getString("goodName"));
											goodItem.setPrice(jsObject
													.getString("promotPrice"));
											goodItem.setImage(jsObject
													.getString("spuImg"));
											goodItem.setCommentNum(jsObject
													.getInt("comment_num"));
											goodItem.setInfo(jsObject
													.getString("disInfo"));
											objectList.add(goodItem);
										}
									}
								} else if (type == 1) {
									// 晒单

									if (total > 0) {
										// Mirrors the goods branch, but sets visible rather than
										// enabled, and uses a threshold of 5.
										QuantityInfo info = new QuantityInfo();
										info.setType(2);
										info.setQuantity(total);
										objectList.add(info);

										JSONArray jsArray = new JSONArray(
												searchSources);
										int size = jsArray.length();
										// 如果晒单字段数小于5项，则改为false,直接显示添加的搜索项，不需要添加显示更多项
										if (size < 5) {
											flag.setVisible(false);
										} else {
											flag.setVisible(true);
										}

										for (int j = 0; j < size; j++) {
											JSONObject jsObject = jsArray
													.getJSONObject(j);
											OrderInfo orderInfo = new OrderInfo();
											// 晒单类型
											orderInfo.setType(3);
											orderInfo.setFaceUrl(jsObject
													.getString("faceUrl"));
											orderInfo.setNickName(jsObject
													.getString("nickName"));

											String sendTime = jsObject
													.getString("sendTime");
											// sendTime is read as epoch milliseconds and formatted
											// in the device's default time zone; a non-numeric
											// value throws NumberFormatException, which the
											// JSONException catch below does not handle.
											SimpleDateFormat format = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											orderInfo.setSendTime(format
													.format(Long
															.valueOf(sendTime)));

											orderInfo.setLinkId(jsObject
													.getString("linkId"));
											orderInfo.setTopicImg(jsObject
													.getString("topicImg"));
											orderInfo.setTitle(jsObject
													.getString("title"));
											orderInfo.setContent(jsObject
													.getString("content"));
											orderInfo.setFrom(jsObject
													.getInt("from"));
											objectList.add(orderInfo);
										}
									} else {
										flag.setVisible(false);
									}
								}
							}
						}
					}

					/*
					 * 请求失败
					 */
					else {
						// Any non-zero code clears both visible and selected, adds no rows, and
						// leaves enabled unchanged.
						flag.setVisible(false);
						flag.setSelected(false);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return flag;
	}
}
