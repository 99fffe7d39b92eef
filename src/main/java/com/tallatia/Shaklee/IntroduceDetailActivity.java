/*
 * Shows one item's HTML description in a WebView under a title. The "frient" extra chooses the
 * item type: "frient" selects an ActivityBean and "product" selects a ProductBean, and any other
 * value leaves the title and page empty. init reads the screen density, picks a CSS block from the
 * ADD_TYPE extra and sets a bundled font on the title for newer releases. It then fills the title
 * and page for the chosen branch, passing the HTML through Tools.getImgStr and appending the CSS.
 * Back closes the screen; home broadcasts finish, starts the start screen and closes this one.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.utils.Constant;
import com.tallatia.Shaklee.utils.Tools;

public class IntroduceDetailActivity extends Activity implements View.OnClickListener {

	private TextView title;
	private WebView introduce_detail_webview;
	private RelativeLayout layout;
	private ImageView back, home;
	private ScrollView introduce_detail_view;
	private String typePath;
	private float density;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This comes after super.onCreate but must still come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce_detail);
		init();
	}

	private void init() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// The density converts the dp scroll offsets of cases 2 to 4 into pixels.
		density = metric.density;

		// The intent must carry extras, or getExtras() returns null and this line throws. Only the
		// value Constant.ADD_TYPE gives padded page margins; any other value gives zero margins.
		String add_type = getIntent().getExtras().getString(Constant.ADD_TYPE);
		if (add_type != null && !add_type.equals("") && add_type.equals(Constant.ADD_TYPE)) {
			typePath = "<style type=\"text/css\">body{padding:10px;margin:10px}page{padding:10px;margin:10px}ul{padding:20px;margin:0px}</style>";
		} else {
			typePath = "<style type=\"text/css\">body{padding:0px;margin:0px}page{padding:0px;margin:0px}</style>";
		}
		back = (ImageView) findViewById(R.id.back);
		back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_background));
		back.setOnClickListener(this);
		home = (ImageView) findViewById(R.id.home);
		home.setOnClickListener(this);
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_background));
		title = (TextView) findViewById(R.id.title);

		introduce_detail_webview = (WebView) findViewById(R.id.introduce_detail_webview);
		introduce_detail_webview.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		introduce_detail_webview.getSettings().setSupportZoom(true);
		String version = Build.VERSION.RELEASE;
		try {
			// Takes at most the first three characters of the release, e.g. "4.4.2" gives 4.4 and
			// "9" gives 9. A release that does not parse throws, and the catch leaves the default
			// font.
			double ver = Double.valueOf(version.substring(0, Math.min(3, version.length())));
			if (ver >= Constant.ANDROID_TYPE) {
				// A missing font asset also throws, and the catch leaves the default font.
				Typeface tf = Typeface.createFromAsset(getAssets(), "font.ttf");
				title.setTypeface(tf);
			}
		} catch (Exception e) {
		}
		String flag = getIntent().getStringExtra("frient");
		if (flag != null && flag.equals("frient")) {
			// Outside any try, a missing extra makes list null, so getTitle throws unless a
			// "title" extra is given. An extra of another class throws at this cast.
			ActivityBean list = (ActivityBean) getIntent().getSerializableExtra(
					"list");
			// An explicit "title" extra takes precedence over the bean's own title.
			if (getIntent().getStringExtra("title") != null) {
				title.setText(getIntent().getStringExtra("title"));
			} else {
				title.setText(list.getTitle());
			}
			try {
				String s = list.getHtmlDesc();
				Tools tool = new Tools();
				String imgpath = tool.getImgStr(s);
				imgpath = imgpath + typePath;
				// JavaScript is switched on before loading, so scripts in the description can run.
				introduce_detail_webview.getSettings().setJavaScriptEnabled(true);
				// Relative image and link paths in the HTML resolve against the local folder given
				// by the file base URL. The null history URL leaves no entry for back navigation
				// inside the view.
				introduce_detail_webview.loadDataWithBaseURL("file://" + Constant.PATH, imgpath, "text/html", "UTF-8", null);
			} catch (Exception e) {
			}
			// getInt returns 0 when the extra is absent, and 0 skips all scrolling.
			final int type_height = getIntent().getExtras().getInt("type_height");
			introduce_detail_view = (ScrollView) findViewById(R.id.introduce_detail_view);
			if (type_height != 0) {
				switch (type_height) {
				case 8:
					// The scroll is posted 300 ms later because ScrollView clamps scrollTo to its
					// child's measured height. A scroll made during onCreate, before layout, would
					// land at 0.
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Cases 5 to 8 scroll a fixed 1100 pixels that is not scaled by
							// density.
							introduce_detail_view.scrollTo(0, 1100);
						}

					}, 300);
					break;
				case 7:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							introduce_detail_view.scrollTo(0, 1100);
						}

					}, 300);
					break;
				case 6:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							introduce_detail_view.scrollTo(0, 1100);
						}

					}, 300);
					break;
				case 5:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							introduce_detail_view.scrollTo(0, 1100);
						}
					}, 300);
					break;
				case 4:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							// Cases 2 to 4 scale by density. For example, case 4 at density 2.0
							// scrolls to 800 pixels.
							introduce_detail_view
									.scrollTo(0, (int) (400*density));
						}
					}, 300);
					break;
				case 3:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							introduce_detail_view
									.scrollTo(0, (int) (300*density));
						}
					}, 300);
					break;
				case 2:
					introduce_detail_view.postDelayed(new Runnable() {
						@Override
						public void run() {
							introduce_detail_view
									.scrollTo(0,(int) (200 *density));
						}
					}, 300);
					break;
				default:
					break;
				}

			}
		} else if (flag != null && flag.equals("product")) {
			layout = (RelativeLayout) findViewById(R.id.layout);
			String type = getIntent().getStringExtra("type");
			// The type picks the title background. "1", "6" and null match no case and keep the
			// layout's own background.
			if (type != null && type.equals("4")) {
				layout.setBackgroundResource(R.drawable.product_weight_title);
			} else if (type != null && type.equals("5")) {
				layout.setBackgroundResource(R.drawable.product_beauty_title);
			} else if (type != null && type.equals("3")) {
				layout.setBackgroundResource(R.drawable.health_and_nutrition_title);
			} else if (type != null && type.equals("2")) {
				layout.setBackgroundResource(R.drawable.star_product_title);
			}
			try {
				// A missing or mismatched "list" extra throws inside this try, which leaves the
				// title and page empty.
				ProductBean bean = (ProductBean) getIntent().getSerializableExtra("list");
				title.setText(bean.getProductCName());
				String s = bean.getHtmlDesc();
				Tools tool = new Tools();
				String imgpath = tool.getImgStr(s);
				imgpath = imgpath + typePath;
				introduce_detail_webview.getSettings().setJavaScriptEnabled(true);
				introduce_detail_webview.loadDataWithBaseURL("file://" + Constant.PATH, imgpath, "text/html", "UTF-8", null);
			} catch (Exception e) {
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			// The finish broadcast first closes every menu and list screen that registered for it.
			// The same intent then gets a class and starts the start screen. This screen registers
			// no receiver, so it closes itself with finish.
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

}
