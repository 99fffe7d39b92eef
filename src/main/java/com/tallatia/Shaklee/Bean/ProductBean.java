/*
 * Holds one product's catalogue data, nearly all as text fields, plus a list of image entries, so
 * that it can be serialized and handed between components. Names, numbers, weight and price stay
 * strings, so nothing here parses or checks them. Several fields start with a capital letter, but
 * their getters and setters use the usual camel-case names, so callers never see the field
 * spelling. Each setter stores its argument as given, and each getter returns the last stored
 * value, or null.
 */
package com.tallatia.Shaklee.Bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBean implements Serializable{
	
	private String imagePath;
	/**
	 * Kept as text, so any yes/no test belongs to the caller.
	 */
	private String canNew;
	private String canStar;
	/**
	 * Capitalised like TypeID, Weight, Price and others; setProductID writes here without "this."
	 * because the parameter name differs in case.
	 */
	private String ProductID;
	private String TypeID;
	private String productCName;
	private String productEName;
	private String productNum;
	private String Weight;
	/**
	 * A string, not a number, so sorting or adding prices needs parsing first.
	 */
	private String Price;
	private String Description;
	private String FoodMethod;
	private String suitPeople;
	private String NosuitPeople;
	private String HtmlDesc;
	private String AddTime;
	private String flag;
	private String typeName;
	private String introduction;
	private String specialID;
	/**
	 * Stores whatever list reference setImageurl receives, not a copy, so later changes the caller
	 * makes to that list show through this bean.
	 */
	private ArrayList<ImageBean> imageurl;
	
	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getSpecialID() {
		return specialID;
	}

	public void setSpecialID(String specialID) {
		this.specialID = specialID;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	/**
	 * Declared among the methods rather than with the other fields, but it is an ordinary field
	 * with its own getter and setter.
	 */
	private String pflag;
	
	public String getPflag() {
		return pflag;
	}

	public void setPflag(String pflag) {
		this.pflag = pflag;
	}

	public ArrayList<ImageBean> getImageurl() {
		return imageurl;
	}

	/**
	 * Keeps the caller's list itself; passing null clears it.
	 */
	public void setImageurl(ArrayList<ImageBean> imageurl) {
		this.imageurl = imageurl;
	}


	public String getCanNew() {
		return canNew;
	}

	public void setCanNew(String canNew) {
		this.canNew = canNew;
	}

	public String getCanStar() {
		return canStar;
	}

	public void setCanStar(String canStar) {
		this.canStar = canStar;
	}

	public String getProductID() {
		return ProductID;
	}

	/**
	 * No "this." is needed because the parameter is productID and the field is ProductID.
	 */
	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getTypeID() {
		return TypeID;
	}

	public void setTypeID(String typeID) {
		TypeID = typeID;
	}

	public String getProductCName() {
		return productCName;
	}

	public void setProductCName(String productCName) {
		this.productCName = productCName;
	}

	public String getProductEName() {
		return productEName;
	}

	public void setProductEName(String productEName) {
		this.productEName = productEName;
	}

	public String getProductNum() {
		return productNum;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	public String getWeight() {
		return Weight;
	}

	public void setWeight(String weight) {
		Weight = weight;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public String getFoodMethod() {
		return FoodMethod;
	}

	public void setFoodMethod(String foodMethod) {
		FoodMethod = foodMethod;
	}

	public String getSuitPeople() {
		return suitPeople;
	}

	public void setSuitPeople(String suitPeople) {
		this.suitPeople = suitPeople;
	}

	public String getNosuitPeople() {
		return NosuitPeople;
	}

	public void setNosuitPeople(String nosuitPeople) {
		NosuitPeople = nosuitPeople;
	}

	public String getHtmlDesc() {
		return HtmlDesc;
	}

	public void setHtmlDesc(String htmlDesc) {
		HtmlDesc = htmlDesc;
	}

	public String getAddTime() {
		return AddTime;
	}

	public void setAddTime(String addTime) {
		AddTime = addTime;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
