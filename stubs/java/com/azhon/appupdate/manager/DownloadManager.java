// Stand-in for the AppUpdate library 2.x (com.azhon.appupdate.manager.DownloadManager): downloads
// the apk from setApkUrl over HTTP on a background thread into setDownloadPath/setApkName, reports
// start, progress, done, cancel or error to the configured listener on the main thread, and opens
// the install page when asked. No notification is shown.
package com.azhon.appupdate.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static DownloadManager sInstance;
    private Context mContext;
    private String mApkName;
    private String mApkUrl;
    private String mDownloadPath;
    private String mAuthorities;
    private UpdateConfiguration mConfiguration = new UpdateConfiguration();
    /** The cancel flag of the running download, null when none runs. */
    private AtomicBoolean mCurrent;

    public static synchronized DownloadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadManager();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    public DownloadManager setApkName(String apkName) {
        mApkName = apkName;
        return this;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        mApkUrl = apkUrl;
        return this;
    }

    /** Only a notification would show it; this stand-in shows none. */
    public DownloadManager setSmallIcon(int smallIcon) {
        return this;
    }

    public DownloadManager setDownloadPath(String downloadPath) {
        mDownloadPath = downloadPath;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        mConfiguration = configuration;
        return this;
    }

    public DownloadManager setAuthorities(String authorities) {
        mAuthorities = authorities;
        return this;
    }

    /**
     * The library checks the URL, the apk name and the small icon before it starts and only logs
     * and returns when one is missing, then runs the download in its own service; this stub checks
     * none of them and starts a plain thread with whatever was set, so a null name or path reaches
     * the File and the connection unchanged.
     */
    public synchronized void download() {
        if (mCurrent != null) {
            Log.w(TAG, "a download is already running");
            return;
        }
        final AtomicBoolean cancelled = new AtomicBoolean();
        mCurrent = cancelled;
        final UpdateConfiguration config = mConfiguration;
        final OnDownloadListener listener = config.getOnDownloadListener();
        final String url = mApkUrl;
        final File apk = new File(mDownloadPath, mApkName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.start();
                        }
                    }
                });
                try {
                    if (fetch(url, apk, config, listener, cancelled)) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.done(apk);
                                }
                                if (config.isJumpInstallPage()) {
                                    install(apk);
                                }
                            }
                        });
                    } else {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.cancel();
                                }
                            }
                        });
                    }
                } catch (final Exception e) {
                    Log.e(TAG, "download failed: " + url, e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                listener.error(e);
                            }
                        }
                    });
                } finally {
                    synchronized (DownloadManager.this) {
                        if (mCurrent == cancelled) {
                            mCurrent = null;
                        }
                    }
                }
            }
        }, TAG).start();
    }

    public synchronized void cancel() {
        if (mCurrent != null) {
            mCurrent.set(true);
            mCurrent = null;
        }
    }

    /** Writes url into apk; false when cancelled on the way. */
    private boolean fetch(String url, File apk, UpdateConfiguration config, final OnDownloadListener listener,
                          AtomicBoolean cancelled) throws IOException {
        File dir = apk.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        long done = config.isBreakpointDownload() && apk.exists() ? apk.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                done = 0;
            }
            final long total = conn.getContentLength() < 0 ? -1 : done + conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(apk, done > 0);
            try {
                byte[] buf = new byte[8192];
                long lastPercent = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled.get()) {
                        return false;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    if (total > 0 && done * 100 / total != lastPercent) {
                        lastPercent = done * 100 / total;
                        final int progress = (int) done;
                        if (config.isEnableLog()) {
                            Log.d(TAG, "downloading " + progress + "/" + total);
                        }
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.downloading((int) total, progress);
                                }
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return !cancelled.get();
        } finally {
            conn.disconnect();
        }
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(mContext, mAuthorities, apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            Log.e(TAG, "cannot open the install page for " + apk, e);
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
