/*
 * Picks an image through HnAddPhotoDialog or a video through the headless VideoPicker fragment,
 * copies it into a cache file, and hands the file to HnUpLoadPhotoControl with type 1 for images
 * or 2 for videos. The listener gets requesting before the upload, then requestSuccess with the
 * returned key and the caller's tag, or requestFail with an error code, where -1 marks a local
 * failure. The host activity must be a FragmentActivity, because both pickers use its support
 * fragment manager.
 */
package com.live.shoplib.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.hn.library.base.BaseRequestStateListener;
import com.live.shoplib.ui.dialog.HnAddPhotoDialog;
import com.live.shoplib.widget.control.HnUpLoadPhotoControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 认证、店铺资料等页面的图片与视频上传：选择文件后上传，结果经 BaseRequestStateListener 回调，
 * type 为 "upload_pic_file"，obj 为调用时给的标记。
 */
public class HnAnchorAuthenticationBiz {

    private static final String TYPE = "upload_pic_file";
    private final Activity mActivity;
    /**
     * May stay null; every callback checks it, so an upload still runs even when nobody is
     * listening.
     */
    private BaseRequestStateListener mListener;

    public HnAnchorAuthenticationBiz(Activity activity) {
        mActivity = activity;
    }

    public void setRequestStateListener(BaseRequestStateListener listener) {
        mListener = listener;
    }

    /**
     * 拍照或从相册选图后上传
     */
    public void uploadPicFile(final String tag) {
        HnAddPhotoDialog dialog = HnAddPhotoDialog.newInstance();
        dialog.setOnImageCallBack(new HnAddPhotoDialog.OnImageCallBack() {
            @Override
            public void onImage(Bitmap bitmap, Uri uri) {
                uploadBitmap(bitmap, tag);
            }
        });
        dialog.show(fm(), "uploadPicFile");
    }

    /**
     * 从相册选视频后上传
     */
    public void uploadPicFileVideo(String tag) {
        VideoPicker picker = new VideoPicker();
        picker.biz = this;
        picker.tag = tag;
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, where commit would throw.
        fm().beginTransaction().add(picker, "uploadVideo").commitAllowingStateLoss();
    }

    public void uploadBitmap(Bitmap bitmap, String tag) {
        if (bitmap == null) {
            fail("图片为空");
            return;
        }
        // The millisecond timestamp keeps the names of successive uploads distinct.
        File file = new File(mActivity.getCacheDir(), "upload" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100; try-with-resources closes the stream before the upload
            // starts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            fail("图片保存失败");
            return;
        }
        // Reached only after a successful write; type 1 marks an image.
        upload(file, tag, 1);
    }

    private void upload(File file, final String tag, int type) {
        if (mListener != null) mListener.requesting();
        // Registered before getTenSign so the callbacks are in place when the upload begins.
        // Success reports the key as data and the caller's tag as obj, and progress is ignored.
        HnUpLoadPhotoControl.setUpStutaListener(new HnUpLoadPhotoControl.UpStutaListener() {
            @Override
            public void uploadSuccess(String key, Object response, int type) {
                if (mListener != null) mListener.requestSuccess(TYPE, key, tag);
            }

            @Override
            public void uploadProgress(int progress) {
            }

            @Override
            public void uploadError(int errorCode, String msg) {
                if (mListener != null) mListener.requestFail(TYPE, errorCode, msg);
            }
        });
        HnUpLoadPhotoControl.getTenSign(file, type);
    }

    private void fail(String msg) {
        if (mListener != null) mListener.requestFail(TYPE, -1, msg);
    }

    private FragmentManager fm() {
        return ((FragmentActivity) mActivity).getSupportFragmentManager();
    }

    /**
     * 无界面的 Fragment，只为接收选视频的结果
     */
    public static class VideoPicker extends Fragment {
        HnAnchorAuthenticationBiz biz;
        String tag;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // savedInstanceState is non-null only when the fragment is being restored, so the
            // picker opens once and not again after recreation.
            if (savedInstanceState == null) {
                // 13 is the request code; onActivityResult does not check it, because this
                // fragment starts only this one request.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), 13);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // biz is set only by uploadPicFileVideo, so a fragment rebuilt by the system has a
            // null biz and its result is ignored; a cancel or empty result is ignored too.
            if (biz != null && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                File file = new File(getActivity().getCacheDir(), "upload" + System.currentTimeMillis() + ".mp4");
                try (InputStream in = getActivity().getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    // Copies the chosen content in 8 KB chunks; read returns -1 at the end of the
                    // stream, which ends the loop.
                    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                    // Type 2 marks a video; an exception during the copy skips this call and
                    // reports a failure instead.
                    biz.upload(file, tag, 2);
                } catch (Exception e) {
                    biz.fail("视频读取失败");
                }
            }
            // The fragment removes itself whatever the outcome, including a cancel, so no picker
            // fragment is left behind.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
