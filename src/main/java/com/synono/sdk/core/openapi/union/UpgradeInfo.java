/*
 * A plain getter-and-setter bean without checks: every field starts at the Java default of null, 0
 * or false, and any value is accepted, including a negative size or id. Units follow the field
 * comments, so a size of 2048 means 2048 KB and a publish time counts seconds, not the
 * milliseconds of System.currentTimeMillis.
 */
package com.synono.sdk.core.openapi.union;

import android.app.NotificationChannel;
import android.graphics.drawable.Drawable;

/**
 * A new version of the app to offer: what it is, where its package is downloaded from, and how
 * the download is shown in notifications.
 */
public class UpgradeInfo {

    private String title;
    private String versionName;
    private String feature;
    /** In KB. */
    private float fileSize;
    /** In seconds. */
    private long publishTime;
    /**
     * When set, the user is meant to have no way to skip the upgrade; the bean only stores the
     * flag.
     */
    private boolean forceUpgrade;
    private boolean autoInstall;
    private boolean notify;
    /**
     * Stays 0 until set; the bean does not choose an id itself.
     */
    private int notificationId;
    /** The status bar icon, a drawable resource. */
    private int smallIcon;
    /** The icon shown in the notification itself; the small icon when null. */
    private Drawable largeIcon;
    /** The default channel when null. */
    private NotificationChannel channel;
    private String downloadUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    /**
     * Returned as stored, in KB; 1536 means 1.5 MB.
     */
    public float getFileSize() {
        return fileSize;
    }

    public void setFileSize(float fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * Seconds, so multiply by 1000 before comparing with millisecond times; 1000 here is 1000000
     * ms.
     */
    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean isAutoInstall() {
        return autoInstall;
    }

    public void setAutoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    public boolean isNotify() {
        return notify;
    }

    /**
     * Only a flag; it does not create or show a notification itself.
     */
    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(int notificationId) {
        this.notificationId = notificationId;
    }

    public int getSmallIcon() {
        return smallIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public Drawable getLargeIcon() {
        return largeIcon;
    }

    /**
     * The same Drawable object is kept and later returned, not a copy.
     */
    public void setLargeIcon(Drawable largeIcon) {
        this.largeIcon = largeIcon;
    }

    public NotificationChannel getChannel() {
        return channel;
    }

    public void setChannel(NotificationChannel channel) {
        this.channel = channel;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * Stored as given, with no check of its form.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
