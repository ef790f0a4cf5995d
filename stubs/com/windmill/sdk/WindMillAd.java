// Stand-in for the WindMill ad SDK's entry point: it keeps what the app configures (app id, custom
// controller, custom maps, waterfall filters) and logs it. It reaches no ad network.
package com.windmill.sdk;

import android.content.Context;
import android.util.Log;

import com.windmill.sdk.models.WMFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WindMillAd {
    static final String TAG = "WindMillAd";
    private static final WindMillAd INSTANCE = new WindMillAd();

    public String appId;
    public WMCustomController customController;
    public boolean debugEnable;
    public boolean adult;
    public boolean personalizedAdvertisingOn;
    public String wxOpenAppId;
    public final List<WMFilter> filters = new ArrayList<>();
    public Map<String, String> customMap = new HashMap<>();
    public final Map<String, Map<String, String>> placementCustomMaps = new HashMap<>();

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void startWithAppId(Context context, String appId, WMAdConfig config) {
        this.appId = appId;
        this.customController = config.getCustomController();
        Log.i(TAG, "start with app id " + appId);
    }

    public void setDebugEnable(boolean debugEnable) {
        this.debugEnable = debugEnable;
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
        this.personalizedAdvertisingOn = on;
    }

    public void setWxOpenAppId(String wxOpenAppId) {
        this.wxOpenAppId = wxOpenAppId;
    }

    public void removeFilters() {
        filters.clear();
        Log.i(TAG, "filters removed");
    }

    public void addFilter(WMFilter filter) {
        filters.add(filter);
        Log.i(TAG, "filter added: " + filter);
    }

    public void initCustomMap(Map<String, String> map) {
        customMap = map;
        Log.i(TAG, "custom map " + map);
    }

    public void initPlacementCustomMap(String placementId, Map<String, String> map) {
        placementCustomMaps.put(placementId, map);
        Log.i(TAG, "custom map for " + placementId + ": " + map);
    }
}
