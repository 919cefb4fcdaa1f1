// Stand-in for com.google.firebase.messaging.RemoteMessage of Firebase Cloud Messaging.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A push message. Its data are the entries of the bundle it is made from, each as text, except
 * the sender's own keys ("from", "collapse_key", "message_type" and those starting with "google."
 * or "gcm.").
 */
public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Bundle bundle) {
        Map<String, String> map = new HashMap<>();
        for (String key : bundle.keySet()) {
            if (key.startsWith("google.") || key.startsWith("gcm.")
                    || key.equals("from") || key.equals("collapse_key") || key.equals("message_type")) {
                continue;
            }
            Object value = bundle.get(key);
            if (value != null) {
                map.put(key, String.valueOf(value));
            }
        }
        data = Collections.unmodifiableMap(map);
    }

    public Map<String, String> getData() {
        return data;
    }
}
