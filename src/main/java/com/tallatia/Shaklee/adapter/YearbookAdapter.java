/*
 * Binds a list of ActivityBean to yearbook_list_item rows, with getActivityTime in item_year and
 * getContent in item_year_content. Rows are reused through a ViewHolder stored as the view's tag.
 * GreenOlympicsAdapter inherits this binding unchanged.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ActivityBean;
import com.tallatia.Shaklee.R;

import java.util.ArrayList;

/**
 * Rows of an activity's time and content.
 */
public class YearbookAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ActivityBean> listbean;
	/**
	 * Scratch slot for the row currently being bound, refilled on every getView call.
	 */
	private ViewHolder holder;

	public YearbookAdapter(Context context, ArrayList<ActivityBean> listbean){
		this.context = context;
		this.listbean = listbean;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of throwing.
		if(listbean != null){
			return listbean.size();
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
		// The first use inflates the row and caches both TextViews in its tag; later binds of a
		// recycled view only reset the two texts.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.yearbook_list_item, null);
			holder.year = (TextView) convertView.findViewById(R.id.item_year);
			holder.year_content = (TextView) convertView.findViewById(R.id.item_year_content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are set on every bind, so a reused row never keeps another activity's time or
		// content.
		holder.year.setText(listbean.get(position).getActivityTime());
		holder.year_content.setText(listbean.get(position).getContent());
		return convertView;
	}

	class ViewHolder{
		TextView year;
		TextView year_content;
	}
}
