// Stand-in for the ad SDK's waterfall filter of one placement.
package com.windmill.sdk;

import com.windmill.sdk.models.WMFilter;

public class WMWaterfallFilter extends WMFilter {
    public WMWaterfallFilter(String placementId) {
        super(placementId);
    }
}
