/*
 * Holds one category's fields, set once in the constructor and only read afterwards.
 */
package com.prisanex.sam.tim997.waterfall.models;

public class Category {

    private String category_id;
    private String category_name;
    private String category_image;
    private String total_wallpaper;

    public Category(String category_id, String category_name, String category_image, String total_wallpaper) {
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_image = category_image;
        this.total_wallpaper = total_wallpaper;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }

    /**
     * A String, not an int, so TextView.setText shows it as text instead of treating it as a
     * resource id.
     */
    public String getTotal_wallpaper() {
        return total_wallpaper;
    }
}
