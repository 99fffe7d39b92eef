/*
 * Shows a single content screen: a title, a header image and three text blocks with one content
 * image, while a second image is hidden. init tries the asset font on the title when the Android
 * version passes the check, then wires the back and home images. Back finishes the screen. Home
 * broadcasts "com.shaklee.finish", starts ShakleeActivity and finishes.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.utils.Constant;

/**
 * 绿色行动
 *
 */
public class GreenActionActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.green_action);
		init();
	}
	private void init() {
		TextView title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(R.string.shaklee_china_interest);
		// Reading the release string happens inside the try as well, so any failure from reading
		// it through the version check leaves the title with its default typeface.
		try {
			String phoneInfo = android.os.Build.VERSION.RELEASE;
			// "2.3.3" becomes "2.3" and parses to 2.3; "10" is read whole. A release string that
			// fails to parse throws. The catch ignores it and the default typeface stays.
			Double phoneVersion = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			if (phoneVersion >= Constant.ANDROID_TYPE) {
				Typeface fontFace = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				title_text.setTypeface(fontFace);
			}
		} catch (Exception e) {
		}
		ImageView corporate_culture_back = (ImageView)findViewById(R.id.corporate_culture_back);
		corporate_culture_back.setImageResource(R.drawable.back_background);
		corporate_culture_back.setOnClickListener(this);
		ImageView culture_home = (ImageView)findViewById(R.id.culture_home);
		culture_home.setImageResource(R.drawable.home_background);
		culture_home.setOnClickListener(this);
		ImageView green_action_img = (ImageView)findViewById(R.id.green_action_img);
		green_action_img.setImageResource(R.drawable.green_china_d_bg);
		TextView green_action_content = (TextView)findViewById(R.id.green_action_content);
		green_action_content.setText(R.string.green_action);
		ImageView green_action_content_img = (ImageView)findViewById(R.id.green_action_content_img);
		green_action_content_img.setImageResource(R.drawable.green_china_d_bg_one);
		ImageView green_action_content_img_2 = (ImageView)findViewById(R.id.green_action_content_img_2);
		// The second content image gets no resource and is set to GONE, so it takes no space
		// between the text blocks.
		green_action_content_img_2.setVisibility(View.GONE);
		TextView green_action_content2 = (TextView)findViewById(R.id.green_action_content2);
		green_action_content2.setText(R.string.green_action_two);
		TextView green_action_content3 = (TextView)findViewById(R.id.green_action_content3);
		green_action_content3.setText(R.string.green_action_three);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.corporate_culture_back:
			this.finish();
			break;
		case R.id.culture_home:
			// The Intent is broadcast first so listening menus such as GreenChinaActivity finish,
			// and then it is reused to open ShakleeActivity.
			Intent home = new Intent();
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			this.finish();
			break;
		}
	}
	
}
