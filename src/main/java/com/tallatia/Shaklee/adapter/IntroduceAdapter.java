/*
 * Binds a list of ProductBean to introduce_adapter rows, each with a name TextView and an
 * ImageView. getView reuses recycled rows through a ViewHolder kept in the view's tag, and decodes
 * each picture from a file on every bind. The optional images list is matched to listbean by
 * position, so its order must follow the products' order.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.ProductBean;
import com.tallatia.Shaklee.R;
import com.tallatia.Shaklee.utils.Constant;

import java.util.ArrayList;

/**
 * Product rows with name and picture. The picture is Constant.PATH plus the entry of images when
 * that list is given, else the bean's imagePath, else none.
 */
public class IntroduceAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<ProductBean> listbean;
	private ArrayList<String> images;
	/**
	 * Only a scratch slot for the holder of the row being bound; nothing in it is relied on
	 * between getView calls.
	 */
	private ViewHolder holder;

	public IntroduceAdapter(Context context, ArrayList<ProductBean> listbean, ArrayList<String> images){
		this.context = context;
		this.listbean = listbean;
		this.images = images;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.introduce_adapter, null);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.img = (ImageView) convertView.findViewById(R.id.item_img);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(listbean.get(position).getProductCName());
		String path = listbean.get(position).getImagePath();
		// The bounds check lets images be shorter than listbean: with 5 products and 3 names, rows
		// 3 and 4 fall back to getImagePath.
		if(images != null && position < images.size()){
			path = Constant.PATH + images.get(position);
		}
		Drawable drawable = null;
		// A null path leaves drawable null, which clears a recycled row's old picture rather than
		// keeping it.
		if(path != null){
			// createFromPath gives null for a missing or undecodable file, so the image is cleared
			// in that case too.
			drawable = Drawable.createFromPath(path);
		}
		holder.img.setImageDrawable(drawable);
		return convertView;
	}

	class ViewHolder{
		TextView name;
		ImageView img;
	}
}
