/*
 * Takes one frame from a video with MediaMetadataRetriever and crops it to the requested thumbnail
 * size.
 */
package com.hn.library.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

import java.util.HashMap;

/**
 * desc：文件与媒体工具
 */
public class HnFileUtils {

    /**
     * 取视频（本地路径或网络地址）的一帧，缩放裁剪为 width x height；失败返回 null
     */
    public static Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Strings starting with "http" go through the network overload with empty headers;
            // anything else is treated as a local path.
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs on both success and failure, so the retriever's native resources
                // are always freed.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        // OPTIONS_RECYCLE_INPUT recycles the full frame after cropping, so only the thumbnail
        // stays in memory.
        return bitmap == null ? null : ThumbnailUtils.extractThumbnail(bitmap, width, height,
                ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
}
