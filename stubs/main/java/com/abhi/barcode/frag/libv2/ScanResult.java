package com.abhi.barcode.frag.libv2;

import com.google.zxing.Result;

/**
 * Stand-in for the barcode-fragment library (camera scanning, a device): one decoded code.
 */
public class ScanResult {

    private final Result rawResult;

    public ScanResult(Result rawResult) {
        this.rawResult = rawResult;
    }

    public Result getRawResult() {
        return rawResult;
    }
}
