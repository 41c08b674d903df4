/*
 * Static helpers that each pass their arguments to one ServiceUrls builder, get a cache key for a
 * RequestType and that URL from the inherited getCacheKey, fill a new RequestParams, and add a
 * request-specific task to the queue from getRequestQueue. Every method runs the same steps in the
 * same order: build the URL, compute the key, return null early, fill the params, enqueue, return
 * the key. No method here calls the listener. It only travels inside the params handed to the
 * task.
 */
package com.quarivo.f2c.zenvino.api;

import android.content.Context;

import com.quarivo.f2c.mould.RequestHelper;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;

import java.util.List;

/**
 * 访问Server端API常用操作的封装工具类。
 * 它主要完成的工作是将ServiceUrls和RequestTask封装在一起，
 * 隐藏创建RequestParams和提交RequestTask的细节。
 * 每个方法返回请求的缓存key；key为null时不提交请求。
 */
public class ApiRequests extends RequestHelper {

	/**
	 * Builds the URL from the argument-free getLevelCategoryUrl, keys and tags it as
	 * LEVEL_CATEGORY, and runs a ShoppingItemTask. getCacheKey therefore gets the same two inputs
	 * on every call.
	 */
	public static String fetchSessionToken(Context ctx, RequestListener callback) {
		String url = ServiceUrls.getLevelCategoryUrl();
		String key = getCacheKey(RequestType.LEVEL_CATEGORY, url);
		// Returning before RequestParams exists means a null key queues nothing and the listener
		// never reaches a task, so callers must check the returned key instead of waiting for a
		// callback.
		if (key == null) {
			return null;
		}

		// Each call builds its own RequestParams. Every method in this class sets tag to the same
		// RequestType it used for the cache key.
		RequestParams params = new RequestParams();
		params.tag = RequestType.LEVEL_CATEGORY;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		// The task receives the key that is returned to the caller. ctx reaches the task twice:
		// inside params and as a constructor argument.
		getRequestQueue().add(new ShoppingItemTask (key, params, ctx));
		return key;
	}

	/**
	 * Passes uid, type, sd and pid to getMyOrderListUrl in that order. The request is keyed and
	 * tagged MY_ORDER_LIST and run by an OrderTailLoader.
	 */
	public static String fetchItemList(Context ctx, String uid, int type,
			String sd, int pid, RequestListener callback) {
		String url = ServiceUrls.getMyOrderListUrl(uid, type, sd, pid);
		String key = getCacheKey(RequestType.MY_ORDER_LIST, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.MY_ORDER_LIST;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new OrderTailLoader(key, params, ctx));
		return key;
	}

	/**
	 * userName alone drives getOrderDetailUrl. The request is keyed and tagged ORDER_DETAIL and
	 * run by a FeatureLoader.
	 */
	public static String fetchByName(Context ctx, String userName,
			RequestListener callback) {
		String url = ServiceUrls.getOrderDetailUrl(userName);
		String key = getCacheKey(RequestType.ORDER_DETAIL, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ORDER_DETAIL;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new FeatureLoader(key, params, ctx));
		return key;
	}

	/**
	 * userId, id and count build the getBuyerActivityListUrl URL (BUYER_ACTIVITY_LIST,
	 * ShoppingListTask). id is also parsed into params below.
	 */
	public static String fetchByIdAndCount(Context ctx, String userId,
			String id, int count, RequestListener callback) {
		String url = ServiceUrls.getBuyerActivityListUrl(userId, id, count);
		String key = getCacheKey(RequestType.BUYER_ACTIVITY_LIST, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.BUYER_ACTIVITY_LIST;
		// Integer.valueOf throws NumberFormatException when id is null or not a base-10 int, for
		// example "12a". The key is already computed by then, but nothing is queued.
		params.retryCount = Integer.valueOf(id); // retryCount 作为额外的数据来用，存放 id
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShoppingListTask (key, params, ctx));
		return key;
	}

	/**
	 * userId, iwantId, evetId and count go to getIwantListUrl. The request is keyed and tagged
	 * IWANT_LIST and run by a PagedResultLoader.
	 */
	public static String fetchByTriple(Context ctx, String userId,
			String iwantId, String evetId, int count, RequestListener callback) {
		String url = ServiceUrls.getIwantListUrl(userId, iwantId, evetId, count);
		String key = getCacheKey(RequestType.IWANT_LIST, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.IWANT_LIST;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new PagedResultLoader(key, params, ctx));
		return key;
	}

	/**
	 * The order data reaches the task only through the URL from getAddShoppingEventUrl, because
	 * params carries only tag, context, callback and url. The request is keyed ADD_SHOPPING_EVENT
	 * and run by ItemDetailStrictLoader.
	 */
	public static String submitOrder(Context ctx, String shoppingEventId,
			String markActivityId, long totalAmount, int fixed,
			String receiverName, String receiverId, String sTel,
			String receiverPro, String receiverCity, String receiverArea,
			String receiverAddress, RequestListener callback) {
		// receiverId 作为最后一个参数传入
		String url = ServiceUrls.getAddShoppingEventUrl(shoppingEventId,
				markActivityId, totalAmount, fixed, receiverName, sTel,
				receiverPro, receiverCity, receiverArea, receiverAddress,
				receiverId);
		String key = getCacheKey(RequestType.ADD_SHOPPING_EVENT, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ADD_SHOPPING_EVENT;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailStrictLoader(key, params, ctx));
		return key;
	}

	/**
	 * countUrl and biztype go to getOrderListUrl, and a CouponLoader runs the request. It shares
	 * RequestType.ORDER_LIST with fetchByFour.
	 */
	public static String fetchByPair(Context ctx, String countUrl,
			String biztype, RequestListener callback) {
		String url = ServiceUrls.getOrderListUrl(countUrl, biztype);
		String key = getCacheKey(RequestType.ORDER_LIST, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ORDER_LIST;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new CouponLoader(key, params, ctx));
		return key;
	}

	/**
	 * orderId, logisticsId and logisticsName build the getSubmitLogisticsUrl URL. The request is
	 * keyed and tagged SUBMIT_LOGISTICS and run by ItemDetailThirdLoader.
	 */
	public static String submitForm(Context ctx, String orderId,
			String logisticsId, String logisticsName, RequestListener callback) {
		String url = ServiceUrls.getSubmitLogisticsUrl(orderId, logisticsId,
				logisticsName);
		String key = getCacheKey(RequestType.SUBMIT_LOGISTICS, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.SUBMIT_LOGISTICS;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailThirdLoader(key, params, ctx));
		return key;
	}

	/**
	 * Uses ORDER_LIST like fetchByPair, so both carry the same tag and differ only in URL and task
	 * class (OrderTailPagedLoader here). typeStr and pidStr are passed as strings.
	 */
	public static String fetchByFour(Context ctx, String userId, String orderId,
			String typeStr, String pidStr, RequestListener callback) {
		String url = ServiceUrls.getBuyerOrderListUrl(userId, orderId, typeStr,
				pidStr);
		String key = getCacheKey(RequestType.ORDER_LIST, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ORDER_LIST;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new OrderTailPagedLoader(key, params, ctx));
		return key;
	}

	/**
	 * All six string arguments, including score, go unchanged to getAddBuyerScoreUrl. The request
	 * is keyed and tagged ADD_BUYER_SCORE and run by ItemDetailOtherLoader.
	 */
	public static String fetchBySix(Context ctx, String userId, String buyerId,
			String bizType, String desc, String score, String buyerScoreType,
			RequestListener callback) {
		String url = ServiceUrls.getAddBuyerScoreUrl(userId, buyerId, bizType,
				desc, score, buyerScoreType);
		String key = getCacheKey(RequestType.ADD_BUYER_SCORE, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ADD_BUYER_SCORE;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailOtherLoader(key, params, ctx));
		return key;
	}

	/**
	 * Hands both raw Lists and the int and float percentages to getAddGoodsSeriesUrl without
	 * copying them here. The request is keyed and tagged ADD_GOODS_SERIES and run by
	 * ShoppingStateTask.
	 */
	public static String publishGoods(Context ctx, String markActivityId,
			String categoryId, String seriesName, String content,
			List imgArr, int disCountPct, String SpuId, List goodsInfoList,
			int viewCountPct, float priviceCountPct, RequestListener callback) {
		String url = ServiceUrls.getAddGoodsSeriesUrl(markActivityId,
				categoryId, seriesName, content, imgArr, disCountPct, SpuId,
				goodsInfoList, viewCountPct, priviceCountPct);
		String key = getCacheKey(RequestType.ADD_GOODS_SERIES, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ADD_GOODS_SERIES;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShoppingStateTask (key, params, ctx));
		return key;
	}

	/**
	 * goodsListStr is passed as a raw List to getSetGoodsPriceUrl. The request is keyed and tagged
	 * SET_GOODS_PRICE and run by ShoppingDetailTask.
	 */
	public static String fetchByList(Context ctx, List goodsListStr,
			RequestListener callback) {
		String url = ServiceUrls.getSetGoodsPriceUrl(goodsListStr);
		String key = getCacheKey(RequestType.SET_GOODS_PRICE, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.SET_GOODS_PRICE;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShoppingDetailTask (key, params, ctx));
		return key;
	}

	/**
	 * Takes no request data. The URL comes from the argument-free getSystemTimeUrl, keyed and
	 * tagged SYSTEM_TIME and run by a ShopOrderLoader.
	 */
	public static String fetchMainPage(Context ctx, RequestListener callback) {
		String url = ServiceUrls.getSystemTimeUrl();
		String key = getCacheKey(RequestType.SYSTEM_TIME, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.SYSTEM_TIME;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShopOrderLoader(key, params, ctx));
		return key;
	}

	/**
	 * id builds the getConfirmGoodsUrl URL. The request is keyed and tagged CONFIRM_GOODS and run
	 * by ItemDetailFinalLoader.
	 */
	public static String fetchPageByKey(Context ctx, String id,
			RequestListener callback) {
		String url = ServiceUrls.getConfirmGoodsUrl(id);
		String key = getCacheKey(RequestType.CONFIRM_GOODS, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.CONFIRM_GOODS;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailFinalLoader(key, params, ctx));
		return key;
	}

	/**
	 * local and pageNum, both strings, go to getSeriesDetailUrl. The request is keyed and tagged
	 * SERIES_DETAIL and run by ShoppingPageTask.
	 */
	public static String fetchByKeyPair(Context ctx, String local,
			String pageNum, RequestListener callback) {
		String url = ServiceUrls.getSeriesDetailUrl(local, pageNum);
		String key = getCacheKey(RequestType.SERIES_DETAIL, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.SERIES_DETAIL;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShoppingPageTask(key, params, ctx));
		return key;
	}

	/**
	 * barCode builds the getSeriesByBarUrl URL. The request is keyed and tagged SERIES_BY_BAR and
	 * run by ItemDetailLastLoader.
	 */
	public static String fetchCategory(Context ctx, String barCode,
			RequestListener callback) {
		String url = ServiceUrls.getSeriesByBarUrl(barCode);
		String key = getCacheKey(RequestType.SERIES_BY_BAR, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.SERIES_BY_BAR;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailLastLoader(key, params, ctx));
		return key;
	}

	/**
	 * categoryId builds the getAttrsByCategoryUrl URL. The request is keyed and tagged
	 * ATTRS_BY_CATEGORY and run by a JsonItemLoader.
	 */
	public static String fetchCoupon(Context ctx, String categoryId,
			RequestListener callback) {
		String url = ServiceUrls.getAttrsByCategoryUrl(categoryId);
		String key = getCacheKey(RequestType.ATTRS_BY_CATEGORY, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.ATTRS_BY_CATEGORY;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new JsonItemLoader(key, params, ctx));
		return key;
	}

	/**
	 * seriesId builds the getProcurementUrl URL. The request is keyed and tagged PROCUREMENT and
	 * run by an ItemDetailLoader.
	 */
	public static String fetchBanner(Context ctx, String seriesId,
			RequestListener callback) {
		String url = ServiceUrls.getProcurementUrl(seriesId);
		String key = getCacheKey(RequestType.PROCUREMENT, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.PROCUREMENT;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailLoader(key, params, ctx));
		return key;
	}

	/**
	 * seriesId builds the getNotAvailableUrl URL. The request is keyed and tagged NOT_AVAILABLE
	 * and run by ItemDetailSecondLoader.
	 */
	public static String fetchStock(Context ctx, String seriesId,
			RequestListener callback) {
		String url = ServiceUrls.getNotAvailableUrl(seriesId);
		String key = getCacheKey(RequestType.NOT_AVAILABLE, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.NOT_AVAILABLE;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailSecondLoader(key, params, ctx));
		return key;
	}

	/**
	 * userId builds the getDeliveryUrl URL. The request is keyed and tagged DELIVERY and run by
	 * ItemDetailPlainLoader.
	 */
	public static String fetchRecommend(Context ctx, String userId,
			RequestListener callback) {
		String url = ServiceUrls.getDeliveryUrl(userId);
		String key = getCacheKey(RequestType.DELIVERY, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.DELIVERY;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailPlainLoader(key, params, ctx));
		return key;
	}

	/**
	 * seriesId builds the getDelSeriesUrl URL. The request is keyed and tagged DEL_SERIES and run
	 * by ItemDetailCatchLoader.
	 */
	public static String fetchComment(Context ctx, String seriesId,
			RequestListener callback) {
		String url = ServiceUrls.getDelSeriesUrl(seriesId);
		String key = getCacheKey(RequestType.DEL_SERIES, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.DEL_SERIES;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailCatchLoader(key, params, ctx));
		return key;
	}

	/**
	 * typeName builds the getRestoreSeriesStockUrl URL. The request is keyed and tagged
	 * RESTORE_SERIES_STOCK and run by ItemDetailRecoverLoader.
	 */
	public static String fetchSearch(Context ctx, String typeName,
			RequestListener callback) {
		String url = ServiceUrls.getRestoreSeriesStockUrl(typeName);
		String key = getCacheKey(RequestType.RESTORE_SERIES_STOCK, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.RESTORE_SERIES_STOCK;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ItemDetailRecoverLoader(key, params, ctx));
		return key;
	}

	/**
	 * categoryId builds the getBuyerScoreUrl URL. The request is keyed and tagged BUYER_SCORE and
	 * run by a ShopCategoryLoader.
	 */
	public static String fetchLogistics(Context ctx, String categoryId,
			RequestListener callback) {
		String url = ServiceUrls.getBuyerScoreUrl(categoryId);
		String key = getCacheKey(RequestType.BUYER_SCORE, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.BUYER_SCORE;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ShopCategoryLoader(key, params, ctx));
		return key;
	}

	/**
	 * buyerId builds the getBuyerOrderStatusCountUrl URL. The request is keyed and tagged
	 * BUYER_ORDER_STATUS_COUNT and run by a ReturnDataLoader.
	 */
	public static String fetchVersion(Context ctx, String buyerId,
			RequestListener callback) {
		String url = ServiceUrls.getBuyerOrderStatusCountUrl(buyerId);
		String key = getCacheKey(RequestType.BUYER_ORDER_STATUS_COUNT, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.BUYER_ORDER_STATUS_COUNT;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new ReturnDataLoader(key, params, ctx));
		return key;
	}

	/**
	 * userId builds the getGoodsNumUrl URL. The request is keyed and tagged GOODS_NUM and run by a
	 * RawJsonHolderLoader.
	 */
	public static String fetchProfile(Context ctx, String userId,
			RequestListener callback) {
		String url = ServiceUrls.getGoodsNumUrl(userId);
		String key = getCacheKey(RequestType.GOODS_NUM, url);
		if (key == null) {
			return null;
		}

		RequestParams params = new RequestParams();
		params.tag = RequestType.GOODS_NUM;
		params.context = ctx;
		params.callback = callback;
		params.url = url;

		getRequestQueue().add(new RawJsonHolderLoader(key, params, ctx));
		return key;
	}

}
