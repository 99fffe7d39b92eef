/*
 * No overrides, so counting, row reuse and binding all live in GreenChinaAdapter1, and edits there
 * change this list too.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;

import com.tallatia.Shaklee.Bean.ActivityBean;

import java.util.ArrayList;

/**
 * Activity rows with title, time and the local picture, as GreenChinaAdapter1 binds them.
 */
public class GreenFriendAdapter extends GreenChinaAdapter1{

	public GreenFriendAdapter(Context context, ArrayList<ActivityBean> listbean){
		super(context, listbean);
	}
}
