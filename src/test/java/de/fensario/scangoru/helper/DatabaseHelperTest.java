/*
 * Exercises DatabaseHelper against the app's SQLite file, which setUp deletes so that each test
 * starts with no database. The first test takes products, keyed by code id, and coupons, keyed by
 * coupon id plus transaction type, through add, update, merge and delete. It asserts the boolean
 * each call returns. The second test writes version 1 and version 2 schemas by hand in
 * oldDatabase, sets their user_version, and lets a new helper upgrade them. It then checks that
 * the old rows survive and that the key has become composite. product and coupon fill only the
 * fields the assertions read.
 */
package de.fensario.scangoru.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.fensario.scangoru.TestSupport;
import de.fensario.scangoru.data.Coupon;
import de.fensario.scangoru.data.QrMultipleOrderData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local "go4q" database of products and coupons, and its upgrades from versions 1 and 2. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
	/**
	 * This field is set in setUp, before any helper is built.
	 */
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
		ctx = RuntimeEnvironment.getApplication();
		// Removing the file keeps rows and schema from an earlier test out of this one.
		ctx.deleteDatabase(DatabaseHelper.DATABASE_NAME);
	}

	private static QrMultipleOrderData product(int codeId, String name, int quantity) {
		QrMultipleOrderData p = new QrMultipleOrderData();
		p.setCodeID(codeId);
		p.setProductName(name);
		// The price is stored as a float, which is why the read-back is compared with a tolerance
		// of 0.001.
		p.setProductPrice(1.29f);
		p.setQuantity(quantity);
		return p;
	}

	private static Coupon coupon(String id, int transactionType, String productName, String total) {
		Coupon c = new Coupon();
		c.setCouponid(id);
		c.setTransactionType(transactionType);
		// Each coupon starts with a single product, so a merge is visible as a second list entry.
		c.setProducts(Collections.singletonList(product(1, productName, 1)));
		c.setTotal(total);
		c.setDate("2016-05-01");
		c.setDepartmentName("Frischmarkt");
		c.setImage("");
		return c;
	}

	/**
	 * This is a linear search on both keys, and it returns null when no coupon matches.
	 */
	private static Coupon find(List<Coupon> coupons, String id, int transactionType) {
		for (Coupon c : coupons) {
			if (c.getCouponid().equals(id) && c.getTransactionType() == transactionType) return c;
		}
		return null;
	}

	@Test
	public void productsAndCouponsAreAddedUpdatedMergedAndDeleted() {
		DatabaseHelper db = new DatabaseHelper(ctx);
		QrMultipleOrderData juice = product(7, "Apfelsaft", 1);
		assertTrue(db.addProduct(juice));
		// Adding an existing code id is refused with false.
		assertFalse("same code id twice", db.addProduct(juice));
		juice.setQuantity(3);
		assertTrue(db.updateProduct(juice));
		// Updating a code id that has no row returns false.
		assertFalse("no such row", db.updateProduct(product(8, "Brot", 1)));
		assertTrue(db.addProduct(product(8, "Brot", 2)));
		ArrayList<QrMultipleOrderData> products = db.getProducts();
		assertEquals(2, products.size());
		assertEquals("Apfelsaft", products.get(0).getProductName());
		assertEquals(3, products.get(0).getQuantity());
		assertEquals(1.29f, products.get(0).getProductPrice(), 0.001f);
		assertTrue(db.deleteProduct(juice));
		assertEquals(1, db.getProducts().size());
		assertTrue(db.deleteAllProducts());
		// deleteAllProducts returns false when the table is already empty.
		assertFalse("already empty", db.deleteAllProducts());
		assertTrue(db.getProducts().isEmpty());

		// one coupon id once for each transaction type
		assertTrue(db.addCoupon(coupon("V-42-1", 6, "Kaffee", "1")));
		assertFalse(db.addCoupon(coupon("V-42-1", 6, "Kaffee", "1")));
		assertTrue(db.addCoupon(coupon("V-42-1", 3, "Kaffee", "1")));
		// The second argument matches the number inside the V-42 ids. A coupon with an empty image
		// needs a QR code.
		assertTrue(db.qrNeeded(6, 42));
		// an event coupon of the same event and type is merged: product appended, total replaced
		assertTrue(db.insertOrUpdateEvent(coupon("V-42-2", 6, "Kuchen", "2")));
		// another type is added as a coupon of its own
		assertTrue(db.insertOrUpdateEvent(coupon("V-42-2", 9, "Tee", "5")));
		List<Coupon> coupons = db.getCoupons();
		// Three rows remain: V-42-1 with type 6 (merged with Kuchen), V-42-1 with type 3, and
		// V-42-2 with type 9.
		assertEquals(3, coupons.size());
		Coupon merged = find(coupons, "V-42-1", 6);
		assertEquals(2, merged.getProductsL().size());
		assertEquals("Kuchen", merged.getProductsL().get(1).getProductName());
		assertEquals("2", merged.getTotal());
		assertEquals("Tee", find(coupons, "V-42-2", 9).getProductsL().get(0).getProductName());

		Coupon withCode = coupon("V-43-1", 9, "Tee", "1");
		withCode.setImage("4001518103487");
		assertTrue(db.addCoupon(withCode));
		// A coupon whose image holds a code does not need a QR code.
		assertFalse(db.qrNeeded(9, 43));

		// deleting by id removes the rows of every transaction type
		db.deleteCoupon(merged);
		// The delete removes V-42-1 for types 6 and 3 together, so four rows drop to two: V-42-2
		// with type 9 and V-43-1.
		assertEquals(2, db.getCoupons().size());
		assertTrue(db.deleteAllCoupons());
		assertTrue(db.getCoupons().isEmpty());
	}

	/** An old database as the app's earlier versions left it, rows in it, then opened by the helper. */
	private void oldDatabase(int version) {
		// The file is opened directly rather than through the helper, so the helper later finds an
		// older version and upgrades it.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(ctx.getDatabasePath(DatabaseHelper.DATABASE_NAME), null);
		old.execSQL("CREATE TABLE profiles (codeid INTEGER PRIMARY KEY, productid INTEGER, productprice FLOAT,"
				+ " productname TEXT, departmentid INTEGER, departmentname TEXT, quantity INTEGER);");
		old.execSQL("CREATE TABLE coupons (couponid TEXT PRIMARY KEY, departmentid INTEGER, departmentname TEXT,"
				+ " createTime TEXT, total TEXT, image TEXT, products TEXT);");
		if (version == 2) {
			// This column exists only in the version 2 schema, and its default is 3.
			old.execSQL("ALTER TABLE coupons ADD transactionType INTEGER NOT NULL DEFAULT(3);");
		}
		ContentValues p = new ContentValues();
		p.put("codeid", 7);
		p.put("productname", "Apfelsaft");
		p.put("quantity", 2);
		old.insert("profiles", null, p);
		for (int i = 1; i <= 2; i++) {
			ContentValues c = new ContentValues();
			c.put("couponid", "V-42-" + i);
			c.put("products", "");
			c.put("total", String.valueOf(i));
			c.put("image", "");
			// Version 2 rows get types 3 and 6 for i equal to 1 and 2, while version 1 rows have
			// no column to fill.
			if (version == 2) c.put("transactionType", 3 * i);
			old.insert("coupons", null, c);
		}
		// setVersion writes user_version, and the helper compares that value to decide on an
		// upgrade.
		old.setVersion(version);
		old.close();
	}

	@Test
	public void version1And2DatabasesAreUpgradedWithTheirRows() {
		for (int version = 1; version <= 2; version++) {
			ctx.deleteDatabase(DatabaseHelper.DATABASE_NAME);
			oldDatabase(version);
			DatabaseHelper db = new DatabaseHelper(ctx);
			List<Coupon> coupons = db.getCoupons();
			assertEquals("version " + version, 2, coupons.size());
			// version 1 rows get transaction type 3, version 2 rows keep theirs
			assertEquals("2", find(coupons, "V-42-2", version == 1 ? 3 : 6).getTotal());
			assertEquals(3, find(coupons, "V-42-1", 3).getTransactionType());
			// the key is now coupon id and transaction type
			assertTrue("version " + version, db.addCoupon(coupon("V-42-1", 9, "Tee", "1")));
			assertEquals(3, db.getCoupons().size());
			assertEquals("Apfelsaft", db.getProducts().get(0).getProductName());
			assertEquals(2, db.getProducts().get(0).getQuantity());
			// The helper is closed so the next pass can delete the file and write the other
			// version.
			db.close();
		}
	}
}
