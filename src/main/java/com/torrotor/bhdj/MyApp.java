/*
 * Registers itself for activity lifecycle callbacks in onCreate. Only onActivityResumed does
 * anything: it records the activity, so getTopActivity returns the activity most recently resumed.
 * That value is not cleared on pause or destroy, and it is null until the first resume.
 */
package com.torrotor.bhdj;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.sdk.djx.DJXSdk;

/**
 * The application. It keeps the activity now in front, for the reward video's logo overlay, and
 * starts the drama SDK once the privacy policy is agreed.
 */
public class MyApp extends Application implements Application.ActivityLifecycleCallbacks {

    private Activity topActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Registering here, before any activity exists, makes sure the first activity's resume is
        // seen.
        registerActivityLifecycleCallbacks(this);
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    //初始化穿山甲短剧
    public void initCsjSdk(String csjAppId) {
        DJXSdk.init(this, csjAppId);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
