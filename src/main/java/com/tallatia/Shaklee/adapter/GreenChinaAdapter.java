/*
 * Lists activity records with a network image, a title and an optional time. Each row loads its
 * image from a server base URL joined with the record's image path. Rows are recycled through a
 * holder in the view tag. Any exception thrown while binding is swallowed, and the view is
 * returned as it stands.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.R;
import com.tallatia.Shaklee.utils.AsynImageView;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class GreenChinaAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ActivityBean> listbean;
	private ViewHolder holder;
	
	/**
	 * The list is kept by reference, so changes made to it later show up only once the ListView
	 * refreshes.
	 */
	public GreenChinaAdapter(Context context,
			ArrayList<ActivityBean> listbean){
		this.context = context;
		this.listbean = listbean;
	}
	
	@Override
	public int getCount() {
		// Null and empty lists both give 0 rows.
		if(listbean != null){
			if(listbean.size() > 0){
				return listbean.size();
			}
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The whole bind is in this try, so a failure stops binding partway and the row keeps
		// whatever values it already had.
		try {
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.green_china_adapter, null);
				holder.img = (AsynImageView) convertView
						.findViewById(R.id.green_china_image);
				holder.name = (TextView) convertView
						.findViewById(R.id.green_chian_name);
				holder.introduction = (TextView) convertView
						.findViewById(R.id.green_chian_introduction);
				holder.time = (TextView) convertView
						.findViewById(R.id.green_chian_time);
				holder.detail = (ImageView)convertView.findViewById(R.id.green_china_detail);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// For an imgURL of "/img/a.jpg" the request is TEST_HTTP2 + "/app/img/a.jpg", so
			// stored paths need a leading slash.
			holder.img.loadImageFromUrl(Constant.TEST_HTTP2 + "/app"
					+ listbean.get(position).getImgURL());
			holder.introduction.setText(listbean.get(position).getContent());
			holder.name.setText(listbean.get(position).getTitle());
			// The text is cleared as well as hidden, so a recycled row does not keep an older
			// time.
			if (listbean.get(position).getActivityTime() != null
					&& !listbean.get(position).getActivityTime().equals("")) {
				holder.time.setText(listbean.get(position).getActivityTime());
				holder.time.setVisibility(View.VISIBLE);
			} else {
				holder.time.setVisibility(View.GONE);
				holder.time.setText("");
			}
			// The introduction text is set above but always hidden here.
			holder.introduction.setVisibility(View.GONE);
			holder.detail.setImageResource(R.drawable.map_arrow);
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		AsynImageView img;
		TextView name;
		TextView introduction;
		ImageView detail;
		TextView time;

	}
}
