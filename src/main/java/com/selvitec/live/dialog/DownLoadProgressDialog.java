/*
 * Shows a full-screen progress bar while an APK is downloaded from the URL passed to newInstance,
 * starting the download as soon as the dialog is built. The dialog registers itself as the
 * download listener. Progress callbacks are moved onto the UI thread and scaled to a percentage,
 * completion dismisses the dialog, and an error shows a toast, cancels the download manager and
 * dismisses. When isForce is "Y", the dialog cannot be closed by an outside touch or the back key.
 */
package com.selvitec.live.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.hn.library.utils.HnToastUtils;
import com.selvitec.live.R;

import java.io.File;

/**
 * 下载进度弹框
 */
@SuppressLint("NewApi")
public class DownLoadProgressDialog extends DialogFragment implements OnDownloadListener {
    private Activity mActivity;
    private NumberProgressBar progressBar;
    private String mDownUrl;
    /**
     * Only the exact string "Y" makes the update forced. onCreate overwrites this default with the
     * argument, and a null value counts as not forced.
     */
    private String mIsForce = "N";

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_text_gray104)));
            window.setAttributes(windowParams);
        }
    }

    public static DownLoadProgressDialog newInstance(String downurl, String isForce) {
        Bundle args = new Bundle();
        args.putString("downurl", downurl);
        args.putString("isForce", isForce);
        DownLoadProgressDialog fragment = new DownLoadProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mDownUrl = bundle.getString("downurl");
        mIsForce = bundle.getString("isForce");
    }

    private void downLoadApp() {
        UpdateConfiguration configuration = new UpdateConfiguration()
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置是否显示通知栏进度
                .setShowNotification(false)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置下载过程的监听
                .setOnDownloadListener(this)
                .setBreakpointDownload(false);
        // The APK is written under an AppUpdate folder on external storage and exposed through the
        // given FileProvider authority. Partial downloads are not resumed, and no notification is
        // shown.
        DownloadManager.getInstance(mActivity)
                //App名称
                .setApkName("LiveShow.apk")
                .setApkUrl(mDownUrl)
                .setSmallIcon(R.mipmap.img_small_icon)
                .setDownloadPath(Environment.getExternalStorageDirectory() + "/AppUpdate")
                //设置更新的配置信息
                .setConfiguration(configuration)
                .setAuthorities("com.selvitec.live.qtyc.fileprovider")
                .download();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View rootView = View.inflate(mActivity, R.layout.dialog_download_progress, null);
        progressBar = (NumberProgressBar) rootView.findViewById(R.id.number_progress_bar);
        Dialog dialog = new Dialog(mActivity, R.style.PXDialog);
        dialog.setContentView(rootView);
        dialog.setCanceledOnTouchOutside(!("Y".equals(mIsForce)));
        Window alertWindow = dialog.getWindow();
        alertWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = alertWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        alertWindow.setAttributes(params);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes the back key only for forced updates; returning false lets the dialog
                // handle it normally.
                if (i == KeyEvent.KEYCODE_BACK && ("Y".equals(mIsForce))) {
                    return true;
                }
                return false;
            }
        });
        // Starts the download every time the dialog is created, after progressBar is assigned,
        // because the progress callbacks write to it.
        downLoadApp();
        return dialog;
    }

    @Override
    public void start() {
    }

    @Override
    public void downloading(final int max, final int progress) {
        // Callbacks may arrive off the main thread, so view updates are posted to the Activity's
        // UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Scales progress to 0–100 whatever the total is: progress 500000 of max 2000000
                // gives 0.25 × 100 = 25.
                int curr = (int) (progress * 1.0 / max * 100);
                progressBar.setMax(100);
                progressBar.setProgress(curr);
            }
        });
    }

    @Override
    public void done(File apk) {
        // Closes the dialog once the file is ready; jump-to-install is enabled in the
        // configuration, so the manager opens the install page.
        dismiss();
    }

    @Override
    public void cancel() {
    }

    @Override
    public void error(Exception e) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HnToastUtils.showCenterToast("下载失败，请重新下载");
                // Cancels the shared DownloadManager instance before closing the dialog.
                DownloadManager.getInstance(mActivity).cancel();
                dismiss();
            }
        });
    }
}
