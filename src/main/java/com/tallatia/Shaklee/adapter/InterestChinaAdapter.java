/*
 * A subclass with no members of its own; any change to these rows belongs in GreenChinaAdapter1
 * and affects its other lists.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;

import com.tallatia.Shaklee.Bean.ActivityBean;

import java.util.ArrayList;

/**
 * Activity rows with title, time and the local picture, as GreenChinaAdapter1 binds them.
 */
public class InterestChinaAdapter extends GreenChinaAdapter1{

	public InterestChinaAdapter(Context context, ArrayList<ActivityBean> listbean){
		super(context, listbean);
	}
}
