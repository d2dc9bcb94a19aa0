/*
 * Pages through the wallpapers another screen left in Constant.arrayList, one full-screen view per
 * item, starting at the passed index. Each page inflates item_slider, sets the name and loads the
 * image through Glide from Constant.getWallpaperUrl; the adapter itself adds pages to the pager
 * container and removes them again.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;

// each wallpaper of Constant.arrayList full screen, opened on POSITION_ID
public class ActivityImageSlider extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_slider);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Constant.arrayList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                Wallpaper wallpaper = Constant.arrayList.get(position);
                View view = LayoutInflater.from(ActivityImageSlider.this).inflate(R.layout.item_slider, container, false);
                ((TextView) view.findViewById(R.id.name)).setText(wallpaper.getImage_name());
                Glide.with(ActivityImageSlider.this)
                        .load(Constant.getWallpaperUrl(wallpaper))
                        .into((ImageView) view.findViewById(R.id.image));
                // PagerAdapter leaves adding the page to the adapter; destroyItem removes the same
                // view.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the index is checked against the count; with no extra the
        // pager opens on the first item.
        viewPager.setCurrentItem(getIntent().getIntExtra("POSITION_ID", 0));
    }
}
