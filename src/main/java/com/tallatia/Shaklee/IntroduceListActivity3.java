/*
 * Shows the health-and-nutrition product list whatever TYPE carries, with a footer image that
 * appears while the user drags a list at least as tall as its container. init loads products and
 * small images from two SQLite databases, stores each matched image's file path on its product
 * bean, and binds an IntroduceAdapter with no separate image list. Taps open the detail screen
 * with the bean, its position, the list and the type. A receiver registered in onCreate and
 * removed in onDestroy finishes the screen on com.shaklee.finish, which the home button
 * broadcasts.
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
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ImageBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.adapter.IntroduceAdapter;
import com.tallatia.Shaklee.sqlite.DBImageManager;
import com.tallatia.Shaklee.sqlite.DBProductManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

/**
 * 健康和营养（第三个系列）
 */
public class IntroduceListActivity3 extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

	private ImageView introduce_list_back, home;
	private TextView title_text;
	private ListView introduce_list_list;
	private String type;
	private ArrayList<ProductBean> listbean;
	private MyBroadcast broadcast;
	private ImageView bg;
	private RelativeLayout title;
	private IntroduceAdapter adapterbean;
	private ImageView introuce_list3_bottom;
	private RelativeLayout scrollview;

	/**
	 * 创建
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.introduce_list3);

		init();
		broadcast = new MyBroadcast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.shaklee.finish");
		this.registerReceiver(broadcast, filter);

	}

	/**
	 * 初始化
	 */
	private void init() {
		// The whole setup sits in one try; if a step throws, every later step is skipped and its
		// fields stay unset.
		try {
			introduce_list_back = (ImageView) findViewById(R.id.introduce_list_back);
			introduce_list_back.setImageDrawable(this.getResources().getDrawable(R.drawable.back_background));
			introduce_list_back.setOnClickListener(this);

			home = (ImageView) findViewById(R.id.home);
			home.setImageResource(R.drawable.home_background);
			home.setOnClickListener(this);

			title_text = (TextView) findViewById(R.id.title_text);
			title = (RelativeLayout) findViewById(R.id.title);
			bg = (ImageView) findViewById(R.id.introduce_bg);
			bg.setImageResource(R.drawable.health_and_nutrition_background);

			introduce_list_list = (ListView) findViewById(R.id.introduce_list_list);
			introduce_list_list.setOnItemClickListener(this);

			// 设置字体（系统版本2.3及以上）
			String release = Build.VERSION.RELEASE;

			// Takes at most three leading characters, e.g. "4.4.2" gives 4.4; a parse failure
			// jumps to the outer catch and skips the rest of init.
			double version = Double.valueOf(release.substring(0, Math.min(3, release.length())));
			if (version >= Constant.ANDROID_TYPE) {
				Typeface tf = Typeface.createFromAsset(this.getAssets(),
						"font.ttf");
				title_text.setTypeface(tf);
			}

			// Read only to pass on to the detail screen; the title and the data here do not depend
			// on it.
			type = getIntent().getStringExtra("TYPE");

			title.setBackgroundResource(R.drawable.health_and_nutrition_title);
			title_text.setText(R.string.health_and_nutrition);
			introduce_list_list.setDividerHeight(2);
			// 获取信息
			DBProductManager manager = new DBProductManager(
					getApplicationContext(), "product.db");
			listbean = manager.healthquery();

			// 获取小图
			DBImageManager imagemanager = new DBImageManager(
					getApplicationContext(), "image.db");
			ArrayList<ImageBean> imagelist = imagemanager.querySmall();
			// Both databases are closed only after both queries have returned.
			manager.closeDB();
			imagemanager.closeDB();

			// 合并数据
			int num = listbean.size();
			int num2 = imagelist.size();
			// For each product-image ID match, the path is Constant.PATH plus the URL text after
			// its last '/', e.g. ".../small/a.png" gives "a.png". With no '/', lastIndexOf is -1,
			// so the whole URL is used. If several images match, the last one wins.
			for (int i = 0; i < num; i++) {
				for (int j = 0; j < num2; j++) {
					if (Integer.valueOf(listbean.get(i).getProductID()) == imagelist
							.get(j).getProductID()) {
						listbean.get(i).setImagePath(
								Constant.PATH
										+ imagelist
												.get(j)
												.getImgURL()
												.substring(
														imagelist
																.get(j)
																.getImgURL()
																.lastIndexOf(
																		"/") + 1));
					}
				}
			}
			
			adapterbean = new IntroduceAdapter(getApplicationContext(), listbean,
					null);
			introduce_list_list.setAdapter(adapterbean);
			// Overrides the divider height of 2 set earlier, so the rows have no divider.
			introduce_list_list.setDividerHeight(0);
			introduce_list_list.setOnScrollListener(this);
			//底部footer
			introuce_list3_bottom = (ImageView) findViewById(R.id.introuce_list3_bottom);
			// The footer starts hidden; onScrollStateChanged shows and hides it.
			introuce_list3_bottom.setVisibility(ImageView.GONE);
			introuce_list3_bottom.setImageResource(R.drawable.list_bottom);
			//获取scrollview
			scrollview = (RelativeLayout) findViewById(R.id.introduce_list3_scrollview);
		} catch (Exception e) {
		}
	}

	// 按钮点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduce_list_back:
			finish();
			break;
		case R.id.home:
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
		if (listbean == null) {
			return;
		}
		Intent it = new Intent();
		it.setClass(getApplicationContext(), IntroduceListDetailActivity.class);
		it.putExtra("list", listbean.get(arg2));
		it.putExtra("index", arg2);
		it.putExtra("listbean", listbean);
		it.putExtra("type", type);
		startActivity(it);
	}

	// 关闭销毁
	protected void onDestroy() {
		super.onDestroy();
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

	@Override//不需要处理
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 当不滚动时
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Hidden again as soon as scrolling stops.
			introuce_list3_bottom.setVisibility(ImageView.GONE);
			break;
			
		// 滚动时，列表不短于容器才显示底部
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// Shown only when the list is at least as tall as its container, so a short list never
			// reveals the footer.
			if (introduce_list_list.getHeight() >= scrollview.getHeight()) {
				introuce_list3_bottom.setVisibility(ImageView.VISIBLE);
			}
			break;
			
		// 由于用户的操作，屏幕产生惯性滑动
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			// A fling leaves the footer as the touch scroll set it.
			break;
			
		default:
			break;
		}
		
	}
}
