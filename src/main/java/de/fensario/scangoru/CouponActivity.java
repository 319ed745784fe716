/*
 * Shows the user's stored coupons above the bottom navigation. onCreate loads every ScangoruCoupon
 * row on a background thread and, once that finishes, fills the top frame with either a coupon
 * list or an info message. Meanwhile it builds the wheel at the coupon entry and draws the side
 * bars from the size of the shared shopping cart. When ScanGoru.debug is set, the window is
 * registered with ViewServer on create, focused on resume and removed on destroy.
 */
package de.fensario.scangoru;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;

import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.data.db.ScangoruCoupon;
import de.fensario.scangoru.fragments.CouponListFragment;
import de.fensario.scangoru.fragments.InfoFragment;
import de.fensario.scangoru.helper.DrawBarHelper;
import de.fensario.scangoru.helper.ViewServer;
import de.fensario.scangoru.helper.WheelHelper;

import java.util.List;

public class CouponActivity extends FragmentActivity implements View.OnClickListener {

    private DrawBarHelper dbh;
    private WheelHelper myWheelHelper;

    private String[] wheelContent = new String[] { "rec", "cart", "coup", "scan" };
    /**
     * Index into wheelContent: 2 selects "coup", the entry for this screen.
     */
    private int currentWheelPosition = 2;

    private ImageView leftBar;
    private ImageView rightBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        ViewHolder holder = new ViewHolder();
        holder.fl = (FrameLayout) findViewById(R.id.coupon_top_frame);

        new AsyncTask<ViewHolder, Void, List<ScangoruCoupon>>() {

            private ViewHolder v;

            @Override
            protected List<ScangoruCoupon> doInBackground(ViewHolder... params) {
                // Runs off the main thread, so the database read does not block the UI. AsyncTask
                // hands the returned list to onPostExecute on the main thread.
                return ScangoruCoupon.listAll(ScangoruCoupon.class);
            }

            @Override
            protected void onPostExecute(List<ScangoruCoupon> coupons) {
                // A non-empty list shows the coupon list. An empty one shows an info fragment
                // whose message goes under the "company" key. Both transactions are added to the
                // back stack. The load can end after the screen was left or rotated away, so the
                // commits allow the saved state to miss them; a destroyed screen drops them.
                if (coupons.size() > 0) {
                    Fragment couponListFragment = new CouponListFragment();
                    Bundle args = new Bundle();
                    couponListFragment.setArguments(args);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    transaction.replace(R.id.coupon_top_frame, couponListFragment);
                    transaction.addToBackStack("coupons");

                    transaction.commitAllowingStateLoss();
                } else if ( coupons.size() == 0) {
                    Fragment infoFragment = new InfoFragment();
                    Bundle args = new Bundle();
                    args.putString("company", "Momentan verfügen sie über keine Coupons, viel Spaß beim Sammeln");
                    infoFragment.setArguments(args);

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();

                    transaction.replace(R.id.coupon_top_frame, infoFragment);
                    transaction.addToBackStack("store_info");
                    transaction.commitAllowingStateLoss();
                }
            }
        }.execute(holder);

        leftBar = (ImageView) findViewById(R.id.bar_left);
        rightBar = (ImageView) findViewById(R.id.bar_right);

        dbh = new DrawBarHelper(this, leftBar, rightBar);

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);
        // ShoppingCart.er is a static list that EventInfoActivity appends each successful voucher
        // redemption to. The left bar count is therefore the number of vouchers redeemed in this
        // process, with 0 passed for the second value.
        dbh.drawSeperate(ShoppingCart.er.size(), 0);

        if (ScanGoru.debug) ViewServer.get(this).addWindow(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onBackPressed() {
        // Back ends the whole process instead of finishing the activity. Because of this, the back
        // key never pops the back-stack entries that the loader adds.
        System.exit(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScanGoru.debug) ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (ScanGoru.debug) ViewServer.get(this).removeWindow(this);
    }

    /**
     * Carries the top frame into the loader task.
     */
    static class ViewHolder {
        FrameLayout fl;
    }
}
