// Stand-in for the Umeng share SDK (com.umeng.socialize.media.UMImage): holds an image to share
// (a bitmap, a drawable resource or an image url) and its thumbnail.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private final Object mSource;
    private UMImage mThumb;

    public UMImage(Context context, Bitmap bitmap) {
        mSource = bitmap;
    }

    public UMImage(Context context, int resId) {
        mSource = resId;
    }

    public UMImage(Context context, String url) {
        mSource = url;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return "UMImage{" + mSource + (mThumb == null ? "" : ", thumb") + "}";
    }
}
