/*
 * A static action-to-listener map shared by the whole process: addNotificationClickListener
 * registers one listener per action, a later add for the same action replaces the earlier one, and
 * onReceive calls the match.
 */
package com.synono.sdk.core.openapi.base.open.reveiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Receives the clicks on the SDK's notifications and runs the listener registered for the
 * notification's action.
 */
public class NotificationClickReceiver extends BroadcastReceiver {

    public interface NotificationClickListener {
        void onClick();
    }

    private static final Map<String, NotificationClickListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addNotificationClickListener(String action, NotificationClickListener listener) {
        LISTENERS.put(action, listener);
    }

    public static void removeNotificationClickListener(String action) {
        LISTENERS.remove(action);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check keeps ConcurrentHashMap.get from throwing on a null key; an action with
        // no registered listener is ignored.
        NotificationClickListener listener = intent.getAction() == null ? null : LISTENERS.get(intent.getAction());
        if (listener != null) {
            listener.onClick();
        }
    }
}
