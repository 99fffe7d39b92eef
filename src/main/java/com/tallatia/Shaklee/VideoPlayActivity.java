/*
 * Full-screen player: it reads the serialized VideoBean, turns its URL into a local file name and
 * hands that to a VideoView with standard media controls, starting playback at once.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.utils.Constant;

/**
 * Plays the downloaded file of the "video" extra, kept in Constant.PATH under the last segment of
 * its videoUrl.
 */
public class VideoPlayActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android throws if a window feature is requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.video_play);
		// The extra must be present; a null bean makes the next line throw.
		VideoBean bean = (VideoBean) getIntent().getSerializableExtra("video");
		String url = bean.getVideoUrl();
		VideoView video_view = (VideoView) findViewById(R.id.video_view);
		video_view.setMediaController(new MediaController(this));
		// A videoUrl of /a/b/v.mp4 plays Constant.PATH + "v.mp4"; a URL with no '/' gives
		// lastIndexOf -1, so the whole string is used.
		video_view.setVideoPath(Constant.PATH + url.substring(url.lastIndexOf("/") + 1));
		video_view.start();
	}
}
