// Stand-in for Tencent's ad SDK, which no registry serves here: only the members the fragments call.
// Loading always succeeds; showing tells the listener that the ad opened and was exposed.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;

public class UnifiedInterstitialAD {

    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    public void setVideoOption(VideoOption option) {
    }

    public void loadFullScreenAD() {
        loaded = true;
        listener.onADReceive();
    }

    public boolean isValid() {
        return loaded;
    }

    public void showFullScreenAD(Activity activity) {
        listener.onADOpened();
        listener.onADExposure();
    }

    public String getECPMLevel() {
        return "";
    }

    public int getECPM() {
        return 0;
    }

    public int getVideoDuration() {
        return 0;
    }
}
