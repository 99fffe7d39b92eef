/*
 * Binds VideoBean rows and works out each row's download display from the file system on every
 * getView call. The state string picks the icon. The progress compares the bytes already in the
 * local file, named after the last segment of videoUrl, with the parsed videoSize. Nothing is
 * cached between binds, so notifying the adapter again refreshes the progress. name() is the
 * single rule for turning a URL into a local file name, for both the thumbnail and the video.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tallatia.Shaklee.Bean.VideoBean;
import com.tallatia.Shaklee.R;
import com.tallatia.Shaklee.utils.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * Video rows: thumbnail, name, time, description, an icon for the state and the download
 * progress, read from the length of the video's file in Constant.PATH against videoSize.
 */
public class VideoAdapter extends BaseAdapter{

	private Context context;
	private ArrayList<VideoBean> listbean;
	private ViewHolder holder;

	public VideoAdapter(Context context, ArrayList<VideoBean> listbean){
		this.context = context;
		this.listbean = listbean;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.video_list_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.video_img);
			holder.name = (TextView) convertView.findViewById(R.id.video_name);
			holder.time = (TextView) convertView.findViewById(R.id.video_time);
			holder.introduction = (TextView) convertView.findViewById(R.id.video_introduction);
			holder.download = (ImageView) convertView.findViewById(R.id.video_list_download);
			holder.bar = (ProgressBar) convertView.findViewById(R.id.video_list_bar);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		VideoBean bean = listbean.get(position);
		// The thumbnail is the local copy named after videoImg; a null videoImg gives
		// Constant.PATH alone, which decodes to no drawable and leaves the image empty.
		holder.img.setImageDrawable(Drawable.createFromPath(Constant.PATH + name(bean.getVideoImg())));
		holder.name.setText(bean.getVideoName());
		holder.time.setText(bean.getAddTime());
		holder.introduction.setText(bean.getDescription());
		String state = bean.getState();
		// The constant comes first in each equals, so a null state falls through to the download
		// icon instead of throwing.
		if("2".equals(state)){
			holder.download.setImageResource(R.drawable.download_play);
		}else if("1".equals(state)){
			holder.download.setImageResource(R.drawable.download_pause);
		}else{
			holder.download.setImageResource(R.drawable.download_down);
		}
		// An unparsable or null videoSize leaves size at 0, which hides the bar below.
		long size = 0;
		try{
			size = Long.parseLong(bean.getVideoSize());
		}catch(Exception e){}
		File file = new File(Constant.PATH + name(bean.getVideoUrl()));
		// The bar shows only while downloading: size known, file present and state not "2".
		// Example: 12288 bytes on disk of 49152 gives 12288 * 100 / 49152 = 25.
		if(size > 0 && file.exists() && !"2".equals(state)){
			holder.bar.setMax(100);
			// Multiplying before dividing keeps integer division from rounding small fractions to
			// 0; a file longer than videoSize gives over 100, which ProgressBar caps at its max.
			holder.bar.setProgress((int) (file.length() * 100 / size));
			holder.bar.setVisibility(View.VISIBLE);
		}else{
			holder.bar.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Text after the last '/', or the whole string when there is none; null becomes "", so callers
	 * get Constant.PATH alone.
	 */
	private String name(String url){
		return url == null ? "" : url.substring(url.lastIndexOf("/") + 1);
	}

	class ViewHolder{
		ImageView img;
		TextView name;
		TextView time;
		TextView introduction;
		ImageView download;
		ProgressBar bar;
	}
}
