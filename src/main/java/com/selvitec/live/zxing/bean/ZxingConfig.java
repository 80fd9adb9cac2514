/*
 * Serializable scan options passed as an Intent extra under the name "zxingConfig". Only
 * decodeBarCode can be read back. CaptureActivity uses it to decide whether to try formats other
 * than QR code.
 */
package com.selvitec.live.zxing.bean;

import java.io.Serializable;

public class ZxingConfig implements Serializable {
    private boolean playBeep;
    private boolean shake;
    /**
     * False unless it is set. When it is false the scanner restricts decoding to QR_CODE, while a
     * missing config object allows every format.
     */
    private boolean decodeBarCode;
    private boolean fullScreenScan;

    public void setPlayBeep(boolean playBeep) {
        this.playBeep = playBeep;
    }

    public void setShake(boolean shake) {
        this.shake = shake;
    }

    public boolean isDecodeBarCode() {
        return decodeBarCode;
    }

    public void setDecodeBarCode(boolean decodeBarCode) {
        this.decodeBarCode = decodeBarCode;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        this.fullScreenScan = fullScreenScan;
    }
}
