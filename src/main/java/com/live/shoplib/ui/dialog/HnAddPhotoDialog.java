/*
 * Bottom sheet offering camera, gallery or cancel. Camera and gallery launch a system activity
 * from this fragment, and onActivityResult turns the reply into a Bitmap for the callback set with
 * setOnImageCallBack. The dialog dismisses itself after every result, whether or not an image came
 * back, and also when the intent cannot be started.
 */
package com.live.shoplib.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;

import com.hn.library.utils.HnToastUtils;
import com.live.shoplib.R;
import com.live.shoplib.ShopDialogFacade;

import java.io.InputStream;

/**
 * 选择图片：拍照或从相册选取，得到的图片交给 OnImageCallBack
 */
public class HnAddPhotoDialog extends DialogFragment implements View.OnClickListener {

    /**
     * These codes tell the two sources apart in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 11;
    private static final int REQUEST_ALBUM = 12;
    private OnImageCallBack mCallBack;

    public static HnAddPhotoDialog newInstance() {
        return new HnAddPhotoDialog();
    }

    public void setOnImageCallBack(OnImageCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.shop_dialog_add_photo, null);
        view.findViewById(R.id.shop_tv_camera).setOnClickListener(this);
        view.findViewById(R.id.shop_tv_album).setOnClickListener(this);
        view.findViewById(R.id.shop_tv_cancel).setOnClickListener(this);
        return ShopDialogFacade.bottomDialog(getActivity(), view);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.shop_tv_camera) {
            // Without an output Uri, ACTION_IMAGE_CAPTURE returns the photo as a bitmap in the
            // "data" extra, which onActivityResult reads.
            start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } else if (id == R.id.shop_tv_album) {
            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*"), REQUEST_ALBUM);
        } else {
            dismiss();
        }
    }

    /**
     * Starting from the fragment sends the result to this fragment's onActivityResult; if no app
     * can handle the intent, the exception becomes a toast and the dialog closes.
     */
    private void start(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            HnToastUtils.showToastShort("无法打开");
            dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap = null;
        // Stays null for camera results, so the callback receives a Uri only for gallery picks.
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                uri = data.getData();
                // Decodes the picked image at full size through the content resolver;
                // try-with-resources closes the stream.
                try (InputStream in = getActivity().getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    e.printStackTrace();
                    HnToastUtils.showToastShort("无法打开");
                }
            }
        }
        // Cancelled, failed or undecodable results skip the callback, showing at most the toast
        // above.
        if (bitmap != null && mCallBack != null) {
            mCallBack.onImage(bitmap, uri);
        }
        // Allows state loss because the result can arrive after the host has saved its state.
        dismissAllowingStateLoss();
    }

    public interface OnImageCallBack {
        void onImage(Bitmap bitmap, Uri uri);
    }
}
