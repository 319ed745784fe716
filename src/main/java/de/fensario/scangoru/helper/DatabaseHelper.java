/*
 * Keeps a local SQLite store of scanned products and of receipt or event coupons in two tables.
 * Objects are turned into rows by two ContentValues builders and read back through the
 * QrMultipleOrderData and Coupon constructors that take a Cursor. Each public read or write opens
 * its own handle through SQLiteOpenHelper and closes it before returning, so calls never share an
 * open database. onUpgrade rebuilds the coupons table with a key on coupon id plus transaction
 * type and copies the old rows over; any failure there drops and recreates both tables.
 * insertOrUpdateEvent and qrNeeded scan the full list from getCoupons and match coupons by the
 * second hyphen-separated part of the coupon id.
 */
package de.fensario.scangoru.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.data.Coupon;
import de.fensario.scangoru.data.QrMultipleOrderData;

import java.util.ArrayList;
import java.util.Iterator;

public class DatabaseHelper extends SQLiteOpenHelper {
	/* Database Settings */
	private static final int DATABASE_VERSION = 3;
	public static final String DATABASE_NAME = "go4q";

	/* Table Names */
	private static final String PRODUCTS_TABLE_NAME = "profiles";
	private static final String COUPONS_TABLE_NAME = "coupons";
	/**
	 * The version-2 coupons table is renamed to this during upgrade, so its rows can be read back
	 * into the rebuilt table.
	 */
	private static final String COUPONS_TABLE_NAME_LEGACY = "lcoupons";

	/* Key Values */
	public static final String KEY_CI = "codeid";
	public static final String KEY_PId = "productid";
	public static final String KEY_DId = "departmentid";
	public static final String KEY_COUId = "couponid";

	public static final String KEY_DN = "departmentname";
	public static final String KEY_PN = "productname";
	public static final String KEY_CT = "createTime";
	public static final String KEY_IMG = "image";
	public static final String KEY_P = "products";
	public static final String KEY_TO = "total";
	public static final String KEY_TT = "transactionType";

	public static final String KEY_BK = "backup";
	public static final String KEY_PP = "productprice";
	public static final String KEY_Q = "quantity";

	/* Database Creation String */
	private static final String PRODUCTS_TABLE_CREATE = "CREATE TABLE IF NOT EXISTS "
			+ PRODUCTS_TABLE_NAME
			+ " ("
			+ KEY_CI
			+ " INTEGER PRIMARY KEY, " + KEY_PId + " INTEGER, " + KEY_PP + " FLOAT, " + KEY_PN
			+ " TEXT, " + KEY_DId + " INTEGER, " + KEY_DN + " TEXT, " + KEY_Q + " INTEGER);";

	/**
	 * The composite primary key lets one coupon id be stored once per transaction type; an insert
	 * repeating both values fails, and insert then returns -1.
	 */
	private static final String COUPONS_TABLE_CREATE_V2 = "CREATE TABLE IF NOT EXISTS " + COUPONS_TABLE_NAME
			+ " (" + KEY_COUId
			+ " TEXT, " + KEY_DId + " INTEGER, " + KEY_TT + " INTEGER, " + KEY_DN + " TEXT, " + KEY_CT
			+ " TEXT, " + KEY_TO + " TEXT, " + KEY_IMG + " TEXT, " + KEY_P + " TEXT, PRIMARY KEY("+KEY_COUId+"," + KEY_TT + "));";

	/**
	 * Version-1 coupons tables have no transactionType column, so existing rows get 3 through the
	 * default; SQLite only accepts a NOT NULL column added this way if it has a non-null default.
	 */
	private static final String COUPONS_TABLE_UPGRADE_1_2_1 = "ALTER TABLE " + COUPONS_TABLE_NAME + " ADD "+ KEY_TT +" INTEGER NOT NULL DEFAULT(3);";

	/**
	 * Renaming frees the table name, because CREATE TABLE IF NOT EXISTS would otherwise find the
	 * old table and skip building the keyed one.
	 */
	private static final String COUPONS_TABLE_UPGRADE_2_3_1 = "ALTER TABLE " + COUPONS_TABLE_NAME + " RENAME TO "+ COUPONS_TABLE_NAME_LEGACY +";";
	public static final String LOG_TAG = DatabaseHelper.class.getSimpleName();

	/**
	 * Constructor
	 * 
	 * @param context
	 */
	public DatabaseHelper(Context context) {
		// A null factory means the default cursor factory is used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Create Database
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when no database exists yet, so new installs get the current schema
		// directly and never pass through onUpgrade.
		db.execSQL(PRODUCTS_TABLE_CREATE);
		db.execSQL(COUPONS_TABLE_CREATE_V2);
	}

	/**
	 * Update Database
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		try {
			// The steps run cumulatively from the stored version: version 1 adds the column and
			// then falls into the rebuild, while version 2 only rebuilds. Any other oldVersion
			// matches no case and leaves the schema unchanged.
			switch (oldVersion) {
				case 1:
					db.execSQL(COUPONS_TABLE_UPGRADE_1_2_1);
					// falls through: the coupons table is then rebuilt with the composite key, as for version 2
				case 2:
					//also upgrade db to include new keycolumn for event couponstyle, copy data over from the legacy table
					db.execSQL(COUPONS_TABLE_UPGRADE_2_3_1);
					// This must follow the rename; otherwise IF NOT EXISTS finds the old table and
					// the composite key is never created.
					db.execSQL(COUPONS_TABLE_CREATE_V2);

					// Reads through the db passed in rather than getCoupons, because getCoupons
					// would read the new, still empty table and open and close its own handle.
					Iterator<Coupon> it = getLegacyCoupons(db).iterator();
					while (it.hasNext()) {
						// insert returns -1 on a key conflict instead of throwing, so a row that
						// breaks the new key is skipped and the copy goes on.
						db.insert(COUPONS_TABLE_NAME, null, Coupon2ContenvtValue(it.next()));
					}
			}
		}
		catch (SQLiteException se) {
			if (ScanGoru.debug) {
				Log.i(ScanGoru.ScanGoru_LOG_TAG, "onUpgrade: SQLiteException, recreating db. ", se);
				Log.i(ScanGoru.ScanGoru_LOG_TAG, "(oldVersion was " + oldVersion + ")");
			}
			// Both catch branches log only in debug mode and then recover. A failed upgrade
			// therefore loses stored products and coupons rather than aborting the open.
			emergencyRecovery(db);
		}
		catch (Exception e) {
			if (ScanGoru.debug) {
				Log.i(ScanGoru.ScanGoru_LOG_TAG, "onUpgrade: UnknownException, recreating db. ", e);
				Log.i(ScanGoru.ScanGoru_LOG_TAG, "(oldVersion was " + oldVersion + ")");
			}
			emergencyRecovery(db);
		}
	}

	/**
	 * Drops both current tables and recreates them empty with the current schema.
	 */
	private void emergencyRecovery(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS "+ COUPONS_TABLE_NAME +";");
		db.execSQL("DROP TABLE IF EXISTS "+ PRODUCTS_TABLE_NAME +";");

		db.execSQL(COUPONS_TABLE_CREATE_V2);
		db.execSQL(PRODUCTS_TABLE_CREATE);
	}

	/**
	 * The keys must match the columns in PRODUCTS_TABLE_CREATE. codeid is the primary key, so
	 * adding an existing code id fails.
	 */
	private ContentValues Qr2ContenvtValue(QrMultipleOrderData qmod) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_CI, qmod.getCodeID());
		cv.put(KEY_PId, qmod.getProductId());
		cv.put(KEY_PP, qmod.getProductPrice());
		cv.put(KEY_PN, qmod.getProductName());
		cv.put(KEY_DId, qmod.getDepartmentId());
		cv.put(KEY_DN, qmod.getDepartmentName());
		cv.put(KEY_Q, qmod.getQuantity());
		return cv;
	}

	/**
	 * Used for insert, update and the upgrade copy alike, so its keys must stay in line with
	 * COUPONS_TABLE_CREATE_V2.
	 */
	private ContentValues Coupon2ContenvtValue(Coupon coup) {
		ContentValues cv = new ContentValues();

		cv.put(KEY_COUId, coup.getCouponid());
		cv.put(KEY_P, coup.getProductString());
		cv.put(KEY_DN, coup.getDepartmentName());
		cv.put(KEY_DId, coup.getDepartmentID());
		cv.put(KEY_TT, coup.getTransactionType());
		cv.put(KEY_CT, coup.getDate());
		cv.put(KEY_TO, coup.getTotal());
		cv.put(KEY_IMG, coup.getImage());
		return cv;
	}

	/**
	 * Add product to local database.
	 * 
	 * @param qmod
	 * @return boolean
	 */
	public boolean addProduct(QrMultipleOrderData qmod) {
		long count;

		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();

		// Returns the new row id, or -1 on failure such as a duplicate codeid.
		count = db.insert(PRODUCTS_TABLE_NAME, null, Qr2ContenvtValue(qmod));

		if (count > -1) {
			ret = true;
			db.close();
		} else {
			db.close();
		}
		return ret;
	}

	/**
	 * Add receipt or Event coupon to local database.
	 * 
	 * @param coup
	 * @return boolean
	 */
	public boolean addCoupon(Coupon coup) {
		long count;

		boolean ret = false;

		SQLiteDatabase db = getWritableDatabase();

		count = db.insert(COUPONS_TABLE_NAME, null, Coupon2ContenvtValue(coup));

		if (count > -1) {
			ret = true;
			db.close();
		} else {
			db.close();
		}
		return ret;
	}

	/**
	 * Update a specific product from the local database.
	 * 
	 * @param p
	 * @return boolean
	 */
	public boolean updateProduct(QrMultipleOrderData p) {

		SQLiteDatabase db = getWritableDatabase();

		// codeid is the primary key, so at most one row changes; a count of 0 means no stored
		// product has that code id.
		int count = db.update(PRODUCTS_TABLE_NAME, Qr2ContenvtValue(p), KEY_CI + "='" + p.getCodeID()
				+ "'", null);

		db.close();

		if (count == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns false only when the last stored coupon matching both the transaction type and the
	 * event id has a non-empty image; with no match it returns true. Example: transType 6 and
	 * eventid 42 match a stored coupon "a-42" of type 6.
	 */
	public boolean qrNeeded(int transType, int eventid) {
		Coupon tmpCoupon;
		Iterator<Coupon> it = getCoupons().iterator();
		tmpCoupon = null;

		while (it.hasNext()) {
			Coupon tmp = it.next();
			// The event id is the second hyphen-separated part of the coupon id; an id with no
			// hyphen throws ArrayIndexOutOfBoundsException here.
			if ((tmp.getTransactionType() == transType) && tmp.getCouponid().split("-")[1].equals(String.valueOf(eventid))) {
				tmpCoupon = tmp;
			}
		}

		if (tmpCoupon != null && tmpCoupon.getImage().length() > 0) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Adds the first product of an event coupon to the stored coupon with the same
	 * event and transaction type, or inserts the coupon if there is none.
	 * 
	 * @param coup
	 * @return
	 */
	public boolean insertOrUpdateEvent(Coupon coup) {

		Coupon tmpCoupon = null;
		Iterator<Coupon> it = getCoupons().iterator();

		while (it.hasNext()) {
			Coupon tmp = it.next();
			// Only types 6 and 9 are merged, and only with a stored coupon of the same type and
			// event part. Any other incoming type always goes to a plain insert.
			if (((tmp.getTransactionType() == 6) || (tmp.getTransactionType() == 9))
					&& (tmp.getTransactionType() == coup.getTransactionType())
					&& tmp.getCouponid().split("-")[1].equals(coup.getCouponid().split("-")[1])) {
				tmpCoupon = tmp;
			}
		}

		if (tmpCoupon != null) {
			// Only the first product of the incoming coupon is appended, and the incoming total
			// replaces the stored one rather than adding to it.
			tmpCoupon.addProduct(coup.getProductsL().get(0));
			tmpCoupon.setTotal(coup.getTotal());

			SQLiteDatabase db = getWritableDatabase();

			// The WHERE clause uses the stored coupon's own id and type, which together form its
			// full primary key, so a count of 1 means that row was rewritten.
			int count = db.update(COUPONS_TABLE_NAME, Coupon2ContenvtValue(tmpCoupon), "(" + KEY_COUId + "=?) AND ("
					+ KEY_TT + "=?)", new String[] { tmpCoupon.getCouponid(), String.valueOf(tmpCoupon.getTransactionType()) });

			db.close();

			if (count == 1) {
				return true;
			} else {
				return false;
			}

		} else {
			// With no matching event coupon the coupon is inserted as new, which returns false on
			// a key conflict.
			return addCoupon(coup);
		}
	}

	/**
	 * Delete a specific product from the local database.
	 * 
	 * @param qr
	 * @return boolean
	 */
	public boolean deleteProduct(QrMultipleOrderData qr) {

		SQLiteDatabase db = getWritableDatabase();

		// codeid is an integer column, so the id is put inline without quotes; a count of 0 means
		// nothing matched.
		int count = db.delete(PRODUCTS_TABLE_NAME, KEY_CI + "=" + qr.getCodeID(), null);

		db.close();

		if (count == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Delete all products from the local database.
	 * 
	 */
	public boolean deleteAllProducts() {

		SQLiteDatabase db = getWritableDatabase();

		// A null where clause deletes every row and returns how many were removed, so an already
		// empty table gives false.
		int count = db.delete(PRODUCTS_TABLE_NAME, null, null);

		db.close();

		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Delete all coupons from the local database.
	 * 
	 */
	public boolean deleteAllCoupons() {

		SQLiteDatabase db = getWritableDatabase();

		// As with products, a false result also means the table was already empty.
		int count = db.delete(COUPONS_TABLE_NAME, null, null);

		db.close();

		if (count > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Removes the rows with this coupon id under every transaction type, and returns true whether
	 * or not anything was deleted.
	 */
	public boolean deleteCoupon(Coupon coup) {

		SQLiteDatabase db = getWritableDatabase();

		db.delete(COUPONS_TABLE_NAME, KEY_COUId + " = ?", new String[] { String.valueOf(coup.getCouponid()) });

		db.close();

		return true;
	}

	/**
	 * Read all products from the local database and add them to a list.
	 * 
	 * @return ArrayList with Products
	 */
	public ArrayList<QrMultipleOrderData> getProducts() {

		String[] columns = {
				KEY_CI,
				KEY_PId,
				KEY_PP,
				KEY_PN,
				KEY_DId,
				KEY_DN,
				KEY_Q
		};

		SQLiteDatabase db = getReadableDatabase();

		Cursor c = null;

		ArrayList<QrMultipleOrderData> qrs = new ArrayList<QrMultipleOrderData>();

		c = db.query(PRODUCTS_TABLE_NAME, columns, null, null, null, null, null);

		// This check is needed because on an empty cursor isLast() is false and moveToNext() never
		// reaches a last row, so the loop below would not end.
		if (c.getCount() == 0) {
			db.close();
			c.close();
			return qrs;
		}

		// The cursor starts before the first row, so moving until it is on the last row visits
		// each row exactly once.
		while (c.isLast() == false) {
			c.moveToNext();
			QrMultipleOrderData qmod = new QrMultipleOrderData(c);
			qrs.add(qmod);
		}
		c.close();
		db.close();
		return qrs;
	}

	/**
	 * Get all coupons
	 * 
	 * @return
	 */
	public ArrayList<Coupon> getCoupons() {

		String[] columns = {
				KEY_COUId,
				KEY_P,
				KEY_DId,
				KEY_TT,
				KEY_DN,
				KEY_CT,
				KEY_TO,
				KEY_IMG
		};

		SQLiteDatabase db = getReadableDatabase();

		Cursor c = null;

		ArrayList<Coupon> coups = new ArrayList<Coupon>();

		c = db.query(COUPONS_TABLE_NAME, columns, null, null, null, null, null);

		// Same empty-cursor guard as in getProducts.
		if (c.getCount() == 0) {
			db.close();
			c.close();
			return coups;
		}

		while (c.isLast() == false) {
			c.moveToNext();
			Coupon coup = new Coupon(c);
			coups.add(coup);
		}
		c.close();
		db.close();
		return coups;
	}

	/**
	 * Reads the renamed table through the caller's handle and leaves that handle open, because
	 * onUpgrade still writes through it.
	 */
	public ArrayList<Coupon> getLegacyCoupons(SQLiteDatabase db) {

		String[] columns = {
				KEY_COUId,
				KEY_P,
				KEY_DId,
				KEY_TT,
				KEY_DN,
				KEY_CT,
				KEY_TO,
				KEY_IMG
		};

		Cursor c = null;

		ArrayList<Coupon> coups = new ArrayList<Coupon>();

		c = db.query(COUPONS_TABLE_NAME_LEGACY, columns, null, null, null, null, null);

		if (c.getCount() == 0) {
			c.close();
			return coups;
		}

		while (c.isLast() == false) {
			c.moveToNext();
			Coupon coup = new Coupon(c);
			coups.add(coup);
		}
		c.close();
		return coups;
	}

	/**
	 * Each call builds a new helper, so callers do not share one instance.
	 */
	public static DatabaseHelper getInstance(Context ctx) {
		return new DatabaseHelper(ctx);
	}

}
