/*
 * Lists activity records with a locally stored image, a title and a time. Each image is decoded
 * from a file whose name is the last part of the record's image URL, looked up in a fixed folder.
 * Rows are reused through a holder kept in the view tag. Unlike the network variant, nothing
 * catches failures here.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.R;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

public class GreenChinaAdapter1 extends BaseAdapter{

	private Context context;
	private ArrayList<ActivityBean> listbean;
	/**
	 * Points at the row being bound; it is not tied to any one position.
	 */
	private ViewHolder holder;
	
	public GreenChinaAdapter1(Context context,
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.green_china_adapter1, null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.green_china_image);
			holder.name = (TextView) convertView
					.findViewById(R.id.green_chian_name);
			holder.introduction = (TextView) convertView
					.findViewById(R.id.green_chian_introduction);
			holder.time = (TextView) convertView
					.findViewById(R.id.green_chian_time);
			holder.green_china_layout = (RelativeLayout)convertView.findViewById(R.id.green_china_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// the image is loaded from the local copy named after the last part of its URL
		holder.img.setImageDrawable(Drawable.createFromPath(Constant.PATH+listbean.get(position).getImgURL().substring(listbean.get(position).getImgURL().lastIndexOf("/")+1)));
		holder.name.setText(listbean.get(position).getTitle());
		// Set as stored, with no empty check, so a null or empty time simply shows blank.
		holder.time.setText(listbean.get(position).getActivityTime());
		// Applied on every bind, including recycled rows, so each row ends up with the same list
		// background.
		holder.green_china_layout.setBackgroundResource(R.drawable.list_background);
		return convertView;
	}
	
	class ViewHolder {
		ImageView img;
		TextView name;
		TextView introduction;
		TextView time;
		RelativeLayout green_china_layout;
	}
}
