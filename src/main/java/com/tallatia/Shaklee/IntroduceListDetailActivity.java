/*
 * Shows one product from a product list passed in the intent and lets the user step through that
 * list with arrow buttons or a horizontal swipe. Each step changes index and posts message 1 to
 * myHandler, which redraws the title, name, weight, price, arrow images and product image from
 * listbean.get(index). A tap on the image or on the detail button opens IntroduceDetailActivity
 * with the current product. A receiver registered in onCreate finishes this screen when the shared
 * finish action is broadcast, and the home button sends that action itself before opening
 * ShakleeActivity.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.utils.AsynImageView;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class IntroduceListDetailActivity extends Activity implements View.OnClickListener, View.OnTouchListener{
	/**
	 * Product list from the intent extra "listbean". When it is null, init shows only the logo
	 * image and sets no text or arrow listeners.
	 */
	private ArrayList<ProductBean> listbean;
	/**
	 * Position of the shown product. It is read from the "index" extra as given, and the
	 * navigation checks keep it between 0 and listbean.size()-1 after that.
	 */
	private int index;
	private ImageView introducelist_detail_bg;
	private ImageView introductlist_back;
	private AsynImageView introducelist_img;
	private ImageView detile;
	private TextView title,price_two;
	private Drawable able;
	private RelativeLayout introduce_detile;
	private ImageView left,right;
	private TextView name,weight,price;
	private ImageView home;
	/**
	 * The intent extra "type". It picks the header background in init and is passed on to the
	 * detail screen.
	 */
	private String type;
	private RelativeLayout layout;
	private MyBroadcast broadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introducelist_detail);
		init();
		// Registered here and unregistered in onDestroy, so these two steps must stay paired.
		broadcast=new MyBroadcast();
		IntentFilter filter=new IntentFilter();
		filter.addAction("com.shaklee.finish");
		registerReceiver(broadcast, filter);
	}
	/**
	 * One try covers all of init, so the first exception silently skips every later step. For
	 * example, if the product at index has an empty image list, get(0) throws, and the arrows and
	 * detail button never get their click listeners.
	 */
	private void init(){
		try{
			price_two=(TextView)findViewById(R.id.price_two);
			layout=(RelativeLayout)findViewById(R.id.layout);
			type=getIntent().getStringExtra("type");
			// "4", "5" and "3" each pick a header image. Any other value, or a missing extra,
			// keeps the layout's own background.
			if(type!=null&&type.equals("4")){
				layout.setBackgroundResource(R.drawable.product_weight_title);
			}else if(type!=null&&type.equals("5")){
				layout.setBackgroundResource(R.drawable.product_beauty_title);
			}else if(type!=null&&type.equals("3")){
				layout.setBackgroundResource(R.drawable.health_and_nutrition_title);
			}
			introducelist_detail_bg=(ImageView)findViewById(R.id.introducelist_detail_bg);
			introducelist_detail_bg.setImageDrawable(getResources().getDrawable(R.drawable.introductlist_bg));
			title=(TextView)findViewById(R.id.title);
			String s=android.os.Build.VERSION.RELEASE;
			try{
				// At most the first three characters of the release are parsed, so "4.4.2" gives
				// 4.4, which is at least 2.3. A release that does not parse throws, and the catch
				// keeps the default typeface.
				if(Double.valueOf(s.substring(0, Math.min(3, s.length())))>=Constant.ANDROID_TYPE){
				Typeface fontFace = Typeface.createFromAsset(getAssets(),"font.ttf");
				title.setTypeface(fontFace);
				}
			}catch(Exception e){
				
			}
			introduce_detile=(RelativeLayout)findViewById(R.id.introduce_detile);
			introduce_detile.setOnTouchListener(this);
			introductlist_back=(ImageView)findViewById(R.id.introductlist_back);
			home=(ImageView)findViewById(R.id.right);
			introductlist_back.setImageDrawable(getResources().getDrawable(R.drawable.back_background));
			home.setImageDrawable(getResources().getDrawable(R.drawable.home_background));
			introductlist_back.setOnClickListener(this);
			home.setOnClickListener(this);
			listbean=(ArrayList<ProductBean>) getIntent().getSerializableExtra("listbean");
			index=getIntent().getExtras().getInt("index");
			introducelist_img=(AsynImageView)findViewById(R.id.introducelist_img);
			introducelist_img.setOnClickListener(this);
			introducelist_img.setOnTouchListener(this);
			detile=(ImageView)findViewById(R.id.detile);
			left=(ImageView)findViewById(R.id.introducelist_detail_left);
			right=(ImageView)findViewById(R.id.introducelist_detail_right);
			left.setImageDrawable(getResources().getDrawable(R.drawable.product_press));
			right.setImageDrawable(getResources().getDrawable(R.drawable.product_next));
			name=(TextView)findViewById(R.id.name);
			weight=(TextView)findViewById(R.id.weight);
			price=(TextView)findViewById(R.id.price);
			if(listbean!=null){
			if(listbean.get(index).getImageurl()!=null){
				// Only the first image of the product is shown, with its URL appended to
				// Constant.HTTP. Only the load call is inside the inner try.
				String path=Constant.HTTP+listbean.get(index).getImageurl().get(0).getImgURL();
				try{
				introducelist_img.loadImageFromUrl(path);
				}catch(Exception e){
					
				}
			}else{
				introducelist_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo));
			}
			
			}else{
				introducelist_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo));
			}
			if(listbean!=null){
			title.setText(listbean.get(index).getProductCName());
			
			// When the name or weight is null or empty, the view keeps whatever text the layout
			// gives it.
			if(listbean!=null&&listbean.get(index).getProductCName()!=null&&!listbean.get(index).getProductCName().equals("")){
				name.setText(listbean.get(index).getProductCName());
			}
			if(listbean!=null&&listbean.get(index).getWeight()!=null&&!listbean.get(index).getWeight().equals("")){
				weight.setText("净含量:"+listbean.get(index).getWeight());
			}
			String pricees=listbean.get(index).getPrice();
			if(pricees!=null&&!pricees.equals("")){
				// Every "&" in the price becomes the huanhang string resource. The replacement
				// goes through replaceAll, so any "$" or "\" in that resource would be read as
				// regex replacement syntax.
				if(pricees.contains("&")){
					pricees=pricees.replaceAll("&",this.getString(R.string.huanhang));
				}
				price.setText(pricees);
				price_two.setVisibility(View.VISIBLE);
			}else{
				
				price_two.setVisibility(View.INVISIBLE);
			}
			// Index 0 dims only the left arrow, and the last index dims only the right one. With a
			// one-item list, index 0 takes the first branch, so the right arrow keeps its normal
			// image.
			if(index==0){
				left.setImageResource(R.drawable.product_press_enable);
			}else{
				if(index==listbean.size()-1){
					right.setImageResource(R.drawable.product_next_enable);
				}
			}
			left.setOnClickListener(this);
			right.setOnClickListener(this);
			detile.setOnClickListener(this);
			detile.setImageResource(R.drawable.detail_background);
			}
		}catch(Exception e){
			
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The broadcast goes out first, so every screen listening for the finish action, this
			// one included, closes before ShakleeActivity starts.
			case R.id.right:
				try{
				Intent itfinish=new Intent();
				itfinish.setAction("com.shaklee.finish");
				sendBroadcast(itfinish);
				itfinish.setClass(getApplicationContext(),ShakleeActivity.class);
				startActivity(itfinish);
				finish();
				}catch(Exception e){}
			break;
			case R.id.introductlist_back:
				finish();
			break;
			case R.id.introducelist_detail_left:
				// Both arrows check the bounds before changing index. The handler then redraws the
				// whole screen from the new position.
				if(index>0){
					index=index-1;
					Message msg=new Message();
					msg.what=1;
					myHandler.sendMessage(msg);
				}
			break;
			case R.id.introducelist_detail_right:
				if(index<listbean.size()-1){
					index=index+1;
					Message msg=new Message();
					msg.what=1;
					myHandler.sendMessage(msg);
				}
			break;
			// The image and the detail button both open the detail screen. The current product
			// goes in the "list" extra and type is passed through unchanged.
			case R.id.introducelist_img:
			case R.id.detile:
				try{
				Intent it=new Intent();
				it.setClass(getApplicationContext(), IntroduceDetailActivity.class);
				it.putExtra("frient", "product");
				it.putExtra("list", listbean.get(index));
				it.putExtra("type", type);
				it.putExtra(Constant.ADD_TYPE, Constant.ADD_TYPE);
				startActivity(it);
				}catch(Exception e){
					
				}
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(broadcast);
	}
	/**
	 * Runs on the main thread. Message 1 redraws the screen from index and, unlike init, clears
	 * name, weight and price when the new product lacks them, so text from the previous product
	 * does not stay. Message 2 sets the drawable held in able as the image background.
	 */
	Handler myHandler=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
				case 1:			
					if(listbean!=null){
					try{
					// Both arrows are set on every move, because the previous position may have
					// left one of them dimmed. For example, going from index 0 to 1 restores the
					// left arrow.
					if(index==0){
						left.setImageResource(R.drawable.product_press_enable);
						right.setImageResource(R.drawable.product_next);
					}else if(index==listbean.size()-1){
						left.setImageResource(R.drawable.product_press);
						right.setImageResource(R.drawable.product_next_enable);
					}else{
						left.setImageResource(R.drawable.product_press);
						right.setImageResource(R.drawable.product_next);
					}
					if(listbean.get(index).getProductCName()!=null&&!listbean.get(index).getProductCName().equals("")){
						name.setText(listbean.get(index).getProductCName());
					}else{
						name.setText("");
					}
					if(listbean.get(index).getWeight()!=null&&!listbean.get(index).getWeight().equals("")){
						weight.setText("净含量:"+listbean.get(index).getWeight());
					}else{
						weight.setText("");
					}
					String pricese=listbean.get(index).getPrice();
					if(pricese!=null&&!pricese.equals("")){
						if(pricese.contains("&")){
							pricese=pricese.replaceAll("&",IntroduceListDetailActivity.this.getString(R.string.huanhang));
						}
						price.setText(pricese);
						price_two.setVisibility(View.VISIBLE);
					}else{
						
						price.setText("");
						price_two.setVisibility(View.INVISIBLE);
					}
					title.setText(listbean.get(index).getProductCName());
					if(listbean.get(index).getImageurl()!=null){
						String path=Constant.HTTP+listbean.get(index).getImageurl().get(0).getImgURL();
						introducelist_img.loadImageFromUrl(path);
					}else{
						introducelist_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo));
					}
					}catch(Exception e){
						
					}
					}else{
						introducelist_img.setBackgroundDrawable(getResources().getDrawable(R.drawable.logo));
					}
				break;
				case 2:
				try{
					introducelist_img.setBackgroundDrawable(able);
				}catch(Exception e){
					
				}
				break;
			}
		};
	};
	/**
	 * X positions of the last touch-down and touch-up. They are shared by the image and the detail
	 * area and reset to 0 after each release.
	 */
	float x1=0,x2=0;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The gesture is classified by the release x minus the press x. A move of more than 60
		// goes to the previous product, and one of less than -60 goes to the next. A move between
		// -10 and 10 on the image opens the detail screen, and anything else does nothing. For
		// example, a press at 100 and a release at 180 gives 80, which goes back one product when
		// index > 0.
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			x1=event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2=event.getX();
			if(x2-x1>60){//右滑
				if(index>0){
					index=index-1;
					Message msg=new Message();
					msg.what=1;
					myHandler.sendMessage(msg);
				}
			}else if(x2-x1<-60){//左滑
				if(index<listbean.size()-1){
					index=index+1;
					Message msg=new Message();
					msg.what=1;
					myHandler.sendMessage(msg);
				}
			}else if(x2-x1>=0&&x2-x1<10){
				// Taps open the detail screen only on the image. On the introduce_detile area,
				// only swipes do anything.
				if(v.getId()==R.id.introducelist_img){
				try{
				Intent it=new Intent();
				it.setClass(getApplicationContext(), IntroduceDetailActivity.class);
				it.putExtra("frient", "product");
				it.putExtra("list", listbean.get(index));
				it.putExtra("type", type);
				it.putExtra(Constant.ADD_TYPE, Constant.ADD_TYPE);
				startActivity(it);
				}catch(Exception e){
					
				}
				}
			}else if(x2-x1<=0&&x2-x1>-10){
				if(v.getId()==R.id.introducelist_img){
				try{
				Intent it=new Intent();
				it.setClass(getApplicationContext(), IntroduceDetailActivity.class);
				it.putExtra("frient", "product");
				it.putExtra("list", listbean.get(index));
				it.putExtra("type", type);
				it.putExtra(Constant.ADD_TYPE, Constant.ADD_TYPE);
				startActivity(it);
				}catch(Exception e){
					
				}
				}
			}
			x1=0;
			x2=0;
			break;
		}
		// Returning true consumes every event, so the image's click listener never fires. Taps on
		// the image are handled by the checks above instead.
		return true;
	}
	/**
	 * Closes this screen whenever the shared finish action arrives, including the one sent by its
	 * own home button.
	 */
	class MyBroadcast extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.shaklee.finish")){
				IntroduceListDetailActivity.this.finish();
			}
		}
		
	}
}
