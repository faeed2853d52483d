/*
 * Routes ad commands from the game to overridable hooks and reports ad outcomes back. dispatch
 * reads "method", adPos and adId, pulls the extra fields each command needs and calls the matching
 * hook, which does nothing here until a subclass overrides it. Outcomes go back through sendResult
 * as an "ad" module message passed to SDKMgr's sendToGame.
 */
package com.jy.sdk.base;

import com.jy.sdk.SDKMgr;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAd extends SdkBase implements IAd {
    @Override
    public void dispatch(JSONObject params) {
        // optString yields an empty string for a missing key, so the switch never sees null and an
        // absent method falls to the default branch.
        String method = params.optString("method");
        int adPos = params.optInt("adPos");
        String adId = params.optString("adId");
        switch (method) {
            case "showInterstitial":
                // Missing coordinates read as 0, so a command without x, y, w or h calls the hook
                // with zeros.
                int x = params.optInt("x");
                int y = params.optInt("y");
                int w = params.optInt("w");
                int h = params.optInt("h");
                showInterstitial(adPos, adId, x, y, w, h);
                break;
            case "showBanner":
                x = params.optInt("x");
                y = params.optInt("y");
                w = params.optInt("w");
                h = params.optInt("h");
                showBanner(adPos, adId, x, y, w, h);
                break;
            case "showVideo":
                showVideo(adPos, adId);
                break;
            case "closeInterstitial":
                closeInterstitial(adPos);
                break;
            case "closeBanner":
                closeBanner(adPos);
                break;
            case "setBannerVisible":
                boolean visible = params.optBoolean("visible");
                setBannerVisible(adPos, visible);
                break;
            case "closeAllAd":
                closeAllAd();
                break;
            default:
                super.dispatch(params);
        }
    }

    public void showInterstitial(int adPos, String adId, int x, int y, int w, int h) {

    }

    public void showBanner(int adPos, String adId, int x, int y, int w, int h) {

    }

    public void showVideo(int adPos, String adId) {

    }

    public void closeInterstitial(int adPos) {

    }

    public void closeBanner(int adPos) {

    }

    public void setBannerVisible(int adPos, boolean visible) {

    }

    public void closeAllAd() {

    }

    /**
     * Enum values are sent as ordinals, so reordering AdType or AdEvent changes the numbers the
     * game receives; for example Video with Reward sends adType 1 and adEventType 4.
     */
    public void sendResult(IAd.AdType adType, int adPos, IAd.AdEvent adResultType, String msg) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("module", "ad");
            jsonObject.put("method", "onResult");
            jsonObject.put("adType", adType.ordinal());
            jsonObject.put("adPos", adPos);
            jsonObject.put("adEventType", adResultType.ordinal());
            jsonObject.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SDKMgr.getInstance().sendToGame(jsonObject);
    }
}
