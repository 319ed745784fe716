/*
 * Stores a redeemed voucher as a flat Sugar ORM record so it can be saved and reloaded. The
 * VoucherRedeemResponse constructor copies the response's codes, plus its nested DeviceTankLevel
 * and EventInfo values, into plain fields. Coupon2VoucherRR rebuilds a response from those fields,
 * creating new nested objects.
 */
package de.fensario.scangoru.data.db;

import com.orm.SugarRecord;

import de.fensario.scangoru.data.CodeTypes;
import de.fensario.scangoru.data.DeviceTankLevel;
import de.fensario.scangoru.data.EventInfo;
import de.fensario.scangoru.data.EventTypes;
import de.fensario.scangoru.response.VoucherRedeemResponse;

public class ScangoruCoupon extends SugarRecord<ScangoruCoupon> {

    private String ECC = "";
    private String QRC = "";
    /**
     * The code type and the event type default to their UNDEFINED ids until a response overwrites
     * them.
     */
    private int CODETYPE = CodeTypes.UNDEFINED.getId();
    private int EId = 0;
    private int SId = 0;
    private int TL = 0;
    private int QTYNEEDED = 0;
    private String IMEI = "";
    private int TLId = 0;
    private String CN = "";
    private String ET = "";
    private String ED = "";
    private String EV = "";
    private String CT = "";
    private String CD = "";
    private int CC = 0;
    private int CET = EventTypes.UNDEFINED.getId();

    /**
     * No-argument constructor for Sugar ORM, which creates instances reflectively when it reads
     * rows.
     */
    public ScangoruCoupon() {

    }

    /**
     * Both getDeviceTankLevel and getEventInfo are dereferenced directly, so the response must
     * carry both nested objects.
     */
    public ScangoruCoupon(VoucherRedeemResponse vrr) {

        this.ECC = vrr.getEventConfirmationCode();
        this.QRC = vrr.getQRCodeString();
        this.CODETYPE = vrr.getCodeType();
        this.EId = vrr.getDeviceTankLevel().getEventId();
        this.SId = vrr.getDeviceTankLevel().getStationId();
        this.TL = vrr.getDeviceTankLevel().getTankLevel();
        this.QTYNEEDED = vrr.getDeviceTankLevel().getQuantityNeeded();
        this.IMEI = vrr.getDeviceTankLevel().getDeviceIMEI();
        this.TLId = vrr.getDeviceTankLevel().getTankId();
        this.CN = vrr.getEventInfo().getCompanyName();
        this.ET = vrr.getEventInfo().getEventTitle();
        this.ED = vrr.getEventInfo().getEventDescription();
        this.EV = vrr.getEventInfo().getEventValidity();
        this.CT = vrr.getEventInfo().getCodeTitle();
        this.CD = vrr.getEventInfo().getCodeDescription();
        this.CC = vrr.getEventInfo().getEventCodeCount();
        this.CET = vrr.getEventInfo().getEventType();
    }


    public int getEventId() {
        return EId;
    }

    public int getStationId() {
        return SId;
    }

    public int getTankId() {
        return TLId;
    }

    /**
     * Changes only the stored tank level; the other tank fields stay as they were copied from the
     * response.
     */
    public void setDeviceTankLevel(int tankLevel) {
        this.TL = tankLevel;

    }

    /**
     * Each call builds new objects, so changes made to the returned response do not affect this
     * record.
     */
    public VoucherRedeemResponse Coupon2VoucherRR() {
        VoucherRedeemResponse vrr = new VoucherRedeemResponse();

        vrr.setEventConfirmationCode(ECC);
        vrr.setQRCodeString(QRC);
        vrr.setCodeType(CODETYPE);


        DeviceTankLevel dtl = new DeviceTankLevel();
        dtl.setEventId(EId);
        dtl.setStationId(SId);
        dtl.setTankLevel(TL);
        dtl.setQuantityNeeded(QTYNEEDED);
        dtl.setDeviceIMEI(IMEI);
        dtl.setTankId(TLId);

        vrr.setDeviceTankLevel(dtl);


        EventInfo ei = new EventInfo();
        // The event info reuses the EId taken from the device tank level, so after a round trip
        // both nested objects carry the same event id.
        ei.setEventId(EId);
        ei.setCompanyName(CN);
        ei.setEventTitle(ET);
        ei.setEventDescription(ED);
        ei.setEventValidity(EV);
        ei.setCodeTitle(CT);
        ei.setCodeDescription(CD);
        ei.setEventCodeCount(CC);
        ei.setEventType(CET);

        vrr.setEventInfo(ei);

        return vrr;
    }
}
