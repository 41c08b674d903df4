/*
 * Loads a banner section by reading "returndata" from the JSON text at p.url. It keeps the second
 * title, banner picture and height-to-width ratio in fields, and parses the "secondItem" array
 * through BannerParser into the returned Entity. applyResult copies the three fields into p under
 * "title", "bannerPic" and "bannerPicHeightToWidth" before delivering, so it relies on request
 * having run first on the same instance.
 */
package com.quarivo.f2c.mould;

import android.content.Context;
import android.util.Log;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.net.HttpRequest;
import com.quarivo.f2c.mould.parser.BannerParser;
import com.quarivo.f2c.mould.types.Entity;
import com.quarivo.f2c.ui.utils.ApiRequestBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

final class HomeBannerTask extends RequestTask {
    final Context context;

    HomeBannerTask(String key, RequestParams p, Context context) {
        super(key, p);
        this.context = context;
    }

    /**
     * These keep their defaults, with the ratio at 0.0 rather than 0.3, when request fails before
     * reaching them. Values already set before a later failure, such as a missing "secondItem",
     * stay set.
     */
    String bannerPic = "";
    double bannerPicHeightToWidth;
    String secondTitle = "";

    @Override
    public Entity request(final RequestParams p) {
        try {

            HttpRequest request = new HttpRequest(context, HttpRequest.MODE_TEXT);
            request.setUrl(p.url);

            if (isCancelled()) {
                return null;
            }

            String s = (String) request.execute();
            if (HomeRequester.DEBUG) Log.e("HomeRequester", s);
            JSONObject jsonObject = new JSONObject(s);
            JSONObject returndataJson = jsonObject.getJSONObject("returndata");
            String totalPage = returndataJson.optString("secondTitle", "");
            secondTitle = totalPage;
            bannerPicHeightToWidth = returndataJson.optDouble("bannerPicHeightToWidth", 0.3d);

            bannerPic = returndataJson.optString("bannerPic", "");
            if (!"".equals(bannerPic)) {
                // With the fallback ratio 0.3 the picture is requested at 480 by 144, and a ratio
                // of 0.5 gives 480 by 240. An empty picture name stays empty instead of getting
                // the image base URL in front.
                bannerPic = AppConfig.imageBaseUrl + ApiRequestBuilder.appendSizeSuffix(bannerPic, 480, (int) (480 * bannerPicHeightToWidth));
            }


            JSONArray data = returndataJson.getJSONArray("secondItem");

            BannerParser dataParser1 = new BannerParser();
            Entity entity = dataParser1.parseList(data);

            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            if (HomeRequester.DEBUG)
                Log.e("HomeRequester", "[request] Home1 exception " + e.toString());
        } finally {
            RequestHelper.releaseKey(getKey());
        }

        return null;
    }

    @Override
    public void applyResult(final Entity o, final RequestParams p) {
        p.setParam("title", secondTitle);
        p.setParam("bannerPic", bannerPic);
        p.setParam("bannerPicHeightToWidth", bannerPicHeightToWidth);
        p.result = o;
        p.deliver();
    }
}
