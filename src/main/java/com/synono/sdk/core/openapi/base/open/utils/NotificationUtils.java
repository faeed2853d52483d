/*
 * Posts notifications drawn with a custom RemoteViews layout found by name through ResourcesUtils:
 * a plain one, a progress variant, one whose tap opens an APK file with ACTION_VIEW and one whose
 * tap broadcasts a chosen action to NotificationClickReceiver. Each show method registers a
 * channel on API 26 and above, the caller's or a default one, and the builders post under the id
 * from getNotificationChannelId. Posted ids go once into the shared static notifyIdList for
 * cancelAllNotification. Class initialization reads AppUtils.getContext() for the FileProvider
 * authority, so that context must exist before this class is first used.
 */
package com.synono.sdk.core.openapi.base.open.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.synono.sdk.core.openapi.base.open.reveiver.NotificationClickReceiver;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NotificationUtils {
    // 通知渠道id
    private static final String DEFAULT_CHANNEL_ID = "jy_sdk_notification_default_channel_id";
    // 通知渠道名
    private static final String DEFAULT_CHANNEL_NAME = "jy_sdk_notification_default_channel_name";
    //自定义provider的authority
    public static String AUTHORITIES = AppUtils.getContext().getPackageName() + ".JYFileProvider";
    //记录所有通知id，方便一次性取消通知
    public static List<Integer> notifyIdList = new ArrayList<>();

    /**
     * Registers the caller's channel as given, or, when it is null, a default channel with low
     * importance, lights and badge enabled; it runs before every post so the channel exists before
     * a notification refers to its id.
     */
    private static void afterO(NotificationManager manager, NotificationChannel channel) {
        //适配 API 26，需要对 Channel 进行管理
        NotificationChannel notificationChannel = channel;
        if (notificationChannel == null) {
            notificationChannel = new NotificationChannel(DEFAULT_CHANNEL_ID,
                    DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            //设置提示灯
            notificationChannel.enableLights(true);
            //设置小红点
            notificationChannel.setShowBadge(true);
        }
        manager.createNotificationChannel(notificationChannel);
    }

    /**
     * Cancels only ids recorded in notifyIdList, not every notification of the app, then empties
     * the list; without a NotificationManager the list is left as it is.
     */
    public static void cancelAllNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            for (Integer notifyId : notifyIdList) {
                manager.cancel(notifyId);
            }
            notifyIdList.clear();
        }
    }

    /**
     * 取消通知
     */
    public static void cancelNotification(Context context, int notifyIdOrTag) {
        // A zero or negative id is ignored entirely, so such a notification is neither cancelled
        // nor removed from notifyIdList.
        if (context == null || notifyIdOrTag <= 0) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyIdOrTag);
            if (notifyIdList.contains(notifyIdOrTag)) {
                Iterator<Integer> iterator = notifyIdList.iterator();
                while (iterator.hasNext()) {
                    // The Integer from next() is unboxed for == against the int, so values are
                    // compared rather than references; one break suffices because the list holds
                    // no duplicates.
                    if (iterator.next() == notifyIdOrTag) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Above API 21 loads the resource with context.getDrawable and rasterises it through the
     * Drawable overload; otherwise BitmapFactory decodes it and returns null for a resource it
     * cannot decode. A null context or an id of zero or below gives null.
     */
    private static Bitmap getBitmap(Context context, int resId) {
        if (context == null || resId <= 0) {
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            Drawable drawable = context.getDrawable(resId);
            return getBitmap(context, drawable);
        } else {
            return BitmapFactory.decodeResource(context.getResources(), resId);
        }
    }

    /**
     * @return true 通知权限开启, false 关闭
     */
    public static boolean notificationEnable(Context context) {
        // Reflects the app-wide notification switch in system settings, not the state of
        // individual channels; context must not be null.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 更新完成时自定义通知
     */
    public static void showDoneNotification(Context context, int notifyId, NotificationChannel channel,
                                            int smallIconRes, Drawable smallIcon,
                                            String title, String content, File apkFile) {
        // Needs a non-null context and apkFile. Cancelling the id first removes any earlier
        // notification with it, so the new one is posted fresh rather than updated in place.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //先取消
        manager.cancel(notifyId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afterO(manager, channel);
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri putUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            putUri = FileProvider.getUriForFile(context, AUTHORITIES, apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            putUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(putUri, "application/vnd.android.package-archive");
        // FLAG_CANCEL_CURRENT discards any earlier PendingIntent matching this one (same request
        // code 0, action, data, type and categories) before a new one is made; FLAG_IMMUTABLE
        // keeps the receiving side from changing the intent.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = builderCustomNotification(context, channel,
                smallIconRes, smallIcon, title, content)
                .setContentIntent(resultPendingIntent);
        // The builder sets setAutoCancel(false), so the FLAG_AUTO_CANCEL added after build is what
        // makes a tap dismiss the notification; the other show methods repeat this.
        Notification notification = builder.build();
        // 当点击消息时就清除消息
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(notifyId, notification);
        // The contains check keeps notifyIdList free of duplicates, which cancelNotification's
        // single removal relies on.
        if (!notifyIdList.contains(notifyId)) {
            notifyIdList.add(notifyId);
        }
    }

    /**
     * 出错时自定义通知
     */
    public static void showErrorNotification(Context context, int notifyId, NotificationChannel channel,
                                             String errorNotificationAction,
                                             int smallIconRes, Drawable smallIcon,
                                             String title, String content) {
        // Also cancels the id before posting; a tap sends an explicit broadcast with
        // errorNotificationAction to NotificationClickReceiver instead of opening an activity, so
        // that receiver must be declared in the manifest.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //先取消
        manager.cancel(notifyId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afterO(manager, channel);
        }
        Intent intent = new Intent();
        intent.setAction(errorNotificationAction);
        intent.setComponent(new ComponentName(context, NotificationClickReceiver.class));
        PendingIntent resultPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = builderCustomNotification(context, channel,
                smallIconRes, smallIcon, title, content)
                .setContentIntent(resultPendingIntent);
        Notification notification = builder.build();
        // 当点击消息时就清除消息
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(notifyId, notification);
        if (!notifyIdList.contains(notifyId)) {
            notifyIdList.add(notifyId);
        }
    }

    /**
     * 弹出常规通知
     */
    public static void showNotification(Context context, int notifyId, NotificationChannel channel,
                                        int smallIconRes, Drawable smallIcon,
                                        String title, String content) {
        // Posts without cancelling first, so reusing an id replaces that notification's content in
        // place; no content intent is set, and DEFAULT_SOUND only takes effect below API 26, where
        // sound is not governed by the channel.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afterO(manager, channel);
        }
        NotificationCompat.Builder builder = builderCustomNotification(context, channel,
                smallIconRes, smallIcon, title, content)
                .setDefaults(Notification.DEFAULT_SOUND);
        Notification notification = builder.build();
        // 当点击消息时就清除消息
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(notifyId, notification);
        if (!notifyIdList.contains(notifyId)) {
            notifyIdList.add(notifyId);
        }
    }

    /**
     * 自定义带进度的通知
     *
     * @param max      进度最大值
     * @param progress 当前进度
     */
    public static void showProgressNotification(Context context, int notifyId, NotificationChannel channel,
                                                int smallIconRes, Drawable smallIcon,
                                                String title, String content, int max, int progress) {
        // Also skips the cancel, so repeated calls with one id and rising progress update the same
        // notification; max 100 with progress 40 fills 40 percent of the bar, and a max of -1 puts
        // both the template bar and the layout's bar into indeterminate mode.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            afterO(manager, channel);
        }
        NotificationCompat.Builder builder = builderCustomNotificationWithProgress(context, channel,
                smallIconRes, smallIcon, title, content, max, progress)
                .setProgress(max, progress, max == -1);
        Notification notification = builder.build();
        // 当点击消息时就清除消息
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        manager.notify(notifyId, notification);
        if (!notifyIdList.contains(notifyId)) {
            notifyIdList.add(notifyId);
        }
    }

    /**
     * Fills the layout for a plain message, showing title and content and hiding the progress bar
     * and its tip. The smallIcon drawable takes precedence over smallIconRes for the image in the
     * layout, but the builder's own small icon comes only from smallIconRes, and the system
     * refuses to post a notification without one, so callers need smallIconRes > 0 even when
     * passing a drawable.
     */
    private static NotificationCompat.Builder builderCustomNotification(Context context,
                                                                        NotificationChannel channel,
                                                                        int smallIconRes, Drawable smallIcon,
                                                                        String contentTitle, String content) {
        // Below API 26 the id stays empty, which NotificationCompat ignores on those releases.
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = getNotificationChannelId(channel);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourcesUtils.getLayoutId(context, "jy_sdk_openapi_layout_custom_notification"));
        //设置小图标
        if (smallIcon != null) {
            remoteViews.setImageViewBitmap(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_smallIconIv"), getBitmap(context, smallIcon));
        } else if (smallIconRes > 0) {
            remoteViews.setImageViewResource(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_smallIconIv"), smallIconRes);
        }
        remoteViews.setTextViewText(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_titleTv"), contentTitle);
        remoteViews.setTextViewText(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_contentTV"), content);
        // 设置进度条是否显示
        remoteViews.setViewVisibility(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_progressPb"), View.GONE);
        remoteViews.setViewVisibility(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_progressTipTv"), View.GONE);

        // PRIORITY_MAX only matters before API 26; from then on the channel's importance decides
        // how prominently the notification appears.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                // 设置标题
                .setContentTitle(contentTitle)
                // 设置信息
                .setContentText(content)
                // 设置自定义远程视图
                .setCustomContentView(remoteViews)
                // 设置通知时间
                .setWhen(System.currentTimeMillis())
                // 点击后是否自动移除消息
                .setAutoCancel(false)
                // 是否将此通知放到通知栏的"Ongoing"即"正在运行"组中
                .setOngoing(false)
                // 设置此通知的优先级
                .setPriority(NotificationCompat.PRIORITY_MAX);
        if (smallIconRes > 0) {
            builder.setSmallIcon(smallIconRes);
        }

        return builder;
    }

    /**
     * Progress variant of builderCustomNotification: the content text view is hidden, the content
     * string moves to the tip view under the bar, and the layout's bar gets max and progress,
     * indeterminate when max is -1. Channel id, icons and builder settings follow
     * builderCustomNotification.
     */
    private static NotificationCompat.Builder builderCustomNotificationWithProgress(Context context,
                                                                                    NotificationChannel channel,
                                                                                    int smallIconRes, Drawable smallIcon,
                                                                                    String contentTitle, String content,
                                                                                    int max, int progress) {
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = getNotificationChannelId(channel);
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourcesUtils.getLayoutId(context, "jy_sdk_openapi_layout_custom_notification"));
        //设置小图标
        if (smallIcon != null) {
            remoteViews.setImageViewBitmap(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_smallIconIv"), getBitmap(context, smallIcon));
        } else if (smallIconRes > 0) {
            remoteViews.setImageViewResource(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_smallIconIv"), smallIconRes);
        }
        remoteViews.setTextViewText(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_titleTv"), contentTitle);
        remoteViews.setViewVisibility(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_contentTV"), View.GONE);
        // 设置进度条是否显示
        remoteViews.setProgressBar(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_progressPb"), max, progress, max == -1);
        remoteViews.setViewVisibility(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_progressPb"), View.VISIBLE);
        remoteViews.setTextViewText(ResourcesUtils.getViewID(context, "jy_sdk_openapi_id_custom_notification_progressTipTv"), content);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                // 设置标题
                .setContentTitle(contentTitle)
                // 设置信息
                .setContentText(content)
                // 设置自定义远程视图
                .setCustomContentView(remoteViews)
                // 设置通知时间
                .setWhen(System.currentTimeMillis())
                // 点击后是否自动移除消息
                .setAutoCancel(false)
                // 是否将此通知放到通知栏的"Ongoing"即"正在运行"组中
                .setOngoing(false)
                // 设置此通知的优先级
                .setPriority(NotificationCompat.PRIORITY_MAX);
        if (smallIconRes > 0) {
            builder.setSmallIcon(smallIconRes);
        }

        return builder;
    }


    /**
     * NotificationCompat.Builder 构造
     */
    private static NotificationCompat.Builder builderNotification(Context context, NotificationChannel channel, int icon, String title, String content) {
        // Builds a notification with the system template only, no custom layout: title, text,
        // time, maximum priority and a small icon only when icon is above zero.
        String notificationChannelId = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationChannelId = getNotificationChannelId(channel);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, notificationChannelId)
                // 设置标题
                .setContentTitle(title)
                // 设置信息
                .setContentText(content)
                // 设置通知时间
                .setWhen(System.currentTimeMillis())
                // 点击后是否自动移除消息
                .setAutoCancel(false)
                // 是否将此通知放到通知栏的"Ongoing"即"正在运行"组中
                .setOngoing(false)
                // 设置此通知的优先级
                .setPriority(NotificationCompat.PRIORITY_MAX);
        if (icon > 0) {
            builder.setSmallIcon(icon);
        }

        return builder;
    }

    /**
     * Falls back to DEFAULT_CHANNEL_ID for a null channel or an empty id; with a null channel this
     * is the id afterO has just registered, so the post names a channel that exists.
     */
    private static String getNotificationChannelId(NotificationChannel channel) {
        if (channel == null) {
            return DEFAULT_CHANNEL_ID;
        } else {
            String channelId = channel.getId();
            if (TextUtils.isEmpty(channelId)) {
                return DEFAULT_CHANNEL_ID;
            }
            return channelId;
        }
    }

    /**
     * 将Drawable绘制为Bitmap
     *
     * @param drawable 图片
     * @return Bitmap
     */
    private static Bitmap getBitmap(Context context, Drawable drawable) {
        // Rasterises the drawable at its intrinsic size into an ARGB_8888 bitmap; a drawable
        // without a positive intrinsic width and height, such as a ColorDrawable reporting -1,
        // makes Bitmap.createBitmap throw IllegalArgumentException. The bounds are set to the
        // whole canvas because a drawable draws nothing outside its bounds.
        if (context == null || drawable == null) {
            return null;
        }
        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable
                .getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(),
                canvas.getHeight());
        drawable.draw(canvas);//画图形
        return bitmap;
    }
}
