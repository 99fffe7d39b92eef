/*
 * Lists the activity records whose flag is "5", read once from the activity database in init. It
 * reuses the green_china layout with its own title, banner and adapter. listFriend is filled in
 * init and read by onItemClick, so a tapped row position maps straight to a record. A tap opens
 * InterestChinaDetailActivity with that record. The home image broadcasts "com.shaklee.finish",
 * starts ShakleeActivity and finishes, while the back image only finishes.
 */
package com.tallatia.Shaklee;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.adapter.GreenFriendAdapter;
import com.tallatia.Shaklee.sqlite.DBActivityManager;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class GreenFriendActivity extends Activity implements OnClickListener,
		OnItemClickListener {

	/**
	 * Filtered records in query order, and the source of the adapter's rows.
	 */
	private ArrayList<ActivityBean> listFriend;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.green_china);
		init();
	}

	private void init() {
		ImageView green_china_back = (ImageView) findViewById(R.id.green_china_back);
		green_china_back.setImageResource(R.drawable.back_background);
		green_china_back.setOnClickListener(this);
		TextView green_china_title = (TextView) findViewById(R.id.green_china_title);
		green_china_title.setText(R.string.green_china);
		ImageView right = (ImageView) findViewById(R.id.right);
		right.setImageResource(R.drawable.home_background);
		right.setOnClickListener(this);

		ImageView green_china_image = (ImageView) findViewById(R.id.green_china_image);
		green_china_image.setImageResource(R.drawable.green_friend);

		ListView green_china_listView = (ListView) findViewById(R.id.green_china_listView);
		// The listener is attached before the adapter, which is fine because both happen in this
		// same call before any tap can arrive.
		green_china_listView.setOnItemClickListener(this);
		DBActivityManager ma = new DBActivityManager(getApplicationContext(),
				"activity.db");
		ArrayList<ActivityBean> list = ma.query();
		ma.closeDB();
		listFriend = new ArrayList<ActivityBean>();
		// A null or empty query result leaves listFriend empty. Each kept record needs a non-null
		// flag, because equals is called on it.
		if (list != null && list.size() > 0) {
			int size = list.size();
			for (int i = 0; i < size; i++) {
				String flag = list.get(i).getFlag();
				if (flag.equals("5")) {
					listFriend.add(list.get(i));
				}
			}
		}
		// The adapter is set only when at least one record matched. With none, the ListView has no
		// adapter and shows no rows.
		if (listFriend != null && listFriend.size() > 0) {
			GreenFriendAdapter adapter = new GreenFriendAdapter(
					getApplicationContext(), listFriend);
			green_china_listView.setAdapter(adapter);
		}
		// The typeface check runs after the list is built, so a failure here does not affect the
		// rows.
		String version = Build.VERSION.RELEASE;
		try {
			// Parses at most the first three characters of the release. Any parse or asset
			// failure is swallowed and the default typeface stays.
			if (Double.valueOf(version.substring(0, Math.min(3, version.length()))) >= Constant.ANDROID_TYPE) {
				Typeface font = Typeface.createFromAsset(getAssets(),
						"font.ttf");
				green_china_title.setTypeface(font);
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right:
			// The same Intent is broadcast and then made explicit with setClass to start
			// ShakleeActivity.
			Intent home = new Intent();
			home.setAction("com.shaklee.finish");
			sendBroadcast(home);
			home.setClass(getApplicationContext(), ShakleeActivity.class);
			startActivity(home);
			finish();
			break;
		case R.id.green_china_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent it = new Intent();
		it.setClass(getApplicationContext(),
				InterestChinaDetailActivity.class);
		// arg2 indexes listFriend. This holds because the adapter was built from that same list in
		// the same order.
		it.putExtra("list", listFriend.get(arg2));
		startActivity(it);
	}

}
