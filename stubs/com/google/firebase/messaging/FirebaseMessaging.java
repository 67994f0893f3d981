// Stand-in for Firebase Cloud Messaging (stubs/, see README): no Google server is reached.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Issues a token of this device and keeps the topics it is subscribed to.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final Set<String> topics = new HashSet<>();
    private String token;
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The device's token, issued on the first call.
     */
    public synchronized Task<String> getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return Tasks.forResult(token);
    }

    /**
     * Subscribes to a topic.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }

    /**
     * Turns automatic initialization on or off.
     */
    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
