/*
 * A singleton facade the game calls for ads. Each show, hide or preload method returns as soon as
 * it has handed a callback to Run.onUiAsync, so the caller learns the outcome only through its
 * listener. Inside the callback, AdManagerBase.checkListeners turns a missing plugin into a -1
 * failure on the given listener; otherwise the request goes to adProxy. The plugin itself is
 * created once, in AdManagerBase's constructor, when the singleton is first built.
 */
package com.synono.sdk.core.openapi.union;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.synono.sdk.core.openapi.base.open.bean.ADSize;
import com.synono.sdk.core.openapi.base.open.handler.Run;
import com.synono.sdk.core.openapi.base.open.listener.BannerListener;
import com.synono.sdk.core.openapi.base.open.listener.FullScreenVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.InteractionExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.NativeExpressListener;
import com.synono.sdk.core.openapi.base.open.listener.PreLoadADListener;
import com.synono.sdk.core.openapi.base.open.listener.RewardVideoListener;
import com.synono.sdk.core.openapi.base.open.listener.SplashListener;
import com.synono.sdk.core.openapi.base.open.proxy.ADProxy;

/**
 * Forwards each ad call to adProxy. Every method except initAD does its work inside a
 * Run.onUiAsync callback, and each one does nothing when adProxy is null.
 */
public class AdManager extends AdManagerBase {

    /**
     * Always returns the same instance; the first call builds it, which also loads the ad plugin
     * in AdManagerBase's constructor.
     */
    public static AdManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Holder idiom: the JVM creates instance exactly once, with thread-safe class initialization,
     * when this holder class is first used.
     */
    public static final class InstanceHolder {

        /**
         * Public, so reading this field directly gives the same object as getInstance.
         */
        public static final AdManager instance = new AdManager();

        /**
         * getInstance delegates here; reading instance directly is equivalent.
         */
        public static AdManager get() {
            return instance;
        }

    }

    /**
     * Runs directly on the caller's thread with no listener check, unlike the other methods. A
     * null adProxy makes it a silent no-op.
     */
    @Override
    public void initAD(Application application) {
        // initAD skips checkListeners, so a missing plugin here is neither logged nor reported; it
        // shows up later as -1 on the show and preload calls.
        ADProxy proxy = adProxy;
        if (proxy != null) {
            proxy.initAD(application);
        }
    }

    @Override
    public void showSplash(Activity activity, String adUnitId,
                           SplashListener splashListener) {
        // The lambda captures activity, adUnitId and splashListener, so the Activity stays
        // referenced until the callback has run.
        Run.onUiAsync(() -> {
            // The listener check and the proxy read happen when the callback runs, not when
            // showSplash is called. A false result drops the request and the proxy is never
            // called.
            if (!checkListeners(splashListener, null)) {
                return;
            }
            // Read the field once so the null check and the call use the same proxy, even if
            // adProxy is reassigned in between.
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showSplash(activity, adUnitId, splashListener);
            }
        });
    }

    /**
     * Same flow as the other overload; viewGroup is passed to the proxy unchanged.
     */
    @Override
    public void showSplash(Activity activity, String adUnitId,
                           ViewGroup viewGroup, SplashListener splashListener) {
        // The ViewGroup form; a missing plugin reports onError(-1, ...) to splashListener just as
        // the first overload does.
        Run.onUiAsync(() -> {
            if (!checkListeners(splashListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showSplash(activity, adUnitId, viewGroup, splashListener);
            }
        });
    }

    /**
     * There are two banner forms: one sized by ADSize, one placed into a caller's ViewGroup. Both
     * use the same check and null guard.
     */
    @Override
    public void showBanner(Activity activity, String adUnitId, ADSize adSize,
                                  BannerListener bannerListener) {
        // bannerListener fills the ADBaseListener slot, so a missing plugin reaches it through
        // onError with code -1; adSize is passed through unread.
        Run.onUiAsync(() -> {
            if (!checkListeners(bannerListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showBanner(activity, adUnitId, adSize, bannerListener);
            }
        });
    }

    @Override
    public void showBanner(Activity activity, String adUnitId, ViewGroup viewGroup,
                           BannerListener bannerListener) {
        // Same as the ADSize form, except the caller's ViewGroup, captured by the lambda, goes to
        // the proxy.
        Run.onUiAsync(() -> {
            if (!checkListeners(bannerListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showBanner(activity, adUnitId, viewGroup, bannerListener);
            }
        });
    }

    @Override
    public void hideBanner(Activity activity, String adUnitId) {
        Run.onUiAsync(() -> {
            // Hide requests carry no listener, so both arguments are null.
            if (!checkListeners(null, null)) {
                // With no listener to tell, a missing plugin ends the request with only a log line
                // and the caller gets no signal.
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.hideBanner(activity, adUnitId);
            }
        });
    }

    @Override
    public void showFullScreenVideo(Activity activity, String adUnitId,
                                    FullScreenVideoListener fullScreenVideoListener) {
        // Full-screen video follows the splash flow: its listener is also the target for
        // checkListeners' onError.
        Run.onUiAsync(() -> {
            if (!checkListeners(fullScreenVideoListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showFullScreenVideo(activity, adUnitId, fullScreenVideoListener);
            }
        });
    }

    @Override
    public void showRewardVideo(Activity activity, String adUnitId,
                                RewardVideoListener rewardVideoListener) {
        // This class calls rewardVideoListener only through checkListeners' onError(-1); every
        // other event, such as onRewardVerify, is left to the proxy.
        Run.onUiAsync(() -> {
            if (!checkListeners(rewardVideoListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showRewardVideo(activity, adUnitId, rewardVideoListener);
            }
        });
    }

    @Override
    public void showInteractionExpress(Activity activity, String adUnitId,
                                       InteractionExpressListener interactionExpressListener) {
        // Same check-then-forward steps; a missing plugin gives interactionExpressListener onError
        // with code -1.
        Run.onUiAsync(() -> {
            if (!checkListeners(interactionExpressListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showInteractionExpress(activity, adUnitId, interactionExpressListener);
            }
        });
    }

    @Override
    public void showNativeExpress(Activity activity, String adUnitId, ADSize adSize,
                                  NativeExpressListener nativeExpressListener) {
        // adSize is neither read nor validated here, so a null size reaches the proxy as it is.
        Run.onUiAsync(() -> {
            if (!checkListeners(nativeExpressListener, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.showNativeExpress(activity, adUnitId, adSize, nativeExpressListener);
            }
        });
    }

    @Override
    public void hideNativeExpress(Activity activity, String adUnitId) {
        // Mirrors hideBanner: there is no listener, so a missing plugin is only logged.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, null)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.hideNativeExpress(activity, adUnitId);
            }
        });
    }

    @Override
    public void preLoadBanner(Activity activity, String adUnitId, ADSize adSize,
                              PreLoadADListener preLoadADListener) {
        // Preloads report a missing plugin through onLoadFailure(-1, ...) rather than onError.
        Run.onUiAsync(() -> {
            // Preloads have no display listener, so the first slot is null and only
            // preLoadADListener is checked.
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadBanner(activity, adUnitId, adSize, preLoadADListener);
            }
        });
    }

    @Override
    public void preLoadBanner(Activity activity, String adUnitId, ViewGroup viewGroup,
                              PreLoadADListener preLoadADListener) {
        // ViewGroup preload: same failure path as the ADSize preload, and the caller's view stays
        // captured until the callback runs.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadBanner(activity, adUnitId, viewGroup, preLoadADListener);
            }
        });
    }

    @Override
    public void preLoadFullScreenVideo(Activity activity, String adUnitId,
                                       PreLoadADListener preLoadADListener) {
        // Reads the same adProxy that showFullScreenVideo reads later, so a preload and a show go
        // to one plugin instance.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadFullScreenVideo(activity, adUnitId, preLoadADListener);
            }
        });
    }

    @Override
    public void preLoadRewardVideo(Activity activity, String adUnitId,
                                   PreLoadADListener preLoadADListener) {
        // With a null listener and no plugin, the request ends silently after the log line.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadRewardVideo(activity, adUnitId, preLoadADListener);
            }
        });
    }

    @Override
    public void preLoadInteractionExpress(Activity activity, String adUnitId,
                                          PreLoadADListener preLoadADListener) {
        // A null preLoadADListener is allowed: checkListeners skips it, and it reaches the proxy
        // as null.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadInteractionExpress(activity, adUnitId, preLoadADListener);
            }
        });
    }

    @Override
    public void preLoadNativeExpress(Activity activity, String adUnitId, ADSize adSize,
                                     PreLoadADListener preLoadADListener) {
        // Nothing here ties this adSize to the one later given to showNativeExpress; they are
        // independent arguments.
        Run.onUiAsync(() -> {
            if (!checkListeners(null, preLoadADListener)) {
                return;
            }
            ADProxy proxy = adProxy;
            if (proxy != null) {
                proxy.preLoadNativeExpress(activity, adUnitId, adSize, preLoadADListener);
            }
        });
    }

}
