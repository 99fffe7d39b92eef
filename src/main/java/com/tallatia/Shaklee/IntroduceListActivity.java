/*
 * Lists the products of one category chosen by the TYPE extra and opens a detail screen for the
 * tapped row. TYPE "4", "5" or "6" selects the second layout, and other values select the first.
 * init fills listbean by type: "1" and "2" filter the special-product database by flag, and "3"
 * takes a list carried in the intent. "4" to "6" query the product database for weight, beauty or
 * family rows, each inside a try that stops at the first failure. A bottom line shows while the
 * user drags a tall list, and the finish broadcast closes the screen.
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.adapter.IntroduceAdapter;
import com.tallatia.Shaklee.adapter.IntroduceNoImgAdapter;
import com.tallatia.Shaklee.sqlite.DBProductManager;
import com.tallatia.Shaklee.sqlite.DBSpecialProductManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class IntroduceListActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	
	private TextView title_text;
	private ImageView introduce_list_back,home;
	private ListView introduce_list_list;
	private ArrayList<ProductBean> listbean;
	private String type;
	private ImageView introuce_list3_bottom;
	private RelativeLayout scrollview;
	private ImageView bg;
	private RelativeLayout title;
	private MyBroadcast broadcast;
	private float density;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A missing TYPE extra makes type null, and equals then throws here. The later null checks
		// on type therefore never see null.
		type=getIntent().getStringExtra("TYPE");
		if(type.equals("4")||type.equals("5")||type.equals("6")){
			setContentView(R.layout.introduce_list_2);
		}else{
			setContentView(R.layout.introduce_list);
		}
		//单位
	    DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric); 
		density=metric.density;
		
		// init runs after setContentView because it looks up views in whichever layout was chosen.
		// Both layouts need every id it reads outside a try, such as scrollview and the bottom
		// line image.
		init();
		
		broadcast=new MyBroadcast();
		IntentFilter bcf=new IntentFilter();
		bcf.addAction("com.shaklee.finish");
		registerReceiver(broadcast, bcf);
	}
	private void init(){
		introduce_list_back=(ImageView)findViewById(R.id.introduce_list_back);
		introduce_list_back.setImageDrawable(getResources().getDrawable(R.drawable.back_background));
		introduce_list_back.setOnClickListener(this);
		
		home=(ImageView)findViewById(R.id.home);
		home.setImageDrawable(getResources().getDrawable(R.drawable.home_background));
		home.setOnClickListener(this);
		title_text=(TextView)findViewById(R.id.title_text);
		title=(RelativeLayout)findViewById(R.id.title);
		bg=(ImageView)findViewById(R.id.introduce_bg);
		introduce_list_list=(ListView)findViewById(R.id.introduce_list_list);
		introduce_list_list.setOnItemClickListener(this);
       String version = Build.VERSION.RELEASE;
       try {
    	   // Same check as the detail screen: "4.4.2" gives 4.4 and "9" gives 9. A release that
    	   // does not parse throws and keeps the default font.
    	   double ver = Double.valueOf(version.substring(0, Math.min(3, version.length())));
           if (ver >= Constant.ANDROID_TYPE) {
           	 Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
                title_text.setTypeface(tf);
           }
	} catch (Exception e) {
	}
		if(type!=null&&type.equals("1")){
			try {
					title_text.setText(R.string.new_arrivals);
					// The divider height is in raw pixels, not dp.
					introduce_list_list.setDividerHeight(2);
					listbean=new ArrayList<ProductBean>();
					DBSpecialProductManager db=new DBSpecialProductManager(this,"specialproduct.db");
				    ArrayList<ProductBean> list=db.query();
				    db.closeDB();
				    for(int a=0;a<list.size();a++){
				    	 // This uses the same flag "1" filter as the new-arrivals entry on the
				    	 // menu, so the list shows the rows that entry counts.
				    	 if(list.get(a).getFlag().equals("1")){
				    		listbean.add(list.get(a));
				    	 }
				    }
					IntroduceAdapter adapter=new IntroduceAdapter(this, listbean,null);
					introduce_list_list.setAdapter(adapter);
			} catch (Exception e) {
			}
		}else if(type!=null&&type.equals("2")){
			try {
				title_text.setText(R.string.star_product);
				title.setBackgroundDrawable(getResources().getDrawable(R.drawable.star_product_title));
				// Resource id 0 clears the image's background, and the picture is then centered
				// without scaling up.
				bg.setBackgroundResource(0);
				bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// This local bg shadows the image field and refers to the container layout behind
				// the list.
				RelativeLayout bg=(RelativeLayout)findViewById(R.id.introduce_list_bg);
				bg.setBackgroundColor(getResources().getColor(R.color.introduce_bg));
				listbean=new ArrayList<ProductBean>();
				DBSpecialProductManager db=new DBSpecialProductManager(this,"specialproduct.db");
			    ArrayList<ProductBean> list=db.query();
			    db.closeDB();
			    for(int a=0;a<list.size();a++){
			    	 if(list.get(a).getFlag().equals("2")){
			    		listbean.add(list.get(a));
			    	 }
			    }
				IntroduceAdapter adapter=new IntroduceAdapter(this, listbean,null);
				introduce_list_list.setAdapter(adapter);
			} catch (Exception e) {
			}
		}else if(type!=null&&type.equals("3")){
			try {
				title_text.setText(R.string.health_and_nutrition);
				introduce_list_list.setDividerHeight(2);
				// The list comes from the caller. Without the extra, listbean is null and taps on
				// rows are ignored.
				listbean=(ArrayList<ProductBean>) getIntent().getSerializableExtra("list_bean");
				IntroduceAdapter adapter=new IntroduceAdapter(this, listbean,null);
				introduce_list_list.setAdapter(adapter);
			} catch (Exception e) {
			}
		}else if(type!=null&&type.equals("4")){
			try {
				title_text.setText(R.string.health_and_weight);
				title.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_weight_title));
				bg.setImageDrawable(getResources().getDrawable(R.drawable.product_weight_bg));
				DBProductManager db=new DBProductManager(this,"product.db");
				// listbean is assigned before the database is closed, so a failure in closeDB
				// still leaves the rows for taps, though no adapter is set.
				listbean=db.weightquery();
				db.closeDB();
				IntroduceNoImgAdapter adapter=new IntroduceNoImgAdapter(this, listbean,1);
				introduce_list_list.setAdapter(adapter);
				introduce_list_list.setFocusable(false);
			} catch (Exception e) {
			}
		}else if(type!=null&&type.equals("5")){
			try {
				bg.setImageDrawable(getResources().getDrawable(R.drawable.product_beauty_bg));
				title_text.setText(R.string.health_and_beauty);
				title.setBackgroundDrawable(getResources().getDrawable(R.drawable.product_beauty_title));
				DBProductManager db=new DBProductManager(this,"product.db");
				listbean=db.beautyquery();
				db.closeDB();
				IntroduceNoImgAdapter adapter=new IntroduceNoImgAdapter(this, listbean,2);
				introduce_list_list.setAdapter(adapter);
				introduce_list_list.setFocusable(false);
			
			} catch (Exception e) {
			}
		}else if(type!=null&&type.equals("6")){
			try {
				title_text.setText(R.string.health_and_family);
				bg.setImageDrawable(getResources().getDrawable(R.drawable.product_family_bg));
				DBProductManager db=new DBProductManager(this,"product.db");
				listbean=db.familyquery();
				db.closeDB();
				IntroduceNoImgAdapter adapter=new IntroduceNoImgAdapter(this, listbean,3);
				introduce_list_list.setAdapter(adapter);
				introduce_list_list.setFocusable(false);
			} catch (Exception e) {
			}
		}
		// The scroll listener is attached after the branches, so it applies to every type, even
		// when a branch failed.
		introduce_list_list.setOnScrollListener(this);
		introuce_list3_bottom=(ImageView)findViewById(R.id.introuce_list3_bottom);
		// The line starts hidden, and only onScrollStateChanged changes its visibility afterwards.
		introuce_list3_bottom.setVisibility(ImageView.GONE);
		introuce_list3_bottom.setImageResource(R.drawable.list_bottom);
		scrollview=(RelativeLayout)findViewById(R.id.scrollview);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			Intent itfinish = new Intent();
			itfinish.setAction("com.shaklee.finish");
			sendBroadcast(itfinish);
			// Uses the activity as context rather than the application context used by the menu
			// screen.
			itfinish.setClass(this, ShakleeActivity.class);
			startActivity(itfinish);
			finish();
			break;
		case R.id.introduce_list_back:
			finish();
			break;
		}
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// listbean stays null when a branch failed before assigning it, or when no branch matched.
		if(listbean!=null){
			Intent it=new Intent();
			it.setClass(this,IntroduceListDetailActivity.class);
			// The whole list and the position travel with the tapped item, so the detail screen
			// receives the row's neighbours as well.
			it.putExtra("list", listbean.get(arg2));
			it.putExtra("index", arg2);//当前选中了哪一位
			it.putExtra("listbean", listbean);
			it.putExtra("type",type);
			startActivity(it);
		}
	}
	/**
	 * This is left empty; only state changes matter.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling leaves the line as it was. The line appears only when the list is at least as tall
		// as its container.
		if(scrollState == SCROLL_STATE_IDLE){
			//表示已经停止
			introuce_list3_bottom.setVisibility(ImageView.GONE);
		}else if(scrollState == SCROLL_STATE_TOUCH_SCROLL){
			//表示开始滑动,显示出底部的边线
			if(introduce_list_list.getHeight()>=scrollview.getHeight()){
				  introuce_list3_bottom.setVisibility(ImageView.VISIBLE);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with registerReceiver in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(broadcast);
	}
	
	/**
	 * Closes this list when the home button of this screen or of a detail screen broadcasts
	 * finish.
	 */
	class MyBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.shaklee.finish")){
				finish();
			}
		}
		
	}
}
