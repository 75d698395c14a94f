// Stand-in for the video player's com.chosen.videoplayer.ui.VideoPlayActivity (bundled with the KF5
// customer-service SDK; not served by Maven Central): plays a video file or address full screen
// with the platform's VideoView and media controls; the title is the video's name.
package com.chosen.videoplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import res.ids.StringIds;

public class VideoPlayActivity extends Activity {

    private static final String EXTRA_PATH = "video_path";
    private static final String EXTRA_NAME = "video_name";

    public static void start(Context context, String path, String name) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(EXTRA_PATH, path);
        intent.putExtra(EXTRA_NAME, name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra(EXTRA_PATH);
        setTitle(getIntent().getStringExtra(EXTRA_NAME));
        if (path == null || path.isEmpty()) {
            Toast.makeText(this, StringIds.kf5_videoplay_no_url, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        VideoView videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, StringIds.kf5_videoplay_video_loading_failed, Toast.LENGTH_SHORT).show();
            return true;
        });
        videoView.setVideoURI(path.contains("://") ? Uri.parse(path) : Uri.fromFile(new java.io.File(path)));
        videoView.start();
    }
}
