/*
 * Shows one of three filtered lists of activity records, chosen by the "type" string extra:
 * "greenchina" keeps records whose flag is "2", "goodlife" keeps "3", and any other value keeps
 * "6". init reads every record through DBActivityManager and closes it. It then copies the
 * matching records into listbean and hands listbean to a GreenChinaAdapter, so list rows and
 * listbean indexes line up. Tapping a row opens IntroduceDetailActivity with the chosen record.
 * The right image broadcasts "com.shaklee.finish", starts ShakleeActivity and finishes, while the
 * back image only finishes.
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
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.adapter.GreenChinaAdapter;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class GreenChinaDetailedActivity extends Activity implements
		OnClickListener, OnItemClickListener {

	private ImageView green_china_back;
	private TextView green_china_title;
	private ImageView right;

	private ListView green_china_listView;
	private ImageView green_china_image;
	/**
	 * Records shown in the list, kept in query order. onItemClick indexes it by row position, so
	 * it must hold exactly what the adapter was given.
	 */
	private ArrayList<ActivityBean> listbean;

	/**
	 * Holds the "type" extra read at the start of init; it decides the title, banner and which
	 * flag value is kept.
	 */
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.green_china);
		init();
	}

	private void init() {
		// The extra must be present, because each branch below calls type.equals on it.
		type = getIntent().getStringExtra("type");
		green_china_back = (ImageView) findViewById(R.id.green_china_back);
		green_china_back.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.back_background));
		green_china_back.setOnClickListener(this);
		green_china_title = (TextView) findViewById(R.id.green_china_title);
		right = (ImageView) findViewById(R.id.right);
		right.setImageDrawable(getResources().getDrawable(
				R.drawable.home_background));
		right.setOnClickListener(this);
		green_china_listView = (ListView) findViewById(R.id.green_china_listView);
		green_china_image = (ImageView) findViewById(R.id.green_china_image);
		listbean = new ArrayList<ActivityBean>();
		// The "greenchina" branch keeps records with flag "2" and sets a 2-pixel row divider.
		if (type.equals("greenchina")) {
			green_china_title.setText(R.string.shaklee_all_people);
			String version = Build.VERSION.RELEASE;
			try {
				// At most the first three characters of the release are parsed, so "4.4.2" gives
				// 4.4 and "10" gives 10, and the font is applied. A missing font.ttf throws, and
				// the empty catch then leaves the default typeface.
				if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
					Typeface font = Typeface.createFromAsset(getAssets(),
							"font.ttf");
					green_china_title.setTypeface(font);
				}
			} catch (Exception e) {
			}
			green_china_image.setImageResource(R.drawable.shaklee_all_people);
			DBActivityManager ma = new DBActivityManager(
					getApplicationContext(), "activity.db");
			// The records are read before closeDB, so the list is complete once the database is
			// closed. A null result skips the adapter, and the list shows no rows.
			ArrayList<ActivityBean> list = ma.query();
			ma.closeDB();
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					String flag = list.get(i).getFlag();
					// Every record needs a non-null flag, since equals is called on it. The
					// comparison is on strings, so "2" matches but " 2" or "02" does not.
					if (flag.equals("2")) {
						listbean.add(list.get(i));
					}
				}
				if (listbean != null) {
					green_china_listView.setDividerHeight(2);
					GreenChinaAdapter adapter = new GreenChinaAdapter(
							getApplicationContext(), listbean);
					green_china_listView.setAdapter(adapter);
				}
			}
		} else if (type.equals("goodlife")) {
			green_china_title.setText(R.string.good_life);
			String version = Build.VERSION.RELEASE;
			try {
				if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
					Typeface font = Typeface.createFromAsset(getAssets(),
							"font.ttf");
					green_china_title.setTypeface(font);
				}
			} catch (Exception e) {
			}
			green_china_image.setImageDrawable(getResources().getDrawable(
					R.drawable.good_life_bg));
			DBActivityManager ma = new DBActivityManager(
					getApplicationContext(), "activity.db");
			ArrayList<ActivityBean> list = ma.query();
			ma.closeDB();
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					String flag = list.get(i).getFlag();
					if (flag.equals("3")) {
						listbean.add(list.get(i));
					}
				}
				if (listbean != null) {
					GreenChinaAdapter adapter = new GreenChinaAdapter(
							getApplicationContext(), listbean);
					green_china_listView.setAdapter(adapter);
				}
			}
		} else {
			green_china_title.setText(R.string.slimming_super_king);
			green_china_image.setImageResource(R.drawable.slimming_super_king_banner);
			String version = Build.VERSION.RELEASE;
			try {
				if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
					Typeface font = Typeface.createFromAsset(getAssets(),
							"font.ttf");
					green_china_title.setTypeface(font);
				}
			} catch (Exception e) {
			}
			DBActivityManager ma = new DBActivityManager(
					getApplicationContext(), "activity.db");
			ArrayList<ActivityBean> list = ma.query();
			ma.closeDB();
			if (list != null) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					String flag = list.get(i).getFlag();
					if (flag.equals("6")) {
						listbean.add(list.get(i));
					}
				}
				if (listbean != null) {
					green_china_listView.setDividerHeight(2);
					GreenChinaAdapter adapter = new GreenChinaAdapter(
							getApplicationContext(), listbean);
					green_china_listView.setAdapter(adapter);
				}
			}
		}
		// The click listener is attached whichever branch ran, even when no adapter was set.
		green_china_listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// One Intent serves twice. First it goes out as the "com.shaklee.finish" broadcast.
			// Then setClass makes it explicit, so ShakleeActivity starts even though the action is
			// still set.
			Intent home = new Intent();
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.green_china_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// arg2 is the tapped row, for example 0 for the first, and indexes listbean directly. The
		// "frient" and Constant.ADD_TYPE extras each carry their own key as the value.
		Intent it = new Intent();
		it.setClass(getApplicationContext(), IntroduceDetailActivity.class);
		it.putExtra("frient", "frient");
		it.putExtra("list", listbean.get(arg2));
		it.putExtra(Constant.ADD_TYPE, Constant.ADD_TYPE);
		startActivity(it);
	}

}
