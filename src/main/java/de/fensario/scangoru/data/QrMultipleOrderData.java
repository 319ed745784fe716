/*
 * Holds one line of a multi-item order: product, price, department, code id, transaction type and
 * quantity. Instances are filled either from a database Cursor row or through setters. They move
 * between Android components as a Parcelable, where the private Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them.
 */
package de.fensario.scangoru.data;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class QrMultipleOrderData implements Parcelable {

    private int TT = 0;
    private int CI = 0;
    private int PId = 0;
    private float PP = 0;
    private String PN = "";
    private int DId = 0;
    private String DN = "";
    /**
     * Defaults to 1, so a record built with the empty constructor counts as a single unit.
     */
    private int Q = 1;

    public QrMultipleOrderData() {

    }

    /**
     * Reads the cursor's current row by column name, so the caller must already have moved the
     * cursor onto a row. There is no column for the transaction type, so it stays 0.
     */
    public QrMultipleOrderData(Cursor c) {
        setProductId(c.getInt(c.getColumnIndex("productid")));
        // The column is read as a double and narrowed to float, so the stored price is the nearest
        // float value.
        setProductPrice((float) c.getDouble(c.getColumnIndex("productprice")));
        setProductName(c.getString(c.getColumnIndex("productname")));
        setDepartmentId(c.getInt(c.getColumnIndex("departmentid")));
        setDepartmentName(c.getString(c.getColumnIndex("departmentname")));
        setCodeID(c.getInt(c.getColumnIndex("codeid")));
        setQuantity(c.getInt(c.getColumnIndex("quantity")));
    }


    /**
     * The reads must match writeToParcel field for field. Swapping two reads of the same type
     * would silently exchange their values.
     */
    private QrMultipleOrderData(Parcel in) {
        PId = in.readInt();
        PP = in.readFloat();
        PN = in.readString();
        DId = in.readInt();
        DN = in.readString();
        TT = in.readInt();
        CI = in.readInt();
        Q = in.readInt();
    }


    public int getProductId() {
        return PId;
    }

    public float getProductPrice() {
        return PP;
    }

    public String getProductName() {
        return PN;
    }

    public int getDepartmentId() {
        return DId;
    }

    public String getDepartmentName() {
        return DN;
    }

    public int getCodeID() {
        return CI;
    }

    public int getTransactionType() {
        return TT;
    }

    public int getQuantity() {
        return Q;
    }

    public void setProductId(int productId) {
        PId = productId;
    }

    public void setProductPrice(float productPrice) {
        PP = productPrice;
    }

    public void setProductName(String pName) {
        PN = pName;
    }

    public void setDepartmentId(int departmentId) {
        DId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        DN = departmentName;
    }

    public void setTransactionType(int transactionType) {
        TT = transactionType;
    }

    public void setCodeID(int codeID) {
        CI = codeID;
    }

    public void setQuantity(int quantity) {
        Q = quantity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(PId);
        dest.writeFloat(PP);
        // A null name is written as an empty string, so it comes back as an empty string rather
        // than null after a round trip.
        dest.writeString((PN != null) ? PN : "");
        dest.writeInt(DId);
        dest.writeString((DN != null) ? DN : "");
        dest.writeInt(TT);
        dest.writeInt(CI);
        dest.writeInt(Q);
    }

    public static final Parcelable.Creator<QrMultipleOrderData> CREATOR = new Parcelable.Creator<QrMultipleOrderData>() {
        public QrMultipleOrderData createFromParcel(Parcel in) {
            return new QrMultipleOrderData(in);
        }

        public QrMultipleOrderData[] newArray(int size) {
            return new QrMultipleOrderData[size];
        }
    };


}
