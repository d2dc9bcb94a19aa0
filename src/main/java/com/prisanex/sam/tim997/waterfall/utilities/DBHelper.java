/*
 * Keeps local copies of wallpaper and category lists in SQLite. onCreate builds five wallpaper
 * tables from one shared schema, plus tbl_category. saveWallpaper and addtoCategory append one row
 * per call, deleteData empties a table, and the readers rebuild model objects in the order the
 * rows were inserted. Callers name the table on every call, so the same methods serve all five
 * wallpaper lists.
 */
package com.prisanex.sam.tim997.waterfall.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;

import java.util.ArrayList;

// caches the admin panel's lists for offline use
public class DBHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "waterfall.db";
    /**
     * SQLiteOpenHelper runs onCreate only when the database file is new, and onUpgrade only when
     * this number rises; onUpgrade does nothing, so a schema change here does not alter an
     * existing file.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String[] WALLPAPER_TABLES = {"tbl_recent", "tbl_featured", "tbl_popular", "tbl_random", "tbl_live"};
    /**
     * Order matters: getAllData reads the cursor by index, so position 4 must stay view_count and
     * 5 must stay download_count, both read with getInt, and the whole order must match the
     * Wallpaper constructor's parameters.
     */
    private static final String[] WALLPAPER_COLUMNS = {"image_id", "image_upload", "image_url", "type", "view_count",
            "download_count", "featured", "tags", "image_name", "image_resolution", "image_size", "image_extension",
            "category_id", "category_name"};

    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : WALLPAPER_TABLES) {
            // The autoincrement id is not part of Wallpaper; it only records insertion order for
            // the readers' sort.
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, image_id TEXT, image_upload TEXT,"
                    + " image_url TEXT, type TEXT, view_count INTEGER, download_count INTEGER, featured TEXT, tags TEXT,"
                    + " image_name TEXT, image_resolution TEXT, image_size TEXT, image_extension TEXT, category_id TEXT,"
                    + " category_name TEXT)");
        }
        db.execSQL("CREATE TABLE tbl_category (id INTEGER PRIMARY KEY AUTOINCREMENT, category_id TEXT, category_name TEXT,"
                + " category_image TEXT, total_wallpaper TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // version 1 is the only one
    }

    /**
     * A null where clause removes every row of the named table and leaves the other tables alone.
     */
    public void deleteData(String table) {
        getWritableDatabase().delete(table, null, null);
    }

    public void saveWallpaper(Wallpaper wallpaper, String table) {
        ContentValues values = new ContentValues();
        values.put("image_id", wallpaper.getImage_id());
        values.put("image_upload", wallpaper.getImage_upload());
        values.put("image_url", wallpaper.getImage_url());
        values.put("type", wallpaper.getType());
        values.put("view_count", wallpaper.getView_count());
        values.put("download_count", wallpaper.getDownload_count());
        values.put("featured", wallpaper.getFeatured());
        values.put("tags", wallpaper.getTags());
        values.put("image_name", wallpaper.getImage_name());
        values.put("image_resolution", wallpaper.getImage_resolution());
        values.put("image_size", wallpaper.getImage_size());
        values.put("image_extension", wallpaper.getImage_extension());
        values.put("category_id", wallpaper.getCategory_id());
        values.put("category_name", wallpaper.getCategory_name());
        // No uniqueness constraint exists on image_id, so saving the same wallpaper twice stores
        // two rows.
        getWritableDatabase().insert(table, null, values);
    }

    // the rows of a wallpaper table, in the order they were saved
    public ArrayList<Wallpaper> getAllData(String table) {
        ArrayList<Wallpaper> arrayList = new ArrayList<>();
        // Sorting on id returns rows oldest first: saving B then A reads back as B, A, whatever
        // their image ids are.
        Cursor cursor = getReadableDatabase().query(table, WALLPAPER_COLUMNS, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            arrayList.add(new Wallpaper(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    cursor.getInt(4), cursor.getInt(5), cursor.getString(6), cursor.getString(7), cursor.getString(8),
                    cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13)));
        }
        // An empty table skips the loop and returns an empty list.
        cursor.close();
        return arrayList;
    }

    /**
     * Each of these four readers just forwards to getAllData; the rows returned depend only on the
     * table argument, not on which method is called.
     */
    public ArrayList<Wallpaper> getFeatured(String table) {
        return getAllData(table);
    }

    public ArrayList<Wallpaper> getPopular(String table) {
        return getAllData(table);
    }

    public ArrayList<Wallpaper> getRandom(String table) {
        return getAllData(table);
    }

    public ArrayList<Wallpaper> getLive(String table) {
        return getAllData(table);
    }

    public void addtoCategory(Category category, String table) {
        ContentValues values = new ContentValues();
        values.put("category_id", category.getCategory_id());
        values.put("category_name", category.getCategory_name());
        values.put("category_image", category.getCategory_image());
        values.put("total_wallpaper", category.getTotal_wallpaper());
        getWritableDatabase().insert(table, null, values);
    }

    public ArrayList<Category> getAllDataCategory(String table) {
        ArrayList<Category> arrayList = new ArrayList<>();
        // The four column indices read below follow this array and the Category constructor's
        // parameter order.
        Cursor cursor = getReadableDatabase().query(table, new String[]{"category_id", "category_name", "category_image",
                "total_wallpaper"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            arrayList.add(new Category(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return arrayList;
    }
}
