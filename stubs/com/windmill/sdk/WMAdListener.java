// Stand-in for what the ad SDK's splash, native and banner ads report.
package com.windmill.sdk;

public interface WMAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdError(WindMillError error);
}
