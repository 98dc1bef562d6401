/*
 * Holds the app name and the per-platform app ids; WXAuthHelper reads APP_ID_WX, which can be
 * reassigned because it is not final.
 */
package com.norvarel.open.qbase.qapp.service.configs;

final public class Constants {
    public static final String AppName = "allspark";
    public static String APP_ID_WX = "YOUR_WX_APP_ID";    //微信分配的应用appId
    public static String APP_ID_QQ = "YOUR_QQ_APP_ID";    //QQ提供的应用appId
    public static String APP_ID_SINA = "YOUR_SINA_APP_ID";
}
