/*
 * Feeds a ListView from two parallel arrays of string resource ids, one for titles and one for
 * content, and inflates one row layout per item. Rows are recycled through a holder kept in each
 * view's tag. Each bind resets every view's state, so a recycled row never keeps the look of the
 * row it last showed. The dot and title are always hidden, rows 0, 1 and 4 also hide their
 * content, and only row 3 shows a picture.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.R;

public class ChinaPublicAdapter extends BaseAdapter{

	private Context context;
	private int[] title;
	private int[] content;
	/**
	 * Shared by all rows; it only points at whichever row getView is binding right now.
	 */
	private ViewHolder holder;
	public ChinaPublicAdapter(Context context,int[] title,int[] content){
		this.context = context;
		this.title = title;
		this.content = content;
	}
	@Override
	public int getCount() {
		// The count comes from title alone, so content must hold at least as many ids or getView
		// fails on the higher positions.
		if(title != null){
			return title.length;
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
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.china_public_adapter, null);
			holder.dot = (ImageView) convertView.findViewById(R.id.introduce_dot);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.content = (TextView)convertView.findViewById(R.id.content);
			holder.img = (ImageView)convertView.findViewById(R.id.china_public_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// These are resource ids, so setText looks up the string rather than printing the number.
		holder.title.setText(title[position]);
		holder.content.setText(content[position]);
		holder.dot.setImageResource(R.drawable.product_family_dot);
		holder.title.setTextColor(context.getResources().getColor(R.color.green));
		holder.content.setTextColor(context.getResources().getColor(R.color.green_content));
		// rows 0, 1 and 4 hide their text
		boolean hidden = position == 0 || position == 1 || position == 4;
		// The dot and title are hidden on every row.
		holder.dot.setVisibility(View.GONE);
		holder.title.setVisibility(View.GONE);
		// Resource id 0 clears the image, so a view recycled from row 3 does not carry its picture
		// into another row.
		holder.img.setImageResource(0);
		if(hidden){
			holder.content.setVisibility(View.GONE);
			
		}else{
			holder.content.setVisibility(View.VISIBLE);
		}
		// Checked after the clear above, so this one row ends up with the picture.
		if(position == 3){
			holder.img.setImageResource(R.drawable.chinapublic2);
		}
		return convertView;
	}

	class ViewHolder{
		ImageView dot;
		TextView title;
		TextView content;
		ImageView img;
	}
}
