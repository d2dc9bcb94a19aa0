/*
 * Plays one video from the shared list, chosen by the index the calling screen passed, as soon as
 * the screen is created.
 */
package com.prisanex.sam.tim997.waterfall.activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.prisanex.sam.tim997.waterfall.R;
import com.prisanex.sam.tim997.waterfall.models.Wallpaper;
import com.prisanex.sam.tim997.waterfall.utilities.Constant;

// plays the video wallpaper at POSITION_ID of Constant.arrayList
public class ActivityVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        // The caller fills Constant.arrayList before starting this screen; without the extra the
        // first item is played.
        Wallpaper wallpaper = Constant.arrayList.get(getIntent().getIntExtra("POSITION_ID", 0));
        VideoView videoView = findViewById(R.id.video_view);
        videoView.setVideoURI(Uri.parse(Constant.getWallpaperUrl(wallpaper)));
        videoView.start();
    }
}
