/*
 * Keeps one set of ad loaders and managers (banner, full-screen video, reward video, splash,
 * native express and interstitial) and hands each out through a getter. getInstance returns the
 * object held by the nested ComponentsHolder, so callers that use it share the same loaders. The
 * constructor is public, so a separately built AdComponents gets its own set.
 */
package com.synono.sdk.core.ad.base.union;

public class AdComponents
{
    /**
     * Each field is built when its AdComponents object is built and is never reassigned.
     */
    public final BannerAdManager bannerAdManager = new BannerAdManager();
    public final FullScreenVideoLoader fullScreenVideoLoader = new FullScreenVideoLoader();
    public final RewardVideoLoader rewardVideoLoader = new RewardVideoLoader();
    public final SplashAdLoader splashAdLoader = new SplashAdLoader();
    public final NativeExpressAdManager nativeExpressAdManager = new NativeExpressAdManager();
    public final InterstitialAdLoader interstitialAdLoader = new InterstitialAdLoader();

    public AdComponents()
    {
    }

    /**
     * Returns whatever ComponentsHolder.instance holds, so it hands back the same object on every
     * call unless that field is reassigned.
     */
    public static AdComponents getInstance()
    {
        return ComponentsHolder.getInstance();
    }

    public BannerAdManager getBannerAdManager()
    {
        return bannerAdManager;
    }

    public FullScreenVideoLoader getFullScreenVideoAdManager()
    {
        return fullScreenVideoLoader;
    }

    public NativeExpressAdManager getNativeExpressAdManager()
    {
        return nativeExpressAdManager;
    }

    public RewardVideoLoader getRewardVideoAdManager()
    {
        return rewardVideoLoader;
    }

    public SplashAdLoader getSplashAdManager()
    {
        return splashAdLoader;
    }

    public InterstitialAdLoader getInterstitialAdManager()
    {
        return interstitialAdLoader;
    }

    public static class ComponentsHolder
    {
        /**
         * Java builds this when ComponentsHolder is first initialized, which happens on first use
         * of the holder, not when AdComponents loads.
         */
        public static AdComponents instance = new AdComponents();

        public static AdComponents getInstance()
        {
            return instance;
        }
    }
}
