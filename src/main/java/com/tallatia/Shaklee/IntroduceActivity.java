/*
 * Shows a menu screen of seven text entries and a back image; each entry opens another screen, and
 * the back image closes this one. During init it reads the special-product database once and
 * splits its rows by flag into two lists. Flag "1" rows feed the new-arrivals entry and flag "2"
 * rows feed the star-product entry, and each entry passes only its first item to the detail
 * screen. The four health entries start a list screen with a TYPE extra from "3" to "6". A
 * receiver registered in onCreate and removed in onDestroy closes the screen when the finish
 * broadcast arrives.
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

import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.sqlite.DBSpecialProductManager;

import java.util.ArrayList;

public class IntroduceActivity extends Activity implements View.OnClickListener{
	
	private ImageView indroduce_background,introduce_back;
	private TextView product_recommendation,star_product,health_and_nutrition,health_and_weight,health_and_beauty,health_and_family,corporate_culture;
	private ArrayList<ProductBean> listbean;
	private MyBroadcast broadcast;
	private ArrayList<ProductBean> listbean2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The platform requires this call before setContentView. Requesting a window feature after
		// content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.introduce);
		init();
		// Every registration here is paired with unregisterReceiver in onDestroy.
		broadcast=new MyBroadcast();
		IntentFilter bcf=new IntentFilter();
		bcf.addAction("com.shaklee.finish");
		registerReceiver(broadcast, bcf);
	}
	
	private void init(){
		introduce_back=(ImageView)findViewById(R.id.introduce_back);
		introduce_back.setImageDrawable(getResources().getDrawable(R.drawable.introduce_back2_background));
		introduce_back.setOnClickListener(this);
		
		indroduce_background=(ImageView)findViewById(R.id.indroduce_background);
		indroduce_background.setImageDrawable(getResources().getDrawable(R.drawable.introduce_bg2));
		
		product_recommendation=(TextView)findViewById(R.id.product_recommendation);
		product_recommendation.setOnClickListener(this);
		product_recommendation.setText(R.string.new_arrivals);
	  // The database is opened, read and closed in one step, so both lists below hold the query
	  // results without keeping a connection.
	  DBSpecialProductManager db=new DBSpecialProductManager(getApplicationContext(),"specialproduct.db");
      ArrayList<ProductBean> list=db.query();
      db.closeDB();
      listbean=new ArrayList<ProductBean>();
      for(int a=0;a<list.size();a++){
      	 // A row whose flag is null throws here. init has no catch, so that failure would end
      	 // onCreate.
      	 if(list.get(a).getFlag().equals("1")){
      		listbean.add(list.get(a));
      	 }
      }
      // listbean was just created and is never null here, so the entry shows exactly when at least
      // one flag "1" row exists. For example, zero such rows hide the label.
      if(listbean==null || listbean.size()>0){
    	  product_recommendation.setVisibility(TextView.VISIBLE);
      }else{
    	  product_recommendation.setVisibility(TextView.GONE);
      }
      // No visibility check follows for this list, so the star-product entry always shows even
      // when no row has flag "2".
      listbean2=new ArrayList<ProductBean>();
      for(int a=0;a<list.size();a++){
       	 if(list.get(a).getFlag().equals("2")){
       		listbean2.add(list.get(a));
       	 }
       }
		
		star_product=(TextView)findViewById(R.id.star_product);
		star_product.setOnClickListener(this);
		star_product.setText(R.string.star_product);
		
		health_and_nutrition=(TextView)findViewById(R.id.health_and_nutrition);
		health_and_nutrition.setOnClickListener(this);
		health_and_nutrition.setText(R.string.health_and_nutrition);
		
		health_and_weight=(TextView)findViewById(R.id.health_and_weight);
		health_and_weight.setOnClickListener(this);
		health_and_weight.setText(R.string.health_and_weight);
		
		health_and_beauty=(TextView)findViewById(R.id.health_and_beauty);
		health_and_beauty.setOnClickListener(this);
		health_and_beauty.setText(R.string.health_and_beauty);
		
		health_and_family=(TextView)findViewById(R.id.health_and_family);
		health_and_family.setOnClickListener(this);
		health_and_family.setText(R.string.health_and_family);
		
		corporate_culture=(TextView)findViewById(R.id.corporate_culture);
		corporate_culture.setText(R.string.corporate_culture);
		corporate_culture.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduce_back:
			finish();
			break;
		case R.id.product_recommendation:
			try {
				Intent it=new Intent();
				it.setClass(getApplicationContext(), IntroduceDetailActivity.class);
				// The value "product" sends the detail screen into its ProductBean branch, which
				// reads the "list" and "type" extras.
				it.putExtra("frient", "product");
				// With an empty list, get(0) throws IndexOutOfBoundsException and the catch ends
				// the tap without opening anything.
				it.putExtra("list", listbean.get(0));
				it.putExtra("type", "1");//新品特惠
			    startActivity(it);
			} catch (Exception e) {
			}
			break;
		case R.id.star_product:
			try {
				Intent it=new Intent();
				it.setClass(getApplicationContext(),IntroduceDetailActivity.class);
				it.putExtra("frient", "product");
				it.putExtra("list", listbean2.get(0));
				// Type "2" gives the detail screen the star-product title background. Type "1"
				// matches none of its background cases.
				it.putExtra("type", "2");//明星产品
			    startActivity(it);
			} catch (Exception e) {
			}
			break;
		case R.id.health_and_nutrition:
			Intent it1=new Intent();
			it1.setClass(getApplicationContext(), IntroduceListActivity3.class);
			// TYPE chooses the category the list screen loads.
			it1.putExtra("TYPE", "3");
			startActivity(it1);
			break;
		case R.id.health_and_weight:
			Intent it2=new Intent();
			it2.setClass(getApplicationContext(), IntroduceListActivity.class);
			it2.putExtra("TYPE", "4");
			startActivity(it2);
			break;
			
		case R.id.health_and_beauty:
			Intent it3=new Intent();
			it3.setClass(getApplicationContext(), IntroduceListActivity.class);
			it3.putExtra("TYPE", "5");
			startActivity(it3);
			break;
		case R.id.health_and_family:
			Intent it4=new Intent();
			it4.setClass(getApplicationContext(), IntroduceListActivity.class);
			it4.putExtra("TYPE", "6");
			startActivity(it4);
			break;
		case R.id.corporate_culture:
			Intent it5=new Intent();
			it5.setClass(getApplicationContext(), CorporatecCultureActivity.class);
			startActivity(it5);
			break;
		default:
			break;
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the registration in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(broadcast);
	}
	/**
	 * Closes this menu when another screen sends the finish broadcast. The detail and list screens
	 * send it from their home buttons before opening the start screen.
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
