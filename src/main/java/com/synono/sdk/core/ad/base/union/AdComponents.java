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

    public BannerAdManager getListenerState()
    {
        return listenerState;
    }

    public FullScreenVideoLoader getConfigComponent()
    {
        return configComponent;
    }

    public NativeExpressAdManager getReportComponent()
    {
        return reportComponent;
    }

    public RewardVideoLoader getLoaderComponent()
    {
        return loaderComponent;
    }

    public SplashAdLoader getBridgeComponent()
    {
        return bridgeComponent;
    }

    public InterstitialAdLoader getStateComponent()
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
