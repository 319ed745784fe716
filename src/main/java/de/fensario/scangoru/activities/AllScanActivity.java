/*
 * Scans QR codes through an embedded BarcodeFragment, which reports each decode to scanResult.
 * Non-empty text goes to processScanResult. Text that isURL accepts opens in a viewer. Other text
 * has the part after '=' Base64-decoded into JSON and parsed as a QRCodeBuffer, whose type selects
 * either the event screen or MainActivity with a new store id. The wheel starts at index 3,
 * "scan".
 */
package de.fensario.scangoru.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import antistatic.spinnerwheel.AbstractWheel;

import com.abhi.barcode.frag.libv2.BarcodeFragment;
import com.abhi.barcode.frag.libv2.IScanResultHandler;
import com.abhi.barcode.frag.libv2.ScanResult;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import de.fensario.scangoru.EventInfoActivity;
import de.fensario.scangoru.MainActivity;
import de.fensario.scangoru.R;
import de.fensario.scangoru.ScanGoru;
import de.fensario.scangoru.data.QRCodeBuffer;
import de.fensario.scangoru.helper.Crypto;
import de.fensario.scangoru.helper.DrawBarHelper;
import de.fensario.scangoru.helper.Utils;
import de.fensario.scangoru.helper.WheelHelper;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.EnumSet;

public class AllScanActivity extends FragmentActivity implements IScanResultHandler, View.OnClickListener {
	ImageView leftBar;
	ImageView rightBar;
	BarcodeFragment fragment;
	DrawBarHelper dbh = new DrawBarHelper(AllScanActivity.this, leftBar, rightBar);
	private WheelHelper myWheelHelper;
    private Gson gson = new Gson();
	private String[] wheelContent = new String[] { "rec", "cart", "coup", "scan" };
	private int currentWheelPosition = 3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan);	

		fragment = (BarcodeFragment)getSupportFragmentManager().findFragmentById(R.id.barcode_scanner2);
		fragment.setScanResultHandler(this);

		leftBar = (ImageView) findViewById(R.id.scan_bar_left);
		rightBar = (ImageView) findViewById(R.id.scan_bar_right);
		AbstractWheel wheel = (AbstractWheel) findViewById(R.id.ampm);
		myWheelHelper = new WheelHelper(AllScanActivity.this, wheel, wheelContent, currentWheelPosition);
		
		// The decoder is limited to QR codes.
		fragment.setDecodeFor(EnumSet.of(BarcodeFormat.QR_CODE));
	}
	
	@Override
	public void onClick(View v) {
	}

	@Override
	public void scanResult(ScanResult result) {
		// Empty text is only logged and triggers no navigation.
		if (!result.getRawResult().getText().equals("")) {
			Log.i(ScanGoru.ScanGoru_LOG_TAG, "Scan successful " + result.getRawResult().getText());
            processScanResult(result.getRawResult());
            
		} else {
			Log.i(ScanGoru.ScanGoru_LOG_TAG, "Scan unsuccessful");
		}
		
	}
	
    public void processScanResult(Result rawResult) {
		if (rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_8) || rawResult.getBarcodeFormat().equals(BarcodeFormat.EAN_13)) {
			Utils.showToast("ean: " + rawResult.getText(), this);
        } else if (rawResult.getBarcodeFormat().equals(BarcodeFormat.QR_CODE)) {
	        // The URL test runs first, so only text that isURL rejects reaches the Base64
	        // decoding.
	        if (isURL(rawResult.getText())) {
                String url = rawResult.getText();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
	        } else {
	        	Log.i(ScanGoru.ScanGoru_LOG_TAG, rawResult.getText());
	        	// separated[1] is the piece between the first and second '='. For example, "k=v"
	        	// gives "v", while for "k=v=w" it is still "v".
	        	String[] separated = rawResult.getText().split("=");	
	        	
	        	Log.i(ScanGoru.ScanGoru_LOG_TAG, separated[1]);
                String decodedJson = (Crypto.base64DecodeToString(separated[1], false));
                final QRCodeBuffer qrb = gson.fromJson(decodedJson, QRCodeBuffer.class);
                // Only type values 11 and 12 act: 11 passes EI and CI as the "EId" and "SId"
                // extras, 12 sets the store id. Any other value does nothing.
                if (qrb.getTT() == 11) {
                    Intent intent = new Intent(this, EventInfoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    intent.putExtra("EId", qrb.getEI());
                    intent.putExtra("SId", qrb.getCI());
				    startActivity(intent);
                } else if (qrb.getTT() == 12) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The id is stored before MainActivity starts, so its onResume passes it to
                    // checkStoreId and runs a lookup by id instead of by location.
                    ScanGoru.storeID = qrb.getSId();
				    startActivity(intent);
                }
	        }
        }
    }
    
    public boolean isURL(String x) {
    	boolean exists = false;
    	URL url = null;
    	//add http to the url name
    	if (!x.contains("http://")) {
    		x = "http://" + x;    		
    	}
    	
    	if (!x.contains("ITW_WEB_QR_TRX_URL")) {
			try {
	    		url = new URL(x);
	    	} catch (MalformedURLException e) {
	    		Log.v("myApp", "bad url entered");
	    	}
	    	if (url != null) {
	    		exists = true;
	    	}    		
    	}
    	
        return exists;
    }    
}
