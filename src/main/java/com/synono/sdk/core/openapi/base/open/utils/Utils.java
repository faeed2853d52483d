/*
 * Opens a chat in the QQ client through its mqqwpa URI scheme and reports whether any app took the
 * intent.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

    private Utils() {
    }

    /**
     * Opens a chat with the given QQ number in the QQ client; false when no client handles it.
     */
    public static boolean joinQQ(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        // NEW_TASK lets a non-activity context, such as the Application, start the chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
