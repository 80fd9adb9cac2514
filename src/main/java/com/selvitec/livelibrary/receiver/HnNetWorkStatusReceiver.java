/*
 * Reacts to any broadcast it receives by starting the app's launch activity in a new task, with
 * the broadcast's extras copied onto that intent.
 */
package com.selvitec.livelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 通知栏消息的点击：打开应用，把通知带的数据交给启动页
 */
public class HnNetWorkStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package without a launcher activity gets null here, and the broadcast is then dropped.
        if (launch == null) return;
        // Needed because a receiver's context is not an activity and so has no task to start into.
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.getExtras() != null) launch.putExtras(intent.getExtras());
        context.startActivity(launch);
    }
}
