package com.xy.sdk.http.api;

/**
 * Addresses and switches of the game's server. XY_SERVER_URL comes from the assets file
 * XYgame_info; the others come with the init answer (InitCallback).
 */
public class ApiUrl {
    public static String XY_SERVER_URL;
    public static String XY_USER_IDENTIFY = "false";
    public static String XY_BOL_MOBILE_BIND = "false";
    public static String XY_USER_AGREEMENT;
    public static String XY_USER_SERVICE;
    public static String XY_PAY_REFERER;
    public static String XY_KEFU_CENTER;
    public static String XY_LEISURE_SUBJECT;
}
