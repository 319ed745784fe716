/*
 * Holds one purchase record: its id, department, date, total, image, transaction type and a list
 * of product strings. Each product string is Gson JSON of a QrMultipleOrderData. An instance is
 * built from a database Cursor row, from a Parcel, or empty and filled through setters. For Parcel
 * transport the product list is flattened by getProductString into one string joined with "#=#=#",
 * and setProducts(String) splits it back. getProductsL turns the strings back into objects, and
 * productsToString uses them to build display text.
 */
package de.fensario.scangoru.data;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Html;

import com.google.gson.Gson;

import de.fensario.scangoru.R;

import java.util.ArrayList;
import java.util.List;

public class Coupon implements Parcelable {
	
	private String 				couponid;
	private	List<String>		products;
	private	String				total;
	private	int					DepartmentID;
	private String 				DepartmentName;
	private String		 		Date;
	private Boolean				expanded;
	private String				image;
	
	/**
	 * Default for the no-argument constructor only; both the Cursor and the Parcel constructors
	 * overwrite it with a stored value.
	 */
	private int TransactionType = 3;


	public Coupon() {
	}
	
	/**
	 * The row must have all the named columns, and "products" must be non-null, because
	 * setProducts(String) calls split on it. expanded always starts false for a row read from the
	 * database.
	 */
	public Coupon(Cursor c)
	{
		setCouponid(c.getString(c.getColumnIndex("couponid")));
		setProducts(c.getString(c.getColumnIndex("products")));
		setDepartmentID(c.getInt(c.getColumnIndex("departmentid")));
		setDepartmentName(c.getString(c.getColumnIndex("departmentname")));
		setDate(c.getString(c.getColumnIndex("createTime")));
		setTotal(c.getString(c.getColumnIndex("total")));
		setImage(c.getString(c.getColumnIndex("image")));
		setExpanded(false);
		setTransactionType(c.getInt(c.getColumnIndex("transactionType")));
	}

	public String getCouponid() {
		return couponid;
	}

	public void setCouponid(String couponid) {
		this.couponid = couponid;
	}

	public List<String> getProducts() {
		return products;
	}

	/**
	 * Replaces the list rather than appending to it. Pieces that are empty, one character long or
	 * exactly "null" are dropped, and every "null" substring inside a kept piece is removed.
	 * Example: "ab#=#=#null#=#=#x#=#=#" splits into ab, null and x (split drops the trailing empty
	 * piece), so only "ab" is kept.
	 */
	public void setProducts(String products) {
		ArrayList<String> prod = new ArrayList<String>();
		for (String st : products.split("#=#=#"))
		{
			if (st!=null && !st.equals("") && st.length()>1  && !st.equals("null"))
			{
				st = st.replace("null", "");
				prod.add(st);
			}
		}
		this.products = prod;
	}
	
	/**
	 * Appends to the existing list, creating it first if it is null. Each element is stored as
	 * Gson JSON, with the literal escape sequence shown replaced by an apostrophe.
	 */
	public void setProducts(List<QrMultipleOrderData> qrs)
	{
		Gson gson = new Gson();
		if (products == null) products = new ArrayList<String>();
		
		for(QrMultipleOrderData qr : qrs)
		{
			products.add(gson.toJson(qr).replace("\\u002639;", "'"));
		}
	}
	
	/**
	 * products must be non-null here. Each entry is parsed back with Gson, so entries changed by
	 * the "null" stripping in setProducts(String) may parse differently from how they were
	 * written.
	 */
	public List<QrMultipleOrderData> getProductsL()
	{
		List<QrMultipleOrderData> qrs = new ArrayList<QrMultipleOrderData>();
		Gson gson = new Gson();
		
		for(String qrString : products)
		{
			qrs.add(gson.fromJson(qrString, QrMultipleOrderData.class));
		}
		
		return qrs;
	}
	
	/**
	 * Puts the separator after every entry, e.g. a and b give "a#=#=#b#=#=#". An empty list gives
	 * "".
	 */
	public String getProductString()
	{
		StringBuffer buf = new StringBuffer();
		for (String st : products)
		{
			buf.append(st);
			buf.append("#=#=#");
		}
		return buf.toString();
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public int getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(int departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getDate() {
		return Date;
	}

	public void setDate(String date) {
		Date = date;
	}

	public Boolean getExpanded() {
		return expanded;
	}

	public void setExpanded(Boolean expanded) {
		this.expanded = expanded;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
	
	/**
	 * Uses the same encoding as setProducts(List), but unlike it does not create the list, so
	 * products must already be set.
	 */
	public void addProduct(QrMultipleOrderData qr)
	{
		Gson gson = new Gson();
		products.add(gson.toJson(qr).replace("\\u002639;", "'"));
	}

	public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>()
	{
		public Coupon createFromParcel(Parcel in)
		{
		      return new Coupon(in);
		}
		 
		public Coupon[] newArray(int size)
		{
		      return new Coupon[size];
		}
	};

	/**
	 * Fields are read in exactly the order writeToParcel writes them; changing one side without
	 * the other shifts every later value. expanded is not parcelled, so it is null after
	 * unparcelling.
	 */
	private Coupon(Parcel in) {
		setCouponid(in.readString());
		setProducts(in.readString());
		setDepartmentName(in.readString());
		setDate(in.readString());
		setTotal(in.readString());
		setImage(in.readString());
		setDepartmentID(in.readInt());
		setTransactionType(in.readInt());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(couponid != null ? couponid : "");
		dest.writeString(products != null ? getProductString() : "");
		dest.writeString(DepartmentName != null ? DepartmentName : "");
		dest.writeString(Date != null ? Date : "");
		dest.writeString(total != null ? total : "");
		dest.writeString(image != null ? image : "");
		dest.writeInt(DepartmentID);
		dest.writeInt(TransactionType);
	}
	
	/**
	 * The header is R.string.txt_yourpurchase formatted with Date and DepartmentName and parsed as
	 * HTML. Then comes one line per product: the HTML-parsed name, a tab, "*" and the quantity.
	 * Every line, the first included, starts with a newline.
	 */
	public String productsToString(Context ctx) {
		
		StringBuffer response = new StringBuffer();
		response.append("\n"+Html.fromHtml(String.format(ctx.getString(R.string.txt_yourpurchase), Date, DepartmentName)));
		for (QrMultipleOrderData qr:getProductsL())
		{
			response.append("\n"+Html.fromHtml(qr.getProductName())+"\t   *  "+qr.getQuantity());
		}
		return response.toString();
	}

	public int getTransactionType() {
		return TransactionType;
	}

	public void setTransactionType(int transactionType) {
		TransactionType = transactionType;
	}

}
