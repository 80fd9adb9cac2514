/*
 * Singleton that posts system notifications and later cancels them; tapping a notification sends a
 * broadcast to HnNetWorkStatusReceiver. setContext must run before notify, because it supplies the
 * NotificationManager and the Context used for the builder and the intent. Each posted id is
 * recorded in a static list. That list supplies the next id and the set of ids that
 * clearNotifications cancels.
 */
package com.selvitec.livelibrary.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selvitec.livelibrary.R;
import com.selvitec.livelibrary.receiver.HnNetWorkStatusReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通知的工具类
 *
 */

public class HnNotificationUtil {

    private String TAG = "NotificationUtil";
    private static HnNotificationUtil instance;
    private NotificationManager manager;
    private Notification.Builder builder;
    private Notification notification;
    private Context context;
    /**
     * The list is shared across instances, and its size drives id allocation, so ids run 1, 2, 3
     * until the list is cleared.
     */
    private static List<Integer> notificationIds = new ArrayList<>();

    public static HnNotificationUtil getInstance() {

        if (instance == null) {
            synchronized (HnNotificationUtil.class) {
                if (instance == null) {
                    instance = new HnNotificationUtil();
                }
            }
        }
        return instance;
    }


    /**
     * The manager is fetched only from the first context passed in; later calls replace only the
     * context. The method returns the static instance, not this.
     */
    public HnNotificationUtil setContext(Context context) {
        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        this.context = context;

        return instance;
    }


    public int notify(String title, String content, String action, Bundle data) {
        // The next id is the list size plus one; e.g. after three notifies the ids are 1, 2, 3,
        // and after clearNotifications() the next id is 1 again.
        int notificationId = notificationIds.size() + 1;
        builder = new Notification.Builder(context);
        // This first build is discarded; the builder is built again at the end, once the content
        // intent is attached.
        notification = builder
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.img_app_2)
                .setContentText(content)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .build();


        Intent intentClick = new Intent(context, HnNetWorkStatusReceiver.class);
        intentClick.putExtras(data);
        intentClick.setAction(action);  //点击全新的Action
        // Using the id as the request code keeps each notification's PendingIntent separate, and
        // FLAG_CANCEL_CURRENT drops an earlier one posted under the same id.
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, notificationId, intentClick, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntentClick);
        notification = builder.build();
        // Assigning flags outright overrides setAutoCancel(false) above, so a tap dismisses the
        // notification.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // DEFAULT_ALL turns on the default sound, vibration and lights.
        notification.defaults = Notification.DEFAULT_ALL;
        manager.notify(notificationId, notification);
        notificationIds.add(notificationId);
        return notificationId;
    }

    public int notify(String title, String content, String action, String data) {
        int notificationId = notificationIds.size() + 1;
        builder = new Notification.Builder(context);
        notification = builder
                .setAutoCancel(false)
                .setSmallIcon(R.mipmap.img_app_2)
                .setContentText(content)
                .setContentTitle(title)
                .setWhen(System.currentTimeMillis())
                .build();


        Intent intentClick = new Intent(context, HnNetWorkStatusReceiver.class);
        // Unlike the Bundle overload, this one wraps the string under the key "data".
        Bundle bundle = new Bundle();
        bundle.putString("data", data);
        intentClick.putExtras(bundle);
        intentClick.setAction(action);  //点击全新的Action
        PendingIntent pendingIntentClick = PendingIntent.getBroadcast(context, notificationId, intentClick, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(pendingIntentClick);
        notification = builder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.defaults = Notification.DEFAULT_ALL;
        manager.notify(notificationId, notification);
        notificationIds.add(notificationId);
        return notificationId;
    }


    /**
     * If setContext was never called, this does nothing and keeps the list. Otherwise it cancels
     * every recorded id and empties the list, which restarts id numbering at 1.
     */
    public void clearNotifications() {

        if (manager != null) {
            for (int i = 0; i < notificationIds.size(); i++) {
                int id = notificationIds.get(i);
                manager.cancel(id);
            }
            notificationIds.clear();
        }
    }

    /**
     * Cancels one notification but leaves its id in the list, so the id still counts toward the
     * next id and is cancelled again by clearNotifications().
     */
    public void clearNotifications(int id) {

        if (manager != null) {
            manager.cancel(id);
        }
    }
}
