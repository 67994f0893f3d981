// Stand-in for Firebase Cloud Messaging (stubs/, see README): no Google server is reached.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import j5.j_2;

/**
 * Issues a token of this device and keeps the topics it is subscribed to.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;
    private final Set<String> topics = new HashSet<>();
    private String token;
    private boolean autoInitEnabled;

    public static synchronized FirebaseMessaging m() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * The device's token, issued on the first call.
     */
    public synchronized j_2 p() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return new j_2(token);
    }

    /**
     * Subscribes to a topic.
     */
    public void G(String topic) {
        topics.add(topic);
    }

    /**
     * Turns automatic initialization on or off.
     */
    public void C(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
