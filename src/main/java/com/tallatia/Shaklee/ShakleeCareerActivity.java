/*
 * Secondary screen with a back image and four text entries. Three of the entries open the same
 * detail activity, told which content to show by a "type" extra of "goodlife", "greenchina" or
 * "king"; the fourth opens a friend-list screen. A receiver registered in onCreate and
 * unregistered in onDestroy closes the screen when a home button elsewhere broadcasts the finish
 * action.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 首页中  绿色传奇 的界面
 *
 */

public class ShakleeCareerActivity extends Activity implements View.OnClickListener{
	/**
	 * 返回
	 */
	private ImageView introduce_back;
	/**
	 * 背景
	 */
	private ImageView indroduce_background;
	/**
	 * 推荐产品
	 */
	private TextView product_recommendation;
	/**
	 * 明星产品
	 */
	private TextView star_product;
	/**
	 * 大家都在用
	 */
	private TextView all_people;
	/**
	 * Receiver for the finish action; it is created and registered in onCreate, and onDestroy
	 * relies on it being set.
	 */
	private BroadCast cast;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shaklee_career);
		init();
		
		cast = new BroadCast();
    	IntentFilter filter=new IntentFilter();
    	filter.addAction("com.shaklee.finish");
    	// Registration happens after init, so the screen is already built when a finish broadcast
    	// can arrive.
    	registerReceiver(cast, filter);
	}

	/**
	 * 加载组件
	 */
	private void init(){
		introduce_back = (ImageView) findViewById(R.id.introduce_back);
		introduce_back.setImageDrawable(getResources().getDrawable(R.drawable.introduce_back_background));
		introduce_back.setOnClickListener(this);
		product_recommendation = (TextView) findViewById(R.id.product_recommendation);
		product_recommendation.setOnClickListener(this);
		product_recommendation.setText(R.string.shaklee_friend);
		star_product = (TextView) findViewById(R.id.star_product);
		star_product.setOnClickListener(this);
		star_product.setText(R.string.good_life);
		indroduce_background = (ImageView) findViewById(R.id.indroduce_background);
		indroduce_background.setImageDrawable(getResources().getDrawable(R.drawable.introduce_bg3));
		all_people = (TextView) findViewById(R.id.all_people);
		all_people.setOnClickListener(this);
		all_people.setText(R.string.shaklee_all_people);
		// Held only as a local variable, because only its click is needed later and the id is
		// checked in onClick.
		TextView slimming_super_king = (TextView) findViewById(R.id.slimming_super_king);
		slimming_super_king.setText(R.string.slimming_super_king);
		slimming_super_king.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.introduce_back://返回到主界面
			finish();
			break;
		case R.id.star_product:
			//明星产品
			Intent itlife = new Intent();
			// The "type" extra is the only thing that tells the detail activity which content to
			// load, so these strings must match what it checks.
			itlife.putExtra("type", "goodlife");
			itlife.setClass(getApplicationContext(), GreenChinaDetailedActivity.class);
			startActivity(itlife);
			break;
		case R.id.product_recommendation:
			//显示推荐产品intent
			Intent it = new Intent();
			it.setClass(getApplicationContext(), ShakleeFriendActivity.class);
			startActivity(it);
			break;
		case R.id.all_people:
			//显示大家都在用intent
			Intent it_all = new Intent();
			it_all.putExtra("type", "greenchina");
			it_all.setClass(getApplicationContext(), GreenChinaDetailedActivity.class);
			startActivity(it_all);
			break;
		case R.id.slimming_super_king:
			//减肥之王
			Intent king = new Intent();
			king.putExtra("type", "king");
			king.setClass(getApplicationContext(), GreenChinaDetailedActivity.class);
			startActivity(king);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; skipping it would leave the receiver
		// registered after the activity is gone.
		unregisterReceiver(cast);
	}
	
	/**
	 * 收到回到主界面的广播时关闭此页面
	 */
	class BroadCast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already admits only this action, so the check just repeats it before
			// finishing.
			if(intent.getAction().equals("com.shaklee.finish")){
				finish();
			}
		}
	}
}
