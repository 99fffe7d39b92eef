/*
 * Shows one screen: a title, a header image and a list built by ChinaPublicAdapter from paired
 * title and content string resources. onCreate removes the window title, sets the layout and calls
 * init, which wires the back and home images to onClick. Back closes only this screen. Home sends
 * the "com.shaklee.finish" broadcast so that screens listening for it close themselves, then opens
 * ShakleeActivity and finishes this one.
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
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.Shaklee.adapter.ChinaPublicAdapter;
import com.tallatia.Shaklee.utils.Constant;

/**
 * 在中国的公益活动
 *
 */
public class ChinaPublicActivity extends Activity implements OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android throws if a
		// window feature is requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.china_public);
		init();
	}
	private void init() {
		ImageView corporate_culture_back = (ImageView)findViewById(R.id.corporate_culture_back);
		corporate_culture_back.setImageResource(R.drawable.back_background);
		corporate_culture_back.setOnClickListener(this);
		ImageView culture_home = (ImageView)findViewById(R.id.culture_home);
		culture_home.setOnClickListener(this);
		culture_home.setImageResource(R.drawable.home_background);
		TextView title_text = (TextView)findViewById(R.id.title_text);
		title_text.setText(R.string.public_interest_in_china);
		ImageView china_public_img = (ImageView)findViewById(R.id.china_public_img);
		china_public_img.setBackgroundResource(R.drawable.public_china);
		String phoneInfo = android.os.Build.VERSION.RELEASE;
		try {
			// "2.3.3" is cut to "2.3" and parses to 2.3; a shorter release such as "10" is read
			// whole. A release that is not numeric throws. The catch swallows it and the title
			// keeps its default typeface.
			Double phoneVersion = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			// 不低于版本2.3
			if (phoneVersion >= Constant.ANDROID_TYPE) {
				// The asset font is loaded only when the parsed version passes the check.
				// Otherwise the title keeps the typeface from the layout.
				Typeface fontFace = Typeface.createFromAsset(
						getAssets(), "font.ttf");
				title_text.setTypeface(fontFace);
			}
		} catch (Exception e) {

		}
		ListView china_public_list = (ListView)findViewById(R.id.china_public_list);
		// The adapter pairs the two arrays by index, so title[i] goes with content[i]. Entries
		// three and four share the title china_public_three but show the three and five contents.
		// The five content comes before the four content, so reordering one array alone mismatches
		// the rows.
		int[] title = { 
				R.string.china_public_one, 
				R.string.china_pubblic_two, 
				R.string.china_public_three, 
				R.string.china_public_three, 
				R.string.china_public_four};
		ChinaPublicAdapter adapter = new ChinaPublicAdapter(ChinaPublicActivity.this, 
				title, 
				new int[] { 
					R.string.china_public_one_content, 
					R.string.china_public_two_content,
					R.string.china_public_three_content, 
					R.string.china_public_five_content,
					R.string.china_public_four_content});
		china_public_list.setAdapter(adapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.corporate_culture_back:
			this.finish();
			break;
		// 主菜单
		case R.id.culture_home:
			// One Intent serves two uses. It is first broadcast with the finish action so open
			// screens such as ComeInActivity close, and only after that is it given a target class
			// and started.
			Intent itfinish = new Intent();
			itfinish.setAction("com.shaklee.finish");
			sendBroadcast(itfinish);
			itfinish.setClass(ChinaPublicActivity.this, ShakleeActivity.class);
			startActivity(itfinish);
			this.finish();
			break;
		}
	}
}
