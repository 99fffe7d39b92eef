/*
 * Shows one of two fixed information pages, chosen by a "type" extra of "us" or "china" that sets
 * the body text, the second title line and the title image. A custom font from assets is applied
 * when the parsed release version reaches Constant.ANDROID_TYPE. Back simply finishes. Home
 * broadcasts the finish action so that screens holding a receiver close, then starts the main
 * activity and finishes this one.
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

/**
 * 绿色中国分类界面  (只有中国和美国)
 *
 */
public class ShakleeChinaActivity extends Activity implements View.OnClickListener{
	
	private TextView shaklee_title,content,one,two;
	private ImageView home,back,title_img,shaklee_bg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaklee_us_china);
		init();
	}

	@SuppressWarnings("deprecation")
	private void init(){
		shaklee_title = (TextView) findViewById(R.id.shaklee_title);
		shaklee_title.setText(R.string.shaklee_us_title);
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		home.setImageDrawable(getResources().getDrawable(R.drawable.home_green_background));
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		back.setImageDrawable(getResources().getDrawable(R.drawable.back_green_background));
		one = (TextView) findViewById(R.id.title_one);
		two = (TextView) findViewById(R.id.title_two);
		title_img = (ImageView) findViewById(R.id.title_img);
		// Build.VERSION.RELEASE is a display string, not a number, so it is parsed inside the try
		// below.
		String version = Build.VERSION.RELEASE;
		try{
			// At most the first three characters of the release string are parsed: "4.4.2" gives
			// 4.4 and "10" gives 10, both at least 2.3, so the font is applied. A release that
			// does not parse throws, and the catch then skips the custom font.
			if(Double.valueOf(version.substring(0, Math.min(3, version.length())))>=Constant.ANDROID_TYPE){
				//设置自定义字体
				Typeface typeface = Typeface.createFromAsset(getAssets(), "font.ttf");
				one.setTypeface(typeface);
				two.setTypeface(typeface);
				shaklee_title.setTypeface(typeface);
			}
		}catch(Exception e){}
				
		content = (TextView) findViewById(R.id.content);
		// The trailing space keeps this text apart from the text that the type branch puts on the
		// second title line.
		one.setText(getString(R.string.come_to_shaklee) + " ");
		String type = getIntent().getStringExtra("type");
		// getStringExtra returns null when the extra is absent, and equals would then throw, so
		// callers must pass "type". Any other value leaves the body, second line and image unset.
		if(type.equals("us")){
			//美国
			content.setText(R.string.shaklee_us);
			two.setText(R.string.us_shaklee);
			// The US page sets the image as a background, while the China page uses
			// setImageResource and also replaces the page background image.
			title_img.setBackgroundResource(R.drawable.shakell_us_img);
		}else if(type.equals("china")){
			//中国
			shaklee_bg = (ImageView) findViewById(R.id.shaklee_bg);
			shaklee_bg.setImageResource(R.drawable.shaklee_bg);
			content.setText(R.string.shaklee_china);
			two.setText(R.string.china_shaklee);
			title_img.setImageResource(R.drawable.shaklee_china_img);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back:
			//返回到上一个界面
			finish();
			break;
		case R.id.home:
			//回到主界面
			Intent home = new Intent();
			// The broadcast goes out before the main activity starts, so the screens listening for
			// this action close first.
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			// The same Intent now carries both the action and an explicit class; the explicit
			// class decides which activity starts.
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			// This screen registers no finish receiver, so it has to finish itself here.
			finish();
			break;
		}
	}
}
