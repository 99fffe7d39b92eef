package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.utils.Constant;
import com.tallatia.Shaklee.utils.Tools;

public class InterestChinaDetailActivity extends Activity implements
		OnClickListener {

	private WebView introduce_detail_webview;
	private ImageView back;
	private ImageView home;
	private ActivityBean bean;
	private TextView title;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.introduce_detail);
		init();
	}

	private void init() {
		introduce_detail_webview = (WebView) findViewById(R.id.introduce_detail_webview);

		back = (ImageView) findViewById(R.id.back);
		home = (ImageView) findViewById(R.id.home);
		back.setImageDrawable(getResources().getDrawable(
				R.drawable.back_background));
		home.setImageDrawable(getResources().getDrawable(
				R.drawable.home_background));
		back.setOnClickListener(this);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		String version = Build.VERSION.RELEASE;
		try {
			// At most the first three release characters are parsed. Failures fall into the empty
			// catch and keep the default typeface.
			if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
				Typeface font = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				title.setTypeface(font);
			}
		} catch (Exception e) {
			
		}

		// Any exception, such as a missing "list" extra making bean null, ends the remaining steps
		// silently. Whatever was set before the failure stays.
		try {
			bean = (ActivityBean) getIntent().getSerializableExtra("list");
			title.setText(bean.getTitle());
			String html = bean.getHtmlDesc();
			Tools tool = new Tools();
			String path = tool.getImgStr(html);
			// JavaScript is enabled before the load, so scripts in the description run when the
			// page renders.
			introduce_detail_webview.getSettings().setJavaScriptEnabled(true);
			// The data is loaded as UTF-8 text/html, and the history URL is null.
			introduce_detail_webview.loadDataWithBaseURL("file://"
					+ Constant.PATH, path, "text/html", "UTF-8", null);
		} catch (Exception e) {

		}
	}

	@Override
	public void onClick(View v) {
		// There is no default branch, so clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.home:
			Intent home = new Intent();
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			finish();
			break;
		}
	}

}
