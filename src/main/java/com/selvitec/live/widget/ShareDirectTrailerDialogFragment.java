/*
 * Builds a full-screen share card for a live-stream trailer, with a cover image, the host's name
 * and avatar, the title, a view count, a QR code holding the user id, and share options
 * underneath. newInstance packs seven values into the arguments and onCreate unpacks them into
 * fields. onCreateDialog fills the layout and keeps ll_share_trailer and sv_goods in fields for
 * later screenshots. Tapping a share option captures sv_goods and passes that bitmap with a
 * platform key to the listener from setListener. Long-pressing the card offers to save a capture
 * of ll_share_trailer as a JPEG in external storage, and a plain tap on the card or on the close
 * area dismisses.
 */
package com.selvitec.live.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUtils;
import com.hn.library.view.CommDialog;
import com.hn.library.view.FrescoImageView;
import com.selvitec.live.Listener.ShareDirectTrailerListener;
import com.selvitec.live.R;
import com.selvitec.live.utils.QRCodeUtils;
import com.live.shoplib.other.ScreenUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.util.Objects;

/**
 * <p>
 * <p>
 * 分享直播预告的对话框
 */
public class ShareDirectTrailerDialogFragment extends DialogFragment implements View.OnClickListener {
    private Context mContext;
    private ShareDirectTrailerListener mListener;
    private int position;
    private String anchor_live_img;
    private String user_avatar;
    private String user_nickname;
    private String anchor_live_title;
    private String user_id;
    private String play_num;
    /**
     * These two fields are assigned only in onCreateDialog, so getScanCode and getScanCode2 return
     * null until it has run.
     */
    private LinearLayout ll_share_trailer;
    private ScrollView sv_goods;

    /**
     * Every value goes into the arguments Bundle so the card can be rebuilt after the fragment is
     * recreated; onCreate reads each one back under the same key.
     */
    public static ShareDirectTrailerDialogFragment newInstance(int position, String anchor_live_img, String user_avatar,
                                                               String user_nickname, String anchor_live_title, String user_id, String play_num) {
        ShareDirectTrailerDialogFragment dialogFragment = new ShareDirectTrailerDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("anchor_live_img", anchor_live_img);
        bundle.putString("user_avatar", user_avatar);
        bundle.putString("user_nickname", user_nickname);
        bundle.putString("anchor_live_title", anchor_live_title);
        bundle.putString("user_id", user_id);
        bundle.putString("play_num", play_num);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paints the window background white every time the fragment starts; the layout params are
        // read and set back unchanged.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, position stays 0 and every string stays null, so the QR code encodes
        // "user_id=null".
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            anchor_live_img = getArguments().getString("anchor_live_img");
            user_avatar = getArguments().getString("user_avatar");
            user_nickname = getArguments().getString("user_nickname");
            anchor_live_title = getArguments().getString("anchor_live_title");
            user_id = getArguments().getString("user_id");
            play_num = getArguments().getString("play_num");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.layout_share_direct_trailer, null);
        FrescoImageView iv_home_direct_user_photo = view.findViewById(R.id.iv_home_direct_user_photo);
        ImageView iv_home_direct_cover = view.findViewById(R.id.iv_home_direct_cover);
        ImageView iv_scan_direct = view.findViewById(R.id.iv_scan_direct);
        ImageView iv_share_direct_id = view.findViewById(R.id.iv_share_direct_id);
        TextView tv_home_direct_user_name = view.findViewById(R.id.tv_home_direct_user_name);
        TextView tv_home_direct_title = view.findViewById(R.id.tv_home_direct_title);
        TextView tv_look_trailer_num = view.findViewById(R.id.tv_look_trailer_num);
        RelativeLayout rl_share_app = view.findViewById(R.id.rl_share_app);
        LinearLayout ll_share_promotion_qq = view.findViewById(R.id.ll_share_promotion_qq);
        LinearLayout ll_share_promotion_wx = view.findViewById(R.id.ll_share_promotion_wx);
        LinearLayout ll_share_promotion_friend = view.findViewById(R.id.ll_share_promotion_friend);
        LinearLayout ll_share_promotion_wb = view.findViewById(R.id.ll_share_promotion_wb);
        RelativeLayout rl_home_direct = view.findViewById(R.id.rl_home_direct);
        ll_share_trailer = view.findViewById(R.id.ll_share_trailer);
        sv_goods = view.findViewById(R.id.sv_goods);
        // Makes the cover area square by setting its height to the screen width in pixels, for
        // example 1080 on a screen 1080 pixels wide.
        ViewGroup.LayoutParams layoutParams = rl_home_direct.getLayoutParams();
        layoutParams.height = ScreenUtils.getScreenW(mContext);
        rl_home_direct.setLayoutParams(layoutParams);
        Glide.with(mContext).load(anchor_live_img).into(iv_home_direct_cover);
        tv_home_direct_user_name.setText(user_nickname);
        tv_home_direct_title.setText(anchor_live_title);
        // play_num is a String, so MessageFormat inserts it as it is. "1234" yields "1234人观看" with
        // no digit grouping, and null yields "null人观看".
        tv_look_trailer_num.setText(MessageFormat.format("{0}人观看", play_num));
        iv_home_direct_user_photo.setImageURI(user_avatar);
        // The height is the screen width minus 22dp, times a fixed ratio. On a screen 1080 pixels
        // wide where 22dp is 66px, (1080 - 66) * 0.2074… = 210.3, which truncates to 210 pixels.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) iv_scan_direct.getLayoutParams();
        layoutParams1.height = (int) ((ScreenUtils.getScreenW(mContext) - ScreenUtils.dp2px(mContext, 22)) * 0.20743034055727555);
        iv_scan_direct.setLayoutParams(layoutParams1);

        ll_share_promotion_wb.setVisibility(View.VISIBLE);

        // The QR payload is the text "user_id=" followed by the id, drawn 93dp on each side.
        Bitmap qrImage = QRCodeUtils.Create2DCodeCorners("user_id=" + user_id, ScreenUtils.dp2px(mContext, 93), ScreenUtils.dp2px(mContext, 93), 0);
        iv_share_direct_id.setImageBitmap(qrImage);

        rl_share_app.setOnClickListener(this);
        ll_share_promotion_qq.setOnClickListener(this);
        ll_share_promotion_wx.setOnClickListener(this);
        ll_share_promotion_friend.setOnClickListener(this);
        ll_share_promotion_wb.setOnClickListener(this);

        // A long press asks for confirmation before saving. Returning true consumes the event, so
        // the click listener below does not also dismiss the dialog.
        ll_share_trailer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommDialog dialog = CommDialog.newInstance(mContext);
                dialog.setClickListen(new CommDialog.TwoSelDialog() {

                    @Override
                    public void leftClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightClick() {

                        // The saved image covers the whole ll_share_trailer area, and the file
                        // name carries the current millisecond count so repeated saves get
                        // different names.
                        Bitmap bitmap = getScanCode();
                        if (null != bitmap) {
                            bitmapToFile(bitmap, "img" + System.currentTimeMillis() + ".jpg");
                        }
                    }
                }).setTitle("保存到相册吗?")
                        .setLeftText("取消")
                        .setRightText("确定")
                        .show();
                return true;
            }
        });

        ll_share_trailer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // This is built from the context stored in onAttach. Touches outside do not cancel it, and
        // the window is stretched to fill the screen.
        Dialog dialog = new Dialog(mContext, R.style.PXDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = Objects.requireNonNull(window).getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wlp);
        return dialog;
    }

    public void setListener(ShareDirectTrailerListener listener) {
        mListener = listener;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_share_app) {
            dismiss();
        } else {
            // Maps the four share rows to the keys qq, wx, friend and wb.
            String platform = null;
            if (v.getId() == R.id.ll_share_promotion_qq) {
                platform = "qq";
            } else if (v.getId() == R.id.ll_share_promotion_wx) {
                platform = "wx";
            } else if (v.getId() == R.id.ll_share_promotion_friend) {
                platform = "friend";
            } else if (v.getId() == R.id.ll_share_promotion_wb) {
                platform = "wb";
            }

            // Sharing captures sv_goods, not ll_share_trailer as saving does. Nothing is sent when
            // the capture returns null or no listener was set.
            Bitmap bitmap = getScanCode2();
            if (bitmap != null && mListener != null) {
                mListener.shareDirectTrailer(platform, bitmap);
            }

        }
    }

    //截取ll_share_trailer区域的截图
    public Bitmap getScanCode() {
        // Copies the view's drawing cache with createBitmap so the result stays valid after the
        // cache is switched off. It returns null if onCreateDialog has not run or no cache was
        // built, and in that case the cache is left enabled.
        Bitmap bitmap = null;
        if (ll_share_trailer != null) {
            ll_share_trailer.setDrawingCacheEnabled(true);
            ll_share_trailer.buildDrawingCache(true);
            Bitmap drawingCache = ll_share_trailer.getDrawingCache();
            if (drawingCache != null) {
                bitmap = Bitmap.createBitmap(drawingCache);
                ll_share_trailer.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    //截取sv_goods区域的截图
    public Bitmap getScanCode2() {
        // Applies the same capture steps as getScanCode to the scroll view sv_goods.
        Bitmap bitmap = null;
        if (sv_goods != null) {
            sv_goods.setDrawingCacheEnabled(true);
            sv_goods.buildDrawingCache(true);
            Bitmap drawingCache = sv_goods.getDrawingCache();
            if (drawingCache != null) {
                bitmap = Bitmap.createBitmap(drawingCache);
                sv_goods.setDrawingCacheEnabled(false);
            }
        }
        return bitmap;
    }

    public void bitmapToFile(Bitmap bm, String fileName) {
        try {
            // The target folder is the external storage root, then the package name, then images.
            // mkdirs creates any missing parents on first use, and if it fails, FileOutputStream
            // below throws into the catch.
            String path = Environment.getExternalStorageDirectory().getPath() + "/" + HnUtils.getPackageName() + "/images/";
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File myCaptureFile = new File(path, fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            try {
                // Writes a JPEG at quality 100. The finally block closes the stream even when
                // compress or flush throws.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            // This toast is reached only after the file has been written and closed; any earlier
            // exception jumps straight to the catch.
            HnToastUtils.showCenterToast("图片保存成功");
            // 通知系统图库扫描该文件
            Uri uri = Uri.fromFile(myCaptureFile);
            // The scan broadcast adds the saved file to the media store. On 4.4 and above the same
            // scan request is sent a second time; below that, the whole storage root is announced
            // as mounted instead.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //判断安卓的版本  ，4.4 以上发送这个广播
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(myCaptureFile);
                mediaScanIntent.setData(contentUri);
                mContext.sendBroadcast(mediaScanIntent);
            } else {  //4.4以下下系统使用这个方法扫描
                mContext.sendBroadcast(
                        new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
            }
        } catch (Exception e) {
            // Any failure is only printed to the log, and the user sees no message.
            e.printStackTrace();
        }
    }

}
