/*
 * Builds a static timeline page: a banner, a titled header, a focused intro text and a MyListView
 * of thirteen entries. The entries come from string resources, not the database. Each entry is an
 * ActivityBean that carries only an activity time and a content string. The entries are added in
 * fixed order from "two" to "fourteen", and GreenOlympicsAdapter renders them in that order. The
 * intro text uses the "one" content, so the list starts at the "two" resources. Rows take no
 * clicks. The home image broadcasts "com.shaklee.finish", starts ShakleeActivity and finishes,
 * while the back image only finishes.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.adapter.GreenOlympicsAdapter;
import com.tallatia.Shaklee.utils.Constant;
import com.tallatia.Shaklee.utils.MyListView;

import java.util.ArrayList;

public class GreenOlympicsActivity extends Activity implements OnClickListener {

	/**
	 * Timeline entries, built fresh on each init call and only read when the adapter is created.
	 */
	private ArrayList<ActivityBean> listbean;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.green_olympics);
		init();
	}

	private void init() {
		TextView title_text = (TextView) findViewById(R.id.title_text);
		title_text.setText(R.string.green_friend);
		ImageView green_olympics_img = (ImageView) findViewById(R.id.green_olympics_img);
		green_olympics_img.setImageResource(R.drawable.green_friend_banner);
		String version = Build.VERSION.RELEASE;
		try {
			// At most the first three characters of the release are read, so "2.3.7" compares as
			// 2.3 and passes, and so does "10". A failure lands in the empty catch, which keeps the
			// default typeface.
			if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
				Typeface font = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				title_text.setTypeface(font);
			}
		} catch (Exception e) {
		}
		TextView green_olympics_text = (TextView) findViewById(R.id.green_olympics_text);
		green_olympics_text.setText(R.string.olympics_one_content);
		// The intro text is made focusable in both key and touch mode, and focus is requested both
		// ways. This makes it the focused view when the page opens.
		green_olympics_text.setFocusable(true);
		green_olympics_text.setFocusableInTouchMode(true);
		green_olympics_text.requestFocus();
		green_olympics_text.requestFocusFromTouch();

		// The cast requires the layout's yearbook_list view to be a MyListView.
		MyListView yearbook_list = (MyListView) findViewById(R.id.yearbook_list);
		listbean = new ArrayList<ActivityBean>();

		// Each entry sets only the time and content, so its other fields keep ActivityBean's
		// defaults.
		ActivityBean bean_two = new ActivityBean();
		bean_two.setActivityTime(getString(R.string.olympics_two_time));
		bean_two.setContent(getString(R.string.olympics_two_content));
		listbean.add(bean_two);

		ActivityBean bean_three = new ActivityBean();
		bean_three.setActivityTime(getString(R.string.olympics_three_time));
		// The content keys for three through nine use the olympices_ prefix, while their times use
		// olympics_. Each key must match its declared string name exactly, or the build fails.
		bean_three.setContent(getString(R.string.olympices_three_content));
		listbean.add(bean_three);

		ActivityBean bean_four = new ActivityBean();
		bean_four.setActivityTime(getString(R.string.olympics_four_time));
		bean_four.setContent(getString(R.string.olympices_four_content));
		listbean.add(bean_four);

		ActivityBean bean_five = new ActivityBean();
		bean_five.setActivityTime(getString(R.string.olympics_five_time));
		bean_five.setContent(getString(R.string.olympices_five_content));
		listbean.add(bean_five);

		ActivityBean bean_six = new ActivityBean();
		bean_six.setActivityTime(getString(R.string.olympics_six_time));
		bean_six.setContent(getString(R.string.olympices_six_content));
		listbean.add(bean_six);

		ActivityBean bean_seven = new ActivityBean();
		bean_seven.setActivityTime(getString(R.string.olympics_seven_time));
		bean_seven.setContent(getString(R.string.olympices_seven_content));
		listbean.add(bean_seven);

		// The engit and elven entries sit in eighth and eleventh place. Entries appear in the
		// order they are added, not by resource name.
		ActivityBean bean_engit = new ActivityBean();
		bean_engit.setActivityTime(getString(R.string.olympics_engit_time));
		bean_engit.setContent(getString(R.string.olympices_engit_content));
		listbean.add(bean_engit);

		ActivityBean bean_nine = new ActivityBean();
		bean_nine.setActivityTime(getString(R.string.olympics_nine_time));
		bean_nine.setContent(getString(R.string.olympices_nine_content));
		listbean.add(bean_nine);

		ActivityBean bean_ten = new ActivityBean();
		bean_ten.setActivityTime(getString(R.string.olympics_ten_time));
		bean_ten.setContent(getString(R.string.olympics_ten_content));
		listbean.add(bean_ten);

		ActivityBean bean_elven = new ActivityBean();
		bean_elven.setActivityTime(getString(R.string.olympics_elven_time));
		bean_elven.setContent(getString(R.string.olympics_elven_content));
		listbean.add(bean_elven);

		ActivityBean bean_twelve = new ActivityBean();
		bean_twelve.setActivityTime(getString(R.string.olympics_twelve_time));
		bean_twelve.setContent(getString(R.string.olympics_twelve_content));
		listbean.add(bean_twelve);

		ActivityBean bean_thirteen = new ActivityBean();
		bean_thirteen
				.setActivityTime(getString(R.string.olympics_thirteen_time));
		bean_thirteen
				.setContent(getString(R.string.olympics_thirteen_content));
		listbean.add(bean_thirteen);

		ActivityBean bean_fourteen = new ActivityBean();
		bean_fourteen
				.setActivityTime(getString(R.string.olympics_fourteen_time));
		bean_fourteen
				.setContent(getString(R.string.olympics_fourteen_content));
		listbean.add(bean_fourteen);

		if (listbean != null) {
			// Adding or removing an entry only means another bean block above. The adapter takes
			// whatever listbean holds at this point.
			GreenOlympicsAdapter yearAdapter = new GreenOlympicsAdapter(
					getApplicationContext(), listbean);
			yearbook_list.setAdapter(yearAdapter);
		}
		// The back and home images are wired after the list, and their drawables are set last.
		// onClick handles the home and title_back ids.
		ImageView title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		ImageView home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);

		title_back.setImageResource(R.drawable.back_background);
		home.setImageResource(R.drawable.home_background);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			// The Intent is broadcast with the finish action first, then reused as an explicit
			// start of ShakleeActivity.
			Intent itfinish = new Intent();
			itfinish.setAction("com.shaklee.finish");
			sendBroadcast(itfinish);
			itfinish.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(itfinish);
			finish();
			break;
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}
}
