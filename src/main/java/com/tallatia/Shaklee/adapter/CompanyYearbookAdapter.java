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

/**
 * The row count comes from yearcontent; year must be at least as long. Both hold string resource
 * ids.
 */
public class CompanyYearbookAdapter extends BaseAdapter{

	private Context context;
	private int[] year;
	private int[] yearcontent;
	private Vonter vonter;
	/**
	 * This stays 0 until row 5 is bound. Rows bound earlier get no left margin, and every later
	 * bind reuses row 5's width.
	 */
	private int size;
	public CompanyYearbookAdapter(Context context,int[] year,int[] yearcontent){
		this.context = context;
		this.year = year;
		this.yearcontent = yearcontent;
	}
	@Override
	public int getCount() {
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
			vonter = new Vonter();
			convertView = LayoutInflater.from(context).inflate(R.layout.company_yearbook_adapter, null);
			vonter.year = (TextView) convertView.findViewById(R.id.item_year);
			vonter.year_content = (TextView) convertView.findViewById(R.id.item_year_content);
			vonter.dot = (ImageView) convertView.findViewById(R.id.dot);
			convertView.setTag(vonter);
		}else{
			vonter = (Vonter) convertView.getTag();
		} 
		vonter.year.setText(year[position]);
		vonter.year_content.setText(yearcontent[position]);
		vonter.dot.setImageDrawable(context.getResources().getDrawable(R.drawable.product_family_dot));
		// the width of the sixth year label becomes the left margin of the content
		if(position == 5){
			// This is a rough width: characters times text size. A 4-character label at 20px gives
			// 80px.
			size = (int) (vonter.year.getText().length() * vonter.year.getPaint().getTextSize());
		}
		// Fresh params on every bind replace whatever the layout file gave year_content.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.setMargins(size, 0, 8, 8);
		vonter.year_content.setLayoutParams(lp);
		
		return convertView;
	}

	class Vonter{
		TextView year;
		TextView year_content;
		ImageView dot;
	}
}
