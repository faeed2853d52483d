/*
 * Shows toasts on the main looper and keeps the one on screen in current, so a new toast or
 * release cancels it. init must be given the application first; until then every toast is dropped.
 * current is only read and written inside posted runnables, so it never leaves the main thread.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The toast strategy: shows each toast on the main thread, replacing the one on screen.
 */
public class ToastHandler {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Application application;
    private Toast current;

    public void init(Application application) {
        this.application = application;
    }

    /**
     * Shows the toast after its delay.
     */
    public void showAfterDelay(ToastContent content) {
        // Negative delays are raised to 0, so -200 posts at once; the content is read when the
        // toast runs, so changes made to it meanwhile still apply.
        mainHandler.postDelayed(() -> show(content), Math.max(0, content.durationMs));
    }

    public void release() {
        // Posted rather than run directly so current is only touched on the main thread.
        mainHandler.post(() -> {
            if (current != null) {
                current.cancel();
                current = null;
            }
        });
    }

    private void show(ToastContent content) {
        // Before init the toast is dropped, not kept for later.
        if (application == null) {
            return;
        }
        if (current != null) {
            // The previous toast is cancelled so toasts replace each other instead of queueing.
            current.cancel();
        }
        // Only type 1 gives a long toast; 0, -1 and any other value give a short one.
        int duration = content.type == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // If there is no custom view, or it creates none, the plain text toast is used.
        View view = content.view == null ? null : content.view.createView(application);
        Toast toast;
        if (view == null) {
            toast = Toast.makeText(application, content.text, duration);
        } else {
            // The text goes into the view's android.R.id.message TextView, else into the view
            // itself if it is a TextView; otherwise the view is shown without the text.
            View message = view.findViewById(android.R.id.message);
            TextView textView = message instanceof TextView ? (TextView) message : view instanceof TextView ? (TextView) view : null;
            if (textView != null) {
                textView.setText(content.text);
            }
            toast = new Toast(application);
            toast.setDuration(duration);
            toast.setView(view);
        }
        // Gravity 0 keeps the system position; the margins are only set together with a gravity.
        if (content.view != null && content.view.getGravity() != 0) {
            toast.setGravity(content.view.getGravity(), content.view.getXOffset(), content.view.getYOffset());
            toast.setMargin(content.view.getHorizontalMargin(), content.view.getVerticalMargin());
        }
        current = toast;
        toast.show();
    }
}
