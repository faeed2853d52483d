/*
 * Routes calls between a game's script layer and native SDK plug-ins. initApp reads class names
 * from the sdk.json asset and creates each class, and addSdk sorts SdkBase objects into five
 * category lists. The lifecycle methods forward each Android application and activity event to
 * every listed SDK, one category after another. sendMessage parses a JSON message and hands it to
 * the SDKs of one category whose name matches, while sendToGame passes results back through the
 * registered game callback.
 */
package com.jy.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.jy.sdk.base.IAd;
import com.jy.sdk.base.IAuth;
import com.jy.sdk.base.IBase;
import com.jy.sdk.base.IDevice;
import com.jy.sdk.base.IPay;
import com.jy.sdk.base.IStatistics;
import com.jy.sdk.base.SdkBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKMgr implements IBase{
    /**
     * Single shared manager, created on the first getInstance call; the static sendMessage reaches
     * the SDK lists only through it.
     */
    private static SDKMgr instance;

    /**
     * Set by setGameCallback; until then sendToGame drops every message.
     */
    private IGameToJS gameCallback = null;    //游戏js回调接口

    private SDKMgr() {}

    /**
     * Calls dispatch on every entry whose getName equals name. Two SDKs with the same name both
     * receive the message, and no match means nothing happens; name "" reaches only SDKs whose
     * getName returns "".
     */
    private static void dispatchToSdks(ArrayList<? extends IBase> list, String name, JSONObject params) {
        for (int i = 0; i < list.size(); i++) {
            IBase sdk = list.get(i);
            if (name.equals(sdk.getName())) {
                sdk.dispatch(params);
            }
        }
    }

    /**
     * Lazy creation with no locking: the first call creates the instance and every later call
     * returns that same object.
     */
    public static SDKMgr getInstance() {
        if (instance == null) {
            instance = new SDKMgr();
        }
        return instance;
    }

    /**
     * Expects a JSON object in which "module" picks the list (auth, ad, pay, st or device) and
     * "sdkName" picks entries within it; the whole object is passed on as params. A missing key
     * reads as "", an unknown module is ignored, and text that is not a JSON object only logs a
     * stack trace. Example: {"module":"st","sdkName":"Stats"} goes to the statSdks entries named
     * "Stats".
     */
    public static void sendMessage(String param) {
        Log.i("SDKMgr", "data: "+param);
        try {
            JSONObject jo = new JSONObject(param);
            String module = jo.optString("module", "");
            String sdkName = jo.optString("sdkName", "");
            switch (module) {
                case "auth":
                    dispatchToSdks(getInstance().authSdks, sdkName, jo);
                    break;
                case "ad":
                    dispatchToSdks(getInstance().adSdks, sdkName, jo);
                    break;
                case "pay":
                    dispatchToSdks(getInstance().paySdks, sdkName, jo);
                    break;
                case "st":
                    dispatchToSdks(getInstance().statSdks, sdkName, jo);
                    break;
                case "device":
                    dispatchToSdks(getInstance().deviceSdks, sdkName, jo);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getName() {
        // The empty name and the empty dispatch mean the manager implements IBase only for the
        // lifecycle methods; it is never in any list, so messages are never routed to it.
        return "";
    }

    @Override
    public void dispatch(JSONObject params) {}

    /**
     * Filled only by addSdk, and each object lands in at most one list. List order is the order
     * that the lifecycle and dispatch loops follow.
     */
    private ArrayList<IAuth> authSdks = new ArrayList<>();
    private ArrayList<IAd> adSdks = new ArrayList<>();
    private ArrayList<IPay> paySdks = new ArrayList<>();
    private ArrayList<IStatistics> statSdks = new ArrayList<>();
    private ArrayList<IDevice> deviceSdks = new ArrayList<>();

    public void setGameCallback(IGameToJS cb) {
        this.gameCallback = cb;
    }

    /**
     * Does nothing while no callback is set, so results produced before setGameCallback are lost.
     */
    public void sendToGame(JSONObject params) {
        if (gameCallback != null) {
            gameCallback.sendToJs(params);
        }
    }

    /**
     * Reads sdk.json as a JSON array of class names relative to the com.jy.sdk package and creates
     * one instance of each. It then calls initApp on every SDK already in the lists.
     */
    @Override
    public void initApp(Application app) {
        BufferedReader reader = null;
        try {
            // open sdk.json file in android assets
            reader = new BufferedReader(new InputStreamReader(app.getAssets().open("sdk.json")));
            // The whole file is joined into one string before it is parsed as a single array.
            String line = "";
            String temp = "";
            while ((line = reader.readLine()) != null) temp += line;
            //parse json
            JSONArray ja = new JSONArray(temp);
            for (int i = 0; i < ja.length(); i++) {
                // An entry such as "TestAd" resolves to com.jy.sdk.TestAd; newInstance needs an
                // accessible no-argument constructor on that class.
                String className = ja.getString(i);
                Class sdk = Class.forName("com.jy.sdk." + className);
                // The new object is not stored here; it joins the lists only through a call to
                // addSdk with it.
                sdk.newInstance();
            }
        } catch (IOException e) {
            // Any caught failure ends the loading loop, so entries after a bad class name are
            // never created. The initApp loops below still run for whatever was already added.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closed in finally, so the asset stream is released even when parsing or class
                // loading fails.
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Categories run in the fixed order auth, ad, pay, statistics, device, and every lifecycle
        // method below repeats that order.
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).initApp(app);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).initApp(app);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).initApp(app);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).initApp(app);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).initApp(app);
        }
    }

    @Override
    public void onAppCreate(Application app) {
        // The forwarders reach only SDKs present in the lists at call time, so the registrations
        // that follow from initApp must come first.
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onAppCreate(app);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onAppCreate(app);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onAppCreate(app);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onAppCreate(app);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onAppCreate(app);
        }
    }

    @Override
    public void onCreate(Activity act, Bundle savedInstanceState) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onCreate(act, savedInstanceState);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onCreate(act, savedInstanceState);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onCreate(act, savedInstanceState);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onCreate(act, savedInstanceState);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onCreate(act, savedInstanceState);
        }
    }

    @Override
    public void onDestroy(Activity act) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onDestroy(act);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onDestroy(act);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onDestroy(act);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onDestroy(act);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onDestroy(act);
        }
    }

    @Override
    public void onStart(Activity act) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onStart(act);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onStart(act);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onStart(act);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onStart(act);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onStart(act);
        }
    }

    @Override
    public void onStop(Activity act) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onStop(act);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onStop(act);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onStop(act);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onStop(act);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onStop(act);
        }
    }

    @Override
    public void onPause(Activity act) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onPause(act);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onPause(act);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onPause(act);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onPause(act);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onPause(act);
        }
    }

    @Override
    public void onResume(Activity act) {
        for (int i = 0; i < authSdks.size(); i++) {
            authSdks.get(i).onResume(act);
        }
        for (int i = 0; i < adSdks.size(); i++) {
            adSdks.get(i).onResume(act);
        }
        for (int i = 0; i < paySdks.size(); i++) {
            paySdks.get(i).onResume(act);
        }
        for (int i = 0; i < statSdks.size(); i++) {
            statSdks.get(i).onResume(act);
        }
        for (int i = 0; i < deviceSdks.size(); i++) {
            deviceSdks.get(i).onResume(act);
        }
    }


    /**
     * Checks the interfaces in the order auth, ad, pay, statistics, device and stores the object
     * in the first list it matches. An object implementing several goes only to the first, an
     * object implementing none is dropped, and adding the same object twice makes it receive every
     * call twice.
     */
    public void addSdk(SdkBase sb) {
        if (sb instanceof IAuth) {
            authSdks.add((IAuth) sb);
        } else if (sb instanceof IAd) {
            adSdks.add((IAd) sb);
        } else if (sb instanceof IPay) {
            paySdks.add((IPay) sb);
        } else if (sb instanceof IStatistics) {
            statSdks.add((IStatistics) sb);
        } else if (sb instanceof IDevice) {
            deviceSdks.add((IDevice) sb);
        }
    }
}
