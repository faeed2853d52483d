/*
 * Loads an IronSource LevelPlay banner for the current activity and docks it at the top or bottom
 * of that activity's content view. loadAd creates the banner, wires its listener and posts the
 * load request to the UI executor. A successful load sets the loaded flag, reports the elapsed
 * time and calls showAd straight away. showAd posts attachToContainer, which adds the view once,
 * and destroy tears everything down. The bannerView, loaded and container fields carry state
 * between these steps.
 */
package ads.banner

import strings.StringCodec

import app.AdSettings
import app.AppHolder

import core.TimeUtil
import core.AdListener
import core.AdState
import core.AdBase

import util.Logger
import util.UiExecutor

import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener

class BannerAd : AdBase() {

    /**
     * Set when loadAd creates a banner and cleared only by destroy; a non-null value alone does
     * not mean the banner is loaded.
     */
    private var bannerView: IronSourceBannerLayout? = null
    private var container: ViewGroup? = null
    private var loaded = false

    override fun startLoad() = loadAd(adId, adListener)

    /**
     * This check also sets the state to LOADED when it passes, so callers such as loadAd and
     * showAd resync the state as a side effect.
     */
    override fun isAvailable(): Boolean {
        val result = bannerView != null && loaded
        if (result) {
            setState(AdState.LOADED)
        }
        return result
    }

    override fun loadAd(adId: String?, listener: AdListener?) {
        setAdId(adId)
        setListener(listener)

        // Repeated calls return early, either when a banner is already loaded or when a request is
        // still in flight.
        if (isAvailable()) {
            Logger.log(StringCodec.decode("", ""))
            return
        }

        if (getState() == AdState.LOADING) {
            Logger.log(StringCodec.decode("", ""))
            return
        }

        // The timeout is cancelled in both onAdLoaded and onAdLoadFailed.
        startTimeout()
        setState(AdState.LOADING)
        // The closures below capture this value; for example, a load finishing 2500 ms later
        // reports TimeUtil.millisToSeconds(2500).
        val requestedAt = System.currentTimeMillis()
        setRequestTime(requestedAt)

        val activity = AppHolder.currentActivity().get()
        if (activity == null) return

        val banner = IronSource.createBanner(activity, ISBannerSize.BANNER) ?: run {
            listener?.onAdFailed(
                message = StringCodec.decode("", "")
            )
            return
        }

        bannerView = banner
        banner.setLevelPlayBannerListener(
            object : LevelPlayBannerListener {

                override fun onAdLoaded(info: AdInfo?) {
                    loaded = true
                    cancelTimeout()
                    setState(AdState.LOADED)

                    listener?.onAdLoaded(
                        this@BannerAd,
                        TimeUtil.millisToSeconds(System.currentTimeMillis() - requestedAt)
                    )
                    loadedAt = System.currentTimeMillis()

                    // A banner is shown as soon as it loads, without waiting for a separate showAd
                    // call.
                    showAd(StringCodec.decode("", ""))
                }

                override fun onAdLoadFailed(error: IronSourceError?) {
                    loaded = false
                    cancelTimeout()
                    setState(AdState.IDLE)
                    // Failure drops the banner view, so the next loadAd creates a new one.
                    destroy()

                    listener?.onAdFailed(
                        error?.errorCode,
                        error?.errorMessage
                    )

                    setRequestTime(System.currentTimeMillis())
                }

                override fun onAdClicked(info: AdInfo?) {
                    listener?.onAdClicked(StringCodec.decode("", ""))
                }

                override fun onAdScreenPresented(info: AdInfo?) {
                    listener?.onAdOpened(StringCodec.decode("", ""))
                }

                override fun onAdScreenDismissed(info: AdInfo?) {}
                // Leaving the app counts as a close: clearing loaded makes isAvailable false until
                // a new load.
                override fun onAdLeftApplication(info: AdInfo?) {
                    loaded = false
                    setState(AdState.IDLE)
                    listener?.onAdClosed(false, StringCodec.decode("", ""))
                }
            })

        // The lambda reads bannerView when it runs, not when it is posted.
        UiExecutor.post {
            IronSource.loadBanner(bannerView)
        }

        listener?.onAdRequested()
    }

    override fun showAd(placement: String) {
        if (!AdSettings.isAdsEnabled()) return

        val activity = AppHolder.currentActivity().get() ?: return
        if (!isAvailable()) return

        container =
            activity.findViewById<ViewGroup>(android.R.id.content)

        // Posting defers the attach until the content view processes its queue.
        container?.post {
            attachToContainer()
        }
    }

    /**
     * This does nothing when no banner exists, so repeated calls are harmless.
     */
    override fun destroy() {
        bannerView?.let {
            loaded = false
            IronSource.destroyBanner(it)
            container?.removeView(it)
            setState(AdState.IDLE)
            bannerView = null
        }
    }

    private fun attachToContainer() {
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Position 0 docks the banner at the bottom, anything else at the top
        params.gravity = if (AdSettings.bannerPosition() == 0) Gravity.BOTTOM else Gravity.TOP

        bannerView?.layoutParams = params
        bannerView?.setBackgroundColor(Color.WHITE)

        // A view that already has a parent cannot be added again, so this check also limits
        // onAdImpression to the first attach.
        if (bannerView?.parent == null) {
            bannerView?.let { banner ->
                container?.addView(banner)
                getListener()?.onAdImpression()
            }
        }
    }
}
