package com.synono.sdk.core.ad.base.union;

/**
 * Holds one of each ad loader and manager. The final fields are created with this object and never
 * replaced, so each getter always returns the same instance.
 */
public class AdComponents
{
    public final BannerAdManager listenerState = new BannerAdManager();
    public final FullScreenVideoLoader configComponent = new FullScreenVideoLoader();
    public final RewardVideoLoader loaderComponent = new RewardVideoLoader();
    public final SplashAdLoader bridgeComponent = new SplashAdLoader();
    public final NativeExpressAdManager reportComponent = new NativeExpressAdManager();
    public final InterstitialAdLoader stateComponent = new InterstitialAdLoader();

    public AdComponents()
    {
    }

    public static AdComponents getInstance()
    {
        return ComponentsHolder.getInstance();
    }

    public BannerAdManager getBannerAdManager()
    {
        return listenerState;
    }

    public FullScreenVideoLoader getFullScreenVideoAdManager()
    {
        return configComponent;
    }

    public NativeExpressAdManager getNativeExpressAdManager()
    {
        return reportComponent;
    }

    public RewardVideoLoader getRewardVideoAdManager()
    {
        return loaderComponent;
    }

    public SplashAdLoader getSplashAdManager()
    {
        return bridgeComponent;
    }

    public InterstitialAdLoader getInterstitialAdManager()
    {
        return stateComponent;
    }

    /**
     * Holder idiom: instance is built when this class is first initialized, which the JVM does
     * once under its class-initialization lock.
     */
    public static class ComponentsHolder
    {
        public static AdComponents instance = new AdComponents();

        public static AdComponents getInstance()
        {
            return instance;
        }
    }
}
