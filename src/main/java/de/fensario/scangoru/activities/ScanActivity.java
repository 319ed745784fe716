/*
 * Runs the camera barcode scanner and hands a decoded code to the shopping cart screen. onCreate
 * finds the BarcodeFragment, registers this activity as its result handler, limits decoding to
 * EAN-13 and EAN-8 and draws the cart's product count on two bar images. A non-empty result flows
 * from scanResult into processScanResult. That method starts ShoppingCartActivity with the code in
 * the "ean" extra and finishes this screen.
 */
package de.fensario.scangoru.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;

import com.abhi.barcode.frag.libv2.BarcodeFragment;
import com.abhi.barcode.frag.libv2.IScanResultHandler;
import com.abhi.barcode.frag.libv2.ScanResult;
import com.google.zxing.BarcodeFormat;

import de.fensario.scangoru.R;
import de.fensario.scangoru.data.ShoppingCart;
import de.fensario.scangoru.helper.WheelHelper;
import de.fensario.scangoru.test.TestWebServer;

import java.util.EnumSet;

/**
 * ScanActicity class.
 * <p/>
 * The decoder is customized to recognize EAN-8 and EAN-13 barcodes
 * The app is launching the ShoppingCartActivity and delivering the EAN code
 */
public class ScanActivity extends FragmentActivity implements IScanResultHandler, View.OnClickListener {
    BarcodeFragment fragment;
    ShoppingCart myShoppingCart = new ShoppingCart();
    TestWebServer myTestWebServer = new TestWebServer();
    ImageView leftBar, rightBar;
    private WheelHelper myWheelHelper;
    private String[] wheelContent = new String[]{"rec", "cart", "coup", "scan"};
    private int currentWheelPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        fragment = (BarcodeFragment) getSupportFragmentManager().findFragmentById(R.id.barcode_scanner2);
        fragment.setScanResultHandler(this);
        leftBar = (ImageView) findViewById(R.id.scan_bar_left);
        rightBar = (ImageView) findViewById(R.id.scan_bar_right);

        colorBars();

        AbstractWheel ampm = (AbstractWheel) findViewById(R.id.ampm);
        myWheelHelper = new WheelHelper(this, ampm, wheelContent, currentWheelPosition);

        fragment.setDecodeFor(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8));

    }

    @Override
    public void scanResult(ScanResult result) {
        // An empty decoded text is only logged and nothing is forwarded; scanAgain and onClick
        // both call restart on the fragment for another attempt.
        if (!result.getRawResult().getText().equals("")) {
            Log.i("scangoru", "Scan successful " + result.getRawResult().getText());
            processScanResult(result.getRawResult().getText());
        } else {
            Log.i("scangoru", "Scan unsuccessful");
        }

    }

    // Color the Bars for each Item (max. 12 per Bar)
    public void colorBars() {
        // Each bar image shows up to 12 items through drawables named bar_ plus a count. With 15
        // products the left bar gets bar_12 and the right bar gets bar_3, and above 24 both stay
        // at bar_12. With 12 or fewer, only the left bar is set and the right bar keeps its layout
        // image.
        if (ShoppingCart.myProducts.size() <= 12) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + ShoppingCart.myProducts.size(),
                    null, null));

        } else if (ShoppingCart.myProducts.size() > 12 && ShoppingCart.myProducts.size() <= 24) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            rightBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_" + (ShoppingCart.myProducts.size() - 12), null, null));

        } else if (ShoppingCart.myProducts.size() > 24) {

            leftBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
            rightBar.setImageResource(getResources().getIdentifier("de.fensario.scangoru:drawable/bar_12", null, null));
        }
    }

    public void scanAgain(View v) {
        fragment.restart();

    }

    /*
     * processScanResult()
     * This is the central method relate to a scan result.
     *
     * The scanresult is an EAN code, which will be delivered to the ShoppingCartActivity.
     * It starts the ShoppingCartActivity, submits the EAN code and finishes this Activity.
     */

    public void processScanResult(String eanCode) {

        Intent intent = new Intent(this, ShoppingCartActivity.class);
        intent.putExtra("ean", eanCode);
        startActivity(intent);
        // Finishing takes the scanner off the back stack, so backing out of the cart screen does
        // not return here.
        finish();

    }

    @Override
    public void onClick(View v) {
        fragment.restart();
    }

    @Override
    public void onBackPressed() {
        // Opens ShoppingCartActivity without an "ean" extra and does not call super, so the back
        // key does not finish this screen.
        Intent myIntent = new Intent(this, ShoppingCartActivity.class);
        startActivity(myIntent);
    }

}
