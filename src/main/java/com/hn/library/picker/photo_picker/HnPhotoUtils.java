package com.hn.library.picker.photo_picker;

import android.graphics.Bitmap;

import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the photo picker.
 */
public class HnPhotoUtils {

    /**
     * Writes the bitmap as a JPEG named name into the app's cache folder and returns that file
     * (for the upload that follows). A failed write deletes the file, so the upload reports the error.
     */
    public static File bitmapToFile(Bitmap bitmap, String name) {
        File file = new File(HnUiUtils.getContext().getCacheDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        }
        return file;
    }
}
