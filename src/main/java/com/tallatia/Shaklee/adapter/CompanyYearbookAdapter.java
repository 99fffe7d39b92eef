/*
 * Lists company years beside their descriptions from two parallel arrays of string resource ids,
 * recycling rows through a holder stored in each view's tag. The content's left margin is taken
 * from the pixel width of the year label at position 5. That width is kept in a field shared
 * across all rows.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallatia.Shaklee.R;

public class CompanyYearbookAdapter extends BaseAdapter{

	private Context context;
	private int[] year;
	private int[] yearcontent;
	private ViewHolder holder;
	/**
	 * Stays 0 until position 5 is bound, so rows drawn earlier get no left margin; after that
	 * every row, including earlier ones when rebound, gets this width.
	 */
	private int size;
	public CompanyYearbookAdapter(Context context,int[] year,int[] yearcontent){
		this.context = context;
		this.year = year;
		this.yearcontent = yearcontent;
	}
	@Override
	public int getCount() {
		// The count follows yearcontent, so year needs at least as many entries.
		if(yearcontent != null){
			return yearcontent.length;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.company_yearbook_adapter, null);
			holder.year = (TextView) convertView.findViewById(R.id.item_year);
			holder.year_content = (TextView) convertView.findViewById(R.id.item_year_content);
			holder.dot = (ImageView) convertView.findViewById(R.id.dot);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		} 
		holder.year.setText(year[position]);
		holder.year_content.setText(yearcontent[position]);
		holder.dot.setImageDrawable(context.getResources().getDrawable(R.drawable.product_family_dot));
		// the width of the sixth year label becomes the left margin of the content
		if(position == 5){
			// An estimate of characters times text size: a 4-character label at a 20px size gives
			// 80 pixels.
			size = (int) (holder.year.getText().length() * holder.year.getPaint().getTextSize());
		}
		// New layout params on every bind replace any rules the layout file gave this view inside
		// its RelativeLayout.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(size, 0, 8, 8);
		holder.year_content.setLayoutParams(lp);
		
		return convertView;
	}

	class ViewHolder{
		TextView year;
		TextView year_content;
		ImageView dot;
	}
}
