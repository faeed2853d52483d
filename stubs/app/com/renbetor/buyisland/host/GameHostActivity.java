/*
 * Stand-in for the game engine's activity: the engine (its player and the game's JavaScript) is
 * not part of this app. It does what the engine does for the bridge: it registers the IGameToJS
 * that carries replies to the page (each logged as one JSON line and kept in REPLIES), and hands
 * its lifecycle to SDKMgr and JYSDK. JYSDK.onCreate is left to JyAuth, which calls it.
 */
package com.renbetor.buyisland.host;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import com.jy.sdk.SDKMgr;
import com.synono.sdk.core.openapi.JYSDK;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameHostActivity extends Activity {

    private static final String TAG = "GameHost";

    /**
     * Every reply the page was sent, in order.
     */
    public static final List<String> REPLIES = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
        SDKMgr.getInstance().setGameCallback(json -> {
            String line = json.toString();
            REPLIES.add(line);
            Log.i(TAG, line);
        });
        SDKMgr.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKMgr.getInstance().onStart(this);
        JYSDK.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        JYSDK.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKMgr.getInstance().onResume(this);
        JYSDK.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKMgr.getInstance().onPause(this);
        JYSDK.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKMgr.getInstance().onStop(this);
        JYSDK.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKMgr.getInstance().onDestroy(this);
        JYSDK.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        JYSDK.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        JYSDK.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JYSDK.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JYSDK.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JYSDK.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JYSDK.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JYSDK.getInstance().onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onBackPressed() {
        JYSDK.getInstance().exitGame(this);
    }
}
