/*
 * Shows the activity records flagged "0" under a fixed title in the interest_china2 layout. It
 * hides that layout's title_layout header and shows its title header instead. init does all setup
 * once. It reads every record through DBActivityManager, closes it, and filters into listbean for
 * an InterestChinaAdapter. onItemClick has no body, so tapping a row does nothing. The
 * culture_home image broadcasts "com.shaklee.finish", starts ShakleeActivity and finishes, while
 * the back image only finishes.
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.adapter.InterestChinaAdapter;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class InterestChinaActivity extends Activity implements
		OnItemClickListener, OnClickListener {

	private TextView title_text;
	private ImageView corporate_culture_back;
	private ImageView corporatec_culture_img;
	private ListView corporatec_culture_list;
	private ImageView home;

	/**
	 * Filtered records in query order, handed to the adapter.
	 */
	private ArrayList<ActivityBean> listbean;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.interest_china2);
		init();
	}

	private void init() {
		// Only one of the two header layouts is visible. title_text, culture_home and the back
		// image used below come from the title header.
		RelativeLayout titlelayout = (RelativeLayout) findViewById(R.id.title_layout);
		titlelayout.setVisibility(View.GONE);
		
		RelativeLayout title = (RelativeLayout) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title_text = (TextView) findViewById(R.id.title_text);
		String version = Build.VERSION.RELEASE;
		try {
			// At most the first three characters of the release are parsed. A non-numeric release
			// or a missing font.ttf lands in the empty catch, leaving the default typeface.
			if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
				Typeface font = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				title_text.setTypeface(font);
			}
		} catch (Exception e) {
			
		}
		title_text.setText(R.string.public_interest_in_china);
		corporate_culture_back = (ImageView) findViewById(R.id.corporate_culture_back);
		corporate_culture_back.setOnClickListener(this);
		corporate_culture_back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_background));
		home = (ImageView) findViewById(R.id.culture_home);
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_background));
		home.setOnClickListener(this);
		corporatec_culture_img = (ImageView) findViewById(R.id.corporatec_culture_img);
		corporatec_culture_img.setImageDrawable(getResources().getDrawable(
				R.drawable.interest_china_img));
		// The query finishes before closeDB, so listbean is built from data already in memory.
		DBActivityManager ma = new DBActivityManager(getApplicationContext(),
				"activity.db");
		ArrayList<ActivityBean> list = ma.query();
		ma.closeDB();
		listbean = new ArrayList<ActivityBean>();
		// A null or empty result leaves listbean empty. The adapter is still set below, so the
		// list shows zero rows.
		if (list != null) {
			int size = list.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					// The flag is compared as a string, and it must be non-null, because equals is
					// called on it.
					String id = list.get(i).getFlag();
					if (id.equals("0")) {
						listbean.add(list.get(i));
					}
				}
			}
		}
		// listbean was created just above, so this block always runs. It finds the ListView, sets
		// the adapter and attaches the listener.
		if (listbean != null) {
			corporatec_culture_list = (ListView) findViewById(R.id.corporatec_culture_list);
			InterestChinaAdapter adapter = new InterestChinaAdapter(
					getApplicationContext(), listbean);
			corporatec_culture_list.setAdapter(adapter);
			corporatec_culture_list.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.corporate_culture_back:
			finish();
			break;
		case R.id.culture_home:
			// The Intent is broadcast first, then made explicit to start ShakleeActivity before
			// this screen finishes.
			Intent home = new Intent();
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			finish();
			break;
		default:
			break;
		}
	}

}
