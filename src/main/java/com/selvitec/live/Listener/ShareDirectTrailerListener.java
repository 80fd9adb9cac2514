/*
 * Callback that receives a platform String and the cover as a Bitmap, not as a path.
 */
package com.selvitec.live.Listener;

import android.graphics.Bitmap;

public interface ShareDirectTrailerListener {

    void shareDirectTrailer(String platform,Bitmap directCover);
}
