/*
 * Reads fields out of a raw payment result string made of "key=value" segments separated by
 * semicolons. The raw text is stored as given, and each getter strips braces and then cuts out the
 * text between its own marker and the next one. A null raw result makes both getters return the
 * message mapped to code 6003 instead.
 */
package com.quarivo.f2c.mould.types;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付结果信息封装类
 *
 */
public class PayResult {

    // 结果码对应的提示信息
    private static final Map<String, String> messages = new HashMap<String, String>();
    static {
        messages.put("9000", "支付成功");
        messages.put("4000", "系统异常");
        messages.put("4001", "订单参数错误");
        messages.put("6001", "用户取消支付");
        messages.put("6002", "网络连接异常");
        messages.put("6003", "请输入密码");
    }

    private String rawResult;

    String memo = null;
    String result = null;
    String resultStatus = null;
    boolean success = false;

    public PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * Returns source from just after begin up to end, or to the end of the string when end is
     * null; if substring throws, the error is printed and the whole source is returned. Example:
     * "resultStatus=9000;memo=ok" with begin "resultStatus=" and end ";memo" gives "9000".
     */
    private String extractField(String source, String begin, String end) {
        int idx = source.indexOf(begin);
        String field = source;
        try {
            int offset = idx + begin.length();
            if (end == null) {
                field = source.substring(offset);
            } else {
                int ends = source.indexOf(end);
                field = source.substring(offset, ends);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return field;
    }

    public String getResultStatus() {
        String status = null;
        try {
            if (rawResult == null) {
                status = messages.get("6003");
            } else {
                // Braces are removed first, so a value written as {9000} comes out as 9000.
                String result = rawResult.replace("{", "").replace("}", "");
                status = extractField(result, "resultStatus=", ";memo");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public String getMemo() {
        if (rawResult == null) {
            return messages.get("6003");
        }
        // memo is the text between "memo=" and ";result", so the raw string must have memo ahead
        // of result.
        return extractField(rawResult.replace("{", "").replace("}", ""), "memo=", ";result");
    }
}
