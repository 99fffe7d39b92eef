/*
 * Nothing is overridden: the rows are counted, recycled and bound by YearbookAdapter, so changes
 * there reach this list.
 */
package com.tallatia.Shaklee.adapter;

import android.content.Context;

import com.tallatia.Shaklee.Bean.ActivityBean;

import java.util.ArrayList;

/**
 * The same rows of time and content as YearbookAdapter.
 */
public class GreenOlympicsAdapter extends YearbookAdapter{

	public GreenOlympicsAdapter(Context context, ArrayList<ActivityBean> listbean){
		super(context, listbean);
	}
}
