/*
 * Gathers string helpers for the UI: masking of QQ_, WEIBO_ and MOBILE_ names, newline cleanup
 * before launching SMS, MD5 hex digests, case-insensitive regex replacement, date formatting,
 * Base64 prefixing, and decryption of server text through HexRc4Cipher. maskName drives the
 * masking path: maskNameList and localizeLabel split labels on "、" or on localized resource
 * strings, mask each part and rebuild the text in order.
 */
package com.quarivo.f2c.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.quarivo.f2c.R;
import com.quarivo.f2c.view.ActionPopupMenu;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串常用操作的一些封装
 */
public class StringUtils {
    @SuppressLint("NewApi")
    public static void showConfirmDialog(Context context, String number) {
        // The one item uses the same string id for its id and its text; what selecting it does is
        // up to ConfirmClickListener, built with the number and context.
        ConfirmClickListener listener = new ConfirmClickListener(number, context);
        ActionPopupMenu menu = new ActionPopupMenu(context);
        menu.setTitle(context.getString(R.string.prompt));
        menu.setListener(listener);
        menu.addItem(R.string.make_sure, R.string.make_sure);
        menu.show();
    }

    public static void sendSms(Context context, String cellPhone, String msg) {
        // Blank-line runs are collapsed before the text goes into the sms_body extra of an
        // ACTION_SENDTO intent for the smsto: URI, which opens a messaging app to compose rather
        // than sending.
        msg = StringUtils.collapseNewlines(msg);
        Uri smsToUri = Uri.parse("smsto:" + cellPhone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", msg);
        context.startActivity(intent);
    }

    public static String maskNameList(String namelist) {
        // Text without the separator is a single name, and an empty string gives an empty result.
        String[] nameArray = namelist.split("、");
        String result = "";
        for (int i = 0; i < nameArray.length; i++) {
            nameArray[i] = maskName(nameArray[i]);
            result += nameArray[i];
            if (i != nameArray.length - 1) {
                result += "、";
            }
        }
        return result;
    }

    /**
     * Returns the prefix followed by the Base64 encoding of the value's
     * UTF-8 bytes.
     */
    public static String prefixBase64(String prefix, String value) {
        try {
            return prefix
                    + Base64.encodeToString(value.getBytes("utf-8"),
                    Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            // encoding error; return the value unchanged
            e.printStackTrace();
            return value;
        }
    }

    public static String replaceIgnoreCase(String reg, String replaceStr,
                                           String s) {
        // reg is a regular expression, not literal text, and replaceStr treats $ and \ as group
        // references and escapes. Example: reg "abc" with "X" turns "ABCabc" into "XX"; find first
        // skips replaceAll when nothing matches.
        reg = "(?i)" + reg; // 忽略大小写的开启方法
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(s);
        if (matcher.find()) {
            s = s.replaceAll(reg, replaceStr);
        }
        return s;
    }

    /**
     * md5处理
     */
    public static String md5Hex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            bytes = md.digest();
            int i;

            // Each signed byte is lifted to 0–255 and padded to two lowercase hex digits, giving
            // 32 characters; -1 becomes "ff" and 10 becomes "0a". If MD5 cannot be obtained, the
            // result is empty.
            for (int offset = 0; offset < bytes.length; offset++) {
                i = bytes[offset];
                if (i < 0)
                    i += 256;
                if (i < 16)
                    sb.append("0");
                sb.append(Integer.toHexString(i));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    public static String md5Of(String source) {
        byte[] bytes;
        bytes = source.getBytes();
        return md5Hex(bytes);
    }

    public static String formatDate(String formateStr, long targetDate) {
        try {
            // -1 is the no-date value and gives null, as does a pattern SimpleDateFormat rejects;
            // formatting uses the default time zone and locale.
            if (targetDate == -1) return null;
            Date date = new Date(targetDate);
            SimpleDateFormat sdf = new SimpleDateFormat(formateStr);
            return sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isAlphaNumeric(String s) {
        // Accepts only ASCII letters, digits and CJK ideographs U+4E00 to U+9FA5; the + rejects
        // the empty string, and any space or punctuation fails.
        String pattern = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
        return Pattern.compile(pattern).matcher(s).matches();
    }

    public static String collapseNewlines(String param) {
        if (param == null) return null;
        // trim runs first, so leading and trailing newlines and spaces are gone, and dropping \r
        // turns CRLF endings into plain \n.
        param = param.trim();

        param = param.replace("\r", "");

        char[] array = param.toCharArray();
        int count = 0;
        int out = 0;
        // Compacts in place: out never passes i, and count tracks consecutive \n, so only the
        // first of each run is kept. Example: "a\n\n\nb" becomes "a\nb", while "a\n \nb" keeps
        // both because the space resets count.
        for (int i = 0, len = array.length; i < len; i++) {
            if (array[i] == '\n') {
                ++count;
            } else {
                count = 0;
            }

            if (count <= 1) {
                array[out++] = array[i];
            }
        }

        return new String(array, 0, out);
    }

    public static String decryptServerText(String s) {
        // Null input gives null; the text must be hex and is decrypted with the fixed key.
        return HexRc4Cipher.decryptHex(s, "key-placeholder.example");
    }

    public static String maskName(String receiver) {
        if (receiver != null) {
            int len = receiver.length();
            StringBuffer sb = new StringBuffer(receiver);
            // Only these prefixes are masked, keeping the first two and last three characters.
            // Example: "QQ_12345678" (length 11) has indexes 2 to 7 replaced and becomes
            // "QQ***678". Under five characters the start exceeds the end and replace throws; at
            // exactly five, *** is inserted.
            if (receiver.startsWith("QQ_") || receiver.startsWith("WEIBO_") || receiver.startsWith("MOBILE_")) {
                len = len - 3;
                sb.replace(2, len, "***");
            }
            receiver = sb.toString();
        }
        return receiver;
    }


    public static String localizeLabel(Context context, String data) {
        // 从系统res资源中读取符合的规则的地区化的字符串
        String loc_homeUsers = context.getResources().getString(R.string.localized_homeusers);
        String loc_userlist_prefix = context.getResources().getString(R.string.localized_userlist_prefix);
        String loc_userlist_suffix = context.getResources().getString(R.string.localized_userlist_suffix);
        String loc_separator = context.getResources().getString(R.string.localized_separator);
        String loc_homeuser = context.getResources().getString(R.string.localized_homeuser);

        String retStr = null;

        // Branches are tried in order and the first match wins, so text with both the list prefix
        // and the suffix never reaches the suffix-only branch. If the prefix were "[" and the
        // suffix "]", "[QQ_12345678、Bob]" would become "[QQ***678、Bob]".
        if (data.startsWith(loc_userlist_prefix) && data.endsWith(loc_userlist_suffix)) {
            // 最近晒的人
            int count = data.length();
            int startPosition = loc_userlist_prefix.length(); // 字符串的开始下标
            int endPosition = count - loc_userlist_suffix.length(); // 去掉尾部后缀作为结束下标
            String listData = data.substring(startPosition, endPosition);
            String[] NamesTemp = listData.split("、");

            retStr = loc_userlist_prefix; // 首先设定为前缀

            // 用户仍然是用'、'分隔，最后一个名字后接后缀，所以需要特殊处理
            for (int x = 0; x < NamesTemp.length; x++) {
                String tempName = NamesTemp[x];
                tempName = maskName(tempName);
                NamesTemp[x] = tempName;
                if (x == NamesTemp.length - 1) {
                    retStr += tempName;
                    retStr += loc_userlist_suffix;
                } else {
                    retStr += tempName;
                    retStr += "、";
                }

            }
        } else if (data.endsWith(loc_homeuser)) {
            int count = data.length();
            int startPosition = 0; // 字符串的开始下标
            int endPosition = count - loc_homeuser.length(); // 去掉尾部后缀
            String userName = data.substring(startPosition, endPosition);
            userName = maskName(userName);
            retStr = userName + loc_homeuser;

        } else if (data.endsWith(loc_userlist_suffix)) {
            String tempStr = data;
            if (data.startsWith("QQ_") || data.startsWith("WEIBO_") || data.startsWith("MOBILE_")) {
                // The nickname ends at the first separator and the uid at the first suffix;
                // without a separator indexOf gives -1 and substring throws.
                int startPosition = data.indexOf(loc_separator);
                int length = data.indexOf(loc_userlist_suffix);
                String nickName = "";
                String uid = "";
                nickName = data.substring(0, startPosition);
                uid = data.substring(startPosition + loc_separator.length(), length);
                nickName = maskName(nickName);
                tempStr = nickName + loc_separator + maskName(uid) + loc_userlist_suffix;

            }

            retStr = tempStr;

        } else if (data.endsWith(loc_homeUsers)) {
            // 对名称需要再进行一次处理，屏蔽掉用户名的中间部分
            String tempStr = data.substring(0, data.length() - loc_homeUsers.length());
            tempStr = maskName(tempStr);
            tempStr += loc_homeUsers;
            retStr = tempStr;
        } else
            retStr = data;

        return retStr;
    }
}
