/*
 * Shared static holder for key names, handler message codes, small integer codes, plan labels and
 * app-wide session state. Many fields are not final, such as the base URL, UID, the XM ids,
 * appUser, the screen size and the plan labels. Each of these is one process-wide copy, so a write
 * in one place is seen by every reader. getKeyList is the only method and builds a fresh list on
 * each call.
 */
package com.valbevel.TqmySN.utils;

import com.valbevel.TqmySN.vos.user.User;

import java.util.ArrayList;
import java.util.List;

public class ConstantClass {

    public static final String STATUS = "status";
    public static final String NUMBER = "number";

    public final static String appPackage = "smitv";
    /**
     * Unlike the neighbouring key names this one is not final, so it can be reassigned at run
     * time.
     */
    public static String VALUEUID = "uid";
    public static final String UUTV_URL = "";

    public static final String STAR_IMAGE = "star_image";
    public static final String STAR_NAME = "star_name";
    public static final String STAR_POS = "star_pos";
    public static final String CLASSKEY = "classkey";
    /**
     * 接口的基本链接
     */
    public static String BASE_URL = "http://api.example/api/";

    public static String source = "2";
    /**
     * 登录后的UID
     */
    public static String UID = "";
    /**
     * Starts null until assigned, so readers must check for null before use.
     */
    public static String XMUID = null;
    public static String XMSESSION = null;


    /******************************************************************************/
    public static User appUser;

    /**
     * 点播套餐名称
     */
    public static String CODE10 = "活动";
    /**
     * Plan labels are plain mutable strings, so reassigning one changes what every reader shows.
     */
    public static String CODE18 = "包月";
    public static String CODE48 = "包季";
    public static String CODE118 = "包年";

    public static final String VIDEOURL = "voidurl";
    public static final String VOICE_SERVER_BASE_URL = "";
    public static final String myAccessUrL = "";

    //应用请求电视屏幕分辨率
    public static int appw = 1920;
    /**
     * Together with appw this defaults to a 1920 by 1080 request size, and neither value is final.
     */
    public static int apph = 1080;
    public static final String apkLatestVersionUrL = "";
    /**
     * handle的message常量值
     */
    public static final int MESSAGE_INT_ONE = 10001;
    /**
     * Message codes step by one from 10001 to 10010; keep new ones unique so a switch on
     * Message.what stays unambiguous.
     */
    public static final int MESSAGE_INT_TWO = 10002;
    public static final int MESSAGE_INT_THREE = 10003;
    public static final int MESSAGE_INT_FOUR = 10004;
    public static final int MESSAGE_INT_FIVE = 10005;
    public static final int MESSAGE_INT_SIX = 10006;
    public static final int MESSAGE_INT_SEVEN = 10007;
    public static final int MESSAGE_INT_EIGHT = 10008;
    public static final int MESSAGE_INT_NINE = 10009;
    public static final int MESSAGE_INT_TEN = 10010;

    public static final String ID = "id";

    /**
     * Plain ints 1 to 10, kept apart from the 100xx message codes above.
     */
    public static final int INT_ONE = 1;
    public static final int INT_TWO = 2;
    public static final int INT_THREE = 3;
    public static final int INT_FOUR = 4;
    public static final int INT_FIVE = 5;
    public static final int INT_SIX = 6;
    public static final int INT_SEVEN = 7;
    public static final int INT_EIGHT = 8;
    public static final int INT_NINE = 9;
    public static final int INT_TEN = 10;
    public static final String PROGRAMID = "programid";

    /**
     * Returns a new ArrayList on each call, so a caller may edit its copy; it holds 36 entries: A
     * to Z, then 1 to 9, and finally 0.
     */
    public static List<String> getKeyList() {
        List<String> keyValueList = new ArrayList<String>();
        keyValueList.add("A");
        keyValueList.add("B");
        keyValueList.add("C");
        keyValueList.add("D");
        keyValueList.add("E");
        keyValueList.add("F");
        keyValueList.add("G");
        keyValueList.add("H");
        keyValueList.add("I");
        keyValueList.add("J");
        keyValueList.add("K");
        keyValueList.add("L");
        keyValueList.add("M");
        keyValueList.add("N");
        keyValueList.add("O");
        keyValueList.add("P");
        keyValueList.add("Q");
        keyValueList.add("R");
        keyValueList.add("S");
        keyValueList.add("T");
        keyValueList.add("U");
        keyValueList.add("V");
        keyValueList.add("W");
        keyValueList.add("X");
        keyValueList.add("Y");
        keyValueList.add("Z");
        keyValueList.add("1");
        keyValueList.add("2");
        keyValueList.add("3");
        keyValueList.add("4");
        keyValueList.add("5");
        keyValueList.add("6");
        keyValueList.add("7");
        keyValueList.add("8");
        keyValueList.add("9");
        keyValueList.add("0");

        return keyValueList;
    }
}
