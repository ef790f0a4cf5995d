// Stand-in for the ad SDK's banner view: a load shows the banner in it at once.
package com.windmill.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.windmill.sdk.WMAdCreative;
import com.windmill.sdk.WMAdListener;
import com.windmill.sdk.WMAdRequest;

public class WMBannerView extends FrameLayout {
    private WMAdListener listener;

    public WMBannerView(Context context) {
        super(context);
    }

    public void setAdListener(WMAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WMAdRequest request) {
        WMAdCreative.show(this, request.getPlacementId(), listener);
    }
}
