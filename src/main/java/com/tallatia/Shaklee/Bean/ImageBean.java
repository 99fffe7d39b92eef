/*
 * Serializable holder for one image row: an int ID, the int productID it goes with, and string
 * addTime, imgURL, flag and isDetele, each read and written only through its own getter and setter
 * pair.
 */
package com.tallatia.Shaklee.Bean;

import java.io.Serializable;

public class ImageBean implements Serializable{

	private int ID;
	private int productID;
	private String addTime;
	private String imgURL;
	private String flag;
	/**
	 * Kept as a String like the other text fields; nothing in this class checks or converts its
	 * value.
	 */
	private String isDetele;

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public int getProductID() {
		return productID;
	}

	public void setProductID(int productID) {
		this.productID = productID;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getImgURL() {
		return imgURL;
	}

	public void setImgURL(String imgURL) {
		this.imgURL = imgURL;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getIsDetele() {
		return isDetele;
	}

	public void setIsDetele(String isDetele) {
		this.isDetele = isDetele;
	}

}
