// Stand-in for Tencent's ad SDK, which no registry serves here: only the members the fragments call.
// The banner is a grey strip with the word "AD"; loading always succeeds.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class UnifiedBannerView extends TextView {

    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.listener = listener;
        setText("AD");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }

    public void loadAD() {
        listener.onADReceive();
        listener.onADExposure();
    }

    public void destroy() {
    }
}
