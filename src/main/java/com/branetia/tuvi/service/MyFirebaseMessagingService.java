/*
 * Receives Firebase Cloud Messaging events and keeps the device push token in app preferences. On
 * creation the service asks for the current token asynchronously, and onNewToken stores refreshed
 * tokens under the same key, so the latest one written wins. Data messages are copied into a
 * Bundle and handed to PushNotificationHandler with the application instance, and then the badge
 * count is raised.
 */
package com.branetia.tuvi.service;

import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.branetia.tuvi.app.ApplicationApp;

import java.util.Map;

import push.notification.PushNotificationHandler;

import app.helpers.Logger;
import app.helpers.BadgeUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Copies each entry as a string extra, so an empty map gives an empty Bundle.
     */
    private Bundle toBundle(Map<String, String> map) {
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
        }
        return bundle;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug(TAG, "onCreate");
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> handleTokenResult(task));
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Any exception is caught and printed so that a bad message does not escape the callback;
        // if the handler throws, the badge is not incremented.
        try {
            Logger.debug(TAG, "From: " + remoteMessage.getFrom() + "/ " + remoteMessage.getMessageId() + "/ " + remoteMessage.getData());
            // Messages without a data payload are only logged.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                Logger.debug(TAG, "Notification Message Body: " + remoteMessage.getData() + "/ ");
                PushNotificationHandler notificationHandler = new PushNotificationHandler();
                Bundle bundle = toBundle(data);
                if (bundle.size() == 0) {
                    return;
                }
                notificationHandler.handleMessage(ApplicationApp.getInstance(), bundle);
                BadgeUtils.incrementBadgeCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Logger.debug(TAG, "Refreshed token: " + token);
        ApplicationApp.getInstance().getPreferences().putString("KEYPUSHTOKEN", token);
    }

    /**
     * Static, so it needs no service instance. A failed task is logged and leaves any stored token
     * unchanged.
     */
    private static void handleTokenResult(Task<String> task) {
        if (!task.isSuccessful()) {
            Logger.error(TAG, "getInstanceId failed");
            return;
        }

        String token = task.getResult();
        Logger.debug(TAG, "Get Token " + token);
        ApplicationApp.getInstance().getPreferences().putString("KEYPUSHTOKEN", token);
    }
}
