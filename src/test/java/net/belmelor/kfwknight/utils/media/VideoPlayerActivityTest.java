/*
 * Opens VideoPlayerActivity with a "file" extra, then reads the VideoView's shadow for the URI it
 * was given and its play state, and checks the buffering row. An http URL shows that row and a
 * local path leaves it gone; both must be playing. open() runs setup, so create through resume
 * have run before the checks. Each test then pauses, stops and destroys the activity.
 */
package net.belmelor.kfwknight.utils.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import org.robolectric.RuntimeEnvironment;

import net.belmelor.kfwknight.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player opens the URL it is given and starts playing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // KfwApplication (the manifest's) is not in the build yet
public class VideoPlayerActivityTest {

    /**
     * Builds the intent with the path under the extra key "file", which the activity reads.
     */
    private static ActivityController<VideoPlayerActivity> open(String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("file", file);
        return Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
    }

    @Test
    public void playsTheGivenUrl() {
        String url = "http://127.0.0.1:8080/help/training.mp4";
        ActivityController<VideoPlayerActivity> controller = open(url);
        VideoView videoView = controller.get().findViewById(R.id.video_view);
        ShadowVideoView shadow = shadowOf(videoView);
        // ShadowVideoView records the URI string handed to the view instead of decoding any video.
        assertEquals(url, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // a stream shows its buffering line
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_buffer).getVisibility());
        // Tearing down runs the activity's pause, stop and destroy code, so a throw there would
        // fail the test too.
        controller.pause().stop().destroy();
    }

    @Test
    public void localFilePlaysWithoutBufferingLine() {
        ActivityController<VideoPlayerActivity> controller = open("/sdcard/Movies/training.mp4");
        VideoView videoView = controller.get().findViewById(R.id.video_view);
        assertEquals(ShadowVideoView.START, shadowOf(videoView).getCurrentVideoState());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_buffer).getVisibility());
        controller.pause().stop().destroy();
    }
}
