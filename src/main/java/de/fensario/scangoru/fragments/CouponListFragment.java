/*
 * Loads each stored coupon, converts it to a VoucherRedeemResponse and shows the result in a list.
 * The coupons field is shared state: onViewCreated fills it and hands it to the adapter, and
 * onItemClick reads it by row position. The order of the list is therefore the order of the rows.
 */
package de.fensario.scangoru.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import de.fensario.scangoru.R;
import de.fensario.scangoru.activities.CodeActivity;
import de.fensario.scangoru.adapter.CouponListAdapter;
import de.fensario.scangoru.data.CodeTypes;
import de.fensario.scangoru.data.db.ScangoruCoupon;
import de.fensario.scangoru.response.VoucherRedeemResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The CouponListFragment lists the stored coupons. A click on a coupon with code type 1 (QR) or
 * 2 (EAN) opens the CodeActivity with the coupon as extra "vrr"; without coupons the empty notice
 * shows.
 *
 */
public class CouponListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Backing list of the adapter; onItemClick indexes it with the tapped row's position, so it
     * must stay in the same order as the rows.
     */
    private List<VoucherRedeemResponse> coupons = new ArrayList<VoucherRedeemResponse>();

    public CouponListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_coupon_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView list = (ListView) view.findViewById(R.id.coupon_list);
        list.setEmptyView(view.findViewById(R.id.coupon_empty));

        // Cleared first because the field outlives the view; if the view is created again, the
        // coupons would otherwise be listed twice.
        coupons.clear();
        for (ScangoruCoupon sc : ScangoruCoupon.listAll(ScangoruCoupon.class)) {
            coupons.add(sc.Coupon2VoucherRR());
        }

        list.setAdapter(new CouponListAdapter(getActivity(), coupons));
        list.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VoucherRedeemResponse vrr = coupons.get(position);
        // A coupon of any other code type opens nothing, and the tap is ignored.
        if (vrr.getCodeType() == CodeTypes.QRCODE.getId() || vrr.getCodeType() == CodeTypes.EAN.getId()) {
            Intent intent = new Intent(getActivity(), CodeActivity.class);
            intent.putExtra("vrr", vrr);
            startActivity(intent);
        }
    }
}
