/*
 * Shows one of two introduction pages, chosen by the "type" extra of the launching intent: "us" or
 * "china" picks the body text, the second title line and the title image, and "china" also sets a
 * background image. The two title lines get the bundled asset font only when the OS release number
 * reaches Constant.ANDROID_TYPE. Back just closes the screen. Home broadcasts the shared finish
 * action so listening screens close, then reopens ShakleeActivity.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.utils.Constant;

public class ShakleeComeActivity extends Activity implements View.OnClickListener{

	private ImageView home;
	private ImageView back;

	private TextView one;
	private ImageView title_img;
	private TextView two;
	private TextView content;
	private ImageView shaklee_bg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaklee_come_china);
		init();
	}

	private void init() {
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_green_background));
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_green_background));
		one = (TextView) findViewById(R.id.title_one);
		two = (TextView) findViewById(R.id.title_two);
		title_img = (ImageView) findViewById(R.id.title_img);
		String release = android.os.Build.VERSION.RELEASE;
		try {
			// Only the first three characters of the release string are parsed, so "4.4.2" becomes
			// 4.4. A release that isn't a number throws here, and the empty catch keeps the
			// layout's font.
			Double version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
			if (version >= Constant.ANDROID_TYPE) {
				Typeface font = Typeface.createFromAsset(getAssets(), "font.ttf");
				one.setTypeface(font);
				two.setTypeface(font);
			}
		} catch (Exception e) {}
		content = (TextView) findViewById(R.id.content);
		one.setText(getString(R.string.come_to_shaklee) + " ");
		// A type other than "us" or "china" leaves the content, second title and image as the
		// layout defines them.
		String type = getIntent().getStringExtra("type");
		if (type.equals("us")) {
			content.setText(R.string.shaklee_us);
			two.setText(R.string.us_shaklee);
			title_img.setImageResource(R.drawable.shakell_us_img);
		}else if (type.equals("china")) {
			shaklee_bg = (ImageView) findViewById(R.id.shaklee_bg);
			shaklee_bg.setImageResource(R.drawable.shaklee_bg);
			title_img.setImageResource(R.drawable.shaklee_china_img);
			content.setText(R.string.shaklee_china);
			two.setText(R.string.china_shaklee);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			// One intent is reused. It is first broadcast as the finish action, then given an
			// explicit class and started, so the started activity also receives that action
			// string.
			final Intent it = new Intent();
			it.setAction("com.shaklee.finish");
			sendBroadcast(it);
			it.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(it);
			finish();
			break;
		}
	}
}
