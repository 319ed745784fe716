package de.fensario.scangoru.connection;

/**
 * Every URL ends with "?" because buildUrl appends the query directly. BaseRequestTask compares
 * against these exact strings to choose the response type, so editing one changes that dispatch.
 */
public class UrlStore {
	public static final String SCANGORU_GETRADIOSATIONS = "https://www.scanservice.example/mobile/eventStations?";
	public static final String SCANGORU_REGISTEREVDEVICE = "https://www.scanservice.example/mobile/registerEventDevice?";
    public static final String SCANGORU_SOUNDEVREGISTRATION = "https://www.scanservice.example/mobile/soundEventRegistration?";
    public static final String SCANGORU_EVENTREDEEM = "https://www.scanservice.example/mobile/voucherRedeem?";
    public static final String SCANGORU_GETPRODUCTINFO = "https://www.scanservice.example/mobile/scangoruProductInfo?";
    public static final String SCANGORU_PRODUCTPRICES = "https://www.scanservice.example/mobile/scangoruProductPrices?";
	public static final String SCANGORU_CHECKOUT = "https://www.scanservice.example/mobile/scangoruCheckoutRequest?";
    public static final String SCANGORU_STOREINFO = "https://www.scanservice.example/mobile/scangoruStoreInfo?";
    public static final String SCANGORU_EVENTINFO = "https://www.scanservice.example/mobile/eventInfo?";
}
