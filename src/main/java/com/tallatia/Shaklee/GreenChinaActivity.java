/*
 * Shows a second menu screen whose view ids carry other labels: us_shaklee opens
 * GreenActionActivity, china_shaklee opens ChinaPublicActivity, window_of_world opens
 * YearbookActivity, company_yearbook opens GreenFriendActivity, and corporate_culture opens
 * GreenOlympicsActivity. onCreate registers a receiver for "com.shaklee.finish", and onDestroy
 * unregisters it. When a child screen presses home, this menu closes too.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 有关活动  绿色中国
 *
 */
public class GreenChinaActivity extends Activity implements OnClickListener {

	private TextView china_shaklee,company_yearbook,window_of_world;
	
	private ImageView come_in_back,right;
	
	private MyBroadcast broadcast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.green_china_main);
		init();
		broadcast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shaklee.finish");
		// The receiver stays registered for the whole life of the activity. Only the instance held
		// in the broadcast field can be unregistered in onDestroy.
		registerReceiver(broadcast, filter);
	}

	private void init(){
		come_in_back = (ImageView)findViewById(R.id.come_in_back);
		come_in_back.setImageDrawable(getResources().getDrawable(
				R.drawable.green_china_back_background));
		come_in_back.setOnClickListener(this);
		china_shaklee = (TextView)findViewById(R.id.china_shaklee);
		china_shaklee.setOnClickListener(this);
		china_shaklee.setText(R.string.public_interest_in_china);
		company_yearbook = (TextView)findViewById(R.id.company_yearbook);
		company_yearbook.setOnClickListener(this);
		company_yearbook.setText(R.string.green_china);
		window_of_world = (TextView)findViewById(R.id.window_of_world);
		window_of_world.setOnClickListener(this);
		window_of_world.setText(R.string.awards_anda_chievements);
		right = (ImageView)findViewById(R.id.right);
		right.setImageDrawable(getResources().getDrawable(R.drawable.green_china_bg2));
		TextView us_shaklee = (TextView)findViewById(R.id.us_shaklee);
		us_shaklee.setOnClickListener(this);
		us_shaklee.setText(R.string.shaklee_china_interest);
		TextView corporate_culture = (TextView)findViewById(R.id.corporate_culture);
		corporate_culture.setOnClickListener(this);
		corporate_culture.setText(R.string.green_friend);
		// Here the shaklee_video id is read as an ImageView and made INVISIBLE. Unlike GONE, it
		// keeps its space in the layout.
		ImageView shaklee_video = (ImageView)findViewById(R.id.shaklee_video);
		shaklee_video.setVisibility(View.INVISIBLE);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.come_in_back:
			this.finish();
			break;
		case R.id.us_shaklee:
			Intent itchina = new Intent();
			itchina.setClass(GreenChinaActivity.this, GreenActionActivity.class);
			startActivity(itchina);
			break;
		case R.id.china_shaklee:
			Intent itinterest = new Intent();
			itinterest.setClass(GreenChinaActivity.this, ChinaPublicActivity.class);
			startActivity(itinterest);
			break;
		case R.id.window_of_world:
			Intent itGreenChina = new Intent();
			itGreenChina.setClass(GreenChinaActivity.this, YearbookActivity.class);
			startActivity(itGreenChina);
			break;
		case R.id.company_yearbook:
			Intent it  = new Intent();
			it.setClass(GreenChinaActivity.this, GreenFriendActivity.class);
			startActivity(it);
			break;
		case R.id.corporate_culture:
			Intent itGreen = new Intent();
			itGreen.setClass(GreenChinaActivity.this,GreenOlympicsActivity.class);
			startActivity(itGreen);
			break;
		}
	}
	
	/**
	 * Being an inner class lets onReceive close the enclosing activity when the finish action
	 * arrives.
	 */
	class MyBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.shaklee.finish")) {
				GreenChinaActivity.this.finish();
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering must match the registerReceiver call in onCreate. Without it Android
		// reports a leaked receiver after the activity is destroyed.
		unregisterReceiver(broadcast);
	}
	
}
