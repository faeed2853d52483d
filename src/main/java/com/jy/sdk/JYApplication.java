/*
 * Wraps the framework's onCreate in SDKMgr calls, running initApp before it and onAppCreate after
 * it.
 */
package com.jy.sdk;

import android.app.Application;

public class JYApplication extends Application {
    @Override
    public void onCreate() {
        SDKMgr.getInstance().initApp(this);
        super.onCreate();
        SDKMgr.getInstance().onAppCreate(this);
    }
}
