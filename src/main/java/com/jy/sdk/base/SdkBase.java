/*
 * Gives every bridge module a do-nothing lifecycle, a name and a two-step dispatch: the JSON
 * request is split into its "method" string and passed, with the whole object, to the overload
 * that subclasses override.
 */
package com.jy.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.jy.sdk.SDKMgr;

import org.json.JSONObject;

/**
 * Root of every bridge module. Constructing one registers it with SDKMgr, which is how the classes
 * named in sdk.json reach the module lists. The lifecycle hooks do nothing here.
 */
public class SdkBase implements IBase {

    public SdkBase() {
        // Runs before any subclass field initializer or constructor body, so SDKMgr already holds
        // the module while its own fields are still unset.
        SDKMgr.getInstance().addSdk(this);
    }

    @Override
    public void initApp(Application application) {
    }

    @Override
    public void onAppCreate(Application application) {
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    /**
     * Reached from the default branch of each module base: hands the request on by its "method".
     */
    @Override
    public void dispatch(JSONObject params) {
        // optString gives "" when "method" is absent, so such requests still reach the overload,
        // with an empty method.
        dispatch(params.optString("method"), params);
    }

    public void dispatch(String method, JSONObject params) {
    }

    /**
     * The game addresses a module by this name in "sdkName".
     */
    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
