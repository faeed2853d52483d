/*
 * Common contract for SDK modules: application and activity lifecycle callbacks, a dispatch entry
 * for JSON commands from the game, and a module name.
 */
package com.jy.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.json.JSONObject;

public interface IBase {
    void initApp(Application application);

    void onAppCreate(Application application);

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void dispatch(JSONObject params);

    String getName();
}
