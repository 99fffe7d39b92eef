/*
 * Shows headings and their texts from two parallel arrays of string resource ids, one row per
 * heading. Each row has a green heading, a dot image and a body text. Row views are reused through
 * a holder kept in the view tag.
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

public class CorporatecCultureAdapter extends BaseAdapter{

	private Context context;
	private int[] index;
	private int[] index_context;
	private ViewHolder holder;
	
	public CorporatecCultureAdapter(Context context,int[] index,int[] index_context){
		this.context = context;
		this.index = index;
		this.index_context = index_context;
	}
	
	@Override
	public int getCount() {
		// The number of rows follows index; index_context must be at least as long.
		if(index != null){
			return index.length;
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
			// Passing null as the parent means the root layout parameters in the row file are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.image_adapter, null);
			holder.content = (TextView) convertView.findViewById(R.id.item_content);
			holder.item_img = (ImageView) convertView.findViewById(R.id.item_img); 
			holder.content_two = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.content.setText(index[position]);
		// Visibility is set on every bind, so a recycled row always shows its heading.
		holder.content.setVisibility(View.VISIBLE);
		holder.content.setTextColor(context.getResources().getColor(R.color.green));
		holder.item_img.setImageDrawable(context.getResources().getDrawable(R.drawable.product_family_dot));
		// Bound by position, like the heading above, so both arrays must be in the same order.
		holder.content_two.setText(index_context[position]);
		return convertView;
	}

	class ViewHolder  {
		TextView content;
		ImageView item_img;
		TextView content_two;
	}
}
