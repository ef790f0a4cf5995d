// Stand-in for the ad SDK's reward video: a show plays start, end, the reward (with a new
// transaction id) and close.
package com.windmill.sdk.reward;

import android.app.Activity;

import com.windmill.sdk.WMAd;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.Map;
import java.util.UUID;

public class WMRewardAd extends WMAd<WMRewardAdRequest> {
    private WMRewardAdListener listener;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        super(request, 1);
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public void show(Activity activity, Map<String, Object> options) {
        play(options);
    }

    @Override
    protected void onLoaded(String placementId) {
        listener.onVideoAdLoadSuccess(placementId);
    }

    @Override
    protected void onPlayError(WindMillError error, String placementId) {
        listener.onVideoAdPlayError(error, placementId);
    }

    @Override
    protected void onPlay(AdInfo adInfo) {
        // Here all four fire at once and the reward always comes; a real reward video reports
        // these as the user watches and then closes it.
        listener.onVideoAdPlayStart(adInfo);
        listener.onVideoAdPlayEnd(adInfo);
        listener.onVideoRewarded(adInfo, new WMRewardInfo(UUID.randomUUID().toString(), adInfo.getOptions()));
        listener.onVideoAdClosed(adInfo);
    }
}
