/*
 * Checks that DBHelper round-trips rows through a Robolectric application's database. Two
 * wallpaper tables and the category table are written, then read back field by field and in
 * insertion order, and clearing one table is shown to leave the others untouched.
 */
package com.prisanex.sam.tim997.waterfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.prisanex.sam.tim997.waterfall.models.Category;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private static Wallpaper wallpaper(String id, String name) {
        // image_url is empty, which is why the expected string below has two spaces between the
        // upload name and the type.
        return new Wallpaper(id, name + ".jpg", "", "upload", 7, 3, "yes", "tag", name, "1080x1920", "1 MB", "image/jpeg", "2", "City");
    }

    @Test
    public void keepsEachTableApartAndReadsRowsBackInOrder() {
        DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
        // B is saved before A, so reading back B first proves ordering by insertion, not by image
        // id or name.
        dbHelper.saveWallpaper(wallpaper("2", "B"), "tbl_featured");
        dbHelper.saveWallpaper(wallpaper("1", "A"), "tbl_featured");
        dbHelper.saveWallpaper(wallpaper("3", "C"), "tbl_live");
        dbHelper.addtoCategory(new Category("4", "Animals", "category_4.jpg", "6"), "tbl_category");

        List<Wallpaper> featured = dbHelper.getFeatured("tbl_featured");
        assertEquals(2, featured.size());
        Wallpaper saved = featured.get(0);
        assertEquals("2 B.jpg  upload 7 3 yes tag B 1080x1920 1 MB image/jpeg 2 City", saved.getImage_id() + " " + saved.getImage_upload() + " "
                + saved.getImage_url() + " " + saved.getType() + " " + saved.getView_count() + " " + saved.getDownload_count() + " "
                + saved.getFeatured() + " " + saved.getTags() + " " + saved.getImage_name() + " " + saved.getImage_resolution() + " "
                + saved.getImage_size() + " " + saved.getImage_extension() + " " + saved.getCategory_id() + " " + saved.getCategory_name());
        assertEquals("A", featured.get(1).getImage_name());
        assertEquals("C", dbHelper.getLive("tbl_live").get(0).getImage_name());
        // tbl_recent exists although nothing was written to it, since onCreate creates every
        // wallpaper table, and it reads back empty.
        assertTrue(dbHelper.getAllData("tbl_recent").isEmpty());
        Category category = dbHelper.getAllDataCategory("tbl_category").get(0);
        assertEquals("4 Animals category_4.jpg 6", category.getCategory_id() + " " + category.getCategory_name() + " "
                + category.getCategory_image() + " " + category.getTotal_wallpaper());

        dbHelper.deleteData("tbl_featured");
        assertTrue(dbHelper.getFeatured("tbl_featured").isEmpty());
        // The live and category rows survive clearing tbl_featured.
        assertEquals(1, dbHelper.getLive("tbl_live").size());
        assertEquals(1, dbHelper.getAllDataCategory("tbl_category").size());
    }
}
