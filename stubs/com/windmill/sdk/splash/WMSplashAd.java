// Stand-in for the ad SDK's splash ad: it shows at once in the given container and closes itself
// after three seconds; with no placement it fails.
package com.windmill.sdk.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.windmill.sdk.WMAdCreative;
import com.windmill.sdk.WMAdListener;
import com.windmill.sdk.WMAdRequest;
import com.windmill.sdk.WindMillError;

public class WMSplashAd {
    private final WMAdRequest request;
    private final WMAdListener listener;

    public WMSplashAd(Activity activity, WMAdRequest request, WMAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public void loadAdAndShow(ViewGroup container) {
        if (TextUtils.isEmpty(request.getPlacementId())) {
            listener.onAdError(new WindMillError(601, "no placement"));
            return;
        }
        View close = WMAdCreative.show(container, request.getPlacementId(), listener);
        container.postDelayed(close::performClick, 3000);
    }
}
