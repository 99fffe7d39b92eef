/*
 * Builds the awards list from activity records stored in a local SQLite database. init opens the
 * database helper, reads every record, closes it, and keeps the records flagged "1". It then puts
 * a fixed introduction row first and binds the result to a ListView through a yearbook adapter.
 * The title uses a bundled font when the OS release parses high enough. Back closes the screen;
 * home broadcasts a finish action, starts the main screen and closes this one.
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
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.adapter.YearbookAdapter;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class YearbookActivity extends Activity implements View.OnClickListener{

	private ImageView year_book_bg;
	private ImageView home;
	private TextView title_text;
	private ImageView title_back;
	
	private ListView yearbook_list;
	
	private ImageView yearbook_image;
	private ArrayList<ActivityBean> listbean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView or Android refuses the feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.year_book);
		init();
	}
	
	private void init(){
		year_book_bg = (ImageView) findViewById(R.id.year_book_bg);
		year_book_bg.setImageResource(R.drawable.yearbook_center);
		title_text = (TextView) findViewById(R.id.title_text);
		
		String phoneInfo = Build.VERSION.RELEASE;
		// the custom font is only applied from Android 2.3 on
		try{
			// This uses the same first-three-characters parsing as the window screen; a release
			// that does not parse or a missing font keeps the default typeface.
			double f = Double.valueOf(phoneInfo.substring(0, Math.min(3, phoneInfo.length())));
			if(f >= Constant.ANDROID_TYPE){
				Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
				title_text.setTypeface(tf);
			}
		}catch (Exception e) {
		}
					
		title_text.setText(R.string.awards_anda_chievements);
		title_back = (ImageView) findViewById(R.id.title_back);
		title_back.setOnClickListener(this);
		title_back.setImageDrawable(this.getResources().getDrawable(R.drawable.back_background));
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		home.setImageDrawable(this.getResources().getDrawable(R.drawable.home_background));
		yearbook_image = (ImageView) findViewById(R.id.yearbook_image);
		yearbook_image.setImageDrawable(this.getResources().getDrawable(R.drawable.yearbook_bottom));
		
		yearbook_list = (ListView) findViewById(R.id.yearbook_list);
		// The helper is created, queried and closed within this one method, so the list used below
		// is a plain in-memory copy and no database handle stays open.
		DBActivityManager dbManager = new DBActivityManager(
				getApplicationContext(), "activity.db");
		ArrayList<ActivityBean> list = dbManager.query();
		dbManager.closeDB();
		// When the query returns null, no adapter is set and the list stays empty.
		if (list != null) {
			listbean = new ArrayList<ActivityBean>();
			int size = list.size();
			for (int i = 0; i < size; i++) {
				// Only records whose flag is exactly "1" go on, so with 5 stored records of which
				// 2 are flagged "1", the adapter gets 3 rows including the intro.
				if (list.get(i).getFlag().equals("1")) {
					listbean.add(list.get(i));
				}
			}
			// This synthetic intro row has an empty time, no id (0) and only fixed Chinese
			// content.
			ActivityBean bean = new ActivityBean();
			bean.setActivityTime("");
			bean.setContent("我们为公司在环保方面取得的骄人成就而自豪;");
			// Inserting at index 0 moves the filtered records down by one, so the intro is always
			// the first row.
			listbean.add(0,bean);
			if(listbean != null){
				// The application context, not the activity, is passed on to the adapter.
				YearbookAdapter yearAdapter = new YearbookAdapter(getApplicationContext(), listbean);
				yearbook_list.setAdapter(yearAdapter);
			}
			
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.home:
			// As on the window screen, the action is broadcast before the class is set, and the
			// same Intent then starts the main screen.
			Intent it = new Intent();
			it.setAction("com.shaklee.finish");
			sendBroadcast(it);
			it.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(it);
			finish();
			break;
		}
	}

}
