/*
 * A singleton that passes each application and activity lifecycle callback on to apiPlugin, a
 * field inherited from BaseOpenApi. Each call checks that the plugin is non-null, so when none is
 * set the callback does nothing beyond any super call. Only the attach, create and terminate
 * application callbacks call super, and they call it before the plugin. The base class's handling
 * of those three therefore always runs first. The other callbacks reach only the plugin.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 核心实现类：把应用与界面的生命周期交给API插件
 */
public class CoreManager extends BaseOpenApi {

    public static CoreManager getInstance() {
        return CoreManager.Holder.get();
    }

    /**
     * 单例持有者
     */
    public static final class Holder {
        /**
         * Created eagerly when Holder is first loaded, which getInstance triggers.
         */
        public static final CoreManager INSTANCE = new CoreManager();

        public static CoreManager get() {
            return Holder.INSTANCE;
        }
    }

    @Override
    public void applicationAttachBaseContext(Application application) {
        // super runs before the plugin, so the base class's setup is done by the time the plugin
        // receives the attached context.
        super.applicationAttachBaseContext(application);
        if (apiPlugin != null) {
            apiPlugin.applicationAttachBaseContext(application);
        }
    }

    @Override
    public void applicationOnCreate(Application application) {
        // Same order as attach: the base class's onCreate work comes first, then the plugin's.
        super.applicationOnCreate(application);
        if (apiPlugin != null) {
            apiPlugin.applicationOnCreate(application);
        }
    }

    @Override
    public void applicationOnTerminate(Application application) {
        super.applicationOnTerminate(application);
        if (apiPlugin != null) {
            apiPlugin.applicationOnTerminate(application);
        }
    }

    @Override
    public void applicationOnTrimMemory(Application application, int level) {
        // No super call: trim-memory notices reach only the plugin.
        if (apiPlugin != null) {
            apiPlugin.applicationOnTrimMemory(application, level);
        }
    }

    @Override
    public void applicationOnConfigurationChanged(Application application, Configuration newConfig) {
        if (apiPlugin != null) {
            apiPlugin.applicationOnConfigurationChanged(application, newConfig);
        }
    }

    @Override
    public void applicationOnLowMemory(Application application) {
        if (apiPlugin != null) {
            apiPlugin.applicationOnLowMemory(application);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Activity callbacks never call super, so the plugin alone handles them and the base
        // class's versions are bypassed.
        if (apiPlugin != null) {
            apiPlugin.onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onStart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onResume(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (apiPlugin != null) {
            apiPlugin.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onPause(activity);
        }
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        if (apiPlugin != null) {
            apiPlugin.onRestoreInstanceState(activity, savedInstanceState);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes requestCode, resultCode and data through unchanged, so the plugin has to
        // recognise its own request codes.
        if (apiPlugin != null) {
            apiPlugin.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (apiPlugin != null) {
            apiPlugin.onNewIntent(activity, intent);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (apiPlugin != null) {
            apiPlugin.onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if (apiPlugin != null) {
            apiPlugin.onWindowFocusChanged(activity, hasFocus);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (apiPlugin != null) {
            apiPlugin.onRestart(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are forwarded unchanged; the arrays are not copied.
        if (apiPlugin != null) {
            apiPlugin.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
