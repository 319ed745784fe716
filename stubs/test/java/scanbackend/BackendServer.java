/*
 * Stands in for the scan backend (the app's server behind UrlStore's nine /mobile/ endpoints),
 * which can't be had. A plain HTTP server on 127.0.0.1 that answers from backend-data.json beside
 * this class, keeping registered devices, tank levels and block quotas in memory.
 * Protocol: GET /mobile/NAME?data=X, X = Base64 of the request JSON with '-', '_' and ',' for
 * '+', '/' and '='; the body of the answer is the reply JSON encoded the same way. Field names are
 * those of the app's request and response classes.
 */
package scanbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BackendServer {
	private static final List<String> EVENT_TYPES = Arrays.asList("UNDEFINED", "Q_COLLECT", "Q_CONTENT");
	private static final List<String> CODE_TYPES = Arrays.asList("UNDEFINED", "QRCODE", "EAN");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final HttpServer server;
	private final JsonObject data;
	// device IMEI -> cloud id, as registerEventDevice recorded it
	private final Map<String, String> devices = new HashMap<>();
	// IMEI + "/" + event id -> the device's open tank for that event
	private final Map<String, Tank> tanks = new HashMap<>();
	private final Map<Integer, Integer> blockLeft = new HashMap<>();
	private final Map<Integer, Integer> codesIssued = new HashMap<>();
	private int nextTankId = 1, nextTransaction = 1, nextCheckout = 1, nextVoucher = 1;

	private static class Tank {
		int id, level;
		long lastCollect;
	}

	private BackendServer(int port) throws IOException {
		try (Reader r = new InputStreamReader(BackendServer.class.getResourceAsStream("backend-data.json"), StandardCharsets.UTF_8)) {
			data = gson.fromJson(r, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mobile/", this::handle);
		server.start();
	}

	/** Starts the server on 127.0.0.1; port 0 takes a free port. */
	public static BackendServer start(int port) throws IOException {
		return new BackendServer(port);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body = new byte[0];
		try {
			String query = ex.getRequestURI().getRawQuery(), param = null;
			for (String pair : (query == null ? "" : query).split("&")) {
				if (pair.startsWith("data=")) param = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8);
			}
			String json = new String(Base64.getDecoder().decode(param.replace('-', '+').replace('_', '/').replace(',', '=')), StandardCharsets.UTF_8);
			JsonObject reply = answer(ex.getRequestURI().getPath().substring("/mobile/".length()), gson.fromJson(json, JsonObject.class));
			if (reply == null) {
				status = 404;
			} else {
				body = encode(gson.toJson(reply)).getBytes(StandardCharsets.US_ASCII);
			}
		} catch (RuntimeException e) {
			status = 400;
		}
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Non-ASCII characters become JSON escapes, so the app decodes them whatever its charset. */
	private static String encode(String json) {
		StringBuilder sb = new StringBuilder();
		for (char c : json.toCharArray()) sb.append(c < 128 ? String.valueOf(c) : String.format("\\u%04x", (int) c));
		return Base64.getEncoder().encodeToString(sb.toString().getBytes(StandardCharsets.US_ASCII)).replace('+', '-').replace('/', '_').replace('=', ',');
	}

	private synchronized JsonObject answer(String name, JsonObject req) {
		switch (name) {
			case "scangoruStoreInfo": return storeInfo(req);
			case "scangoruProductInfo": return productInfo(req);
			case "scangoruProductPrices": return productPrices(req);
			case "scangoruCheckoutRequest": return checkout(req);
			case "eventStations": return stations();
			case "registerEventDevice": return registerDevice(req);
			case "eventInfo": return eventInfo(req);
			case "soundEventRegistration": return collect(req);
			case "voucherRedeem": return redeem(req);
			default: return null;
		}
	}

	// ---- stores and products ----

	private JsonObject storeInfo(JsonObject req) {
		int id = num(req, "STId");
		JsonObject store = id != 0 ? store(id) : nearestStore(dbl(req, "LOCLAT"), dbl(req, "LOCLONG"));
		if (store == null) {
			JsonObject r = result("NOK", "STORE_NOT_FOUND");
			r.addProperty("SSN", str(data, "storeSearchNotice"));
			r.addProperty("SNFN", str(data, "storeNotFoundNotice"));
			return r;
		}
		JsonObject r = result("OK", "OK");
		r.addProperty("STId", num(store, "id"));
		r.addProperty("SN", str(store, "name"));
		r.add("SL", image(str(store, "logo")));
		r.addProperty("TN", str(store, "town"));
		r.addProperty("SSN", str(store, "searchNotice"));
		r.addProperty("SFN", str(store, "foundNotice"));
		return r;
	}

	private JsonObject productInfo(JsonObject req) {
		JsonObject product = product(store(num(req, "STId")), str(req, "EAN"));
		JsonObject r = product == null ? result("NOK", "PRODUCT_NOT_FOUND") : result("OK", "OK");
		r.addProperty("STId", num(req, "STId"));
		if (product != null) r.add("SP", productReply(product));
		return r;
	}

	/** The current prices of the products sent, once per EAN; EANs the store lacks are left out. */
	private JsonObject productPrices(JsonObject req) {
		JsonObject store = store(num(req, "STId"));
		if (store == null) return result("NOK", "STORE_NOT_FOUND");
		JsonArray sps = new JsonArray();
		Set<String> seen = new HashSet<>();
		for (JsonElement e : arr(req, "SPS")) {
			JsonObject product = product(store, str(e.getAsJsonObject(), "EAN"));
			if (product != null && seen.add(str(product, "ean"))) sps.add(productReply(product));
		}
		JsonObject r = result("OK", "OK");
		r.addProperty("STId", num(store, "id"));
		r.add("SPS", sps);
		return r;
	}

	/**
	 * The cart (one entry per unit) is totalled; the confirmation code is an EAN-13: "2", store id
	 * (2 digits), checkout number (4), total in cents (5) and the check digit. A store that takes
	 * carts by mail answers NOK / EMAIL.
	 */
	private JsonObject checkout(JsonObject req) {
		JsonObject store = store(num(req, "STId"));
		if (store == null) return result("NOK", "STORE_NOT_FOUND");
		if (arr(req, "SPS").size() == 0) return result("NOK", "EMPTY_CART");
		int total = 0;
		for (JsonElement e : arr(req, "SPS")) {
			JsonObject product = product(store, str(e.getAsJsonObject(), "EAN"));
			if (product == null) return result("NOK", "PRODUCT_NOT_FOUND");
			total += num(product, "priceCents");
		}
		JsonObject r = store.get("cartByMail").getAsBoolean() ? result("NOK", "EMAIL") : result("OK", "OK");
		r.addProperty("STId", num(store, "id"));
		if (!store.get("cartByMail").getAsBoolean()) {
			r.addProperty("CC", ean13(String.format("2%02d%04d%05d", num(store, "id") % 100, nextCheckout++ % 10000, total % 100000)));
		}
		return r;
	}

	private JsonObject store(int id) {
		for (JsonElement e : arr(data, "stores")) {
			if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
		}
		return null;
	}

	private JsonObject nearestStore(double lat, double lon) {
		JsonObject best = null;
		double bestDistance = dbl(data, "storeRadiusMeters");
		for (JsonElement e : arr(data, "stores")) {
			double d = distanceMeters(lat, lon, dbl(e.getAsJsonObject(), "lat"), dbl(e.getAsJsonObject(), "lon"));
			if (d <= bestDistance) {
				best = e.getAsJsonObject();
				bestDistance = d;
			}
		}
		return best;
	}

	private static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private JsonObject product(JsonObject store, String ean) {
		if (store == null) return null;
		for (JsonElement e : arr(store, "products")) {
			if (str(e.getAsJsonObject(), "ean").equals(ean)) return e.getAsJsonObject();
		}
		return null;
	}

	private static JsonObject productReply(JsonObject product) {
		JsonObject sp = new JsonObject();
		sp.addProperty("IDX", num(product, "id"));
		sp.addProperty("EAN", str(product, "ean"));
		sp.addProperty("NAME", str(product, "name"));
		sp.addProperty("PRICE", String.valueOf(num(product, "priceCents")));
		sp.addProperty("CUR", "EUR");
		sp.addProperty("PV", num(product, "priceVersion"));
		return sp;
	}

	// ---- radio events ----

	private JsonObject stations() {
		JsonArray rs = new JsonArray();
		for (JsonElement e : arr(data, "stations")) {
			JsonObject s = e.getAsJsonObject(), station = new JsonObject();
			station.addProperty("SId", num(s, "id"));
			station.addProperty("SN", str(s, "name"));
			station.addProperty("ST", num(s, "status"));
			station.addProperty("LM", str(s, "lastModified"));
			station.add("SL", image(str(s, "logo")));
			station.addProperty("IC", str(s, "codeword"));
			station.addProperty("EAR", s.get("audioRecognition").getAsBoolean());
			rs.add(station);
		}
		JsonObject r = result("OK", "OK");
		r.add("RS", rs);
		return r;
	}

	/**
	 * Records the device and its cloud id. The answer names no event action: it registers the
	 * device, not a collect, which the screens handle under REGISTER.
	 */
	private JsonObject registerDevice(JsonObject req) {
		devices.put(imei(req), str(req.getAsJsonObject("DEV"), "DCId"));
		JsonObject r = result("OK", "OK");
		r.addProperty("SCNSRC", num(req, "SCNSRC"));
		return r;
	}

	private JsonObject eventInfo(JsonObject req) {
		JsonObject event = event(req);
		if (event == null) return eventReply(req, null, null, "NOK", "NO_ITEM_ONAIR");
		return eventReply(req, event, tank(imei(req), event), "OK", "OK");
	}

	/**
	 * A collect: refused with DEVICE_BLOCKED within the event's lockSeconds after the device's
	 * last collect, and with BLOCK_QUOTA_EXHAUSTED once the event's block is used up; a full tank
	 * stays full.
	 */
	private JsonObject collect(JsonObject req) {
		JsonObject event = event(req);
		if (event == null || EVENT_TYPES.indexOf(str(event, "type")) != 1) return eventReply(req, event, null, "NOK", "NO_ITEM_ONAIR");
		Tank tank = tank(imei(req), event);
		long now = System.currentTimeMillis();
		if (tank.lastCollect != 0 && now - tank.lastCollect < num(event, "lockSeconds") * 1000L) {
			return eventReply(req, event, tank, "NOK", "DEVICE_BLOCKED");
		}
		if (tank.level < num(event, "quantityNeeded")) {
			if (blockLeft(event) == 0) return eventReply(req, event, tank, "NOK", "BLOCK_QUOTA_EXHAUSTED");
			blockLeft.put(num(event, "id"), blockLeft(event) - 1);
			tank.level++;
			tank.lastCollect = now;
		}
		return eventReply(req, event, tank, "OK", "OK");
	}

	/**
	 * Only a full tank is redeemed: the answer carries the voucher code (an EAN-13: "2", event id
	 * (3 digits), station id (3), voucher number (5), check digit) and the event's code type, and
	 * names the voucher under a new id of its own with the tank's full level; the tank is then
	 * used up and the next collect opens a new one.
	 */
	private JsonObject redeem(JsonObject req) {
		JsonObject event = event(req);
		if (event == null) return eventReply(req, null, null, "NOK", "NO_ITEM_ONAIR");
		String key = imei(req) + "/" + num(event, "id");
		Tank tank = tank(imei(req), event);
		if (EVENT_TYPES.indexOf(str(event, "type")) != 1 || tank.level < num(event, "quantityNeeded")) {
			return eventReply(req, event, tank, "NOK", "TANK_NOT_FULL");
		}
		codesIssued.merge(num(event, "id"), 1, Integer::sum);
		Tank voucher = new Tank();
		voucher.id = nextTankId++;
		voucher.level = tank.level;
		JsonObject r = eventReply(req, event, voucher, "OK", "OK");
		String code = ean13(String.format("2%03d%03d%05d", num(event, "id") % 1000, num(event, "stationId") % 1000, nextVoucher++ % 100000));
		int codeType = CODE_TYPES.indexOf(str(event, "codeType"));
		r.addProperty("ECC", code);
		r.addProperty("QRC", codeType == 1 ? code : "");
		r.addProperty("CODETYPE", codeType);
		tanks.remove(key);
		return r;
	}

	/** By codeword when one is sent, else by event id and station id (a QR scan's code id). */
	private JsonObject event(JsonObject req) {
		String codeword = str(req, "IC");
		int eventId = num(req, "EId"), stationId = num(req, "SId") != 0 ? num(req, "SId") : num(req, "CId");
		for (JsonElement e : arr(data, "events")) {
			JsonObject event = e.getAsJsonObject();
			if (codeword.isEmpty() ? num(event, "id") == eventId && num(event, "stationId") == stationId : codeword.equals(str(event, "codeword"))) {
				return event;
			}
		}
		return null;
	}

	private Tank tank(String imei, JsonObject event) {
		return tanks.computeIfAbsent(imei + "/" + num(event, "id"), k -> {
			Tank t = new Tank();
			t.id = nextTankId++;
			return t;
		});
	}

	private int blockLeft(JsonObject event) {
		return blockLeft.getOrDefault(num(event, "id"), num(event, "blockQuantity"));
	}

	/** An EventResponse: result, the request's event action and scan source, and the event's parts. */
	private JsonObject eventReply(JsonObject req, JsonObject event, Tank tank, String tr, String rd) {
		JsonObject r = result(tr, rd);
		r.addProperty("EA", num(req, "EA"));
		r.addProperty("SCNSRC", num(req, "SCNSRC"));
		if (event == null) return r;
		int id = num(event, "id");
		JsonObject info = new JsonObject();
		info.addProperty("EId", id);
		info.addProperty("CN", str(event, "company"));
		info.addProperty("ET", str(event, "title"));
		info.addProperty("ED", str(event, "description"));
		info.addProperty("EV", str(event, "validity"));
		info.addProperty("CT", str(event, "codeTitle"));
		info.addProperty("CD", str(event, "codeDescription"));
		info.addProperty("ECC", codesIssued.getOrDefault(id, 0));
		info.addProperty("CET", EVENT_TYPES.indexOf(str(event, "type")));
		r.add("CEI", info);
		JsonObject config = new JsonObject();
		config.addProperty("CId", id);
		config.addProperty("EId", id);
		config.addProperty("ELP", str(event, "logo"));
		config.addProperty("EC", str(event, "color"));
		if (event.has("formFields")) {
			JsonArray ff = new JsonArray();
			for (JsonElement e : arr(event, "formFields")) {
				JsonObject field = new JsonObject();
				field.addProperty("FFId", num(e.getAsJsonObject(), "id"));
				field.addProperty("FFNE", str(e.getAsJsonObject(), "en"));
				field.addProperty("FFNG", str(e.getAsJsonObject(), "de"));
				ff.add(field);
			}
			config.add("FF", ff);
		}
		r.add("EC", config);
		JsonObject dtl = new JsonObject();
		dtl.addProperty("EId", id);
		dtl.addProperty("SId", num(event, "stationId"));
		dtl.addProperty("TL", tank == null ? 0 : tank.level);
		dtl.addProperty("QTYNEEDED", num(event, "quantityNeeded"));
		dtl.addProperty("IMEI", imei(req));
		dtl.addProperty("TLId", tank == null ? 0 : tank.id);
		r.add("DTL", dtl);
		r.addProperty("ECT", str(event, "contentType"));
		r.addProperty("INFOURL", str(event, "contentUrl"));
		r.addProperty("BLKQTY", num(event, "blockQuantity"));
		r.addProperty("REMBLKQTY", blockLeft(event));
		return r;
	}

	// ---- helpers ----

	private JsonObject result(String tr, String rd) {
		JsonObject rr = new JsonObject();
		rr.addProperty("TCT", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		rr.addProperty("TT", 0);
		rr.addProperty("TId", String.valueOf(nextTransaction++));
		rr.addProperty("TR", tr);
		rr.addProperty("RD", rd);
		JsonObject r = new JsonObject();
		r.add("RR", rr);
		return r;
	}

	private static JsonObject image(String path) {
		JsonObject image = new JsonObject();
		image.addProperty("P", path);
		image.addProperty("IN", path.substring(path.lastIndexOf('/') + 1));
		image.addProperty("IT", 1);
		return image;
	}

	/** Appends the EAN-13 check digit to 12 digits. */
	static String ean13(String digits) {
		int sum = 0;
		for (int i = 0; i < 12; i++) sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 1 : 3);
		return digits + (10 - sum % 10) % 10;
	}

	private static String imei(JsonObject req) {
		return req.has("DEV") ? str(req.getAsJsonObject("DEV"), "IMEI") : "";
	}

	private static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static int num(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	private static double dbl(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
	}

	private static JsonArray arr(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}
}
