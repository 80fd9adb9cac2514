/*
 * Uploads a file in two steps. A sign is fetched from the server and kept in a static field, then
 * the file is posted with that sign and the caller's type, and the resulting URL goes to the
 * single static listener. Calling getTenSign with a null file only refreshes the sign; with a file
 * it reuses a cached sign or fetches one first. A failed upload clears the sign, so the next call
 * fetches a fresh one. All state is static, so every caller shares the same sign and listener.
 */
package com.live.shoplib.widget.control;

import android.text.TextUtils;

import com.hn.library.http.BaseResponseModel;
import com.hn.library.http.HnHttpUtils;
import com.hn.library.http.HnResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 文件上传：先向服务器取上传签名（启动时预取一次），再带着签名把文件上传到服务器，
 * 结果通过 UpStutaListener 回调（文件地址）。
 */
public class HnUpLoadPhotoControl {

    /**
     * Cached sign shared by all uploads; when it is null or empty, the next file upload must fetch
     * it first.
     */
    private static String sSign;
    /**
     * The only listener for all uploads; a later setUpStutaListener call replaces it, and when it
     * is null the results are dropped.
     */
    private static UpStutaListener sListener;

    public interface UpStutaListener {
        /**
         * @param key  上传后的文件地址
         * @param type 调用 getTenSign 时给的类型
         */
        void uploadSuccess(String key, Object response, int type);

        void uploadProgress(int progress);

        void uploadError(int errorCode, String msg);
    }

    public static void setUpStutaListener(UpStutaListener listener) {
        sListener = listener;
    }

    /**
     * 只取签名（file 为 null）或取签名后上传
     */
    public static void getTenSign(File file) {
        getTenSign(file, 1);
    }

    public static void getTenSign(String path, int type) {
        // A null or empty path becomes a null file, which only prefetches the sign.
        getTenSign(TextUtils.isEmpty(path) ? null : new File(path), type);
    }

    public static void getTenSign(final File file, final int type) {
        if (file != null && !TextUtils.isEmpty(sSign)) {
            upload(file, type);
            return;
        }
        HnHttpUtils.postRequest("/upload/tencent/getSign", new RequestParams(), "上传签名", new HnResponseHandler<SignModel>(SignModel.class) {
            @Override
            public void hnSuccess(String response) {
                // A response without d stores null, so the next file upload fetches the sign again
                // before sending.
                sSign = model.getD() == null ? null : model.getD().getSign();
                if (file != null) upload(file, type);
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // Sign errors reach the listener only when a file was waiting; a bare prefetch
                // fails silently.
                if (file != null) error(errCode, msg);
            }
        });
    }

    private static void upload(File file, final int type) {
        RequestParams params = new RequestParams();
        params.put("sign", sSign);
        params.put("type", type);
        try {
            params.put("file", file);
        } catch (FileNotFoundException e) {
            error(-1, "文件不存在");
            return;
        }
        HnHttpUtils.postRequest("/upload/tencent/upload", params, "上传文件", new HnResponseHandler<UploadModel>(UploadModel.class) {
            @Override
            public void hnSuccess(String response) {
                if (sListener != null) {
                    sListener.uploadSuccess(model.getD() == null ? "" : model.getD().getUrl(), model, type);
                }
            }

            @Override
            public void hnErr(int errCode, String msg) {
                // 签名过期时下次重新获取
                sSign = null;
                error(errCode, msg);
            }
        });
    }

    private static void error(int code, String msg) {
        if (sListener != null) sListener.uploadError(code, msg);
    }

    public static class SignModel extends BaseResponseModel {
        private D d;

        public D getD() {
            return d;
        }

        public static class D {
            private String sign;

            public String getSign() {
                return sign;
            }
        }
    }

    public static class UploadModel extends BaseResponseModel {
        private D d;

        public D getD() {
            return d;
        }

        public static class D {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
