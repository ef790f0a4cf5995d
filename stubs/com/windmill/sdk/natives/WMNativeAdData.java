// Stand-in for one loaded native ad of the ad SDK.
package com.windmill.sdk.natives;

import android.view.ViewGroup;

import com.windmill.sdk.WMAdCreative;
import com.windmill.sdk.WMAdListener;

public class WMNativeAdData {
    private final String placementId;

    public WMNativeAdData(String placementId) {
        this.placementId = placementId;
    }

    public void render(ViewGroup container, WMAdListener listener) {
        WMAdCreative.show(container, placementId, listener);
    }
}
