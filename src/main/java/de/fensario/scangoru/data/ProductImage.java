/*
 * Describes one product image: path, width, height, name and an ImageTypes code. It can be passed
 * as a Parcelable or serialized as Serializable. CREATOR rebuilds instances through the private
 * Parcel constructor, which reads the same sequence that writeToParcel writes.
 */
package de.fensario.scangoru.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ProductImage implements Parcelable, Serializable {
	
	private static final long serialVersionUID = -5668392027801025840L;

	/**
	 * The Android framework finds this field by its name when unparcelling, so it must stay
	 * public, static and named CREATOR.
	 */
	public static final Parcelable.Creator<ProductImage> CREATOR = new Parcelable.Creator<ProductImage>()
	{
		public ProductImage createFromParcel(Parcel in)
		{
		      return new ProductImage(in);
		}
		 
		public ProductImage[] newArray(int size)
		{
		      return new ProductImage[size];
		}
	};
	
	private	String P = "";
	private int W = 0;
	private int H = 0;
	private String IN = "";
	private int IT = ImageTypes.UNDEFINED;
	
	public ProductImage() {
		
	} 
	
	public int getHeight () {	
	
		return H;
	}
	
	public int getImageType() {
		
		return IT;
	}
	
	public String getImagePath () { 
		
		return P;
	}
	
	public int getWidth () {
		
		return W;
	}
	
	public String getImageName () {
		
		return IN;
	}
	
	public void setHeight (int H) {
		
		this.H = H;
	}
	
	public void setImageType(int IT) {
		
		this.IT = IT;
	}
	
	public void setImagePath (String P) {
		
		this.P = P;
	}
	
	public void setWidth (int W) {
		
		this.W = W;
	}
	
	public void setImageName (String IN) {
		
		this.IN = IN;
	}
	
	// parcelling part
	private ProductImage(Parcel in){
		// The order must be path, height, width, name, type, matching writeToParcel. Swapping H
		// and W on only one side would silently exchange width and height.
		P = in.readString();
		H = in.readInt();
		W = in.readInt();
		IN = in.readString();
		IT = in.readInt();
	}
		
	@Override
	public int describeContents() {
		return 0;
	}
			
	@Override
	public void writeToParcel(Parcel dest, int flags) {
			
		// Strings are written as they are, so a null path or name comes back null after
		// unparcelling, unlike Coupon, which writes "".
		dest.writeString(P);
		dest.writeInt(H);
		dest.writeInt(W);
		dest.writeString(IN);
		dest.writeInt(IT);
	}

}
