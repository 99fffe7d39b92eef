/*
 * Shows the corporate culture screen: a header image, a title and a four-entry list built by
 * CorporatecCultureAdapter from paired title and content string resources. The mission heading and
 * the first title part are hidden, so only the second title shows, in the witer colour. The list
 * is disabled, and its scrollbar is kept from fading. Back finishes the screen. Home broadcasts
 * "com.shaklee.finish", opens ShakleeActivity and finishes.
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

import com.tallatia.Shaklee.adapter.CorporatecCultureAdapter;
import com.tallatia.Shaklee.utils.Constant;
import com.tallatia.Shaklee.utils.MyListView;

/**
 * shaklee 公司文化 activity
 *
 */
public class CorporatecCultureActivity extends Activity implements
		OnClickListener {

	private MyListView corporatec_culture_list;

	private TextView our_mission, title_one, title_two, content;

	private ImageView back, home, corporatec_culture_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.corporatec_culture);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		corporatec_culture_img = (ImageView) findViewById(R.id.corporatec_culture_img);
		corporatec_culture_img.setImageDrawable(getResources().getDrawable(
				R.drawable.corporate_culture_img));

		our_mission = (TextView) findViewById(R.id.our_mission);
		our_mission.setText(R.string.corporate_culture_title);
		// The mission heading gets its text but is then set to GONE, so it neither shows nor takes
		// space.
		our_mission.setVisibility(View.GONE);

		String phoneInfo = android.os.Build.VERSION.RELEASE;
		title_one = (TextView) findViewById(R.id.title_one);
		title_one.setText(getString(R.string.come_to_shaklee)+" ");
		title_two = (TextView) findViewById(R.id.title_two);
		title_two.setText(R.string.corporate_culture);

		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);

		back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_background));
		back.setOnClickListener(this);
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_background));
		home.setOnClickListener(this);

		try {
			// As in the other screens, "2.3.3" becomes 2.3 and "10" is read whole. A parse failure
			// is swallowed and both titles keep the default typeface.
			Double phoneVersion = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			// 不低于版本2.3
			if (phoneVersion >= Constant.ANDROID_TYPE) {
				Typeface fontFace = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				title_one.setTypeface(fontFace);
				title_two.setTypeface(fontFace);
			}
		} catch (Exception e) {

		}
		// title_one is hidden after its font is set, so only title_two remains on screen,
		// recoloured to the witer colour.
		title_one.setVisibility(View.GONE);
		title_two.setTextColor(getResources().getColor(R.color.witer));

		corporatec_culture_list = (MyListView) findViewById(R.id.corporatec_culture_list);

		// The four titles pair by index with the four contents below, and the two arrays must stay
		// the same length and order.
		int[] index = { R.string.conrporate_culture_content_one_title,
				R.string.conrporate_culture_content_two_title,
				R.string.conrporate_culture_content_three_title,
				R.string.conrporate_culture_content_four_title };

		CorporatecCultureAdapter adapter = new CorporatecCultureAdapter(getApplicationContext(),
				index, new int[] { R.string.conrporate_culture_content_one_content,
								   R.string.conrporate_culture_content_two_content,
								   R.string.conrporate_culture_content_three_content,
								   R.string.conrporate_culture_content_four_content });
		corporatec_culture_list.setAdapter(adapter);
		// Disabling the list stops its rows from responding to taps, so the entries only display
		// text.
		corporatec_culture_list.setEnabled(false);
		// The scrollbar stays drawn all the time instead of fading out after scrolling stops.
		corporatec_culture_list.setScrollbarFadingEnabled(false);
	}

	/**
	 * 点击响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;
		// The finish broadcast closes the listening menu screens before ShakleeActivity starts,
		// and this screen then finishes itself.
		case R.id.home:
			// 发送广播关闭打开的页面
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
