// Stand-in for the ad SDK's native ad loader: a load makes as many ads as the request asks for.
package com.windmill.sdk.natives;

import android.content.Context;
import android.util.Log;

import com.windmill.sdk.WindMillError;

import java.util.ArrayList;
import java.util.List;

public class WMNativeAd {
    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }

    private final WMNativeAdRequest request;
    private List<WMNativeAdData> ads = new ArrayList<>();

    public WMNativeAd(Context context, WMNativeAdRequest request) {
        this.request = request;
    }

    public WMNativeAdRequest getRequest() {
        return request;
    }

    public void loadAd(NativeAdLoadListener listener) {
        ads = new ArrayList<>();
        // Here a load always makes exactly adCount ads and never errors, whereas a real load goes
        // over the network and can fail.
        for (int i = 0; i < request.getAdCount(); i++) {
            ads.add(new WMNativeAdData(request.getPlacementId()));
        }
        Log.i("WindMillAd", "loaded " + ads.size() + " native ads for " + request.getPlacementId());
        listener.onFeedAdLoad(request.getPlacementId());
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return ads;
    }
}
