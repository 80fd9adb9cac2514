package com.selvitec.live.Listener;

import android.graphics.Bitmap;

/**
 * Two Bitmaps and a platform key are passed, so implementers get images, not paths.
 */
public interface SharePromotionInviteListener {

    void setSharePromotionInvite(Bitmap shareQRCode, String platform,Bitmap shareCover);
}
