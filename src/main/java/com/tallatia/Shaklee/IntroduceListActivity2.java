/*
 * Shows one of six product lists chosen by the TYPE intent extra, loading rows from local SQLite
 * databases and styling the title and background for each list. onCreate reads the screen density
 * first because init uses it for top padding. init then picks the branch, fills listbean and
 * attaches an adapter. A row tap opens the detail screen with the chosen bean, its index, the
 * whole list and the type. A receiver registered in onCreate and removed in onDestroy finishes the
 * activity when com.shaklee.finish is broadcast, which the home button does.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ImageBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.adapter.IntroduceAdapter;
import com.tallatia.Shaklee.adapter.IntroduceNoImgAdapter;
import com.tallatia.Shaklee.sqlite.DBImageManager;
import com.tallatia.Shaklee.sqlite.DBProductManager;
import com.tallatia.Shaklee.sqlite.DBSpecialProductManager;
import com.tallatia.Shaklee.utils.Constant;
import com.tallatia.Shaklee.utils.MyListView;

import java.util.ArrayList;

public class IntroduceListActivity2 extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ImageView introduce_list_back, home;
	private TextView title_text;
	private MyListView introduce_list_list;
	private String type;
	/**
	 * Rows shown by the adapter and passed to the detail screen; stays null when TYPE matches no
	 * branch, which onItemClick checks.
	 */
	private ArrayList<ProductBean> listbean;
	private MyBroadcast broadcast;
	private ImageView bg;
	/**
	 * Pixels per dp, read in onCreate; multiplies the dp paddings, e.g. 100 dp at density 2.0
	 * gives 200 px.
	 */
	private float density;
	private RelativeLayout title;
	
	/**
	 * 创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce_list);

		// 获取density
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		density = metric.density;

		// Must run after density is set, since the weight, beauty and family branches compute
		// their padding from it.
		init();
		// Paired with unregisterReceiver in onDestroy; the home case in onClick sends this same
		// action, so this screen also closes itself.
		broadcast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shaklee.finish");
		this.registerReceiver(broadcast, filter);

	}

	/**
	 * 初始化
	 */
	private void init() {
		introduce_list_back = (ImageView) findViewById(R.id.introduce_list_back);
		introduce_list_back.setImageDrawable(this.getResources().getDrawable(R.drawable.back_background));
		introduce_list_back.setOnClickListener(this);

		home = (ImageView) findViewById(R.id.home);
		home.setImageDrawable(this.getResources().getDrawable(R.drawable.home_background));
		home.setOnClickListener(this);

		title_text = (TextView) findViewById(R.id.title_text);
		title = (RelativeLayout) findViewById(R.id.title);
		bg = (ImageView) findViewById(R.id.introduce_bg);

		introduce_list_list = (MyListView) findViewById(R.id.introduce_list_list);
		introduce_list_list.setOnItemClickListener(this);

		// 设置字体（系统版本2.3及以上）
		String release = Build.VERSION.RELEASE;
		try {
			// Parses at most the first three characters of the release string, e.g. "4.4.2" gives
			// 4.4 and "10" gives 10.0; a release that does not parse throws, and the catch keeps
			// the default typeface.
			double version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
			if (version >= Constant.ANDROID_TYPE) {
				Typeface tf = Typeface.createFromAsset(this.getAssets(),
						"font.ttf");
				title_text.setTypeface(tf);
			}

		} catch (Exception e) {

		}

		// Any TYPE other than "1" to "6", or none at all, matches no branch, so no adapter is set
		// and listbean stays null.
		type = getIntent().getStringExtra("TYPE");
		if (type != null && type.equals("1")) {
			title_text.setText(R.string.new_arrivals);
			introduce_list_list.setDividerHeight(2);

			// New arrivals are the special products whose flag is "1"; query returns the whole
			// table, so the database is closed before filtering.
			listbean = new ArrayList<ProductBean>();
			DBSpecialProductManager specialmanager = new DBSpecialProductManager(
					getApplicationContext(), "specialproduct.db");
			ArrayList<ProductBean> spelistbean = specialmanager.query();
			specialmanager.closeDB();
			for (int i = 0; i < spelistbean.size(); i++) {
				if (spelistbean.get(i).getFlag().equals("1")) {
					listbean.add(spelistbean.get(i));
				}
			}
			IntroduceAdapter adapter = new IntroduceAdapter(
					getApplicationContext(), listbean, null);
			introduce_list_list.setAdapter(adapter);
		} else if (type != null && type.equals("2")) {
			title_text.setText(R.string.star_product);
			title.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.star_product_title));
			// Resource 0 clears the background image for the star-product list.
			bg.setImageResource(0);

			listbean = new ArrayList<ProductBean>();
			DBSpecialProductManager specialmanager = new DBSpecialProductManager(
					getApplicationContext(), "specialproduct.db");
			ArrayList<ProductBean> spelistbean = specialmanager.query();
			specialmanager.closeDB();
			for (int i = 0; i < spelistbean.size(); i++) {
				// Same filter as the new-arrivals branch, but keeping flag "2".
				if (spelistbean.get(i).getFlag().equals("2")) {
					listbean.add(spelistbean.get(i));
				}
			}
			IntroduceAdapter adapter = new IntroduceAdapter(
					getApplicationContext(), listbean, null);
			introduce_list_list.setAdapter(adapter);
		} else if (type != null && type.equals("3")) {
			title_text.setText(R.string.health_and_nutrition);
			introduce_list_list.setDividerHeight(2);

			DBProductManager manager = new DBProductManager(
					getApplicationContext(), "product.db");
			listbean = manager.healthquery();
			manager.closeDB();

			DBImageManager imagemanager = new DBImageManager(
					getApplicationContext(), "image.db");
			ArrayList<ImageBean> imagelist = imagemanager.querySmall();
			imagemanager.closeDB();

			// Builds image names in listbean order: each small image whose product ID matches is
			// appended with its first 14 characters dropped. A product with two images adds two
			// entries, and a product with none adds nothing.
			ArrayList<String> imagelistnew = new ArrayList<String>();
			int num = listbean.size();
			int num2 = imagelist.size();
			for (int i = 0; i < num; i++) {
				for (int j = 0; j < num2; j++) {
					if (Integer.valueOf(listbean.get(i).getProductID()) == imagelist
							.get(j).getProductID()) {
						imagelistnew.add(imagelist.get(j).getImgURL()
								.substring(14));
					}
				}
			}
			IntroduceAdapter adapter = new IntroduceAdapter(
					getApplicationContext(), listbean, imagelistnew);
			introduce_list_list.setAdapter(adapter);
		} else if (type != null && type.equals("4")) {// NOIMAGE
			title_text.setText(R.string.health_and_weight);
			title.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.product_weight_title));
			bg.setImageDrawable(this.getResources().getDrawable(R.drawable.product_weight_bg));

			// Top padding of 100 dp converted to pixels, which pushes the rows below the header
			// art.
			int padding2 = (int)(100*density);
			introduce_list_list.setPadding(0, padding2, 0, 0);
			
			DBProductManager manager = new DBProductManager(
					getApplicationContext(), "product.db");
			listbean = manager.weightquery();
			manager.closeDB();

			IntroduceNoImgAdapter adapter = new IntroduceNoImgAdapter(
					getApplicationContext(), listbean, 1);
			introduce_list_list.setAdapter(adapter);

		} else if (type != null && type.equals("5")) {
			bg.setImageDrawable(this.getResources().getDrawable(R.drawable.product_beauty_bg));
			title_text.setText(R.string.health_and_beauty);
			title.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.product_beauty_title));
			
			int padding2 = (int)(40*density);
			introduce_list_list.setPadding(0, padding2, 0, 0);

			DBProductManager manager = new DBProductManager(
					getApplicationContext(), "product.db");
			listbean = manager.beautyquery();
			manager.closeDB();

			IntroduceNoImgAdapter adapter = new IntroduceNoImgAdapter(
					getApplicationContext(), listbean, 2);
			introduce_list_list.setAdapter(adapter);
		} else if (type != null && type.equals("6")) {
			title_text.setText(R.string.health_and_family);
			bg.setImageDrawable(this.getResources().getDrawable(R.drawable.product_family_bg));
			int padding2 = (int)(60*density);
			introduce_list_list.setPadding(0, padding2, 0, 0);

			DBProductManager manager = new DBProductManager(
					getApplicationContext(), "product.db");
			listbean = manager.familyquery();
			manager.closeDB();

			IntroduceNoImgAdapter adapter = new IntroduceNoImgAdapter(
					getApplicationContext(), listbean, 3);
			introduce_list_list.setAdapter(adapter);
		}

	}

	// 按钮点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduce_list_back:
			finish();
			break;
		case R.id.home:
			// The intent first goes out as a broadcast so every screen listening for
			// com.shaklee.finish closes, this one included. It is then reused, with the action
			// still set, to start ShakleeActivity, and finish() closes this screen either way.
			Intent itfinish = new Intent();
			itfinish.setAction("com.shaklee.finish");
			sendBroadcast(itfinish);

			itfinish.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(itfinish);
			finish();
			break;
		default:
			break;
		}
	}

	// 条目点击事件
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Guards the case where TYPE matched no branch in init.
		if (listbean == null) {
			return;
		}
		Intent it = new Intent();
		it.setClass(getApplicationContext(), IntroduceListDetailActivity.class);
		// arg2 is the tapped row's position, used as the index into listbean; the detail screen
		// receives the bean, its position, the full list and the type.
		it.putExtra("list", listbean.get(arg2));
		it.putExtra("index", arg2);
		it.putExtra("listbean", listbean);
		it.putExtra("type", type);
		startActivity(it);
	}

	// 关闭销毁
	protected void onDestroy() {
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(broadcast);
	}

	// 接收器
	class MyBroadcast extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.shaklee.finish")) {
				finish();
			}
		}
	}
}
