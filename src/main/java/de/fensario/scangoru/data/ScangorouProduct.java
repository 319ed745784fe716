/*
 * Plain mutable record of a product: id, EAN code, name, description, price data, status, price
 * version, two cross-selling texts and a quantity. It does no parsing or validation. Price,
 * discount, tax code and currency are kept as the strings they were set with, and each getter
 * returns whatever its setter last stored.
 */
package de.fensario.scangoru.data;

public class ScangorouProduct {

    private int IDX = 0;
    private String EAN = "";
    private String NAME = "";
    /**
     * Price and discount stay as text, so any arithmetic on them requires the caller to parse them
     * first.
     */
    private String PRICE = "";
    private String DESC = "";
    private String DSCOUNT = "";
    private String MWSTKZ = "";
    private String CUR = "";
    private int ST = 0;
    /**
     * Starts at 1, so a new product stands for a single unit until setQuantity changes it.
     */
    private int quantity = 1;
    private int PV = 0;
    /**
     * The two cross-selling texts are returned separately by getCrossSellingDescDE and
     * getCrossSellingDescEN, and both stay empty until set.
     */
    private String XSELLDESCDE = "";
    private String XSELLDESCEN = "";


    public int getProductId() {
        return IDX;
    }

    public String getEANCode() {
        return EAN;
    }

    public String getName() {
        return NAME;
    }

    public String getPrice() {
        return PRICE;
    }

    public String getDescription() {
        return DESC;
    }

    public String getDiscount() {
        return DSCOUNT;
    }

    public String getMWST() {
        return MWSTKZ;
    }

    public String getCurrency() {
        return CUR;
    }

    public int getStatus() {
        return ST;
    }

    public int getPriceVersion() {
        return PV;
    }

    public String getCrossSellingDescDE() {
        return XSELLDESCDE;
    }

    public String getCrossSellingDescEN() {
        return XSELLDESCEN;
    }

    public void setProductId(int IDX) {
        this.IDX = IDX;
    }

    public void setEANCode(String eanCode) {
        this.EAN = eanCode;
    }

    public void setName(String NAME) {
        this.NAME = NAME;
    }

    public void setPrice(String PRICE) {
        this.PRICE = PRICE;
    }

    public void setDescription(String DESC) {
        this.DESC = DESC;
    }

    public void setDiscount(String DSCOUNT) {
        this.DSCOUNT = DSCOUNT;
    }

    public void setMWST(String mwstCode) {
        this.MWSTKZ = mwstCode;
    }

    public void setCurrency(String CUR) {
        this.CUR = CUR;
    }

    public void setStatus(int status) {
        this.ST = status;
    }

    public void setPriceVersion(int priceVersion) {
        this.PV = priceVersion;
    }

    public void setCrossSellingDescDE(String XSELLDESCDE) {
        this.XSELLDESCDE = XSELLDESCDE;
    }

    public void setCrossSellingDescEN(String XSELLDESCEN) {
        this.XSELLDESCEN = XSELLDESCEN;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
