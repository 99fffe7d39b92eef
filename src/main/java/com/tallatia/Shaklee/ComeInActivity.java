/*
 * Shows a menu screen of six text entries, and each entry opens another screen through onClick.
 * The corporate culture entry is hidden. onCreate registers an inner receiver for the
 * "com.shaklee.finish" action, and onDestroy unregisters it. When a deeper screen presses home and
 * broadcasts that action, this menu finishes as well. The video entry passes on the "list_video"
 * list that this screen was started with, if there was one.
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

import com.tallatia.Shaklee.Bean.VideoBean;

import java.util.ArrayList;

/**
 * 加入活动
 *
 */
public class ComeInActivity extends Activity implements OnClickListener {

	private ImageView come_in_back, right;

	/**
	 * These fields hold references to the clickable entries found in init. The whole screen shares
	 * them through onClick.
	 */
	private TextView us_shaklee, china_shaklee, company_yearbook,
			window_of_world, corporate_culture,shaklee_video;
	
	// 广播
	private Broadcast cast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.come_in);
		init();
		// The receiver instance is kept in a field because onDestroy has to unregister the same
		// object that is registered here.
		cast = new Broadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shaklee.finish");
		registerReceiver(cast, filter);
	}

	/**
	 * 初始化
	 */
	private void init() {
		come_in_back = (ImageView) findViewById(R.id.come_in_back);
		come_in_back.setOnClickListener(this);
		come_in_back.setImageResource(R.drawable.come_background);
		
		right = (ImageView) findViewById(R.id.right);
		right.setImageResource(R.drawable.lcome_bg);

		us_shaklee = (TextView) findViewById(R.id.us_shaklee);
		us_shaklee.setOnClickListener(this);
		us_shaklee.setText(R.string.us_shaklee);
		
		china_shaklee = (TextView) findViewById(R.id.china_shaklee);
		china_shaklee.setOnClickListener(this);
		china_shaklee.setText(R.string.china_shaklee);
		
		company_yearbook = (TextView) findViewById(R.id.company_yearbook);
		company_yearbook.setOnClickListener(this);
		company_yearbook.setText(R.string.company_yearbook);
		
		window_of_world = (TextView) findViewById(R.id.window_of_world);
		window_of_world.setOnClickListener(this);
		window_of_world.setText(R.string.window_of_world);
		
		corporate_culture = (TextView) findViewById(R.id.corporate_culture);
		corporate_culture.setOnClickListener(this);
		corporate_culture.setText(R.string.corporate_culture);
		// Set to GONE, this entry takes no space and cannot be tapped, so its onClick case cannot
		// be reached while it stays hidden.
		corporate_culture.setVisibility(View.GONE);
		
		shaklee_video = (TextView) findViewById(R.id.shaklee_video);
		shaklee_video.setOnClickListener(this);
		shaklee_video.setText(R.string.shaklee_video);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.come_in_back:
			this.finish();
			break;
		// The "us" entry opens ShakleeChinaActivity and the "china" entry opens
		// ShakleeComeActivity. Each one passes its own "type" string extra.
		case R.id.us_shaklee:
			Intent itus = new Intent();
			itus.setClass(ComeInActivity.this, ShakleeChinaActivity.class);
			itus.putExtra("type", "us");
			startActivity(itus);
			break;

		case R.id.china_shaklee:
			Intent itchina = new Intent();
			itchina.setClass(ComeInActivity.this, ShakleeComeActivity.class);
			itchina.putExtra("type", "china");
			startActivity(itchina);
			break;

		case R.id.window_of_world:
			Intent itworld = new Intent();
			itworld
					.setClass(ComeInActivity.this, WindowOfWorldActivity.class);
			startActivity(itworld);
			break;

		case R.id.company_yearbook:
			Intent it = new Intent();
			it
					.setClass(ComeInActivity.this,
							CompanyYearbookActivity.class);
			startActivity(it);
			break;

		case R.id.corporate_culture:
			Intent itcorportate = new Intent();
			itcorportate.setClass(ComeInActivity.this,
					CorporatecCultureActivity.class);
			startActivity(itcorportate);

			break;
			
		case R.id.shaklee_video:
			Intent itVideo = new Intent();
			itVideo.setClass(ComeInActivity.this,ShakleeVideoActivity.class);
			// The list is read from the intent that started this screen. When the caller gave
			// none, getSerializableExtra returns null and the video screen is started without the
			// extra. A Serializable of another type would fail the cast with ClassCastException.
			ArrayList<VideoBean> videoBean = (ArrayList<VideoBean>)getIntent().getSerializableExtra("list_video");
				if(videoBean != null){
					itVideo.putExtra("list_video", videoBean);
				}
			startActivity(itVideo);
			break;
		}
	}
	/**
	 * 销毁时停止广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate. If the receiver is not unregistered,
		// Android reports it as a leaked receiver once the activity is gone.
		unregisterReceiver(cast);
	}
	/**
	 * 自定义广播
	 *
	 */
	class Broadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already admits only this action. The check repeats it before closing the
			// screen.
			if(intent.getAction().equals("com.shaklee.finish")){
				ComeInActivity.this.finish();
			}
		}
	}
}
