// Stand-in for Firebase Cloud Messaging (stubs/, see README): no Google server is reached.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A push message: its sender ("from"), id ("google.message_id") and data (every other entry).
 */
public class RemoteMessage {

    private final Map<String, String> data = new HashMap<>();
    private String from;
    private String messageId;

    public RemoteMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            String value = String.valueOf(extras.get(key));
            if ("from".equals(key)) {
                from = value;
            } else if ("google.message_id".equals(key)) {
                messageId = value;
            } else {
                data.put(key, value);
            }
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public String getMessageId() {
        return messageId;
    }
}
