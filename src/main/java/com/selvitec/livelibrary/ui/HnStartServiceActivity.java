/*
 * Invisible trampoline activity. When the extras carry type WEBSCOKET_SERVICE and a non-empty
 * websocket_url, it starts HnWebSocketService with that URL. It finishes in every case.
 */
package com.selvitec.livelibrary.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selvitec.livelibrary.service.HnWebSocketService;

/**
 * 无界面：按 type 启动服务后立即关闭。type 为 WEBSCOKET_SERVICE 时用 websocket_url 启动长连接，
 * 没有地址则不连接。
 */
public class HnStartServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // The type value must match this exact string, and any other type starts nothing.
        if (bundle != null && "WEBSCOKET_SERVICE".equals(bundle.getString("type"))) {
            String url = bundle.getString("websocket_url");
            if (!TextUtils.isEmpty(url)) {
                startService(new Intent(this, HnWebSocketService.class).putExtra("websocket_url", url));
            }
        }
        // Reached on every path, so the activity never stays on screen.
        finish();
    }
}
