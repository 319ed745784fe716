package de.fensario.scangoru.connection;

/**
 * Every URL ends with "?" because buildUrl appends the query directly. BaseRequestTask compares
 * against these exact strings to choose the response type, so editing one changes that dispatch.
 * The base is read once, when this class loads, from the system property "scangoru.backend"
 * (default "https://www.scanservice.example").
 */
public class UrlStore {
	private static final String BASE = System.getProperty("scangoru.backend", "https://www.scanservice.example");
	public static final String SCANGORU_GETRADIOSATIONS = BASE + "/mobile/eventStations?";
	public static final String SCANGORU_REGISTEREVDEVICE = BASE + "/mobile/registerEventDevice?";
    public static final String SCANGORU_SOUNDEVREGISTRATION = BASE + "/mobile/soundEventRegistration?";
    public static final String SCANGORU_EVENTREDEEM = BASE + "/mobile/voucherRedeem?";
    public static final String SCANGORU_GETPRODUCTINFO = BASE + "/mobile/scangoruProductInfo?";
    public static final String SCANGORU_PRODUCTPRICES = BASE + "/mobile/scangoruProductPrices?";
	public static final String SCANGORU_CHECKOUT = BASE + "/mobile/scangoruCheckoutRequest?";
    public static final String SCANGORU_STOREINFO = BASE + "/mobile/scangoruStoreInfo?";
    public static final String SCANGORU_EVENTINFO = BASE + "/mobile/eventInfo?";
}
