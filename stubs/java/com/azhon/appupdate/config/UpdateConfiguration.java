// Stand-in for the AppUpdate library 2.x (com.azhon.appupdate.config.UpdateConfiguration): the
// download options the app sets. This stand-in shows no notification and no background toast.
package com.azhon.appupdate.config;

import com.azhon.appupdate.listener.OnDownloadListener;

public class UpdateConfiguration {
    private boolean mEnableLog;
    private boolean mJumpInstallPage = true;
    private boolean mBreakpointDownload = true;
    private OnDownloadListener mListener;

    public UpdateConfiguration setEnableLog(boolean enableLog) {
        mEnableLog = enableLog;
        return this;
    }

    public UpdateConfiguration setJumpInstallPage(boolean jumpInstallPage) {
        mJumpInstallPage = jumpInstallPage;
        return this;
    }

    /**
     * Ignores the flag; the library stores it to show download progress in a notification.
     */
    public UpdateConfiguration setShowNotification(boolean showNotification) {
        return this;
    }

    /**
     * Likewise ignored; the library keeps it for its background-download toast.
     */
    public UpdateConfiguration setShowBgdToast(boolean showBgdToast) {
        return this;
    }

    public UpdateConfiguration setOnDownloadListener(OnDownloadListener listener) {
        mListener = listener;
        return this;
    }

    public UpdateConfiguration setBreakpointDownload(boolean breakpointDownload) {
        mBreakpointDownload = breakpointDownload;
        return this;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    public boolean isJumpInstallPage() {
        return mJumpInstallPage;
    }

    public boolean isBreakpointDownload() {
        return mBreakpointDownload;
    }

    public OnDownloadListener getOnDownloadListener() {
        return mListener;
    }
}
