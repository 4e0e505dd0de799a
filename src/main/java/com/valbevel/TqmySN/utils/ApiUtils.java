/*
 * Static helpers for date formatters, hex MD5 digests, length truncation and clipboard writes. The
 * face-aware cut widens its limit and then hands off to the three-argument cut. The two-argument
 * cut reaches that same method with "..." as the suffix.
 */
package com.valbevel.TqmySN.utils;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Api 11 以上
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ApiUtils {

    /**
     * 创建自定义格式的时间类
     * <p/>
     * 注：自定义格式如 yyyy-MM-dd HH:mm:ss等
     */
    public static SimpleDateFormat getCustomTimeFormatter(String format, Locale mLocale) {
        // A new formatter is built on each call; SimpleDateFormat keeps parse state, so one
        // instance shared across threads needs outside locking.
        return new SimpleDateFormat(format, mLocale);
    }

    /**
     * 介绍：生成字符串的md5十六进制摘要
     */
    public static String genMd5(String input) {

        // Starts empty, so if either checked exception is caught the loop runs zero times and an
        // empty string is returned; a null input throws NullPointerException, which is not caught.
        byte[] defaultBytes = new byte[0];
        try {
            // 创建具有指定算法名称的信息摘要,或者指定要生成的摘要位数
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            defaultBytes = algorithm.digest(input.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuilder hexString = new StringBuilder(defaultBytes.length * 2);
        /**
         * 因为对不同的数字，Integer.toHexString()函数不一定返回2位的十六进制数， 而我们期望所有的十六进制数都是2位的，
         * 如数字6应该表示为06而不是6，所以我们为返回的十六进制字符串 作判断，如果是一位的话，前面加一个“0”。
         */
        for (byte i : defaultBytes) {
            // Masking with 0xFF turns the signed byte -1 into 255; a value below 16, such as 0x0a,
            // gets a leading zero, so a 16-byte digest gives 32 hex digits.
            if ((i & 0xFF) < 0x10) {
                hexString.append("0");
            }
            hexString.append(Integer.toHexString(0xFF & i));
        }
        return hexString.toString(); // 返回字节数组的十六进制表示形式
    }

    public static String cutMaxLengthString(String bodyStr, int maxLength) {
        return cutMaxLengthString(bodyStr, maxLength, "...");
    }

    /**
     * Keeps the first maxLength characters and appends tailStr, so "abcdefg" with 5 gives
     * "abcde..." and the result can exceed maxLength by the suffix; a negative maxLength throws
     * from substring.
     */
    public static String cutMaxLengthString(String bodyStr, int maxLength, String tailStr) {
        if (bodyStr == null) {
            return null;
        }
        if (bodyStr.length() > maxLength) {
            bodyStr = bodyStr.substring(0, maxLength) + tailStr;
        }
        return bodyStr;
    }


    public static String cutMaxLengthStringWithFace(String bodyStr, int maxLength, String tailStr, String faceReg) {

        // The pattern is compiled on every call and an invalid faceReg throws
        // PatternSyntaxException; matching stops at the first match that starts at or past the
        // widened limit.
        Pattern pattern = Pattern.compile(faceReg);
        Matcher matcher = pattern.matcher(bodyStr);

        // 每个表情按一个字符计算长度
        while (matcher.find() && matcher.start() < maxLength) {
            // Each face that starts before the cut widens the limit by its length minus one. For
            // example, limit 10 with one 4-char match becomes 13, so the face counts as one
            // character. bodyStr must not be null here, unlike the shorter overloads.
            maxLength = maxLength + matcher.group().length() - 1;
        }

        return cutMaxLengthString(bodyStr, maxLength, tailStr);
    }

    /*
     * 直接以登录ID作为XMPP用户名
     */
    public static String genXmppUsername(String userLoginId, Context ctx) {
        return userLoginId;
    }

    /**
     * 将输入的信息放入剪切板中
     *
     * @param text
     * @param textKey
     */
    public static void putTextDataIntoClipboard(String text, String textKey, Context ctx) {
        // textKey becomes the clip's label, and the new clip replaces whatever the primary clip
        // held before.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        clipboard.setPrimaryClip(ClipData.newPlainText(textKey, text));
    }
}
