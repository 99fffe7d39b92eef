/*
 * Shows eight image tiles around a central text panel. Tapping a tile swaps the panel's text and
 * records the tile number in type. Tapping the panel opens IntroduceDetailActivity with that
 * number and the stored ActivityBean whose flag is "4". Tile and scroll-area sizes are set in
 * onWindowFocusChanged from the screen size minus the title bar, title image and status bar
 * heights. A receiver registered in onCreate and removed in onDestroy closes the screen when the
 * shared finish broadcast arrives, which the home button also sends.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class ShakleeFriendActivity extends Activity implements View.OnClickListener {

	private ImageView home;
	private ImageView back;
	private TextView title;

	private TextView shaklee_friend_text;
	private RelativeLayout shaklee_friend_title;
	private ImageView shaklee_friend_title_img;
	private RelativeLayout shaklee_friend_layout;
	private MyBroadcast cast;
	/**
	 * Holds the tile number, 1 to 8, that was tapped last and is sent as the type_height extra. It
	 * starts at 1 to match the first text that init shows.
	 */
	private int type = 1;

	private LinearLayout test2;
	private ImageView img1, img2, img3, img4, img5, img6, img7, img8;

	/**
	 * Holds the last record from activity.db whose flag is "4". It stays null when none matches
	 * and is passed as the "list" extra either way.
	 */
	private ActivityBean list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaklee_friend);
		init();
		cast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shaklee.finish");
		registerReceiver(cast, filter);
	}

	private void init() {
		// The outer try swallows any failure, so an exception partway through leaves the later
		// views unbound and their listeners unset.
		try {
			shaklee_friend_title = (RelativeLayout) findViewById(R.id.shaklee_friend_title);
			shaklee_friend_title.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.title_bg));
			back = (ImageView) findViewById(R.id.back);
			back.setImageDrawable(getResources().getDrawable(
					R.drawable.back_background));
			back.setOnClickListener(this);
			home = (ImageView) findViewById(R.id.home);
			home.setImageDrawable(getResources().getDrawable(
					R.drawable.home_background));
			home.setOnClickListener(this);
			title = (TextView) findViewById(R.id.title);
			title.setText(R.string.shaklee_friend);
			String release = android.os.Build.VERSION.RELEASE;
			try {
				// Parses at most three characters of the release, so "4.4.2" gives 4.4. A
				// non-numeric release throws, and the inner catch keeps the default font without
				// aborting the rest of init.
				Double version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
				if (version >= Constant.ANDROID_TYPE) {
					Typeface font = Typeface.createFromAsset(getAssets(),
							"font.ttf");
					title.setTypeface(font);
				}
			} catch (Exception e) {}
			shaklee_friend_text = (TextView) findViewById(R.id.shaklee_friend_text);
			shaklee_friend_text.setOnClickListener(this);
			shaklee_friend_text.setText(R.string.shaklee_friend_one);

			shaklee_friend_title_img = (ImageView) findViewById(R.id.shaklee_friend_title_img);
			shaklee_friend_title_img
					.setBackgroundResource(R.drawable.shaklee_friend_bg);

			// Reads every record and closes the database before scanning. The loop doesn't break,
			// so a later record with flag "4" replaces an earlier one.
			DBActivityManager ma = new DBActivityManager(
					getApplicationContext(), "activity.db");
			ArrayList<ActivityBean> listbean = ma.query();
			ma.closeDB();
			int size = listbean.size();
			for (int i = 0; i < size; i++) {
				if (listbean.get(i).getFlag().equals("4")) {
					list = listbean.get(i);
				}
			}

			img1 = (ImageView) findViewById(R.id.shaklee_img1);
			img2 = (ImageView) findViewById(R.id.shaklee_img2);
			img3 = (ImageView) findViewById(R.id.shaklee_img3);
			img4 = (ImageView) findViewById(R.id.shaklee_img4);
			img5 = (ImageView) findViewById(R.id.shaklee_img5);
			img6 = (ImageView) findViewById(R.id.shaklee_img6);
			img7 = (ImageView) findViewById(R.id.shaklee_img7);
			img8 = (ImageView) findViewById(R.id.shaklee_img8);
			img1.setImageResource(R.drawable.test1_background);
			img2.setImageResource(R.drawable.test2_background);
			img3.setImageResource(R.drawable.test3_background);
			img4.setImageResource(R.drawable.test4_background);
			img5.setImageResource(R.drawable.test6_background);
			img6.setImageResource(R.drawable.test7_background);
			img7.setImageResource(R.drawable.test8_background);
			img8.setImageResource(R.drawable.test9_background);

			img1.setOnClickListener(this);
			img2.setOnClickListener(this);
			img3.setOnClickListener(this);
			img4.setOnClickListener(this);
			img5.setOnClickListener(this);
			img6.setOnClickListener(this);
			img7.setOnClickListener(this);
			img8.setOnClickListener(this);
			shaklee_friend_layout = (RelativeLayout) findViewById(R.id.shaklee_friend_layout);
			shaklee_friend_layout.setOnClickListener(this);
		} catch (Exception e) {}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back: {
			finish();
			break;
		}
		case R.id.home:
			// The intent is broadcast as the finish action, then reused with an explicit class to
			// start the main screen.
			final Intent it = new Intent();
			it.setAction("com.shaklee.finish");
			sendBroadcast(it);
			it.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(it);
			finish();
			break;
		case R.id.shaklee_img1:
			shaklee_friend_text.setText(R.string.shaklee_friend_one);
			type = 1;
			break;
		case R.id.shaklee_img2:
			shaklee_friend_text.setText(R.string.shaklee_friend_two);
			type = 2;
			break;
		case R.id.shaklee_img3:
			shaklee_friend_text.setText(R.string.shaklee_friend_three);
			type = 3;
			break;
		case R.id.shaklee_img4:
			shaklee_friend_text.setText(R.string.shaklee_friend_four);
			type = 4;
			break;
		case R.id.shaklee_img5:
			shaklee_friend_text.setText(R.string.shaklee_friend_five);
			type = 5;
			break;
		case R.id.shaklee_img6:
			shaklee_friend_text.setText(R.string.shaklee_friend_six);
			type = 6;
			break;
		case R.id.shaklee_img7:
			shaklee_friend_text.setText(R.string.shaklee_friend_seven);
			type = 7;
			break;
		case R.id.shaklee_img8:
			shaklee_friend_text.setText(R.string.shaklee_friend_eight);
			type = 8;
			break;
		// The text and the panel around it share this case, so tapping either opens the detail
		// screen with the current type.
		case R.id.shaklee_friend_text:
		case R.id.shaklee_friend_layout:
			final Intent it1 = new Intent();
			it1.setClass(getApplicationContext(), IntroduceDetailActivity.class);
			it1.putExtra("frient", "frient");
			it1.putExtra("list", list);
			it1.putExtra("title", getString(R.string.shaklee_friend));
			it1.putExtra("type_height", type);
			startActivity(it1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This call pairs with registerReceiver in onCreate, so the receiver is removed when this
		// activity goes away.
		unregisterReceiver(cast);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		try {

			final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			int height = wm.getDefaultDisplay().getHeight();
			int width = wm.getDefaultDisplay().getWidth();
			final Rect rect = new Rect();
			final Window win = getWindow();
			final View v = win.getDecorView();
			v.getWindowVisibleDisplayFrame(rect);
			// The top of the visible display frame is taken as the status bar height.
			final int statusBarHeight = rect.top;
			// Example: a height of 1280, a title of 100, a title image of 300 and a status bar of
			// 50 leave 830 for the scroll view placed below the title image.
			int content = height
					- shaklee_friend_title.getMeasuredHeight()
					- shaklee_friend_title_img.getMeasuredHeight()
					- statusBarHeight;
			RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
					width, content);
			ScrollView scroll = (ScrollView) findViewById(R.id.shaklee_friend_scrollview);
			param.addRule(RelativeLayout.BELOW, R.id.shaklee_friend_title_img);
			scroll.setLayoutParams(param);

			// Each side column is 9/32 of the width and the middle column gets the rest. For
			// example, a width of 720 gives wi 202 and a middle of 316. Two rows are content/3
			// tall, and the third takes content minus those two, absorbing the remainder: 830
			// gives i 276 and 278.
			int wi = width * 9 / 32;
			int i = content / 3;
			LinearLayout.LayoutParams layParams = new LinearLayout.LayoutParams(
					wi, i);
			LinearLayout.LayoutParams layParams1 = new LinearLayout.LayoutParams(
					width - wi * 2, i);
			img4.setLayoutParams(layParams);
			img5.setLayoutParams(layParams);
			shaklee_friend_layout.setLayoutParams(layParams1);
			img6.setLayoutParams(layParams);
			img8.setLayoutParams(layParams);
			img7.setLayoutParams(layParams1);
			LinearLayout.LayoutParams layParams2 = new LinearLayout.LayoutParams(
					wi, (content - i * 2));
			img1.setLayoutParams(layParams2);
			img3.setLayoutParams(layParams2);
			LinearLayout.LayoutParams layParams3 = new LinearLayout.LayoutParams(
					width - wi * 2, (content - i * 2));
			img2.setLayoutParams(layParams3);
			// -2 is the WRAP_CONTENT value, so the text keeps its own size and is centred in the
			// panel.
			RelativeLayout.LayoutParams para = new RelativeLayout.LayoutParams(
					-2, -2);
			para.addRule(RelativeLayout.CENTER_IN_PARENT);
			shaklee_friend_text.setLayoutParams(para);
		} catch (Exception e) {}
	}

	/**
	 * Finishes the enclosing activity when the shared finish action arrives, as sent by the home
	 * button of these screens.
	 */
	class MyBroadcast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.shaklee.finish")) {
				ShakleeFriendActivity.this.finish();
			}
		}
	}
}
