/*
 * Builds an empty FrameLayout as the content, requests the splash ad for the placement id from the
 * intent, and loads and shows it into that container. Events go to MainActivity.getInstance()
 * under the name "splash" with ad type 2, so MainActivity must already exist when this activity
 * starts.
 */
package com.torrotor.bhdj;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.windmill.sdk.WMAdRequest;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.splash.WMSplashAd;

import j3.AdEventListener;

/**
 * Shows the splash ad of the placement in the extra "placementId" and closes when the ad closes or
 * fails. Its show, click and close reach Flutter through MainActivity.
 */
public class SplashAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        WMAdRequest request = new WMAdRequest(getIntent().getStringExtra("placementId"), "0", null);
        new WMSplashAd(this, request, new AdEventListener(MainActivity.getInstance(), "splash", 2) {
            @Override
            public void onAdClose() {
                // Calling super first sends splashAdClose to Flutter before the activity finishes.
                super.onAdClose();
                finish();
            }

            @Override
            public void onAdError(WindMillError error) {
                // Errors send nothing to Flutter; the activity only closes.
                finish();
            }
        }).loadAdAndShow(container);
    }
}
