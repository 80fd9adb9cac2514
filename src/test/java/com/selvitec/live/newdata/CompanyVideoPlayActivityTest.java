/*
 * Checks that the video screen takes its title and its player URL from the intent extras.
 */
package com.selvitec.live.newdata;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.selvitec.live.R;
import com.selvitec.live.host.HostRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import cn.jzvd.JzvdStd;

@RunWith(HostRunner.class)
public class CompanyVideoPlayActivityTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    // Play a video with the extras the preview and trailer screens pass
    @Test
    public void setsUpThePlayerWithTheVideo() {
        // video_url goes to the player and video_name to the title; the cover extra is passed but
        // never asserted.
        CompanyVideoPlayActivity activity = Robolectric.buildActivity(CompanyVideoPlayActivity.class, new Intent()
                .putExtra("video_url", "http://v.example/p.mp4").putExtra("video_cover", "http://img.example/p.jpg")
                .putExtra("video_name", "春茶预告")).setup().get();
        assertEquals("春茶预告", activity.getTitle().toString());
        JzvdStd player = activity.findViewById(R.id.jz_video);
        // After setup the player's data source already holds the URL from the intent.
        assertEquals("http://v.example/p.mp4", player.jzDataSource.getCurrentUrl().toString());
    }
}
