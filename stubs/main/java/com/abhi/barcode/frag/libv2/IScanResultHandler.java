package com.abhi.barcode.frag.libv2;

/**
 * Stand-in for the barcode-fragment library (camera scanning, a device): the receiver of
 * decoded codes.
 */
public interface IScanResultHandler {
    void scanResult(ScanResult result);
}
