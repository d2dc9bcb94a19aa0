/*
 * Holds one wallpaper's fields as parsed from a category page response; all are set in the
 * constructor and only read through getters.
 */
package com.prisanex.sam.tim997.waterfall.models;

public class Wallpaper {

    private String image_id;
    private String image_upload;
    private String image_url;
    private String type;
    /**
     * Read with getInt, so a non-numeric value in the JSON throws and the whole item is skipped.
     */
    private int view_count;
    private int download_count;
    private String featured;
    private String tags;
    private String image_name;
    private String image_resolution;
    private String image_size;
    /**
     * Compared with "video/mp4" to choose between the video player and the image slider.
     */
    private String image_extension;
    private String category_id;
    private String category_name;

    /**
     * Fourteen positional arguments, most of them String: a swapped pair still compiles, so the
     * order must match the call in ActivityCategoryDetail exactly.
     */
    public Wallpaper(String image_id, String image_upload, String image_url, String type, int view_count, int download_count, String featured, String tags, String image_name, String image_resolution, String image_size, String image_extension, String category_id, String category_name) {
        this.image_id = image_id;
        this.image_upload = image_upload;
        this.image_url = image_url;
        this.type = type;
        this.view_count = view_count;
        this.download_count = download_count;
        this.featured = featured;
        this.tags = tags;
        this.image_name = image_name;
        this.image_resolution = image_resolution;
        this.image_size = image_size;
        this.image_extension = image_extension;
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public String getImage_id() {
        return image_id;
    }

    public String getImage_upload() {
        return image_upload;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getType() {
        return type;
    }

    public int getView_count() {
        return view_count;
    }

    public int getDownload_count() {
        return download_count;
    }

    public String getFeatured() {
        return featured;
    }

    public String getTags() {
        return tags;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getImage_resolution() {
        return image_resolution;
    }

    public String getImage_size() {
        return image_size;
    }

    public String getImage_extension() {
        return image_extension;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
