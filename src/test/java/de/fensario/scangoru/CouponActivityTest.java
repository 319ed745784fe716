package de.fensario.scangoru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import de.fensario.scangoru.activities.CodeActivity;
import de.fensario.scangoru.data.DeviceTankLevel;
import de.fensario.scangoru.data.EventInfo;
import de.fensario.scangoru.data.db.ScangoruCoupon;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Coupons (issue 7, job 9). */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.reset();
	}

	/** A coupon as the audio screen stores it: a tank being filled (code type 0) or a redeemed voucher. */
	private static void store(String title, int level, int needed, int codeType, String code) {
		VoucherRedeemResponse vrr = new VoucherRedeemResponse();
		DeviceTankLevel tank = new DeviceTankLevel();
		tank.setEventId(1);
		tank.setStationId(1);
		tank.setTankLevel(level);
		tank.setQuantityNeeded(needed);
		vrr.setDeviceTankLevel(tank);
		EventInfo info = new EventInfo();
		info.setCompanyName("Frischmarkt");
		info.setEventTitle(title);
		vrr.setEventInfo(info);
		vrr.setCodeType(codeType);
		vrr.setEventConfirmationCode(code);
		new ScangoruCoupon(vrr).save();
	}

	@Test
	public void storedCouponsAreListedAndACouponOpensItsCode() throws Exception {
		Activity empty = Robolectric.buildActivity(CouponActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> "Momentan verfügen sie über keine Coupons, viel Spaß beim Sammeln".equals(TestSupport.text(empty, R.id.info_company))));

		store("Kaffee-Tank", 1, 3, 0, "");
		store("Blitz-Gutschein", 1, 1, 2, "2004001000017");
		Activity screen = Robolectric.buildActivity(CouponActivity.class).setup().get();
		assertTrue(TestSupport.await(() -> screen.findViewById(R.id.coupon_list) != null && ((ListView) screen.findViewById(R.id.coupon_list)).getChildCount() == 2));
		ListView list = screen.findViewById(R.id.coupon_list);
		assertEquals("Kaffee-Tank", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_type)).getText().toString());
		assertEquals("1 von 3 gesammelt", ((TextView) list.getChildAt(0).findViewById(R.id.coupon_count)).getText().toString());
		assertEquals("klick für Coupon", ((TextView) list.getChildAt(1).findViewById(R.id.coupon_count)).getText().toString());

		list.performItemClick(list.getChildAt(0), 0, 0);
		assertNull(shadowOf(screen).getNextStartedActivity());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent code = shadowOf(screen).getNextStartedActivity();
		assertEquals(CodeActivity.class.getName(), code.getComponent().getClassName());
		VoucherRedeemResponse voucher = (VoucherRedeemResponse) code.getSerializableExtra("vrr");
		assertEquals(2, voucher.getCodeType());
		assertEquals("2004001000017", voucher.getEventConfirmationCode());
	}
}
