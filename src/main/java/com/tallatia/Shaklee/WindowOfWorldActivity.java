/*
 * Shows a fixed page of images and one text resource under a two-part title. It wires a back
 * button and a home button to itself. The title font is swapped for a bundled font only when the
 * OS release parses as high enough. Back closes this screen. Home broadcasts a finish action to
 * other screens, opens the main screen and then closes this one.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.utils.Constant;

public class WindowOfWorldActivity extends Activity implements View.OnClickListener{

	private TextView title_one;
	private TextView title_two;
	private ImageView back;
	private ImageView home;                 
	private ImageView window_img;
	private ImageView window_bottom;
	private TextView content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.window_of_world);
		init();
	}
	
	private void init(){
		window_img = (ImageView) findViewById(R.id.window_img);
		window_img.setImageResource(R.drawable.window_world_img);
		window_bottom = (ImageView) findViewById(R.id.window_bottom);
		window_bottom.setImageResource(R.drawable.window_img_bottem);
		content = (TextView) findViewById(R.id.content);
		content.setText(R.string.world_of_windos);
		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		title_one = (TextView) findViewById(R.id.title_one);
		title_two = (TextView) findViewById(R.id.title_two);
		// The trailing space keeps the two title parts apart when they sit side by side.
		title_one.setText(this.getString(R.string.come_to_shaklee)+" ");
		String phoneInfo = Build.VERSION.RELEASE;
		title_two.setText(R.string.window_of_world);
		// the custom font is only applied from Android 2.3 on
		try{
			// This reads at most the first three characters, so "4.4.2" gives 4.4, "12.0" gives
			// 12.0 and "9" gives 9. Any failure, including a missing font.ttf, keeps the default
			// typeface.
			double f = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			if(f >= Constant.ANDROID_TYPE){
				Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
				title_one.setTypeface(tf);
				title_two.setTypeface(tf);
			}
		}catch (Exception e) {
					
		}
		// The green back and home drawables are set in code after their click listeners, so the
		// layout's own images are replaced.
		back.setImageDrawable(this.getResources().getDrawable(R.drawable.back_green_background));
		home.setImageDrawable(this.getResources().getDrawable(R.drawable.home_green_background));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			// The same Intent is broadcast first, with only its action set, then given an explicit
			// class and started, so the started activity also sees the "com.shaklee.finish"
			// action.
			Intent it = new Intent();
			it.setAction("com.shaklee.finish");
			sendBroadcast(it);
			it.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(it);
			// This screen finishes itself too, because it may not be listening for the broadcast
			// it just sent.
			finish();
			break;
		}
	}

}
