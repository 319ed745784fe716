/*
 * Adapter that shows a list of voucher redeem responses in a ListView, one coupon row per entry
 * with company name, event title, validity and a collection status. The list and inflater feed
 * getView, which fills the row layout from the entry at the given position; getCount and getItem
 * read that same list.
 */
package de.fensario.scangoru.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.CodeTypes;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;
import java.util.List;

public class CouponListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<VoucherRedeemResponse> voucherItems;

    public CouponListAdapter(Activity activity, List<VoucherRedeemResponse> voucherItems) {
        this.activity = activity;
        this.voucherItems = voucherItems;
    }

    /**
     * Swaps in a new empty list rather than emptying the caller's, so the list given to the
     * constructor keeps its entries while getCount returns 0.
     */
    public void clear(){
        voucherItems = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return voucherItems.size();
    }

    @Override
    public Object getItem(int location) {
        return voucherItems.get(location);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position itself, not a value from the voucher.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The inflater is looked up on the first getView call and kept for later rows.
        if (inflater == null)
            inflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null convertView means no recycled row is available, so one is inflated; a recycled
        // row just has its texts overwritten.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_row_coupon, null);


        TextView title = (TextView) convertView.findViewById(R.id.coupon_title);
        TextView type = (TextView) convertView.findViewById(R.id.coupon_type);
        TextView date = (TextView) convertView.findViewById(R.id.coupon_date);
        TextView count = (TextView) convertView.findViewById(R.id.coupon_count);

        // getting voucher data for the row
        VoucherRedeemResponse vrr = voucherItems.get(position);

        // title
        title.setText(vrr.getEventInfo().getCompanyName());

        // type
        type.setText(vrr.getEventInfo().getEventTitle()+"");

        // date
        date.setText(vrr.getEventInfo().getEventValidity()+"");



        // Below the needed quantity the row shows progress, e.g. tank level 3 and needed 5 give "3
        // von 5 gesammelt"; otherwise a QR or EAN code type shows the click prompt and any other
        // type leaves the text empty.
        if (vrr.getDeviceTankLevel().getTankLevel() < vrr.getDeviceTankLevel().getQuantityNeeded()) {
            count.setText(vrr.getDeviceTankLevel().getTankLevel() + " von " + vrr.getDeviceTankLevel().getQuantityNeeded() + " gesammelt");
        } else if (vrr.getDeviceTankLevel().getTankLevel() >= vrr.getDeviceTankLevel().getTankLevel() && (vrr.getCodeType() == CodeTypes.QRCODE.getId() || vrr.getCodeType() == CodeTypes.EAN.getId())) {
            count.setText("klick für Coupon");
        } else {
            count.setText("");
        }

        return convertView;
    }

}
