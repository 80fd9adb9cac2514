/*
 * Started service that owns one websocket, shared through the static sSocket. onStartCommand opens
 * it from the websocket_url extra unless one is already open. Incoming text is parsed with Gson
 * and posted to the default EventBus, and the static send writes to whatever socket is current.
 * Failure or close clears sSocket so that the next start command reconnects, and onDestroy closes
 * the socket with normal closure.
 */
package com.selvitec.livelibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.selvitec.livelibrary.model.bean.HnReceiveSocketBean;

import org.greenrobot.eventbus.EventBus;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * 长连接：连上给定的 websocket_url，收到的每条消息解析为 HnReceiveSocketBean 经 EventBus 发出。
 * 没有地址就不连接。
 */
public class HnWebSocketService extends Service {

    private static final String TAG = "HnWebSocketService";
    /**
     * volatile because OkHttp callbacks clear it on their own thread while send and onStartCommand
     * run on other threads.
     */
    private static volatile WebSocket sSocket;

    /**
     * 发送一条消息，未连接时返回 false
     */
    public static boolean send(String text) {
        // Copied to a local first so that a clear between the null check and send cannot lead to a
        // null dereference.
        WebSocket socket = sSocket;
        return socket != null && socket.send(text);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("websocket_url");
        // With no URL the service stops itself and asks the system not to restart it.
        if (TextUtils.isEmpty(url)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // A start with a different URL while a socket is open keeps the existing connection, and
        // the new URL is ignored.
        if (sSocket == null) {
            sSocket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), new WebSocketListener() {
                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    try {
                        HnReceiveSocketBean bean = new Gson().fromJson(text, HnReceiveSocketBean.class);
                        // Posted from the socket thread. Subscribers choose their own delivery
                        // thread, and HnAudienceActivity uses MAIN.
                        if (bean != null) EventBus.getDefault().post(bean);
                    } catch (Exception e) {
                        // Malformed JSON is logged and dropped, and the connection stays open.
                        Log.e(TAG, "bad message: " + text);
                    }
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    Log.e(TAG, "connection failed", t);
                    // Clearing here makes send return false and lets the next onStartCommand open
                    // a new socket.
                    sSocket = null;
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    sSocket = null;
                }
            });
        }
        // If the process is killed the system recreates the service, and the redelivered intent
        // may then be null, which leads to the stop branch above.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        WebSocket socket = sSocket;
        // 1000 is the websocket normal-closure code. sSocket is cleared right after, so send fails
        // at once rather than writing to a closing socket.
        if (socket != null) socket.close(1000, null);
        sSocket = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
