/*
 * Builds the request URLs for the media backend by joining the fixed API root, a path, query
 * parameters and the api_token. Every method reads the token afresh through getToken. categorieUrl
 * and promotionUrl are instead computed once during class initialization, so they keep whatever
 * appUrl and token held at that moment. Two further constants name a storage folder and a log
 * file.
 */
package com.valbevel.TqmySN.apicore;

import com.valbevel.TqmySN.utils.ConstantClass;

public class ContactAPI {

    public static String appUrl = "http://media-host.example/api/";
    public static String imageUrl = "http://media-host.example";
    /**
     * Static fields initialize in textual order, so appUrl is already set here; reassigning appUrl
     * later does not update this value.
     */
    public static String categorieUrl = appUrl + "categories";
    //推广视频
    public static String promotionUrl = "http://media-host.example/api/promotions?api_token=" + getToken();

    /**
     * 某一分类下的作品
     * @param id 分类id
     * @param page 页码
     * @param size 每页条数
     */
    public static String getCategorieType(int id,int page,int size) {
        // Example: id 5, page 1, size 20 give appUrl +
        // "categories/5/programs?page=1&pageSize=20&api_token=" + token.
        return appUrl + "categories/"+ id +"/programs?page="+ page +"&pageSize="+ size +"&api_token=" + getToken();
    }

    /**
     * 获取节目详情
     *
     * @param id 节目ID
     */
    public static String getProgram(int id) {
        return appUrl + "programs/"+ id +"?api_token=" + getToken();
    }

    /**
     * 获取用户信息
     *
     */
    public static String getUser() {
        return appUrl + "user?api_token=" + getToken();
    }

    /**
     * 收藏
     * @param id 节目或专辑id
     * @return urls
     */
    public static String postAddRecord(int id) {
        return appUrl + "addRecord/"+ id+"?api_token=" + getToken();
    }

    /**
     * 取消收藏
     * @param id 节目或专辑id
     */
    public static String deleteRemoveRecord(int id){
        return appUrl + "removeRecord/"+ id+"?api_token=" + getToken();
    }

    /**
     * 用户所有的观看记录
     * @param page
     * @param size
     */
    public static String getUserRecord(int page, int size){
        return appUrl + "user/records?api_token=" + getToken()+"&pageSize="+ size +"&page="+ page +"&api_token=" + getToken();
    }

    /**
     * 搜索
     * @param keyword 关键字
     */
    public static String getSearch(String keyword){
        // keyword is concatenated as given, with no URL encoding, so characters such as spaces or
        // & change the query unless the caller encodes them first.
        return appUrl + "search?keyword="+ keyword+"&api_token=" + getToken();
    }
    /**
     * 搜索中文搜索
     * @param keyword 关键字
     * @param page 页码
     */
    public static String getSearch_CN(String keyword,String page){
        // page is taken as a String here and is appended unchanged after the token.
        return appUrl + "zh_cn/search?keyword="+ keyword+"&api_token=" + getToken()+"&page="+page;
    }
    /**
     * 创建订单
     *
     */
    public static String postCreateOrder() {
        return appUrl + "orders?api_token=" + getToken();
    }

    private static String getToken() {
        // ConstantClass.XMUID is read at every call, so a URL built after that value changes
        // carries the new token.
        return ConstantClass.XMUID;
    }
    /**
     *存储文件
     */
    final static public String SAVEFOLDER = "Juvenile";

    /**
     *存储位置的文件名
     */
    final static public String SAVEFILENAME = "Juvenile.log";

}
