package com.prisanex.sam.tim997.waterfall.utilities;

public class Config {

    // the admin panel server (the stand-in from stubs/ runs on this machine)
    public static final String ADMIN_PANEL_URL = "http://localhost:18080";

    // ads: "on" shows them; type "admob", "fan", "startapp" or "unity"
    public static String AD_STATUS = "on";
    /**
     * This is compared as a plain string. The tests set each of the four types and reset it to
     * "admob" after every test.
     */
    public static String AD_TYPE = "admob";

    // AdMob sample unit ids
    public static String ADMOB_INTERSTITIAL_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    public static String ADMOB_NATIVE_UNIT_ID = "ca-app-pub-3940256099942544/2247696110";

    // placeholder ids
    public static String FAN_INTERSTITIAL_UNIT_ID = "YOUR_PLACEMENT_ID";
    public static String FAN_NATIVE_UNIT_ID = "YOUR_PLACEMENT_ID";
    public static String UNITY_INTERSTITIAL_PLACEMENT_ID = "video";

    // an interstitial on every Nth wallpaper tap
    public static int INTERSTITIAL_AD_INTERVAL = 3;

    /**
     * These are per-screen interstitial switches. With AD_STATUS "off", the tests see no
     * interstitial on Home, Trending or Live.
     */
    public static boolean INTERSTITIAL_ON_MAIN_PAGE = true;
    public static boolean INTERSTITIAL_ON_FEATURED = true;
    public static boolean INTERSTITIAL_ON_TRENDING = true;
    public static boolean INTERSTITIAL_ON_RANDOM = true;
    public static boolean INTERSTITIAL_ON_LIVE = true;

    /**
     * These are per-screen native row switches. With AD_STATUS "off", Trending keeps the plain
     * AdapterWallpaper with no ad row.
     */
    public static boolean NATIVE_ON_RECENT = true;
    public static boolean NATIVE_ON_FEATURED = true;
    public static boolean NATIVE_ON_TRENDING = true;
    public static boolean NATIVE_ON_RANDOM = true;
    public static boolean NATIVE_ON_LIVE = true;

    // columns of the wallpaper grids
    public static int NUM_OF_COLUMNS_Category_Detail = 3;

    // set when the grids should redraw on their next resume
    public static boolean NotifyAdapter = false;
}
