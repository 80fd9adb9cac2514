package com.selvitec.live.Listener;

import android.graphics.Bitmap;

/**
 * Two Bitmaps and a title are passed, so implementers get images, not paths.
 */
public interface SharePromotionInviteListener {

    void setSharePromotionInvite(Bitmap shareQRCode, String shareTitle,Bitmap shareCover);
}
