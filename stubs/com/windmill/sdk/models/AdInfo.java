// Stand-in for the ad SDK's description of a shown ad, made from the request: no network serves it,
// so the network fields name the placement itself.
package com.windmill.sdk.models;

import java.util.Map;
import java.util.UUID;

public class AdInfo {
    private final int adType;
    private final String placementId;
    private final Map<String, Object> options;
    private final String loadId = UUID.randomUUID().toString();

    public AdInfo(int adType, String placementId, Map<String, Object> options) {
        this.adType = adType;
        this.placementId = placementId;
        this.options = options;
    }

    public int getAdType() {
        return adType;
    }

    public Map<String, Object> getOptions() {
        return options;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public int getNetworkId() {
        return 0;
    }

    public String getGroupId() {
        return "";
    }

    public int getAbFlag() {
        return 0;
    }

    public String geteCPM() {
        return "0";
    }

    public boolean isHeaderBidding() {
        return false;
    }

    public String getLoadId() {
        return loadId;
    }

    @Override
    public String toString() {
        return "type " + adType + " placement " + placementId + " options " + options;
    }
}
