/*
 * Binds product names to text rows whose layout and dot image both depend on the type fixed at
 * construction. LAYOUTS and DOTS are indexed together by type - 1, so the two arrays must stay in
 * the same order. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.R;

import java.util.ArrayList;

/**
 * Text rows of products. type 1 is weight, 2 beauty, 3 family; each has its row layout and dot.
 */
public class IntroduceNoImgAdapter extends BaseAdapter{

	/**
	 * Index 0 is type 1; a type outside 1 to 3 throws ArrayIndexOutOfBoundsException the first
	 * time a row is inflated.
	 */
	private static final int[] LAYOUTS = {R.layout.introduce_no_img_adapter, R.layout.introduce_no_img_adapter2, R.layout.introduce_no_img_adapter3};
	private static final int[] DOTS = {R.drawable.product_weight_dot, R.drawable.product_beauty_dot, R.drawable.product_family_dot};

	private Context context;
	private ArrayList<ProductBean> listbean;
	private int type;
	private ViewHolder holder;

	public IntroduceNoImgAdapter(Context context, ArrayList<ProductBean> listbean, int type){
		this.context = context;
		this.listbean = listbean;
		this.type = type;
	}

	@Override
	public int getCount() {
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
		if(convertView == null){
			holder = new ViewHolder();
			// Type 3 gives index 2, introduce_no_img_adapter3; since type never changes, every
			// recycled row already has the matching layout.
			convertView = LayoutInflater.from(context).inflate(LAYOUTS[type - 1], null);
			holder.dot = (ImageView) convertView.findViewById(R.id.introduce_dot);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Set on every bind, so the dot stays right even when a reused view is handed back.
		holder.dot.setImageResource(DOTS[type - 1]);
		holder.name.setText(listbean.get(position).getProductCName());
		return convertView;
	}

	class ViewHolder{
		ImageView dot;
		TextView name;
	}
}
