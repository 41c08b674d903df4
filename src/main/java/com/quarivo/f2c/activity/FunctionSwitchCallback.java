/*
 * Handles the response to a feature-switch request and decides whether function "1" is open. The
 * response's Extra JSON carries a "returndata" string that holds a JSON array of objects with
 * functionId and isOpen. When the result differs from mainActivity.showSp, the code updates
 * AppConfig.showSp, refreshes the left menu and fragments, and stores the new value in the
 * activity's abTestPrefs under "showSp".
 */
package com.quarivo.f2c.activity;

import android.content.SharedPreferences;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.quarivo.f2c.AppConfig;
import com.quarivo.f2c.mould.RequestListener;
import com.quarivo.f2c.mould.RequestParams;
import com.quarivo.f2c.mould.types.Extra;

class FunctionSwitchCallback implements RequestListener {
    final MainActivity mainActivity;

    FunctionSwitchCallback(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    /**
     * 获取功能入口开关
     */
    @Override
    public void onRequest(RequestParams params) {
        // Starts false, so a response that lacks function "1" or fails to parse counts as closed,
        // and can switch an open entry off.
        boolean isOpen = false;
        if (mainActivity != null && params != null && params.result != null) {
            Extra extra = (Extra)params.result;
            JSONObject jOb = extra.json;
            if (jOb != null) {
                String json = jOb.optString("returndata");
                if (json != null) {
                    JSONArray jsonArray;
                    try {
                        jsonArray = new JSONArray(json);
                        HashMap<String, Integer> map = new HashMap<String, Integer>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject objFun = (JSONObject)jsonArray.get(i);
                            // If a functionId appears more than once, the last entry's value wins.
                            map.put(objFun.optString("functionId"), objFun.optInt("isOpen"));// 功能id对应是否开放
                        }
                        // Only isOpen equal to 1 opens the entry. For example,
                        // {"functionId":"1","isOpen":1} gives true, while isOpen 0 or 2 gives
                        // false.
                        if (map.size() > 0 && map.containsKey("1")) {
                            int temp = map.get("1");
                            if (temp == 1) {
                                isOpen = true;
                            }
                            else {
                                isOpen = false;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (mainActivity.showSp != isOpen) {// 开关有变化时更新
                    AppConfig.showSp = isOpen;// 控制功能入口

                    mainActivity.refreshLeftMenu();// 刷新leftmenu
                    mainActivity.updateFragments();
                    mainActivity.showSp = isOpen;
                    // commit writes synchronously, so the stored flag matches mainActivity.showSp
                    // before this method returns.
                    SharedPreferences.Editor abEditor = mainActivity.abTestPrefs.edit();
                    abEditor.putBoolean("showSp", mainActivity.showSp);
                    abEditor.commit();

                }
            }

        }
    }

}
