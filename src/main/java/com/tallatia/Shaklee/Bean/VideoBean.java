/*
 * Serializable holder for one video: its text fields plus the local download bookkeeping in
 * downloadSize and state. Being Serializable lets VideoPlayActivity receive it as the "video"
 * intent extra. Every value, sizes included, is held as text and parsed or compared by its
 * readers.
 */
package com.tallatia.Shaklee.Bean;

import java.io.Serializable;

public class VideoBean implements Serializable{

	private String videoID;
	private String addTime;
	private String description;
	private String isDelete;
	private String videoImg;
	private String videoName;
	/**
	 * Byte count as text; VideoAdapter parses it with Long.parseLong and hides the progress bar
	 * when that fails or gives zero or less.
	 */
	private String videoSize;
	/**
	 * Only the part after the last '/' is used, by VideoAdapter and VideoPlayActivity, to name the
	 * local file under Constant.PATH.
	 */
	private String videoUrl;
	/**
	 * A new bean starts as not downloaded, as DBManager.addV stores it; update writes these back.
	 */
	private String downloadSize = "0";
	/**
	 * VideoAdapter compares this with "2" (play icon, no bar) and "1" (pause icon); any other
	 * value shows the download icon.
	 */
	private String state = "0";

	public String getVideoID() {
		return videoID;
	}

	public void setVideoID(String videoID) {
		this.videoID = videoID;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getVideoImg() {
		return videoImg;
	}

	public void setVideoImg(String videoImg) {
		this.videoImg = videoImg;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getDownloadSize() {
		return downloadSize;
	}

	public void setDownloadSize(String downloadSize) {
		this.downloadSize = downloadSize;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

}
