// Stand-in for the ad SDK's full-screen ads: a load makes the ad ready at once, a show on a ready ad
// plays it through the listener, and then it is no longer ready. No real ad is shown.
package com.windmill.sdk;

import android.util.Log;

import com.windmill.sdk.models.AdInfo;

import java.util.Map;

public abstract class WMAd<R extends WMAdRequest> {
    protected final R request;
    private final int adType;
    private boolean ready;

    protected WMAd(R request, int adType) {
        this.request = request;
        this.adType = adType;
    }

    public R getRequest() {
        return request;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        ready = true;
        Log.i(WindMillAd.TAG, "loaded " + request.getPlacementId());
        onLoaded(request.getPlacementId());
    }

    protected void play(Map<String, Object> options) {
        if (!ready) {
            Log.i(WindMillAd.TAG, "show refused, not ready: " + request.getPlacementId());
            onPlayError(new WindMillError(600, "ad not ready"), request.getPlacementId());
            return;
        }
        ready = false;
        AdInfo adInfo = new AdInfo(adType, request.getPlacementId(), options);
        Log.i(WindMillAd.TAG, "playing " + adInfo);
        onPlay(adInfo);
    }

    protected abstract void onLoaded(String placementId);

    protected abstract void onPlayError(WindMillError error, String placementId);

    protected abstract void onPlay(AdInfo adInfo);
}
