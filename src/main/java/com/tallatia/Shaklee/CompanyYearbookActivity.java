/*
 * Shows the company history screen: a two-part title, a header image and a list of year entries
 * that CompanyYearbookAdapter builds from paired year and content string resources. init sets the
 * titles and tries the asset font on both parts when the Android version passes the check. It then
 * wires the green back and home images. Back finishes this screen. Home broadcasts
 * "com.shaklee.finish", starts ShakleeActivity and finishes.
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

import com.tallatia.Shaklee.adapter.CompanyYearbookAdapter;
import com.tallatia.Shaklee.utils.Constant;

/**
 * 公司 年鉴 历史
 *
 */
public class CompanyYearbookActivity extends Activity implements
		OnClickListener {

	private TextView title_one, title_two;

	private ImageView back, home, yearbook_image;

	private ListView yearbook_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_yearbook);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		String phoneInfo = android.os.Build.VERSION.RELEASE;
		title_one = (TextView) findViewById(R.id.title_one);
		// A single space is appended after the first title string, so its text ends in a space
		// before the second title part.
		title_one.setText(getString(R.string.come_to_shaklee)+" ");
		title_two = (TextView) findViewById(R.id.title_two);
		title_two.setText(R.string.company_yearbook);
		// "2.3.3" is cut to "2.3" and "10" is read whole. A release string that is not numeric
		// throws, and both titles keep their default typeface.
		try {
			// "2.3.3" becomes "2.3", which parses to 2.3; "10" is read whole. A non-numeric release
			// string throws and is ignored, leaving the default typeface.
			Double phoneVersion = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			// 不低于版本2.3
			if (phoneVersion >= Constant.ANDROID_TYPE) {
				Typeface fontFace = Typeface.createFromAsset(
						getAssets(), "font.ttf");
				title_one.setTypeface(fontFace);
				title_two.setTypeface(fontFace);
			}
		} catch (Exception e) {

		}
		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);

		back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_green_background));
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_green_background));

		back.setOnClickListener(this);
		home.setOnClickListener(this);

		yearbook_image = (ImageView) findViewById(R.id.yearbook_image);
		yearbook_image.setImageDrawable(getResources().getDrawable(
				R.drawable.company_yearbook_img));

		yearbook_list = (ListView) findViewById(R.id.yearbook_list);
		// These seventeen year labels pair by index with the seventeen contents passed below.
		// Adding, removing or moving an entry needs the same change in both arrays, or rows get
		// the wrong text.
		int[] year = {
				R.string.fifteen,
				R.string.fifty_six,
				R.string.sixty,
				R.string.sixty_one,
				R.string.eighty,
				R.string.eighty_two,
				R.string.eighty_five,
				R.string.ninety_three,
				R.string.zero_two,
				R.string.zero_four,
				R.string.zero_five,
				R.string.zero_six,
				R.string.zero_seven,
				R.string.zero_eight,
				R.string.zero_night,
				R.string.twelve,
				R.string.thirteen};
		// The application context is passed here, while ChinaPublicActivity hands its adapter the
		// activity itself.
		CompanyYearbookAdapter yearAdapter = new CompanyYearbookAdapter(getApplicationContext(),year,new int[]{
				R.string.fifteen_content, 
				R.string.fifty_six_content,
				R.string.sixty_content,
				R.string.sixty_one_content,
				R.string.eighty_content,
				R.string.eighty_two_content,
				R.string.eighty_five_content,
				R.string.ninety_three_content,
				R.string.zero_two_content,
				R.string.zero_four_content,
				R.string.zero_five_content,
				R.string.zero_six_content,
				R.string.zero_seven_content,
				R.string.zero_eight_content,
				R.string.zero_night_content,
				R.string.twelve_content,
				R.string.thirteen_content});
		
		yearbook_list.setAdapter(yearAdapter);
	}

	/**
	 * 按钮响应事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.back:
			this.finish();
			break;
		// 首页
		case R.id.home:
			//发送广播关闭打开页面
			Intent home = new Intent();
			// The broadcast goes out before the same Intent gets a class and is started, so
			// listening menus close first and ShakleeActivity then opens.
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			// Finishing this screen too leaves only the newly started ShakleeActivity from this
			// path.
			finish();
			break;
		}
	}
}
