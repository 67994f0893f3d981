/*
 * Wraps LocalBroadcastManager, so intents sent through it reach only receivers registered in this
 * process. create builds a new wrapper on each call, but LocalBroadcastManager.getInstance returns
 * one process-wide instance, so every wrapper delivers to the same receivers.
 */
package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Sends the app's in-process events (such as "ACTION_NAVI") to the open screens.
 */
public class BroadcastManager {

    private final LocalBroadcastManager localBroadcastManager;

    private BroadcastManager(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastManager create(Context context) {
        return new BroadcastManager(context);
    }

    public void send(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }
}
