/*
 * Holds one activity record as loose text fields plus a numeric id, for passing between screens
 * and list adapters. It is Serializable so it can travel in an Intent or Bundle. It only stores
 * values: each getter returns the last value set, or null (0 for the id) if none was set.
 */
package com.tallatia.Shaklee.Bean;

import java.io.Serializable;

public class ActivityBean implements Serializable{

	/**
	 * The yearbook screen keeps only records whose flag equals "1", and it reads this field
	 * without a null check.
	 */
	private String flag;
	private String isdetele;
	private String content;
	/**
	 * The only numeric field, so an unset id reads as 0 rather than null.
	 */
	private int activityID;
	/**
	 * List adapters hide the time row when this is null or empty.
	 */
	private String activityTime;
	private String addTime;
	private String htmlDesc;
	/**
	 * Read as a path: one adapter prefixes it with a server base and "/app", another keeps only
	 * the text after its last slash as a local file name.
	 */
	private String imgURL;
	private String title;
	
	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsdetele() {
		return isdetele;
	}

	public void setIsdetele(String isdetele) {
		this.isdetele = isdetele;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getActivityID() {
		return activityID;
	}

	public void setActivityID(int activityID) {
		this.activityID = activityID;
	}

	public String getActivityTime() {
		return activityTime;
	}

	public void setActivityTime(String activityTime) {
		this.activityTime = activityTime;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getHtmlDesc() {
		return htmlDesc;
	}

	public void setHtmlDesc(String htmlDesc) {
		this.htmlDesc = htmlDesc;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
