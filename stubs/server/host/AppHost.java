// Starts the app in its host: Robolectric stands in for the device. The stand-in admin panel is
// started on Config's port, MainActivity is launched, the first page of every tab loads, and what
// each tab lists is printed. Not part of the test run (surefire only picks up *Test classes).
// Run: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
package host;

import androidx.fragment.app.Fragment;

import com.prisanex.sam.tim997.waterfall.AppTestBase;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentFeatured;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentHome;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentLive;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentRandom;
import com.prisanex.sam.tim997.waterfall.fragments.FragmentTrending;
import com.prisanex.sam.tim997.waterfall.models.Category;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

public class AppHost extends AppTestBase {

    @Test
    public void run() {
        launch();
        FragmentHome home = page(FragmentHome.class);
        String[] titles = {"Home (recent)", "Featured", "Trending", "Random", "Live"};
        Fragment[] tabs = {home, page(FragmentFeatured.class), page(FragmentTrending.class), page(FragmentRandom.class), page(FragmentLive.class)};
        List<Category> categories = ReflectionHelpers.getField(home, "arrayList2");
        await(() -> !categories.isEmpty() && !wallpapers(tabs[0]).isEmpty() && !wallpapers(tabs[1]).isEmpty()
                && !wallpapers(tabs[2]).isEmpty() && !wallpapers(tabs[3]).isEmpty() && !wallpapers(tabs[4]).isEmpty());

        StringBuilder out = new StringBuilder("Home categories:");
        for (Category category : categories) {
            out.append(" ").append(category.getCategory_name()).append(" (").append(category.getTotal_wallpaper()).append(")");
        }
        for (int i = 0; i < tabs.length; i++) {
            out.append("\n").append(titles[i]).append(": ").append(names(wallpapers(tabs[i])));
        }
        System.out.println(out);
    }
}
