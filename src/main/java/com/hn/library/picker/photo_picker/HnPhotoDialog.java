/*
 * Bottom dialog that lets the user take a photo or pick one from the gallery, then hands the
 * resulting Bitmap and Uri to a callback. onClick starts the camera or gallery activity from this
 * fragment, so the result comes back to onActivityResult here. That method prefers the camera's
 * inline bitmap, falls back to decoding the returned Uri through decode, reports to the callback
 * and closes the dialog. Set the callback before a result arrives, because a null callback drops
 * the result.
 */
package com.hn.library.picker.photo_picker;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.hn.library.R;

import java.io.InputStream;

/**
 * Bottom dialog 拍照 / 从相册选择 / 取消. The camera (its picture) or the gallery (the chosen
 * image, scaled to at most about 1280 px) answers in onActivityResult, and the picture goes to
 * the OnImageCallBack.
 */
public class HnPhotoDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Request codes that let onActivityResult tell a camera result from a gallery result.
     */
    private static final int CAMERA = 1, GALLERY = 2;

    public interface OnImageCallBack {
        void onImage(Bitmap bitmap, Uri uri);
    }

    private OnImageCallBack mCallBack;

    public static HnPhotoDialog newInstance() {
        return new HnPhotoDialog();
    }

    public void setOnImageCallBack(OnImageCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.PXDialog);
        dialog.setContentView(R.layout.hn_dialog_photo);
        dialog.findViewById(R.id.hn_photo_camera).setOnClickListener(this);
        dialog.findViewById(R.id.hn_photo_album).setOnClickListener(this);
        dialog.findViewById(R.id.hn_photo_cancel).setOnClickListener(this);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hn_photo_camera) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
        } else if (v.getId() == R.id.hn_photo_album) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
        } else {
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a missing Intent or an unset callback skips the callback, but the
        // dialog is still dismissed below.
        if (resultCode == Activity.RESULT_OK && data != null && mCallBack != null) {
            Uri uri = data.getData();
            Bitmap bitmap = null;
            // The camera can return its picture as a Bitmap in the "data" extra; the gallery has
            // no such extra, so its image comes from the Uri.
            if (requestCode == CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            }
            // bitmap can still be null, for example when decoding fails, and the callback then
            // receives null together with the Uri.
            if (bitmap == null && uri != null) bitmap = decode(uri);
            mCallBack.onImage(bitmap, uri);
        }
        // The state-loss variant allows dismissing even when the host activity's state has already
        // been saved, which can happen on return from the camera or gallery.
        dismissAllowingStateLoss();
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size into outWidth and outHeight, without
            // allocating pixels; the stream is reopened afterwards because this pass consumed it.
            options.inJustDecodeBounds = true;
            InputStream in = getActivity().getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side divided by it is at most 1280; for
            // 4000x3000, 4000/1 and 4000/2 are too large, and 4000/4=1000 gives inSampleSize 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                options.inSampleSize *= 2;
            }
            in = getActivity().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
