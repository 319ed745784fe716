package com.abhi.barcode.frag.libv2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.EnumSet;
import java.util.Set;

/**
 * Stand-in for the barcode-fragment library's scanner fragment. The camera is a device that is
 * not here: the fragment shows a plain placeholder, and a host or test hands it decoded codes
 * through deliver(Result). Like a scanner it decodes only the formats given to setDecodeFor
 * (all formats when none were given), scans while resumed, and stops after each code until
 * restart() is called.
 */
public class BarcodeFragment extends Fragment {

    private IScanResultHandler scanResultHandler;
    private Set<BarcodeFormat> decodeFor = EnumSet.allOf(BarcodeFormat.class);
    private boolean scanning = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView placeholder = new TextView(getActivity());
        placeholder.setText("camera");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.BLACK);
        placeholder.setTextColor(Color.GRAY);
        return placeholder;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanning = true;
    }

    @Override
    public void onPause() {
        scanning = false;
        super.onPause();
    }

    public void setScanResultHandler(IScanResultHandler handler) {
        this.scanResultHandler = handler;
    }

    public IScanResultHandler getScanResultHandler() {
        return scanResultHandler;
    }

    public void setDecodeFor(EnumSet<BarcodeFormat> formats) {
        this.decodeFor = EnumSet.copyOf(formats);
    }

    public Set<BarcodeFormat> getDecodeFor() {
        return decodeFor;
    }

    /** Resumes scanning after a code was handed on. */
    public void restart() {
        scanning = isResumed();
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Hands a code the camera decoded to the handler, as the scanner does on a device. Returns
     * false (and hands nothing on) when not scanning, without a handler, or when the code's
     * format is not one of those set with setDecodeFor.
     */
    public boolean deliver(Result result) {
        if (!scanning || scanResultHandler == null || !decodeFor.contains(result.getBarcodeFormat())) {
            return false;
        }
        scanning = false;
        scanResultHandler.scanResult(new ScanResult(result));
        return true;
    }
}
