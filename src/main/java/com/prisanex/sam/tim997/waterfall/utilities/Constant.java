package com.prisanex.sam.tim997.waterfall.utilities;

import com.prisanex.sam.tim997.waterfall.models.Wallpaper;

import java.util.ArrayList;

public class Constant {

    /**
     * Every endpoint is built from ADMIN_PANEL_URL, so changing that one value moves every
     * request.
     */
    public static final String URL_CATEGORY = Config.ADMIN_PANEL_URL + "/api/categories";

    // the paging offset is appended to these
    public static final String URL_RECENT_WALLPAPER = Config.ADMIN_PANEL_URL + "/api/recent?offset=";
    public static final String URL_FEATURED_WALLPAPER = Config.ADMIN_PANEL_URL + "/api/featured?offset=";
    public static final String URL_POPULAR_WALLPAPER = Config.ADMIN_PANEL_URL + "/api/popular?offset=";
    public static final String URL_RANDOM_WALLPAPER = Config.ADMIN_PANEL_URL + "/api/random?offset=";
    public static final String URL_LIVE_WALLPAPER = Config.ADMIN_PANEL_URL + "/api/live?offset=";

    // + category_id + "?offset=" + offset
    public static final String URL_CATEGORY_DETAIL = Config.ADMIN_PANEL_URL + "/api/category/";

    // the admin panel's upload folder
    public static final String URL_UPLOAD = Config.ADMIN_PANEL_URL + "/upload/";

    // a wallpaper's image or video: its own url, or the upload folder's file
    public static String getWallpaperUrl(Wallpaper wallpaper) {
        // A null type throws here. Any type other than "url", including "upload", uses the upload
        // folder: image_upload "B.jpg" gives URL_UPLOAD + "B.jpg".
        return wallpaper.getType().equals("url") ? wallpaper.getImage_url() : URL_UPLOAD + wallpaper.getImage_upload();
    }

    // the list handed to the slider and video screens
    public static ArrayList<Wallpaper> arrayList = new ArrayList<>();
}
